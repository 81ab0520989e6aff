/*
 * Shows the instruction image over a nine-patch background and lets the user drag it vertically.
 * Touch events shift y, the image's top offset, which is clamped between y_con and 0. Each touch
 * event requests a redraw, and onDraw paints the image at that offset.
 */
package com.NormeTor.HoldOnToSushi.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.R;
import com.NormeTor.HoldOnToSushi.Util.BitmapManager;

public class InstructionView extends View {
	private Bitmap bitmap = null;

	private int height = 0;

	private float y = 0;

	private NinePatch np = null;

	private float y_con = 0;// lowest scroll offset

	private final RectF r = new RectF(0, 0, SushiFactory.screenWidth, SushiFactory.screenHeigth);

	private float startY = 0, endY = 0;

	public InstructionView(Context context) {
		super(context);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.navigation);
		np = new NinePatch(bm, bm.getNinePatchChunk(), null);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.instruction);
		// The image is scaled by the same factors as the layout, so its scaled height sets how far
		// it can scroll.
		bitmap = BitmapManager.getBitmapScale(bitmap, SushiFactory.scaleX, SushiFactory.scaleY);
		height = bitmap.getHeight();
		// Screen height minus image height; for a 480 px screen and an 800 px image this is -320.
		// If the image is shorter than the screen, the value is positive, an upward drag clamps y
		// to it and a downward drag clamps y to 0.
		y_con = SushiFactory.screenHeigth - height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		np.draw(canvas, r);
		canvas.drawBitmap(bitmap, 0, y, SushiFactory.paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float yy = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// DOWN sets both ends to the touch point, so the shared code below applies a zero move
			// for it.
			startY = yy;
			endY = yy;
			break;
		case MotionEvent.ACTION_UP:
			endY = yy;
			break;
		case MotionEvent.ACTION_MOVE:
			endY = yy;
			break;
		}

		// startY is moved to endY after each step, so each event applies only the movement since
		// the previous event. Example: y=0, y_con=-320, down at 300, then move to 250 gives y=-50.
		if (endY <= startY) {
			y = y + (endY - startY);
			startY = endY;
			if (y < y_con) {
				y = y_con;
			}
		} else {
			y = y + (endY - startY);
			startY = endY;
			if (y > 0) {
				y = 0;
			}
		}
		postInvalidate();
		return true;
	}
}
