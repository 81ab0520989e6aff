/*
 * Tests the rule code under the game without playing it: recipe matching and scoring, order and
 * seat choice, customer mood timing, two private view helpers, and the audio and bitmap helpers.
 * Random choices are checked by sampling 400 draws and comparing the set of values seen. After
 * each test the static pace fields and customer list are set back, because the other tests read
 * them.
 */
package com.NormeTor.HoldOnToSushi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;

import com.NormeTor.HoldOnToSushi.Audio.CMIDIPlayer;
import com.NormeTor.HoldOnToSushi.Audio.SoundEffectPlay;
import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Entity.OutSall;
import com.NormeTor.HoldOnToSushi.Util.BitmapManager;
import com.NormeTor.HoldOnToSushi.Util.Customer;
import com.NormeTor.HoldOnToSushi.Util.FoodAbout;
import com.NormeTor.HoldOnToSushi.Util.ProductCustomer;
import com.NormeTor.HoldOnToSushi.View.GameRunningView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/** The rules under the game's jobs, and the helper calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	@After
	public void restore() {
		SushiFactory.moodDown = 5000;
		SushiFactory.statusChange = 400;
		SushiFactory.GAMEMOODE = 3;
		SushiFactory.daiweitime = 100;
		SushiFactory.customerList.clear();
	}

	private static ArrayList<Integer> list(int... ids) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int id : ids) {
			list.add(id);
		}
		return list;
	}

	private static Object call(Object target, Class<?> type, String name, Class<?>[] params, Object... args)
			throws Exception {
		Method method = type.getDeclaredMethod(name, params);
		method.setAccessible(true);
		return method.invoke(target, args);
	}

	@Test
	public void foodAboutTurnsEachRecipeIntoItsDishAndEverythingElseIntoABadOne() {
		for (int dish = 1; dish <= 9; dish++) {
			assertEquals(dish, FoodAbout.materialToFood(list(GamePlayTest.RECIPE[dish])));
		}
		// 2,3,2,1 has the ingredients of dish 3's recipe 1,3,2,2 in another order and still makes
		// dish 3; an empty hand gives 0, and each mix below, which fits no recipe, gives -1.
		assertEquals(3, FoodAbout.materialToFood(list(2, 3, 2, 1)));
		assertEquals(0, FoodAbout.materialToFood(list()));
		int[][] bad = {{1}, {1, 3}, {1, 3, 6}, {1, 6, 2}, {3, 3, 3}, {1, 3, 4, 5}, {1, 2, 4, 4}, {1, 3, 2, 6, 6},
				{1, 2, 3, 4, 6, 5, 2}, {1, 2, 3, 4, 6, 1, 1}, {1, 2, 3, 4, 5, 5, 1}, {1, 3, 1, 3, 1, 3, 1, 3}};
		for (int[] mix : bad) {
			assertEquals(Arrays.toString(mix), -1, FoodAbout.materialToFood(list(mix)));
		}
		// The call changes its argument: for 1,3,5,5, which is dish 6's recipe, the list is left
		// as 5,5.
		ArrayList<Integer> hand = list(1, 3, 5, 5);
		FoodAbout.materialToFood(hand);
		assertEquals(list(5, 5), hand);
	}

	@Test
	public void foodAboutScoresEachDishPerMode() {
		// Base score per dish; mode 2 is base * 3 / 2 and mode 3 twice base, e.g. dish 1's 8 gives
		// 12 and 16, while mode 0 gives base and dish -1 gives 0.
		int[] base = {0, 8, 10, 16, 16, 12, 16, 16, 26, 28};
		for (int dish = 1; dish <= 9; dish++) {
			assertEquals(base[dish], FoodAbout.getScore(dish, 1));
			assertEquals(base[dish] * 3 / 2, FoodAbout.getScore(dish, 2));
			assertEquals(base[dish] * 2, FoodAbout.getScore(dish, 3));
			assertEquals(base[dish], FoodAbout.getScore(dish, 0));
		}
		assertEquals(0, FoodAbout.getScore(-1, 3));
	}

	private static Set<Integer> sample(java.util.concurrent.Callable<Integer> order) throws Exception {
		Set<Integer> seen = new TreeSet<Integer>();
		// With 400 draws every value of a range this small is near certain to appear, so equality
		// with the range checks both its ends.
		for (int i = 0; i < 400; i++) {
			seen.add(order.call());
		}
		return seen;
	}

	private static Set<Integer> upTo(int last) {
		Set<Integer> range = new TreeSet<Integer>();
		for (int i = 1; i <= last; i++) {
			range.add(i);
		}
		return range;
	}

	@Test
	public void ordersWidenByOneDishEachTenSeconds() throws Exception {
		ProductCustomer producer = new ProductCustomer();
		producer.setThreadFlag(false);
		// The top dish is 3 plus one per full 10 s, up to 9: 9999 gives 3, 10000 gives 4, 45000
		// gives 7, and 60000 or later gives 9; both choosers follow it.
		long[] times = {0, 9999, 10000, 25000, 45000, 55000, 60000, 600000};
		int[] last = {3, 3, 4, 5, 7, 8, 9, 9};
		for (int i = 0; i < times.length; i++) {
			final long time = times[i];
			assertEquals(upTo(last[i]), sample(() -> new OutSall(time).bookId));
			assertEquals(upTo(last[i]), sample(() -> (Integer) call(producer, ProductCustomer.class,
					"productCustomerOrderFoodId", new Class<?>[] {long.class}, time)));
		}
	}

	@Test
	public void aNewCustomerTakesOnlyAFreeSeat() throws Exception {
		ProductCustomer producer = new ProductCustomer();
		producer.setThreadFlag(false);
		// Each row pairs taken seats with the seats the chooser may return; with 4 and 1 taken
		// only 2 and 3 come back.
		int[][] taken = {{}, {2}, {4, 1}, {1, 2, 4}};
		int[][] free = {{1, 2, 3, 4}, {1, 3, 4}, {2, 3}, {3}};
		for (int i = 0; i < taken.length; i++) {
			final int[] seats = taken[i];
			Set<Integer> expected = new TreeSet<Integer>();
			for (int seat : free[i]) {
				expected.add(seat);
			}
			assertEquals(expected, sample(() -> (Integer) call(producer, ProductCustomer.class,
					"productCustomerPosition", new Class<?>[] {int[].class}, (Object) seats)));
		}
	}

	@Test
	public void aCustomersMoodFallsToSicknessThenLeavingAndAngerPasses() throws Exception {
		SushiFactory.moodDown = 200;
		SushiFactory.statusChange = 10;
		// The third argument, 0 or 1, sets hasDrink and moves customer_id from 1-3 to 4-6.
		Customer left = new Customer(1, 2, 0);
		Customer right = new Customer(3, 2, 1);
		SushiFactory.customerList.add(left);
		SushiFactory.customerList.add(right);
		assertTrue(left.getCustomer_id() >= 1 && left.getCustomer_id() <= 3);
		assertTrue(right.getCustomer_id() >= 4 && right.getCustomer_id() <= 6);
		assertFalse(left.isHasDrink());
		assertTrue(right.isHasDrink());
		assertEquals(5, left.getMood());
		assertTrue(left.getCurrentStatus() <= 2);
		// Status 6 or above is the anger state; with statusChange at 10 it has passed within 150
		// ms.
		right.setStatus_start(6);
		assertTrue(right.getCurrentStatus() >= 6);
		long start = System.currentTimeMillis();
		Thread.sleep(150);
		assertTrue(right.getCurrentStatus() <= 2);
		// With moodDown at 200, mood falls from 5 to 1 in four steps, about 800 ms, and the status
		// moves into 3 to 5; by 1150 ms the customer has left the list.
		Thread.sleep(start + 900 - System.currentTimeMillis());
		assertEquals(1, left.getMood());
		assertTrue(left.getCurrentStatus() >= 3 && left.getCurrentStatus() <= 5);
		Thread.sleep(start + 1150 - System.currentTimeMillis());
		assertFalse(SushiFactory.customerList.contains(left));
		Customer stopped = new Customer(2, 1, 0);
		// With its flag cleared the customer's status never changes: 20 reads over about 100 ms
		// give one value.
		stopped.setThreadFlag(false);
		Thread.sleep(50);
		Set<Integer> still = new HashSet<Integer>();
		for (int i = 0; i < 20; i++) {
			still.add(stopped.getCurrentStatus());
			Thread.sleep(5);
		}
		assertEquals(1, still.size());
	}

	@Test
	public void moodRisesByTheModesStepUpToFiveAndTheTimerTextDrainsTheBar() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameRunningView view = new GameRunningView(main);
		Customer customer = new Customer(2, 1, 1);
		customer.setThreadFlag(false);
		// Each row is mode, mood passed, expected mood: the passed mood rises by 3, 2, 1 or 0 for
		// modes 1 to 4, capped at 5, e.g. mode 2 with 4 gives 5.
		int[][] steps = {{1, 1, 4}, {1, 3, 5}, {2, 2, 4}, {2, 4, 5}, {3, 4, 5}, {3, 1, 2}, {4, 2, 2}};
		for (int[] step : steps) {
			SushiFactory.GAMEMOODE = step[0];
			call(view, GameRunningView.class, "addMood", new Class<?>[] {Customer.class, int.class}, customer,
					step[1]);
			assertEquals(step[2], customer.getMood());
		}

		Field bar = GameRunningView.class.getDeclaredField("jindu_length");
		bar.setAccessible(true);
		SushiFactory.daiweitime = 200;
		Class<?>[] time = {long.class};
		// Milliseconds become seconds:hundredths, e.g. 12345 gives 12 s and 34 hundredths, and
		// 123456 a three-digit seconds field; the bar reads 200, 199 and 198 after the first three
		// calls.
		assertEquals("00:05", call(view, GameRunningView.class, "longToTimeString", time, 50L));
		assertEquals(200f, bar.getFloat(view), 0);
		assertEquals("00:25", call(view, GameRunningView.class, "longToTimeString", time, 250L));
		assertEquals(199f, bar.getFloat(view), 0);
		assertEquals("12:34", call(view, GameRunningView.class, "longToTimeString", time, 12345L));
		assertEquals(198f, bar.getFloat(view), 0);
		assertEquals("123:45", call(view, GameRunningView.class, "longToTimeString", time, 123456L));
		view.doRecyle();
	}

	@Test
	public void helperCallsPlayTheRingAndMergeAndScaleBitmaps() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CMIDIPlayer midi = new CMIDIPlayer(main);
		midi.PlayMusic(R.raw.ring);
		assertTrue(midi.playerMusic.isPlaying());
		// controlVolum(50) sets volume 0.5, so its argument is a percentage.
		midi.controlVolum(50);
		assertEquals(0.5f, shadowOf(midi.playerMusic).getLeftVolume(), 0);
		midi.pauseMusic();
		assertFalse(midi.playerMusic.isPlaying());
		midi.restartMusic();
		assertTrue(midi.playerMusic.isPlaying());
		// FreeMusic nulls playerMusic, and pauseMusic after it must not throw.
		midi.FreeMusic();
		assertNull(midi.playerMusic);
		midi.pauseMusic();

		SoundEffectPlay effects = new SoundEffectPlay(main);
		// The sound is stored under key 7 and played by that key; the shadow pool records which
		// resource played.
		effects.loadSfx(R.raw.ring, 7);
		effects.play(7, 0);
		Field pool = SoundEffectPlay.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(effects)).wasResourcePlayed(R.raw.ring));

		Bitmap red = Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		Bitmap blue = Bitmap.createBitmap(6, 5, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		// merge puts its bitmaps side by side: 10 + 6 gives 16 wide, red up to x 9 and blue from x
		// 10.
		Bitmap both = BitmapManager.merge(red, blue);
		assertEquals(16, both.getWidth());
		assertEquals(Color.RED, both.getPixel(9, 2));
		assertEquals(Color.BLUE, both.getPixel(10, 2));
		// mergeMany does the same over an array, 6 + 10 + 6 = 22 wide, and returns null for an
		// empty one.
		Bitmap many = BitmapManager.mergeMany(new Bitmap[] {blue, red, blue});
		assertEquals(22, many.getWidth());
		assertEquals(Color.RED, many.getPixel(6, 0));
		assertEquals(Color.BLUE, many.getPixel(16, 4));
		assertNull(BitmapManager.mergeMany(new Bitmap[0]));
		// getBitmapScale stretches to the given 44x10 and recycles its source.
		Bitmap scaled = BitmapManager.getBitmapScale(many, 44, 10);
		assertEquals(44, scaled.getWidth());
		assertEquals(10, scaled.getHeight());
		assertEquals(Color.RED, scaled.getPixel(20, 5));
		assertTrue(many.isRecycled());
		Bitmap icon = new BitmapManager(main).getBitmap(R.drawable.icon);
		assertEquals(48, icon.getWidth());
	}
}
