/*
 * Shows the game-over screen: a nine-patch background stretched across the whole screen, with the
 * time and score strings drawn in green on top of it. Callers set the two strings through the
 * setters. Both start as "0", and the setters do not invalidate, so a new value appears only on
 * the next redraw.
 */
package com.NormeTor.HoldOnToSushi.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.R;

/**
 * 
 * GameOver界面View
 * 
 */
public class GameOverView extends View
{
	private NinePatch n_bg = null;
	private RectF r = new RectF(0, 0, SushiFactory.screenWidth, SushiFactory.screenHeigth);
	private Paint paint_text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String totalScore = "0";
	private String totalTime = "0";

	public GameOverView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Bitmap bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.gameover);
		// getNinePatchChunk supplies the stretch data stored in the drawable, so drawing into r
		// stretches only the marked regions instead of scaling the whole image.
		this.n_bg = new NinePatch(bg, bg.getNinePatchChunk(), null);
		this.paint_text.setColor(Color.GREEN);
		this.paint_text.setTextSize(20.0f);
		this.setFocusable(true);
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		n_bg.draw(canvas, r);
		// Positions are base-layout coordinates times the global scale factors, so time sits 40
		// base units above score; the text size stays 20 whatever the scale.
		canvas.drawText(this.totalTime, 146.0f * SushiFactory.scaleX, 132.0f * SushiFactory.scaleY,
				this.paint_text);
		canvas.drawText(this.totalScore, 146.0f * SushiFactory.scaleX, 172.0f * SushiFactory.scaleY,
				this.paint_text);
	}

}
