/*
 * Main menu screen. The constructor decodes the icon bitmaps, starts six MatrixChangeThread
 * workers whose getStartAngles values rotate the icons, and starts its own loop (run) that
 * requests a redraw about every 10 ms. onDraw rebuilds each icon's matrix from the current angle,
 * pulses the ranking icon, and overlays three difficulty buttons while drawModel is set. Taps on
 * icon rectangles open other activities, toggle sound or show the quit dialog. Choosing a
 * difficulty sets game parameters in SushiFactory, starts bitmap preloading and, through
 * myHandler, reaches forward.
 */
package com.NormeTor.HoldOnToSushi.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.NormeTor.HoldOnToSushi.AboutActivity;
import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.GameRunningActivity;
import com.NormeTor.HoldOnToSushi.InstructionActivity;
import com.NormeTor.HoldOnToSushi.NavigationActivity;
import com.NormeTor.HoldOnToSushi.R;
import com.NormeTor.HoldOnToSushi.RankActivity;
import com.NormeTor.HoldOnToSushi.Util.BitmapManager;
import com.NormeTor.HoldOnToSushi.Util.GameRunningBitmap;
import com.NormeTor.HoldOnToSushi.Util.MatrixChangeThread;

public class NavigationView extends View implements Runnable {
	private static final int MSG_FORWARD = 1;

	/**
	 * Hit rectangles: the origin is multiplied by scaleX and scaleY, but the width and height (76
	 * here) are added unscaled, so the tap target keeps a fixed pixel size while its position
	 * scales.
	 */
	private final RectF r_start = new RectF(180 * SushiFactory.scaleX,
			102 * SushiFactory.scaleY, 180 * SushiFactory.scaleX + 76,
			102 * SushiFactory.scaleY + 76);

	private final RectF r_update = new RectF(400 * SushiFactory.scaleX,
			238 * SushiFactory.scaleY, 400 * SushiFactory.scaleX + 58,
			238 * SushiFactory.scaleY + 40);

	private final RectF r_out = new RectF(404 * SushiFactory.scaleX,
			20 * SushiFactory.scaleY, 404 * SushiFactory.scaleX + 58,
			20 * SushiFactory.scaleY + 58);

	private final RectF r_about = new RectF(414 * SushiFactory.scaleX,
			142 * SushiFactory.scaleY, 414 * SushiFactory.scaleX + 52,
			142 * SushiFactory.scaleY + 30);

	private final RectF r_paihang = new RectF(274 * SushiFactory.scaleX,
			206 * SushiFactory.scaleY, 274 * SushiFactory.scaleX + 48,
			206 * SushiFactory.scaleY + 48);

	private final RectF r_instruction = new RectF(60 * SushiFactory.scaleX,
			66 * SushiFactory.scaleY, 60 * SushiFactory.scaleX + 58,
			66 * SushiFactory.scaleY + 60);

	private final RectF r_settings = new RectF(36 * SushiFactory.scaleX,
			228 * SushiFactory.scaleY, 36 * SushiFactory.scaleX + 58,
			228 * SushiFactory.scaleY + 60);

	/**
	 * Used for intents, dialogs and preferences. The quit dialog casts it to NavigationActivity,
	 * so the view must be hosted by that activity.
	 */
	private Context myContext = null;

	private Bitmap bitmap = null;

	/**
	 * Background nine-patch, stretched over r1, which covers the full screen.
	 */
	private NinePatch np_bg1 = null;
	private RectF r1 = new RectF(0, 0, SushiFactory.screenWidth,
			SushiFactory.screenHeigth);

	/**
	 * Volatile so the redraw loop sees stopThread's write from another thread.
	 */
	private volatile boolean flag = false;

	/**
	 * Rebuilt from scratch in every onDraw, except matrix_paihang, which keeps its value between
	 * frames and changes only on certain pulse frames.
	 */
	private Matrix matrix_out = new Matrix();
	private Matrix matrix_start = new Matrix();
	private Matrix matrix_shezhi = new Matrix();
	private Matrix matrix_paihang = new Matrix();
	private Matrix matrix_instruction = new Matrix();
	private Matrix matrix_about = new Matrix();
	private Matrix matrix_update = new Matrix();

	/**
	 * True while the difficulty buttons are shown. It switches both drawing and touch handling to
	 * the difficulty choice.
	 */
	private boolean drawModel = false;

