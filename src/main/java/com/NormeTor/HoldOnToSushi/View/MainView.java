/*
 * Splash view: a white background with a centred logo that fades in. The constructor starts a
 * background thread (run) that replaces bitmap_company with the result of BitmapManager.setAlpha
 * and requests a redraw every 100 ms. It keeps going until stopThread clears the shared flag.
 * onDraw runs on the UI thread and draws whatever bitmap the field holds at that moment.
 */
package com.NormeTor.HoldOnToSushi.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.R;
import com.NormeTor.HoldOnToSushi.Util.BitmapManager;

public class MainView extends View implements Runnable {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF r = null;

	/**
	 * Volatile so the fade thread sees the write made by stopThread on another thread.
	 */
	private volatile boolean flag = false;

	private int fadeStep = 0;

	/**
	 * Decoded in the field initializer, which runs before the constructor body, so its size is
	 * known when x and y are computed.
	 */
	private Bitmap bitmap_company = BitmapFactory.decodeResource(
			getResources(), R.drawable.company_logo);

	float x, y;

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flag = true;

		// Centres the logo. For an 800-wide screen and a 200-wide logo, x = 300.
		x = (SushiFactory.screenWidth - bitmap_company.getWidth()) / 2.0f;
		y = (SushiFactory.screenHeigth - bitmap_company.getHeight()) / 2.0f;

		r = new RectF(0, 0, SushiFactory.screenWidth, SushiFactory.screenHeigth);
		// Started last, after x, y and r are set, because the thread requests redraws that use
		// them.
		new Thread(this).start();
	}

	protected void onDraw(Canvas canvas) {

		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap_company, x, y, this.paint);

	}

	/**
	 * Fades the logo in. Alpha is 5 + 6 * fadeStep, with fadeStep capped at 40, so it goes 5, 11,
	 * … up to 245, reached after about 4 s at 100 ms per step. The loop runs until stopThread
	 * clears flag.
	 */
	public void run() {
		while (flag) {
			bitmap_company = BitmapManager
					.setAlpha(bitmap_company, 5 + 6 * fadeStep);
			fadeStep++;
			if (fadeStep > 40)
				fadeStep = 40;
			postInvalidate();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				e.printStackTrace();
			}
		}
	}

	public void stopThread() {
		flag = false;
	}
}
