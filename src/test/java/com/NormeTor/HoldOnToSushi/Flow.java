package com.NormeTor.HoldOnToSushi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as its host would: launches, follows started intents, taps and draws views. */
class Flow {

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Launcher, through the splash's fade, to the menu. */
	static NavigationActivity menu() {
		MainActivity main = launch();
		idle(4000);
		return next(main, NavigationActivity.class);
	}

	/** Builds the Activity that {@code from} started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
	}

	/** A 480x320 frame of the view; texts drawn into it are kept in order. */
	static Frame draw(View view) {
		Frame frame = new Frame();
		view.draw(frame);
		return frame;
	}

	static class Frame extends Canvas {
		final Bitmap bitmap;
		final List<String> texts = new ArrayList<String>();

		Frame() {
			this(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
		}

		private Frame(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			super.drawText(text, x, y, paint);
		}

		int rgb(int x, int y) {
			return bitmap.getPixel(x, y) & 0xFFFFFF;
		}
	}
}