	private Paint paint_test = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * On MSG_FORWARD it sleeps 500 ms on the handler's looper thread, then calls forward().
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FORWARD) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				forward();
			}
		}
	};

	// frame counter and current scale of the ranking icon animation
	int paihangFrame = 1;
	float paihangScale = 1.0f;

	private Bitmap out;
	private Bitmap start;
	private Bitmap easyBitmap;
	private Bitmap mediumBitmap;
	private Bitmap hardBitmap;
	/**
	 * Difficulty tap areas: x is scaled but the y values 57, 109, 166 and 216 are absolute pixels,
	 * matching where onDraw places the three bitmaps; the width of 118 is unscaled.
	 */
	private RectF r_easy;
	private RectF r_medium;
	private RectF r_hard;
	private Bitmap update;
	private Bitmap about;
	private Bitmap paihang;
	private Bitmap settings;
	private Bitmap instruction;

	/**
	 * Half the ranking icon's size, used as the pivot so the pulse scales it about its centre.
	 */
	private float paihang_width;
	private float paihang_height;

	/**
	 * One worker per rotating icon; onDraw reads each worker's angle, and stopThread ends each one
	 * through setFlag(false).
	 */
	private MatrixChangeThread m_start;
	private MatrixChangeThread m_instruction;
	private MatrixChangeThread m_out;
	private MatrixChangeThread m_settings;
	private MatrixChangeThread m_about;
	private MatrixChangeThread m_update;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		flag = true;
		myContext = context;
		// Raises the priority of the thread that constructs the view, not that of the redraw
		// thread started below.
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 1);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.navigation);
		this.np_bg1 = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
		out = BitmapFactory
				.decodeResource(getResources(), R.drawable.navi_out);
		start = BitmapFactory.decodeResource(getResources(),
				R.drawable.navi_start);
		easyBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.easy2);
		mediumBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.medium2);
		hardBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.hard2);
		r_easy = new RectF(154 * SushiFactory.scaleX, 57, 118 + 154
				* SushiFactory.scaleX, 109);
		r_medium = new RectF(154 * SushiFactory.scaleX, 109, 118 + 154
				* SushiFactory.scaleX, 166);
		r_hard = new RectF(154 * SushiFactory.scaleX, 166, 118 + 154
				* SushiFactory.scaleX, 216);

		update = BitmapFactory.decodeResource(getResources(),
				R.drawable.navi_update);
		// When an update is flagged, the icon is replaced by the result of
		// BitmapManager.pro_waterimg, which combines it with the R.drawable.update image.
		if (SushiFactory.needUpdate) {
			Bitmap update_new = BitmapFactory.decodeResource(getResources(),
					R.drawable.update);
			update = BitmapManager.pro_waterimg(update, update_new, 0.31f, 0.1f);
		}
		about = BitmapFactory.decodeResource(getResources(),
				R.drawable.navi_about);
		paihang = BitmapFactory.decodeResource(getResources(),
				R.drawable.navi_paihang);

		// The sound icon is chosen from the global flag, so it matches the value the toggle in
		// onTouchEvent last wrote.
		if (SushiFactory.soundSettings) {
			settings = BitmapFactory.decodeResource(getResources(),
					R.drawable.navi_soundon);
		} else {
			settings = BitmapFactory.decodeResource(getResources(),
					R.drawable.navi_soundoff);
		}

		instruction = BitmapFactory.decodeResource(getResources(),
				R.drawable.navi_instruction);
		paint_test.setColor(Color.GRAY);
		paint_test.setStyle(Paint.Style.STROKE);
		paihang_width = 0.5f * paihang.getWidth();
		paihang_height = 0.5f * paihang.getHeight();

		m_start = new MatrixChangeThread(0, 1, 45, 150);
		m_instruction = new MatrixChangeThread(0, 3, 40, 100);
		m_out = new MatrixChangeThread(8, 3, 60, 100);
		m_settings = new MatrixChangeThread(-10, 3, 45, 100);
		m_about = new MatrixChangeThread(-10, 3, 10, 100);
		m_update = new MatrixChangeThread(-10, 3, 20, 100);
		// All six workers start here, before the first frame reads their angles.
		m_start.start();
		m_instruction.start();
		m_out.start();
		m_settings.start();
		m_about.start();
		m_update.start();

		// Places the ranking icon at full scale at its anchor, so it draws in place before the
		// first pulse frame changes the matrix.
		matrix_paihang.setTranslate(234 * SushiFactory.scaleX, 163 * SushiFactory.scaleY);

		// Started last, once every bitmap and matrix that onDraw uses is set.
		new Thread(this).start();
	}

	protected void onDraw(Canvas canvas) {
		// A new filter every frame turns on antialiasing and bitmap filtering, so rotated and
		// scaled icons are smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		if (np_bg1 == null) {
			System.out.println("np_bg1   is   empty ");
		}
		np_bg1.draw(canvas, r1);

		// Each icon matrix moves a fixed point of the bitmap, here (75.5, 72.5), to the origin,
		// rotates by the worker's current angle, then moves that point to its scaled screen
		// position, so the icon turns in place about it.
		matrix_out.setTranslate(-75.5f, -72.5f);
		matrix_out.postRotate(m_out.getStartAngles());
		matrix_out.postTranslate(434 * SushiFactory.scaleX, 46
				* SushiFactory.scaleY);

		matrix_start.setTranslate(-93, -95);
		matrix_start.postRotate(m_start.getStartAngles());
		matrix_start.postTranslate(212.5f * SushiFactory.scaleX, 138
				* SushiFactory.scaleY);

		matrix_shezhi.setTranslate(-77.5f, -78);
		matrix_shezhi.postRotate(m_settings.getStartAngles());
		matrix_shezhi.postTranslate(66.5f * SushiFactory.scaleX, 259
				* SushiFactory.scaleY);

		matrix_about.setTranslate(-60.5f, -50.5f);
		matrix_about.postRotate(m_about.getStartAngles());
		matrix_about.postTranslate(439.5f * SushiFactory.scaleX, 156.5f
				* SushiFactory.scaleY);

		matrix_update.setTranslate(-77.5f, -77.5f);
		matrix_update.postRotate(m_update.getStartAngles());
		matrix_update.postTranslate(428 * SushiFactory.scaleX, 267.5f
				* SushiFactory.scaleY);

		// paihangFrame counts frames. At 10 the scale is 0.5, at 15 it is 0.7, at 25 full, and at 35
		// it is back to 0.7 with the count reset, giving a 35-frame pulse tied to the redraw rate.
		// Scaling is about the centre: a 48 px icon at 0.5 covers 12–36 px from its anchor.
		paihangFrame++;
		if (paihangFrame == 10) {
			paihangScale = 0.5f;
			// Scaling about the centre: the centre goes to the origin, is scaled, then returns to
			// the anchor plus half the size.
			matrix_paihang.setTranslate(-paihang_width, -paihang_height);
			matrix_paihang.postScale(paihangScale, paihangScale);
			matrix_paihang.postTranslate(paihang_width + 234 * SushiFactory.scaleX, paihang_height
					+ 163 * SushiFactory.scaleY);
		}
		if (paihangFrame == 15) {
			paihangScale = 0.7f;
			matrix_paihang.setTranslate(-paihang_width, -paihang_height);
			matrix_paihang.postScale(paihangScale, paihangScale);
			matrix_paihang.postTranslate(paihang_width + 234 * SushiFactory.scaleX, paihang_height
					+ 163 * SushiFactory.scaleY);
		}
		if (paihangFrame == 25) {
			paihangScale = 1f;
			// At full scale no pivot is needed, so a plain translate to the anchor matches the
			// constructor's setup.
			matrix_paihang.setTranslate(234 * SushiFactory.scaleX, 163 * SushiFactory.scaleY);
		}
		if (paihangFrame == 35) {
			// After this reset the count restarts from 1, and the 0.7 scale holds until frame 10
			// switches it to 0.5.
			paihangFrame = 0;
			paihangScale = 0.7f;
			matrix_paihang.setTranslate(-paihang_width, -paihang_height);
			matrix_paihang.postScale(paihangScale, paihangScale);
			matrix_paihang.postTranslate(paihang_width + 234 * SushiFactory.scaleX, paihang_height
					+ 163 * SushiFactory.scaleY);
		}

		matrix_instruction.setTranslate(-78.5f, -79);
		matrix_instruction.postRotate(m_instruction.getStartAngles());
		matrix_instruction.postTranslate(92.5f * SushiFactory.scaleX, 95
				* SushiFactory.scaleY);

		// Later draws land on top, so the settings icon is drawn last among the icons and the
		// difficulty buttons below cover all of them.
		canvas.drawBitmap(this.instruction, matrix_instruction, SushiFactory.paint);
		canvas.drawBitmap(this.out, matrix_out, SushiFactory.paint);
		canvas.drawBitmap(this.start, matrix_start, SushiFactory.paint);
		canvas.drawBitmap(this.update, matrix_update, SushiFactory.paint);
		canvas.drawBitmap(about, matrix_about, SushiFactory.paint);
		canvas.drawBitmap(paihang, matrix_paihang, SushiFactory.paint);
		canvas.drawBitmap(settings, matrix_shezhi, SushiFactory.paint);

		if (drawModel) {
			canvas.drawBitmap(easyBitmap, 154 * SushiFactory.scaleX, 57,
					SushiFactory.paint);
			canvas.drawBitmap(mediumBitmap, 154 * SushiFactory.scaleX, 109,
					SushiFactory.paint);
			canvas.drawBitmap(hardBitmap, 154 * SushiFactory.scaleX, 166,
					SushiFactory.paint);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Coordinates are truncated to int before the hit tests.
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only ACTION_DOWN acts. Returning true for every event keeps the rest of the gesture
		// coming to this view.
		switch (action) {
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_DOWN:
			// While the difficulty buttons show, a tap can only pick a level. A tap anywhere else
			// just hides the buttons and does not reach the other icons.
			if (drawModel) {
				if (r_easy.contains(x, y)) {
					// Swaps in the easy1 image, which shows on redraws during the 500 ms delay
					// before forward runs.
					easyBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.easy1);
					SushiFactory.GAMEMOODE = 1; // 初级
					// Each level sets the same four globals: daiweitime is 200, 160 or 120,
					// moodDown is 5000, 4500 or 4000, and statusChange is 500 for all three.
					SushiFactory.daiweitime = 200;
					SushiFactory.moodDown = 5000;
					SushiFactory.statusChange = 500;
					// Preloading starts before the message is sent, so it runs during the
					// handler's delay.
					doInitThread();
					myHandler.sendEmptyMessage(MSG_FORWARD);
				} else if (r_medium.contains(x, y)) {
					mediumBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.medium1);
					SushiFactory.GAMEMOODE = 2;// 中级
					SushiFactory.daiweitime = 160;
					SushiFactory.moodDown = 4500;
					SushiFactory.statusChange = 500;
					doInitThread();
					myHandler.sendEmptyMessage(MSG_FORWARD);
				} else if (r_hard.contains(x, y)) {
					hardBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.hard1);
					SushiFactory.GAMEMOODE = 3;// 高级
					SushiFactory.daiweitime = 120;
					SushiFactory.moodDown = 4000;
					SushiFactory.statusChange = 500;
					doInitThread();
					myHandler.sendEmptyMessage(MSG_FORWARD);
				} else {
					drawModel = false;
				}
			} else {
				// The icon checks below are separate ifs, not else-if, so every rectangle that
				// contains the point acts on the same tap.
				if (r_start.contains(x, y)) {
					drawModel = true;
				}
				// update
				if (r_update.contains(x, y)) {
					// The update icon does anything only when an update is flagged.
					if (SushiFactory.needUpdate) {
						connectToMarket();
					}
				}
				// about
				if (r_about.contains(x, y)) {
					Intent intent = new Intent(myContext, AboutActivity.class);
					// CLEAR_TOP means that if the target activity is already in the task, the
					// activities above it are closed.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(
							R.anim.zoom_enter, R.anim.zoom_exit);
				}
				// instructions
				if (r_instruction.contains(x, y)) {
					Intent intent = new Intent(myContext,
							InstructionActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(
							R.anim.zoom_enter, R.anim.zoom_exit);
				}
				// quit
				if (r_out.contains(x, y)) {
					// The positive button finishes the menu activity; the negative button's
					// listener does nothing, so the dialog just closes.
					new AlertDialog.Builder(myContext)
							.setTitle(
									myContext.getResources().getString(
											R.string.quit))
							.setIcon(R.drawable.icon)
							.setMessage(
									myContext.getResources().getString(
											R.string.sureleave))
							.setPositiveButton(
									myContext.getResources().getString(
											R.string.sure),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											((NavigationActivity) myContext).finish();
										}
									})
							.setNegativeButton(
									myContext.getResources().getString(
											R.string.cancle),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

										}
									}).show();

				}
				// ranking
				if (r_paihang.contains(x, y)) {
					// Ranking always opens with GAMEMOODE 3, and the URL ends with the matching
					// model=3.
					Intent intent = new Intent(getContext(), RankActivity.class);
					SushiFactory.GAMEMOODE = 3;
					intent.putExtra(SushiFactory.URL_RANK,
							SushiFactory.urlBaseStr + "1&model=3");
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
				}
				// toggle sound
				if (r_settings.contains(x, y)) {
					// The sound flag is kept in preferences file "sound" under key "sound". The icon
					// and the global flag are switched to match.
					SharedPreferences settings = myContext
							.getSharedPreferences(SushiFactory.SOUND, Context.MODE_PRIVATE);
					// The local SharedPreferences named settings shadows the icon field, hence
					// this.settings for the bitmap below.
					SharedPreferences.Editor editor = settings.edit();
					// Flips the flag three ways together: the stored preference, the icon bitmap
					// and the global SushiFactory.soundSettings.
					if (SushiFactory.soundSettings) {
						editor.putBoolean(SushiFactory.SOUND, false);
						this.settings = BitmapFactory.decodeResource(
								getResources(), R.drawable.navi_soundoff);
						SushiFactory.soundSettings = false;
					} else {
						editor.putBoolean(SushiFactory.SOUND, true);
						this.settings = BitmapFactory.decodeResource(
								getResources(), R.drawable.navi_soundon);
						SushiFactory.soundSettings = true;
					}
					// commit writes synchronously on the UI thread and returns only when the write
					// is done.
					editor.commit();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Replaces SushiFactory.bitmapThread with a new thread that runs GameRunningBitmap.doInit on
	 * the global context. Setting the field to null only drops the reference, and a thread started
	 * earlier keeps running.
	 */
	private void doInitThread() {
		if (SushiFactory.bitmapThread != null) {
			SushiFactory.bitmapThread = null;
		}
		SushiFactory.bitmapThread = new Thread(new Runnable() {
			public void run() {
				GameRunningBitmap.doInit(SushiFactory.myContext);
			}
		});
		SushiFactory.bitmapThread.start();
	}

	/**
	 * Redraw loop: about one postInvalidate every 10 ms. An interrupt clears flag, so the loop
	 * ends after that pass.
	 */
	public void run() {
		while (flag) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				flag = false;
				Thread.currentThread().interrupt();
			}
			postInvalidate();
		}
	}

	/**
	 * Clears the flags without interrupting, so each loop ends after its current sleep rather than
	 * at once.
	 */
	public void stopThread() {
		m_start.setFlag(false);
		m_instruction.setFlag(false);
		m_out.setFlag(false);
		m_settings.setFlag(false);
		m_about.setFlag(false);
		m_update.setFlag(false);

		if (flag) {
			flag = false;
		}
	}

	/**
	 * Recycles the icon bitmaps and the background's source bitmap. The null checks let it run
	 * even if a decode returned null.
	 */
	public void doRecyle() {
		if (out != null) {
			out.recycle();
		}
		if (start != null) {
			start.recycle();
		}
		if (update != null) {
			update.recycle();
		}
		if (about != null) {
			about.recycle();
		}
		if (paihang != null)
			paihang.recycle();
		if (settings != null)
			settings.recycle();
		if (instruction != null)
			instruction.recycle();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * If no app handles market URIs, nothing opens.
	 */
	public void connectToMarket() {
		Uri uri = Uri
				.parse("market://search?q=pname:com.NormeTor.HoldOnToSushi");
		// ACTION_VIEW on a market URI asks the system for an app that can handle that scheme.
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			getContext().startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the animation threads, hides the menu so that redraws still queued skip it, frees the
	 * bitmaps, then opens the game screen. The menu is closed, as its bitmaps are gone; leaving the
	 * game opens a new one.
	 */
	public void forward() {
		this.stopThread();
		this.setVisibility(INVISIBLE);
		this.doRecyle();
		Intent intent = new Intent(getContext(), GameRunningActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.getContext().startActivity(intent);
		((Activity) getContext()).finish();
	}

}
