/*
 * Robolectric tests that walk the app's screens, from launch and the menu's controls to the
 * instructions, about page, game and game over, using Flow's taps, drags and frame draws. Most
 * checks read a static SushiFactory field or sample a pixel at a fixed point, so they hold only
 * while layout coordinates and drawn colours stay as they are.
 */
package com.NormeTor.HoldOnToSushi;

import static com.NormeTor.HoldOnToSushi.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Util.GameRunningBitmap;
import com.NormeTor.HoldOnToSushi.Util.GameRunningComm;
import com.NormeTor.HoldOnToSushi.Util.NaviToGameCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

	/**
	 * Colours sampled at fixed points: the menu background and the easy button at (160,62), with
	 * and without the chooser open, and the sound icon at (66,247) in each state.
	 */
	static final int MENU_BG = 0x2E5C8A, EASY_SHOWN = 0x70C070, SOUND_ON = 0x30C030, SOUND_OFF = 0x903030;

	@Test
	public void launchShowsTheSplashThenOpensTheMenu() {
		MainActivity main = launch();
		assertTrue(main.findViewById(R.id.mainView).isShown());
		// Under this test configuration the screen equals the 480x320 design, so both scales are 1
		// and the layout values keep their design numbers.
		assertEquals(480, SushiFactory.screenWidth);
		assertEquals(320, SushiFactory.screenHeigth);
		assertFalse(SushiFactory.isNeedScale);
		assertEquals(new RectF(52, 50, 102, 120), NaviToGameCommon.r_pos1);
		// At 3000 ms the 4000 ms splash delay has not run, so nothing has been started yet; the
		// next 1000 ms reach it.
		idle(3000);
		assertNull(shadowOf(main).getNextStartedActivity());
		idle(1000);
		assertTrue(main.isFinishing());
		assertTrue(content(next(main, NavigationActivity.class)).isShown());
	}

	@Test
	@Config(qualifiers = "w720dp-h480dp-land-mdpi")
	public void launchScalesTheLayoutToAnotherScreen() {
		launch();
		// At 720 wide and 480 high both scales are 1.5, so each layout value is multiplied: r_pos1
		// (52,50,102,120) becomes (78,75,153,180) and c_person1x 77 becomes 115.5.
		assertEquals(720, SushiFactory.screenWidth);
		assertEquals(1.5f, SushiFactory.scaleX, 0);
		assertEquals(1.5f, SushiFactory.scaleY, 0);
		assertTrue(SushiFactory.isNeedScale);
		assertEquals(new RectF(78, 75, 153, 180), NaviToGameCommon.r_pos1);
		assertEquals(new RectF(127.5f, 411, 165.5f, 447), NaviToGameCommon.r_c2);
		assertEquals(77 * 1.5f, GameRunningComm.c_person1x, 0);
	}

	@Test
	public void startOpensTheChooserAndATapElsewhereClosesIt() {
		View menu = content(menu());
		assertEquals(MENU_BG, draw(menu).rgb(160, 62));
		// (218,140) is the start button; a tap anywhere else, such as (20,20), closes the chooser.
		tap(menu, 218, 140);
		assertEquals(EASY_SHOWN, draw(menu).rgb(160, 62));
		tap(menu, 20, 20);
		assertEquals(MENU_BG, draw(menu).rgb(160, 62));
	}

	@Test
	public void eachDifficultySetsItsPaceAndStartsTheGame() throws Exception {
		// Each row holds the y of a difficulty button at x 213, then the expected GAMEMOODE,
		// daiweitime and moodDown; both times shrink as the mode rises.
		int[][] picks = {{83, 1, 200, 5000}, {137, 2, 160, 4500}, {190, 3, 120, 4000}};
		for (int[] pick : picks) {
			NavigationActivity nav = menu();
			SushiFactory.statusChange = 0;
			tap(content(nav), 218, 140);
			tap(content(nav), 213, pick[0]);
			assertEquals(pick[1], SushiFactory.GAMEMOODE);
			assertEquals(pick[2], SushiFactory.daiweitime);
			assertEquals(pick[3], SushiFactory.moodDown);
			assertEquals(500, SushiFactory.statusChange);
			// The pick starts work on bitmapThread; joining it lets bitmap_food[9] be checked
			// without a race.
			SushiFactory.bitmapThread.join();
			assertFalse(GameRunningBitmap.bitmap_food[9].isRecycled());
			idle(10);
			assertEquals(GameRunningActivity.class.getName(),
					shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
			nav.getWindow().getDecorView().draw(new Flow.Frame());
			assertTrue(nav.isFinishing());
		}
	}

	@Test
	public void soundToggleSwitchesIconPreferenceAndFlagAndIsReadAtLaunch() {
		NavigationActivity nav = menu();
		View menu = content(nav);
		boolean before = SushiFactory.soundSettings;
		tap(menu, 65, 258);
		assertEquals(!before, SushiFactory.soundSettings);
		// Each read passes the value not expected as its default, so a key the toggle failed to
		// store makes the check fail.
		assertEquals(!before, nav.getSharedPreferences("sound", 0).getBoolean("sound", before));
		assertEquals(before ? SOUND_OFF : SOUND_ON, draw(menu).rgb(66, 247));
		tap(menu, 65, 258);
		assertEquals(before, SushiFactory.soundSettings);
		assertEquals(before, nav.getSharedPreferences("sound", 0).getBoolean("sound", !before));
		assertEquals(before ? SOUND_ON : SOUND_OFF, draw(menu).rgb(66, 247));
		// The third tap leaves !before stored; resetting the field and relaunching shows
		// MainActivity takes the value from the preference, not from the field.
		tap(menu, 65, 258);
		SushiFactory.soundSettings = before;
		launch();
		assertEquals(!before, SushiFactory.soundSettings);
	}

	@Test
	public void quitDialogSureFinishesTheMenuAndCancelLeavesIt() {
		NavigationActivity nav = menu();
		// (433,49) opens the quit dialog; its negative button keeps the menu and its positive
		// button finishes it.
		tap(content(nav), 433, 49);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(10);
		assertFalse(nav.isFinishing());
		tap(content(nav), 433, 49);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(nav.isFinishing());
	}

	@Test
	public void instructionsScrollByDragWithinTheImageAndAboutOpens() {
		NavigationActivity nav = menu();
		tap(content(nav), 89, 96);
		InstructionActivity instruction = next(nav, InstructionActivity.class);
		View page = content(instruction);
		// the image's rows are banded, one colour per 100 px: band b is (F0, F0 - 20b, C0 - 20b)
		assertEquals(band(0), draw(page).rgb(10, 60));
		touch(page, MotionEvent.ACTION_DOWN, 100, 300);
		touch(page, MotionEvent.ACTION_MOVE, 100, 250);
		// A 50 px upward drag moves the image 50 px, so view row 60 now shows image row 110, in
		// band 1.
		assertEquals(band(1), draw(page).rgb(10, 60));
		// A drag far past the end clamps: band 4 at view row 10 and band 7 at row 319 put the view
		// on image rows 480 to 799, the last of an 800 px image.
		touch(page, MotionEvent.ACTION_MOVE, 100, -2000);
		touch(page, MotionEvent.ACTION_UP, 100, -2000);
		Flow.Frame bottom = draw(page);
		assertEquals(band(4), bottom.rgb(10, 10));
		assertEquals(band(7), bottom.rgb(10, 319));
		touch(page, MotionEvent.ACTION_DOWN, 100, 0);
		touch(page, MotionEvent.ACTION_MOVE, 100, 3000);
		assertEquals(band(0), draw(page).rgb(10, 10));
		instruction.onBackPressed();
		assertTrue(instruction.isFinishing());

		// (440,157) opens the about page; its back finishes only that page and leaves the menu
		// running.
		tap(content(nav), 440, 157);
		AboutActivity about = next(nav, AboutActivity.class);
		assertTrue(about.findViewById(android.R.id.content).isShown());
		about.onBackPressed();
		assertTrue(about.isFinishing());
		assertFalse(nav.isFinishing());
	}

	static int band(int b) {
		// For b = 1: 0xF00000 | 0xDC << 8 | 0xAC = 0xF0DCAC; the shift binds tighter than |, so no
		// extra brackets are needed.
		return 0xF00000 | (0xF0 - 20 * b) << 8 | (0xC0 - 20 * b);
	}

	@Test
	public void backFromTheGameAndFromGameOverLandsOnANewMenu() throws Exception {
		NavigationActivity nav = menu();
		tap(content(nav), 218, 140);
		tap(content(nav), 213, 83);
		SushiFactory.bitmapThread.join();
		idle(10);
		org.robolectric.android.controller.ActivityController<GameRunningActivity> game = Robolectric
				.buildActivity(GameRunningActivity.class, shadowOf(nav).getNextStartedActivity()).setup();
		game.get().onBackPressed();
		game.pause();
		assertTrue(game.get().isFinishing());
		Intent back = shadowOf(game.get()).getNextStartedActivity();
		// Only CLEAR_TOP is set, and a fresh menu built from that intent must still open its
		// chooser.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		View menu = content(Robolectric.buildActivity(NavigationActivity.class, back).setup().get());
		tap(menu, 218, 140);
		assertEquals(EASY_SHOWN, draw(menu).rgb(160, 62));

		Intent over = new Intent(nav, GameOverActivity.class);
		over.putExtra(SushiFactory.TOTAL_SCORE, 123);
		over.putExtra(SushiFactory.TOTAL_TIME, "45:67");
		GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
		Flow.Frame frame = draw(content(gameOver));
		// Score 123 goes in as an int and the time as a string, and both must appear among the
		// texts GameOverView draws.
		assertTrue(frame.texts.contains("123"));
		assertTrue(frame.texts.contains("45:67"));
		gameOver.onBackPressed();
		assertTrue(gameOver.isFinishing());
		back = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		menu = content(Robolectric.buildActivity(NavigationActivity.class, back).setup().get());
		tap(menu, 218, 140);
		assertEquals(EASY_SHOWN, draw(menu).rgb(160, 62));
	}
}
