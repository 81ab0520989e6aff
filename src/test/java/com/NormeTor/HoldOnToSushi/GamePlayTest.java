/*
 * Robolectric tests that play the game: each enters from the menu with a chosen difficulty and
 * fires the surface callbacks itself so the game's threads start. It then taps fixed screen points
 * and samples pixels and drawn texts while those threads run in real time. Timed checks sleep
 * against wall-clock marks, and private view state is read by reflection. After each test any
 * running game is paused and the static customer list is emptied, so later tests see no leftover
 * customers.
 */
package com.NormeTor.HoldOnToSushi;

import static com.NormeTor.HoldOnToSushi.Flow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Util.Customer;
import com.NormeTor.HoldOnToSushi.Util.FoodAbout;
import com.NormeTor.HoldOnToSushi.View.GameRunningView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The game screen, entered from the menu's difficulty pick; the test plays the host's surface part. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

	/** Plates of rice, roe, seaweed, cucumber, shrimp and sashimi (ingredients 1-6). */
	static final float[][] PLATE = {{146, 191}, {249, 245}, {337, 196}, {249, 196}, {135, 245}, {357, 245}};
	/**
	 * RECIPE[d] lists, by plate number, the ingredients that make dish d; index 0 is empty so dish
	 * ids index the array directly.
	 */
	static final int[][] RECIPE = {{}, {1, 3, 1}, {1, 3, 2}, {1, 3, 2, 2}, {1, 3, 2, 6}, {1, 6, 6}, {1, 3, 5, 5},
			{1, 3, 4, 4}, {1, 2, 3, 4, 6, 5, 1}, {1, 2, 3, 4, 6, 2, 4}};
	static final float[][] SEAT = {{}, {77, 85}, {181, 61}, {303, 61}, {407, 85}};
	/**
	 * DISH_COLOUR[d] is what dish d shows at the product spot (99,149) and on a phone slip.
	 */
	static final int[] DISH_COLOUR = {0, 0xF8F8E0, 0xF8C060, 0xF8A040, 0xD0D040, 0xF06080, 0xF08060, 0x80D080,
			0xC080F0, 0x80C0F0};
	static final int BAD_DISH = 0x402010, SAKE = 0x90C0E0, RUN_BG = 0xC8A878;

	private ActivityController<GameRunningActivity> controller;
	private GameRunningView view;

	@After
	public void leaveTheGame() {
		// The game-over test has already finished the activity, so it is not paused twice; the
		// list is static and outlives the activity.
		if (controller != null && !controller.get().isFinishing()) {
			controller.pause();
		}
		SushiFactory.customerList.clear();
	}

	/** Menu, start, the difficulty's button (1 easy .. 3 hard), then the game screen's surface is created. */
	private GameRunningView play(int mode) throws Exception {
		return play(mode, false);
	}

	private GameRunningView play(int mode, boolean soundOn) throws Exception {
		NavigationActivity nav = menu();
		if (soundOn) {
			tap(content(nav), 65, 258);
		}
		tap(content(nav), 218, 140);
		// The array maps mode 1 to 3 to the y of its chooser button at x 213.
		tap(content(nav), 213, new int[] {0, 83, 137, 190}[mode]);
		SushiFactory.bitmapThread.join();
		idle(10);
		controller = Robolectric.buildActivity(GameRunningActivity.class, shadowOf(nav).getNextStartedActivity())
				.setup();
		view = (GameRunningView) content(controller.get());
		// Robolectric gives no real surface, so surfaceCreated is delivered by hand to every
		// registered callback, which is what starts the render loop.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
		}
		Thread.sleep(300);
		return view;
	}

	/** Waits out the countdown; the first frame of play. */
	private Frame running() throws Exception {
		// No text is drawn during the countdown, so the first frame with text is the first of
		// play; polling gives up after 100 tries of 100 ms.
		for (int i = 0; i < 100; i++) {
			Frame frame = draw(view);
			if (!frame.texts.isEmpty()) {
				return frame;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the countdown never ended");
	}

	private int score() {
		return Integer.parseInt(draw(view).texts.get(0));
	}

	private float bar() throws Exception {
		return (Float) field("jindu_length");
	}

	private void tapAt(float[] point) {
		tap(view, point[0], point[1]);
		touch(view, MotionEvent.ACTION_UP, point[0], point[1]);
	}

	/** Puts the ingredients in hand, taps the cook and draws the four frames of his work. */
	private void cook(int... ingredients) throws Exception {
		for (int ingredient : ingredients) {
			tapAt(PLATE[ingredient - 1]);
		}
		tapAt(new float[] {243, 137});
		for (int i = 0; i < 4; i++) {
			draw(view);
		}
	}

	/** The first seated customer that is none of those given. */
	private Customer newCustomer(Customer... seen) throws Exception {
		for (int i = 0; i < 50; i++) {
			// The game's threads add and remove customers meanwhile; iterating under the list's
			// monitor keeps out any writer that locks it too.
			synchronized (SushiFactory.customerList) {
				for (Customer c : SushiFactory.customerList) {
					if (!Arrays.asList(seen).contains(c)) {
						return c;
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no customer came");
	}

	private Object field(String name) throws Exception {
		java.lang.reflect.Field field = GameRunningView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(view);
	}

	private static final float[] PRODUCT0 = {99, 150}, BOTTLE = {389, 164}, PHONE = {443, 229};

	@Test
	public void countdownThenTheTimerScoreAndBarRun() throws Exception {
		play(1);
		int[] countdown = {0xFF4040, 0xFF9040, 0xFFE040, 0x40E040};
		// play() returns 300 ms into the countdown: look half way through each second
		long start = System.currentTimeMillis() - 300;
		for (int second = 0; second < 4; second++) {
			// Each sample is taken 500 ms into its second, away from the frame change at each
			// boundary; second 2 is checked 2500 ms after the countdown began.
			Thread.sleep(Math.max(0, start + 500 + 1000 * second - System.currentTimeMillis()));
			assertEquals(countdown[second], draw(view).rgb(240, 210));
		}
		Frame first = running();
		assertEquals("0", first.texts.get(0));
		assertTrue(first.texts.get(1), first.texts.get(1).matches("00:\\d\\d"));
		float full = bar();
		Thread.sleep(1100);
		String later = draw(view).texts.get(1);
		assertTrue(later, later.matches("0[1-9]:\\d\\d"));
		assertTrue(bar() <= full - 4);
	}

	@Test
	public void customersTakeFreeSeatsOneAnIntervalUpToFourAndGrowImpatient() throws Exception {
		// With hard mode's moodDown of 4000 ms the first customer's mood falls from 5 to 4 by 6.5
		// s and to 3 by 9 s.
		play(3);
		running();
		long start = System.currentTimeMillis();
		Customer first = newCustomer();
		assertEquals(1, SushiFactory.customerList.size());
		Thread.sleep(start + 2500 - System.currentTimeMillis());
		assertEquals(2, SushiFactory.customerList.size());
		Thread.sleep(start + 6500 - System.currentTimeMillis());
		assertEquals(4, first.getMood());
		Thread.sleep(start + 9000 - System.currentTimeMillis());
		Set<Integer> seats = new HashSet<Integer>();
		synchronized (SushiFactory.customerList) {
			assertEquals(4, SushiFactory.customerList.size());
			for (Customer c : SushiFactory.customerList) {
				seats.add(c.getPosition());
				// In the first ten seconds orders are only dishes 1 to 3, with a drink flag of 0
				// or 1.
				assertTrue(c.getBook_food_id() >= 1 && c.getBook_food_id() <= 3);
				assertTrue(c.getBook_drink_id() == 0 || c.getBook_drink_id() == 1);
			}
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3, 4)), seats);
		assertEquals(3, first.getMood());
	}

	@Test
	public void platesFillTheHandAndATakenIngredientIsDroppedOnRelease() throws Exception {
		play(1);
		running();
		tapAt(PLATE[0]);
		tapAt(PLATE[1]);
		Thread.sleep(800);
		Frame hand = draw(view);
		assertEquals(0xFFFFFF, hand.rgb(55, 292));
		assertEquals(0xFF6020, hand.rgb(104, 292));
		tap(view, 55, 292);
		// Dragging the first slot carries its ingredient to the pointer while the second slides
		// into the first slot; releasing away from any target drops it.
		touch(view, MotionEvent.ACTION_MOVE, 300, 150);
		Thread.sleep(800);
		Frame dragging = draw(view);
		assertEquals(0xFFFFFF, dragging.rgb(300, 150));
		assertEquals(0xFF6020, dragging.rgb(55, 292));
		assertNotEquals(0xFF6020, dragging.rgb(104, 292));
		touch(view, MotionEvent.ACTION_UP, 300, 150);
		assertNotEquals(0xFFFFFF, draw(view).rgb(300, 150));
	}

	@Test
	public void theCookMakesTheDishOrABadOneThatCostsBarAndAngersCustomers() throws Exception {
		play(1);
		running();
		Customer customer = newCustomer();
		cook(RECIPE[1]);
		Frame frame = draw(view);
		assertEquals(DISH_COLOUR[1], frame.rgb(99, 149));
		// Cooking used the hand: the first slot now shows 0x7A4A2A instead of rice's white.
		assertEquals(0x7A4A2A, frame.rgb(55, 292));
		float before = bar();
		// Shrimp alone matches no recipe: the bar loses 20 to 22, the bad dish shows at (59,187),
		// and the seated customer's status reaches 6 or more.
		cook(5);
		float cost = before - bar();
		assertTrue(String.valueOf(cost), cost >= 20 && cost < 22);
		assertEquals(BAD_DISH, draw(view).rgb(59, 187));
		assertTrue(customer.getCurrentStatus() >= 6);
		// 800 ms later rice is still in the first slot, so this cook did not take the hand.
		cook(1, 3, 1);
		Thread.sleep(800);
		assertEquals(0xFFFFFF, draw(view).rgb(55, 292));
	}

	@Test
	public void servingScoresTheOrderedDishAndSendsWrongOrServedCustomersAway() throws Exception {
		play(1);
		running();
		Customer served = newCustomer();
		served.setHasDrink(false);
		int dish = served.getBook_food_id();
		cook(RECIPE[dish]);
		tapAt(PRODUCT0);
		// position % 4 + 1 is always another seat, e.g. 4 gives 1, so the dish stays at the
		// product spot.
		tapAt(SEAT[served.getPosition() % 4 + 1]);
		assertEquals(DISH_COLOUR[dish], draw(view).rgb(99, 149));
		tapAt(PRODUCT0);
		float before = bar();
		tapAt(SEAT[served.getPosition()]);
		assertEquals(FoodAbout.getScore(dish, 1), score());
		// A full-mood customer pays the dish's mode-1 base score and gives back more than 18 of
		// the bar.
		assertTrue(bar() > before + 18);
		assertFalse(SushiFactory.customerList.contains(served));

		Customer unhappy = newCustomer(served);
		unhappy.setHasDrink(false);
		// At mood 1 the score is halved with integer division, e.g. dish 3's 16 adds 8.
		unhappy.setMood(1);
		cook(RECIPE[unhappy.getBook_food_id()]);
		tapAt(PRODUCT0);
		tapAt(SEAT[unhappy.getPosition()]);
		assertEquals(FoodAbout.getScore(dish, 1) + FoodAbout.getScore(unhappy.getBook_food_id(), 1) / 2, score());

		int total = score();
		Customer wronged = newCustomer(served, unhappy);
		// dish % 3 + 1 turns 1, 2, 3 into 2, 3, 1, so the wrong dish earns nothing, costs more
		// than 9 of the bar and sends the customer away.
		cook(RECIPE[wronged.getBook_food_id() % 3 + 1]);
		tapAt(PRODUCT0);
		before = bar();
		tapAt(SEAT[wronged.getPosition()]);
		assertEquals(total, score());
		assertTrue(bar() < before - 9);
		assertFalse(SushiFactory.customerList.contains(wronged));

		cook(RECIPE[1]);
		tap(view, PRODUCT0[0], PRODUCT0[1]);
		touch(view, MotionEvent.ACTION_UP, 300, 100);
		assertNotEquals(DISH_COLOUR[1], draw(view).rgb(99, 149));
	}

	@Test
	public void sakeGoesToACustomerWhoOrderedItAndLiftsTheirMood() throws Exception {
		play(1);
		running();
		Customer thirsty = newCustomer();
		thirsty.setHasDrink(true);
		thirsty.setMood(4);
		tapAt(BOTTLE);
		assertEquals(SAKE, draw(view).rgb(389, 164));
		tapAt(SEAT[thirsty.getPosition()]);
		// One sake at mood 4 scores 4 and lifts mood to the cap of 5; at mood 1 below, it scores
		// 2, half as much, and lifts mood by 3.
		assertEquals(4, score());
		assertEquals(5, thirsty.getMood());
		assertTrue(thirsty.isEatDrink());
		assertNotEquals(SAKE, draw(view).rgb(389, 164));

		Customer sick = newCustomer(thirsty);
		sick.setHasDrink(true);
		sick.setMood(1);
		tapAt(BOTTLE);
		tapAt(SEAT[sick.getPosition()]);
		assertEquals(6, score());
		assertEquals(4, sick.getMood());

		Customer fed = newCustomer(thirsty, sick);
		fed.setHasDrink(true);
		cook(RECIPE[fed.getBook_food_id()]);
		tapAt(PRODUCT0);
		tapAt(SEAT[fed.getPosition()]);
		assertTrue(fed.isEatShousi());
		cook(RECIPE[1]);
		tapAt(PRODUCT0);
		tapAt(SEAT[fed.getPosition()]);
		assertEquals(DISH_COLOUR[1], draw(view).rgb(99, 149));
		tap(view, PRODUCT0[0], PRODUCT0[1]);
		touch(view, MotionEvent.ACTION_UP, 300, 100);
		assertNotEquals(DISH_COLOUR[1], draw(view).rgb(99, 149));
	}

	private int phoneFrame() {
		for (int i = 0; i < 4; i++) {
			int grey = draw(view).rgb(440, 225) & 0xFF;
			if (grey != 0x30) {
				return grey;
			}
		}
		return 0x30;
	}

	private void waitForTheRing() throws Exception {
		for (int i = 0; i < 230 && phoneFrame() == 0x30; i++) {
			Thread.sleep(100);
		}
		assertNotEquals(0x30, phoneFrame());
	}

	@Test
	public void thePhoneRingsAndItsOrderScoresDouble() throws Exception {
		// Each media source reports a 100 ms length with no preparation delay, so MediaPlayer can
		// start under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		play(1, true);
		running();
		waitForTheRing();
		android.media.MediaPlayer ring = (android.media.MediaPlayer) field("mPlayer");
		assertTrue(ring.isPlaying());
		tapAt(PHONE);
		assertFalse(ring.isPlaying());
		Object order = field("oSall");
		// The order's drink flag is forced on so that the slip shows sake at (465,231) and the
		// order needs both.
		order.getClass().getField("drinkOrNot").setBoolean(order, true);
		Frame slip = null;
		for (int i = 0; i < 10; i++) {
			slip = draw(view);
		}
		int dish = 0;
		for (int d = 1; d <= 9; d++) {
			if (slip.rgb(439, 225) == DISH_COLOUR[d]) {
				dish = d;
			}
		}
		assertNotEquals(0, dish);
		assertEquals(SAKE, slip.rgb(465, 231));
		cook(RECIPE[dish]);
		tapAt(PRODUCT0);
		tapAt(PHONE);
		// Phone orders pay double the dish's mode-1 base; a second dish for the same order is then
		// refused.
		assertEquals(FoodAbout.getScore(dish, 1) * 2, score());
		cook(RECIPE[dish]);
		tapAt(PRODUCT0);
		tapAt(PHONE);
		assertEquals(DISH_COLOUR[dish], draw(view).rgb(99, 149));
		tap(view, PRODUCT0[0], PRODUCT0[1]);
		touch(view, MotionEvent.ACTION_UP, 300, 100);
		assertNotEquals(DISH_COLOUR[dish], draw(view).rgb(99, 149));
		tapAt(BOTTLE);
		tapAt(PHONE);
		// The sake adds 8, twice a seated customer's 4; with both delivered the phone goes idle
		// and rings again later.
		assertEquals(FoodAbout.getScore(dish, 1) * 2 + 8, score());
		assertEquals(0x30, draw(view).rgb(440, 225) & 0xFF);
		waitForTheRing();
	}

	@Test
	public void theRenderLoopEndsWithoutACanvasAndANewSurfaceStartsItAgain() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on any thread during start-up are collected instead of lost, and the old
		// handler is put back whatever happens.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			play(1);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(new ArrayList<Throwable>(), crashes);
		// The new surface gives a canvas about every 16 ms, as a display would.
		AtomicInteger frames = new AtomicInteger();
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		java.lang.reflect.Field holder = GameRunningView.class.getDeclaredField("mHolder");
		holder.setAccessible(true);
		// mHolder is swapped for a proxy whose lockCanvas returns one bitmap canvas and whose
		// other methods return null, so posting a frame does nothing.
		holder.set(view, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> {
					if (!method.getName().equals("lockCanvas")) {
						return null;
					}
					Thread.sleep(16);
					frames.incrementAndGet();
					return canvas;
				}));
		// Destroying and recreating the surface must end the old loop and start one on the proxy;
		// more than 5 frames in 500 ms shows it runs.
		view.surfaceDestroyed(view.getHolder());
		view.surfaceCreated(view.getHolder());
		Thread.sleep(500);
		assertTrue(String.valueOf(frames.get()), frames.get() > 5);
		view.surfaceDestroyed(view.getHolder());
	}

	@Test
	public void theRecipeBookOpensPageByPageAndCloses() throws Exception {
		play(1);
		running();
		tapAt(new float[] {460, 20});
		for (int page = 1; page <= 8; page++) {
			// Page p shows red 0x80 and green 0x40 + 0x10(p - 1); page 8 repeats page 7's 0xA0, so
			// the book stays on its last page.
			assertEquals(0x800000 | (0x40 + 0x10 * (Math.min(page, 7) - 1)) << 8, draw(view).rgb(240, 160));
		}
		tapAt(new float[] {20, 300});
		assertEquals(0xF4F4F4, draw(view).rgb(240, 240));
	}

	@Test
	public void anEmptyBarEndsTheGameWithItsScoreAndTime() throws Exception {
		play(1);
		running();
		Intent over = null;
		// Rice alone is a bad dish costing about 20 of the bar, so up to 15 rounds empty it; each
		// round discards the dish and checks whether game over was started.
		for (int i = 0; i < 15 && over == null; i++) {
			cook(1);
			tap(view, PRODUCT0[0], PRODUCT0[1]);
			touch(view, MotionEvent.ACTION_UP, 300, 100);
			Thread.sleep(50);
			over = shadowOf(controller.get()).getNextStartedActivity();
		}
		assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
		assertEquals(0, over.getIntExtra(SushiFactory.TOTAL_SCORE, -1));
		assertTrue(over.getStringExtra(SushiFactory.TOTAL_TIME).matches("00:\\d\\d"));
		controller.pause();
		assertTrue(controller.get().isFinishing());
		Thread.sleep(3500);
		assertTrue(SushiFactory.customerList.isEmpty());
	}
}
