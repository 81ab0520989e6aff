/*
 * Runs the in-game screen of a sushi-making game on a SurfaceView. A render thread repeatedly
 * calls refresh and draw under the holder's canvas lock, while onTouchEvent on the UI thread
 * changes the same game state. Play opens with a countdown; startFight then switches currentStatus
 * to running and starts the timer thread r_stilltime, the phone-order thread teleCall and the
 * customer producer. Taps add ingredients to the hand, a tap in r_garbage starts the cook
 * animation that turns the hand into a product in one of two slots, and products or drinks are
 * handed to seated customers or to the phone order. Each delivery changes the score and the bar
 * jindu_length; the timer drains the bar and opens GameOverActivity once it reaches zero.
 */
package com.NormeTor.HoldOnToSushi.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.NormeTor.HoldOnToSushi.Comm.Sushi;
import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Entity.MyMaterial;
import com.NormeTor.HoldOnToSushi.Entity.OutSall;
import com.NormeTor.HoldOnToSushi.GameOverActivity;
import com.NormeTor.HoldOnToSushi.R;
import com.NormeTor.HoldOnToSushi.Util.BitmapManager;
import com.NormeTor.HoldOnToSushi.Util.Customer;
import com.NormeTor.HoldOnToSushi.Util.FoodAbout;
import com.NormeTor.HoldOnToSushi.Util.GameRunningBitmap;
import com.NormeTor.HoldOnToSushi.Util.GameRunningComm;
import com.NormeTor.HoldOnToSushi.Util.NaviToGameCommon;
import com.NormeTor.HoldOnToSushi.Util.ProductCustomer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 此类用于自定义游戏运行界面
 */
public class GameRunningView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private static final String TAG = "GameRunningView";
	/**
	 * Keys of each product map in chengpinList: CP_POSITION holds the slot, 0 or 1, and CP_FOOD
	 * holds the food id returned by FoodAbout.materialToFood.
	 */
	private static final String CP_POSITION = "chengpin_position";
	private static final String CP_FOOD = "cp_food";
	private SurfaceHolder mHolder = null;

	/**
	 * Keeps the render loop in run going. The constructor and surfaceCreated set it, while
	 * surfaceDestroyed, the game-over branch of r_stilltime and doRecyle clear it. It is volatile
	 * because those writers run on threads other than the loop's.
	 */
	private volatile boolean mainThread = false;

	/**
	 * Raised only by the delivery paths (dissCDrink, dissCPcustomer, outSale and the phone drink
	 * tap) and handed to GameOverActivity at game over.
	 */
	private int totalScore = 0;

	/**
	 * Elapsed ms since the timer thread started, rewritten continuously by r_stilltime; teleCall
	 * stamps each new OutSall with it.
	 */
	public long totalTime = 0;

	// 用于记录当前游戏状态，以决定绘制内容
	private int currentStatus = -1;
	/**
	 * currentStatus moves from GAME_DUMIAO to GAME_RUNNING once the countdown ends.
	 */
	private static final int GAME_DUMIAO = 1;
	/**
	 * Touches are handled and the score, bar and products drawn only in this state; during the
	 * countdown onTouchEvent ignores input but still returns true.
	 */
	private static final int GAME_RUNNING = 2;
	private static final int GAME_PAUSE = 3;

	private Paint paint_test = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 用于来电的声音播放 */
	private MediaPlayer mPlayer = null;

	/** 存放玩家手中食材 */
	private ArrayList<MyMaterial> al_material = new ArrayList<MyMaterial>();

	/**
	 * Scratch list reused by doFood: it is cleared and refilled with the bitmap ids of the hand,
	 * in hand order, before being passed to FoodAbout.materialToFood.
	 */
	private ArrayList<Integer> material_temp = new ArrayList<Integer>();

	/** 存放成品以及成品所在位置（编号0或1） */
	private ArrayList<HashMap<String, Integer>> chengpinList = new ArrayList<HashMap<String, Integer>>();

	/** 存放倒计时图片 */
	private Bitmap[] bitmapLoad = new Bitmap[4];
	/**
	 * The countdown image currently shown; VaryThread scales it and draw paints it through
	 * dumiaoMatrix while currentStatus is GAME_DUMIAO.
	 */
	private Bitmap bitmapTemp;

	/**
	 * Rewritten by each VaryThread step, so the countdown image grows about a fixed centre point;
	 * see VaryThread for the numbers.
	 */
	private Matrix dumiaoMatrix = new Matrix();

	// 文字相关
	private final Paint paint_text = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 用于存放进度条长度 */
	private float jindu_length = 200;

	/** 进度条闪烁时的高度增量 */
	private float jindu_height = 0;
	// 电话
	private Bitmap telephone = null;
	/**
	 * Sprite sheet of the cook; draw cuts 190 x 144 frames from it, with cookFrame as the column
	 * index.
	 */
	private Bitmap cook = null;

	// 厨师、客人以及食材相关
	private ProductCustomer pCustomer = null;

	/**
	 * The current phone order, or null between orders. teleCall creates it, and it is cleared once
	 * its sushi and, if drinkOrNot, its drink have both been delivered.
	 */
	private OutSall oSall = null;

	// 清酒
	private Matrix drink_matrix = null;
	/**
	 * Set by a tap on r_qingjiu; while it is set, the next tap is read as a drink delivery target
	 * and clears it whatever it hit.
	 */
	private boolean choose_drink = false;
	/**
	 * True while an ingredient lifted from the hand is being dragged; changeMaterialPosition sets
	 * it and ACTION_UP clears it.
	 */
	private boolean choose_material = false;
	private Bitmap bitmap_drink = null;
	private Bitmap bitmap_chmaterial = null;

	// 成品
	private boolean isCaipu = false;
	/**
	 * chengpin_touch0 and chengpin_touch1 say whether slot 0 or 1 holds a product that may be
	 * selected. doFood sets them, each delivery attempt clears the one it uses, and a failed
	 * attempt sets it back.
	 */
	private boolean chengpin_touch0 = false;
	private boolean chengpin_touch1 = false;
	/**
	 * cp_choose0 and cp_choose1 mark the selected product slot. The touch paths never set both at
	 * once, and while either is set, taps are read as delivery targets.
	 */
	private boolean cp_choose0 = false;
	private boolean cp_choose1 = false;
	/**
	 * cp_1 and cp_2 draw a selected product 1.4 times larger about image point (17.5, 17.5),
	 * placed at slot 0 and slot 1. The image origin lands at chengpin0_x + 17.5 - 1.4 * 17.5 =
	 * chengpin0_x - 7, and likewise for y.
	 */
	private Matrix cp_1;
	private Matrix cp_2;

	// 进度条闪烁计数以及倒计时标志
	int blinkCount = 0;
	/**
	 * Lets refresh start the countdown threads once; it is cleared after the first GAME_DUMIAO
	 * frame.
	 */
	private boolean flag_dumiao = true;

	// 菜谱大图集
	Bitmap caipuB_1, caipuB_2, caipuB_3, caipuB_4, caipuB_5, caipuB_6, caipuB_7;
	/**
	 * Seven recipe pages, decoded when the recipe area is tapped and recycled when the back area
	 * is tapped; draw shows them one after another through caipuPage.
	 */
	private NinePatch caipu_1, caipu_2, caipu_3, caipu_4, caipu_5, caipu_6,
			caipu_7;

	/**
	 * Per-frame animation counters advanced by draw. bookSlide is the order slip's slide offset,
	 * phoneFrame the ringing phone's sprite column, caipuPage the recipe page and cookFrame the
	 * cook's sprite column. Touch handling resets bookSlide to 0, cookFrame to 3 and caipuPage to
	 * 0 to restart their animations.
	 */
	int bookSlide = 10;
	int phoneFrame = 0;
	int caipuPage = 0;
	int cookFrame = 0;

	private NinePatch np_book;
	private NinePatch np_bg;
	private NinePatch np_yz;
	private NinePatch np_zz;
	private NinePatch npchangtiao;
	/**
	 * Shows the order slip. A tap on the ringing phone sets it, and it is cleared when the order
	 * is complete.
	 */
	private boolean bookAppear = false;

	/**
	 * Id and on-screen box of the ingredient being dragged. x and y are its top-left corner, kept
	 * so that the finger sits at the image centre.
	 */
	private int bitmap_mater_temp_id;
	private float chmat_temp_x;
	private float chmat_temp_y;
	private int chmat_temp_w;
	private int chmat_temp_h;

	private float bitmap_drink_x;
	private float bitmap_drink_y;
	private int bitmap_drink_w;
	private int bitmap_drink_h;

	/**
	 * Clears the shared static customer list so a new game starts with no seated customers, puts
	 * the view into the countdown state and decodes everything drawn before play. With sound off,
	 * mPlayer stays null. The render thread is not started here but in surfaceCreated, once the
	 * surface exists.
	 */
	public GameRunningView(Context context) {
		super(context);

		if (SushiFactory.customerList.size() != 0) {
			SushiFactory.customerList.clear();
		}

		totalTime = 0;
		currentStatus = GAME_DUMIAO;

		// 初始化来电铃声
		if (SushiFactory.soundSettings)
			mPlayer = MediaPlayer.create(context, R.raw.ring);

		// 提高当前线程优先级
		Thread.currentThread().setPriority(7);

		paint_text.setARGB(255, 0, 160, 233);
		paint_text.setTextSize(18);

		paint_test.setColor(Color.WHITE);
		paint_test.setStyle(Paint.Style.STROKE);

		cp_1 = new Matrix();
		cp_1.setTranslate(-17.5f, -17.5f);
		cp_1.postScale(1.4f, 1.4f);
		cp_1.postTranslate(GameRunningComm.chengpin0_x + 17.5f,
				GameRunningComm.chengpin0_y + 17.5f);

		cp_2 = new Matrix();
		cp_2.setTranslate(-17.5f, -17.5f);
		cp_2.postScale(1.4f, 1.4f);
		cp_2.postTranslate(GameRunningComm.chengpin1_x + 17.5f,
				GameRunningComm.chengpin1_y + 17.5f);

		drink_matrix = new Matrix();
		// Scales the drink image 1.2 times about its point (19, 30) and places that point at
		// (drink_x + 19, drink_y + 30), so the image origin lands 3.8 px left of drink_x and 6 px
		// above drink_y.
		drink_matrix.setTranslate(-19, -30);
		drink_matrix.postScale(1.2f, 1.2f);
		drink_matrix.postTranslate(GameRunningComm.drink_x + 19,
				GameRunningComm.drink_y + 30);

		cook = BitmapFactory.decodeResource(getResources(),
				R.drawable.cook);
		// Countdown images in display order: index 0 is shown by refresh at the start, and indices
		// 1 to 3 by startFight after 1, 2 and 3 seconds.
		bitmapLoad[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.startfight_num3);
		bitmapLoad[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.startfight_num2);
		bitmapLoad[2] = BitmapFactory.decodeResource(getResources(),
				R.drawable.startfight_num1);
		bitmapLoad[3] = BitmapFactory.decodeResource(getResources(),
				R.drawable.startfight_fight);

		telephone = BitmapFactory.decodeResource(getResources(),
				R.drawable.telephone);

		Bitmap offer = BitmapFactory.decodeResource(getResources(),
				R.drawable.offer);
		// Each background piece is wrapped in a NinePatch built from its own chunk, so draw can
		// stretch it to a rectangle from NaviToGameCommon.
		np_book = new NinePatch(offer, offer.getNinePatchChunk(), null);
		Bitmap bg = BitmapFactory.decodeResource(getResources(),
				R.drawable.run_bg);
		np_bg = new NinePatch(bg, bg.getNinePatchChunk(), null);

		Bitmap yuanzhuo = BitmapFactory.decodeResource(getResources(),
				R.drawable.yuanzhuo);
		np_yz = new NinePatch(yuanzhuo, yuanzhuo.getNinePatchChunk(), null);

		Bitmap zhuozi = BitmapFactory.decodeResource(getResources(),
				R.drawable.zhouzi);
		np_zz = new NinePatch(zhuozi, zhuozi.getNinePatchChunk(), null);

		Bitmap cailiaochangtiao = BitmapFactory.decodeResource(getResources(),
				R.drawable.cailiaochangtiao);
		npchangtiao = new NinePatch(cailiaochangtiao,
				cailiaochangtiao.getNinePatchChunk(), null);

		// Registering the callback lets surfaceCreated start the render thread once the surface
		// exists.
		mHolder = getHolder();
		mHolder.addCallback(this);
		setFocusable(true);
		mainThread = true;
	}

	/**
	 * Handles taps only while running, and every event returns true so the view keeps receiving
	 * the MOVE and UP of a gesture. On ACTION_DOWN an open recipe book takes priority, then a
	 * selected product, then a selected drink. Otherwise the tap may add an ingredient, lift one
	 * from the hand, start cooking, open the recipe, select a product or answer the phone.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (currentStatus == GAME_RUNNING) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// While the recipe book is open, only its back area responds. Back recycles all
				// seven pages and resets caipuPage, so reopening replays the page animation from
				// page 1.
				if (isCaipu) {
					// 菜谱逻辑
					if (NaviToGameCommon.r_caipu_tback.contains(x, y)) {
						// The render thread draws the pages under the holder's lock, so they are
						// recycled under it too.
						synchronized (mHolder) {
							if (caipuB_1 != null)
								caipuB_1.recycle();
							if (caipuB_2 != null)
								caipuB_2.recycle();
							if (caipuB_3 != null)
								caipuB_3.recycle();
							if (caipuB_4 != null)
								caipuB_4.recycle();
							if (caipuB_5 != null)
								caipuB_5.recycle();
							if (caipuB_6 != null)
								caipuB_6.recycle();
							if (caipuB_7 != null)
								caipuB_7.recycle();
							isCaipu = false;
							caipuPage = 0;
						}
					}

				} else {
					if (!cp_choose0 && !cp_choose1) {// 当两个都没有选择时，此时可以做别的动作
						// choose_drink decides whether this tap picks things up or delivers the
						// drink chosen by the previous tap.
						if (!choose_drink) {
							// 清酒点击
							if (NaviToGameCommon.r_qingjiu.contains(x, y)) {
								// The drink image is decoded on each pick; draw shows it through
								// drink_matrix until the next tap.
								choose_drink = true;
								bitmap_drink = BitmapFactory.decodeResource(
										getResources(), R.drawable.qingjiu);
							}
							// 食材点击——米饭
							if (NaviToGameCommon.r_mifan.contains(x, y)) {
								// Each ingredient tap appends to the hand, with the current size
								// as its position. The hand is locked because draw walks it on the
								// render thread.
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.MIFAN, al_material
											.size()));
								}
							}
							// 食材点击——黄瓜
							if (NaviToGameCommon.r_huanggua.contains(x, y)) {
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.HUANGGUA, al_material
											.size()));
								}
							}
							// 食材点击——海胆
							if (NaviToGameCommon.r_haitan.contains(x, y)) {
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.HAITAN, al_material
											.size()));
								}
							}
							// 食材点击——海虾
							if (NaviToGameCommon.r_haixia.contains(x, y)) {
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.HAIXIA, al_material
											.size()));
								}
							}
							// 食材点击——鱼子
							if (NaviToGameCommon.r_yuzi.contains(x, y)) {
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.YUZI, al_material
											.size()));
								}
							}
							// 食材点击——生鱼片
							if (NaviToGameCommon.r_shengyupian.contains(x, y)) {
								synchronized (al_material) {
									al_material.add(new MyMaterial(Sushi.SHENGYU, al_material
											.size()));
								}
							}
							// ==========================食材选择=================================
							if (NaviToGameCommon.r_c1.contains(x, y)) {
								// r_c1 to r_c9 are the hand slots. changeMaterialPosition(n) lifts
								// the nth ingredient if the hand has that many, and
								// chooseMaterTotal then centres its image on the finger. A tap on
								// a slot past the end of the hand only clears choose_material.
								changeMaterialPosition(1);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c2.contains(x, y)) {
								changeMaterialPosition(2);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c3.contains(x, y)) {
								changeMaterialPosition(3);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c4.contains(x, y)) {
								changeMaterialPosition(4);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c5.contains(x, y)) {
								changeMaterialPosition(5);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c6.contains(x, y)) {
								changeMaterialPosition(6);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c7.contains(x, y)) {
								changeMaterialPosition(7);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c8.contains(x, y)) {
								changeMaterialPosition(8);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_c9.contains(x, y)) {
								changeMaterialPosition(9);
								chooseMaterTotal(x, y);
							}

							if (NaviToGameCommon.r_garbage.contains(x, y)) {
								// Starting at column 3 sends the cook through columns 3, 4, 5 and
								// 6; when draw then reaches 7 it calls doFood. Ordinary frames
								// cycle 0, 1, 2 because draw resets 3 to 0 before it is ever
								// drawn.
								cookFrame = 3;
							}

							if (NaviToGameCommon.r_caipu_touch.contains(x, y)) {
								// All seven pages are decoded at once. caipuPage is 0 here, so
								// draw starts at page 1 on the next frame.
								isCaipu = true;
								caipuB_1 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_1);
								caipu_1 = new NinePatch(caipuB_1,
										caipuB_1.getNinePatchChunk(), null);

								caipuB_2 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_2);
								caipu_2 = new NinePatch(caipuB_2,
										caipuB_2.getNinePatchChunk(), null);

								caipuB_3 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_3);
								caipu_3 = new NinePatch(caipuB_3,
										caipuB_3.getNinePatchChunk(), null);

								caipuB_4 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_4);
								caipu_4 = new NinePatch(caipuB_4,
										caipuB_4.getNinePatchChunk(), null);

								caipuB_5 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_5);
								caipu_5 = new NinePatch(caipuB_5,
										caipuB_5.getNinePatchChunk(), null);

								caipuB_6 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_6);
								caipu_6 = new NinePatch(caipuB_6,
										caipuB_6.getNinePatchChunk(), null);

								caipuB_7 = BitmapFactory.decodeResource(
										getResources(), R.drawable.caipu_7);
								caipu_7 = new NinePatch(caipuB_7,
										caipuB_7.getNinePatchChunk(), null);

							}

							// A product slot can be selected only while its chengpin_touch flag
							// says it holds a selectable product, and selecting one slot deselects
							// the other.
							if (NaviToGameCommon.r_chengpin1.contains(x, y)
									&& chengpin_touch0) {
								cp_choose0 = true;
								cp_choose1 = false;
							}

							if (NaviToGameCommon.r_chengpin2.contains(x, y)
									&& chengpin_touch1) {
								cp_choose1 = true;
								cp_choose0 = false;
							}

							// Answering the ringing phone stops the ring, shows the order slip and
							// restarts its slide from 0. firstZhankai stays false until the slide
							// finishes, so the order cannot take a product until then.
							if (incomingcall
									&& NaviToGameCommon.r_tele.contains(x, y)) {
								if (mPlayer != null)
									mPlayer.stop();
								incomingcall = false;
								bookAppear = true;
								bookSlide = 0;

							}
							break;
						} else {// 点击客人

							// Drink branch: seat areas 1 to 4 hand the drink to whoever sits there
							// through dissCDrink, which does nothing if the seat is empty or the
							// customer there has no undrunk drink.
							if (NaviToGameCommon.r_pos1.contains(x, y)) {
								dissCDrink(1);
							}
							if (NaviToGameCommon.r_pos2.contains(x, y)) {
								dissCDrink(2);
							}
							if (NaviToGameCommon.r_pos3.contains(x, y)) {
								dissCDrink(3);
							}
							if (NaviToGameCommon.r_pos4.contains(x, y)) {
								dissCDrink(4);
							}

							// A drink for the phone order scores 8 and adds 16 to the bar, capped
							// at 300. If the order's sushi was already delivered, the order is
							// closed and a new teleCall thread schedules the next call.
							if (NaviToGameCommon.r_tele.contains(x, y)) {
								// 外卖订单的清酒
								if (oSall != null && oSall.drinkOrNot
										&& !oSall.isHasDrink()) {
									oSall.setHasDrink(true);
									totalScore = totalScore + 8;
									jindu_length = jindu_length + 8 * 2;
									if (jindu_length > 300)
										jindu_length = 300;
									if (oSall.isHasEatShousi()) {
										bookAppear = false;
										firstZhankai = false;
										oSall = null;
										new Thread(teleCall).start();
									}
								}
							}

							// The drink is used up by any tap, whether or not it hit a target.
							choose_drink = false;
							break;
						}

					} else {

						// Product branch for slot 0: a seat tap clears the selection and the touch
						// flag before dissCPcustomer, which sets the flag back if nobody there can
						// take the product. A tap on slot 1's area switches the selection only if
						// slot 1 holds a product.
						if (cp_choose0) {
							if (NaviToGameCommon.r_pos1.contains(x, y)) {
								cp_choose0 = false;
								chengpin_touch0 = false;
								dissCPcustomer(0, 1);
								break;
							}
							if (NaviToGameCommon.r_pos2.contains(x, y)) {
								cp_choose0 = false;
								chengpin_touch0 = false;
								dissCPcustomer(0, 2);
								break;
							}

							if (NaviToGameCommon.r_pos3.contains(x, y)) {
								cp_choose0 = false;
								chengpin_touch0 = false;
								dissCPcustomer(0, 3);
								break;
							}
							if (NaviToGameCommon.r_pos4.contains(x, y)) {
								cp_choose0 = false;
								chengpin_touch0 = false;
								dissCPcustomer(0, 4);
								break;
							}

							if (NaviToGameCommon.r_chengpin2.contains(x, y)) {
								if (chengpin_touch1) {
									cp_choose1 = true;
									cp_choose0 = false;
								}
								break;
							}

							// While the order slip is fully open, a tap on the phone gives the
							// product to the order, and any other tap keeps the product selected.
							// Without an open order, any other tap drops the selection.
							if (firstZhankai) {
								if (NaviToGameCommon.r_tele.contains(x, y)) {
									cp_choose0 = false;
									chengpin_touch0 = false;
									if (oSall != null) {
										outSale(0);
									}
								}
								break;
							}

							cp_choose0 = false;
							break;
						}

						// Same handling as slot 0, with the slot indices swapped.
						if (cp_choose1) {
							if (NaviToGameCommon.r_pos1.contains(x, y)) {
								cp_choose1 = false;
								chengpin_touch1 = false;
								dissCPcustomer(1, 1);
								break;
							}

							if (NaviToGameCommon.r_pos2.contains(x, y)) {
								cp_choose1 = false;
								chengpin_touch1 = false;
								dissCPcustomer(1, 2);
								break;
							}

							if (NaviToGameCommon.r_pos3.contains(x, y)) {
								cp_choose1 = false;
								chengpin_touch1 = false;
								dissCPcustomer(1, 3);
								break;
							}
							if (NaviToGameCommon.r_pos4.contains(x, y)) {
								cp_choose1 = false;
								chengpin_touch1 = false;
								dissCPcustomer(1, 4);
								break;
							}

							if (NaviToGameCommon.r_chengpin1.contains(x, y)) {
								if (chengpin_touch0) {
									cp_choose0 = true;
									cp_choose1 = false;
								}
								break;
							}

							if (firstZhankai) {
								if (NaviToGameCommon.r_tele.contains(x, y)) {
									cp_choose1 = false;
									chengpin_touch1 = false;
									if (oSall != null) {
										outSale(1);
									}
								}
								break;
							}

							cp_choose1 = false;
							break;

						}
					}

				}

				break;
			case MotionEvent.ACTION_MOVE:
				// 当前状态为滑动（move）时
				if (choose_material)
					materialChooseXY(x, y);
				break;
			// Releasing ends an ingredient drag. The ingredient was removed from the hand when it
			// was lifted, so it is not put back.
			case MotionEvent.ACTION_UP:
				// 当前状态为抬起（up）时
				if (choose_material) {
					choose_material = false;
				}
				if (cp_choose0 || cp_choose1) {
					// 选中的成品在区域之外抬起时将其丢弃
					if (cp_choose0
							&& (x < 32 || x > 170 || y < 79 || y > 220)) {
						synchronized (chengpinList) {
							for (HashMap<String, Integer> hm : chengpinList) {
								if (0 == hm.get(CP_POSITION)) {
									chengpinList.remove(hm);
									break;
								}
							}
						}
						cp_choose0 = false;
					}

					if (cp_choose1
							&& (x < 10 || x > 130 || y < 120 || y > 260)) {
						synchronized (chengpinList) {
							for (HashMap<String, Integer> hm : chengpinList) {
								if (1 == hm.get(CP_POSITION)) {
									chengpinList.remove(hm);
									break;
								}
							}
						}
						cp_choose1 = false;
					}

				}
				break;
			}
		}
		return true;
	}

	// 将手中食材做成成品
	private void doFood() {
		// Turns the whole hand into one product when a slot is free: the ingredient ids are copied
		// in hand order to material_temp, the hand is emptied, and the result of
		// FoodAbout.materialToFood goes to the free slot. With both slots taken, or an empty hand,
		// nothing changes and the ingredients stay in hand. It runs on the render thread from draw
		// and locks al_material inside chengpinList.
		if (material_temp.size() != 0) {
			material_temp.clear();
		}
		synchronized (chengpinList) {
			int chengpingLength = chengpinList.size();
			if (chengpingLength < 2) {
				synchronized (al_material) {
					if (al_material.size() == 0) {
						// 手中没有食材时不生成成品
						return;
					} else {
						for (MyMaterial my : al_material) {
							material_temp.add(my.getBitmap_id());
						}
						al_material.clear();
					}
				}
				HashMap<String, Integer> hm = new HashMap<String, Integer>();
				// An empty list gives slot 0. With one product the new one takes the other slot;
				// for example, a product sitting in slot 1 sends the new one to slot 0.
				if (0 == chengpingLength) {
					hm.put(CP_POSITION, 0);
					chengpin_touch0 = true;
				}
				if (1 == chengpingLength) {
					int takenPosition = chengpinList.get(0).get(CP_POSITION);
					if (takenPosition == 0) {
						hm.put(CP_POSITION, 1);
						chengpin_touch1 = true;
					}
					if (takenPosition == 1) {
						hm.put(CP_POSITION, 0);
						chengpin_touch0 = true;
					}
				}
				int food_id = FoodAbout.materialToFood(material_temp);
				hm.put(CP_FOOD, food_id);
				// A failed roll costs 20 of the bar and sets every seated customer's status_start
				// to 6. The product is still placed and can be delivered or dropped like any
				// other.
				if (food_id == Sushi.BADROLL) {
					// 失败成品，进度条减少20，并改变所有客人的状态
					jindu_length = jindu_length - 20;
					synchronized (SushiFactory.customerList) {
						for (Customer customer : SushiFactory.customerList) {
							customer.setStatus_start(6);
						}
					}
				}
				chengpinList.add(hm);
			}
		}
	}

	/**
	 * A product in slot _x is consumed whether or not it matches the order. Only a match scores,
	 * at double the food score plus 40 bar. When the order already has its sushi, the product stays
	 * and is made selectable again.
	 */
	private void outSale(int _x) {
		synchronized (chengpinList) {
			if (oSall.isHasEatShousi()) {
				if (_x == 0)
					chengpin_touch0 = true;
				if (_x == 1)
					chengpin_touch1 = true;
			}
			for (HashMap<String, Integer> hm : chengpinList) {
				if (_x == hm.get(CP_POSITION) && !oSall.isHasEatShousi()) {
					// For example, a food scoring 10 in this mode adds 20 points, and the bar
					// gains 40 and stops at 300. When no drink is owed, the order is closed and
					// teleCall is started again at once.
					if (oSall.bookId == hm.get(CP_FOOD)) {
						oSall.setHasEatShousi(true);
						totalScore = totalScore
								+ FoodAbout.getScore(oSall.bookId,
										SushiFactory.GAMEMOODE) * 2;
						jindu_length = jindu_length + 20 * 2;
						if (jindu_length > 300)
							jindu_length = 300;
						if (!oSall.drinkOrNot || oSall.isHasDrink()) {
							bookAppear = false;
							firstZhankai = false;
							oSall = null;
							new Thread(teleCall).start();
						}
					}
					chengpinList.remove(hm);
					break;
				}
			}
		}
	}

	/**
	 * Gives the held drink to the customer at seat _position, if one sits there with an ordered,
	 * undrunk drink. A customer in mood 0 or 1 earns 2 points and 4 bar, a happier one 4 points
	 * and 8 bar. A customer who already had sushi leaves; otherwise addMood raises the mood. The
	 * list is locked because draw walks it on the render thread.
	 */
	private void dissCDrink(int _position) {
		synchronized (SushiFactory.customerList) {
			for (Customer c : SushiFactory.customerList) {
				if (c.getPosition() == _position) {
					if (c.isHasDrink() && !c.isEatDrink()) {
						c.setEatDrink(true);
						int mood = c.getMood();
						if (mood <= 1) {
							totalScore = totalScore + 2;
							jindu_length = jindu_length + 2 * 2;
						} else {
							totalScore = totalScore + 4;
							jindu_length = jindu_length + 4 * 2;
						}
						if (jindu_length > 300)
							jindu_length = 300;

						if (c.isEatShousi()) {
							SushiFactory.customerList.remove(c);
						} else {
							addMood(c, mood);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Raises a waiting customer's mood by 3, 2 or 1 in game modes 1, 2 and 3, capped at 5; for
	 * example, mode 1 at mood 3 gives 6, which is stored as 5. Any other mode adds nothing.
	 */
	private void addMood(Customer c, int currentMood) {
		int upMood = 0;
		switch (SushiFactory.GAMEMOODE) {
		case 1:
			upMood = 3;
			break;
		case 2:
			upMood = 2;
			break;
		case 3:
			upMood = 1;
			break;
		}
		int arriveMood = upMood + currentMood;
		if (arriveMood > 5) {
			c.setMood(5);
		} else {
			c.setMood(arriveMood);
		}
	}

	/**
	 * A matching product earns the food's FoodAbout score, halved with integer division when mood
	 * is 0 or 1 (15 gives 7), and adds 20 bar, or 10 when halved. A wrong product sends the
	 * customer away and costs 10 bar. Either way the product is used up, and a served customer
	 * stays only while an ordered drink is still undrunk, with their mood raised.
	 */
	private void dissCPcustomer(int _chengpin, int _position) {
		synchronized (chengpinList) {
			// Delivers product slot _chengpin to seat _position. When no customer sits there, or the
			// one there has had sushi, the product stays and is made selectable again.
			outer: for (HashMap<String, Integer> product : chengpinList) {
				if (_chengpin == product.get(CP_POSITION)) {
					synchronized (SushiFactory.customerList) {
						boolean found = false;
						for (Customer c : SushiFactory.customerList) {
							if (c.getPosition() == _position) {
								// found is true only for a customer still waiting for sushi, so a
								// seat whose customer has eaten falls through to the restore
								// below.
								found = !c.isEatShousi();
								if (!c.isEatShousi()) {
									if (c.getBook_food_id() == product
											.get(CP_FOOD)) {
										c.setEatShousi(true);
										if (c.getMood() <= 1) {
											totalScore = totalScore
													+ FoodAbout
															.getScore(
																	product.get(CP_FOOD),
																	SushiFactory.GAMEMOODE)
													/ 2;
											jindu_length = jindu_length + 10;
										} else {
											totalScore = totalScore
													+ FoodAbout
															.getScore(
																	product.get(CP_FOOD),
																	SushiFactory.GAMEMOODE);
											jindu_length = jindu_length + 20;
										}
										if (jindu_length > 300)
											jindu_length = 300;
										if (c.isHasDrink()) {
											if (c.isEatDrink()) {
												SushiFactory.customerList
														.remove(c);
											} else {
												addMood(c, c.getMood());
											}
										} else {
											SushiFactory.customerList.remove(c);
										}

									} else {
										SushiFactory.customerList.remove(c);
										jindu_length = jindu_length - 10;
									}
									// The outer for-each ends with the break below right after
									// this removal, so its iterator never moves over the changed
									// list.
									chengpinList.remove(product);
								}
								break;
							}
						}
						if (!found) {
							// 该位置没有客人，成品恢复为可选
							if (_chengpin == 0) {
								chengpin_touch0 = true;
							}
							if (_chengpin == 1) {
								chengpin_touch1 = true;
							}
							// continue outer moves to the next product, but doFood never gives two
							// products the same slot, so the loop simply ends.
							continue outer;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Schedules the next phone order. In game modes 1 to 3 it sleeps 10000 ms plus nextInt(10000),
	 * so 10 to just under 20 s, then sets incomingcall, restarts the ringtone and replaces oSall
	 * with a fresh OutSall stamped with totalTime. Each run is on its own thread, started by
	 * startFight for the first call and by the delivery paths once an order is complete.
	 */
	Runnable teleCall = new Runnable() {

		public void run() {
			int jiangeTime = 0;
			switch (SushiFactory.GAMEMOODE) {
			case 1:
			case 2:
			case 3:
				jiangeTime = 10000;
				break;
			}
			int randomTime = SushiFactory.random.nextInt(jiangeTime);
			try {
				Thread.sleep(jiangeTime + randomTime);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				e.printStackTrace();
			}

			// Setting incomingcall makes draw animate the phone and lets a phone tap open the
			// order.
			incomingcall = true;
			// A stopped MediaPlayer must be prepared again before start. If that throws, the
			// player is released and rebuilt from the ring resource.
			try {
				if (mPlayer != null) {
					mPlayer.stop();
				}
				mPlayer.prepare();
				mPlayer.start();
			} catch (Exception e) {
				if (mPlayer != null) {
					mPlayer.release();
					mPlayer = MediaPlayer.create(getContext(), R.raw.ring);
					mPlayer.start();
				}
			}

			if (oSall != null)
				oSall = null;

			oSall = new OutSall(totalTime);
		}
	};
	private boolean incomingcall = false;

	private boolean firstZhankai = false;

	/**
	 * Timer thread. It measures elapsed time from its own start, lowers daiweitime at fixed times
	 * so the bar drains faster, and formats still_time, which also drains the bar. It ends the
	 * game once the bar is empty. Each difficulty step checks for the previous daiweitime value,
	 * so each step fires once and only in sequence.
	 */
	Runnable r_stilltime = new Runnable() {
		public void run() {
			long startTime = System.currentTimeMillis();
			while (still_flag) {
				long endTime = System.currentTimeMillis();
				totalTime = endTime - startTime;
				// Mode 1 steps at 3, 5, 7, 9 and 11 minutes, from 200 down to 100 ms in steps of
				// 20, each step also lowering statusChange by 50. Mode 2 steps at 2 and 4 minutes,
				// from 160 to 120 ms, lowering statusChange by 100 each time.
				if (SushiFactory.GAMEMOODE == 1) {
					if (totalTime > 180000
							&& SushiFactory.daiweitime == 200) {
						// Folds the ticks already counted at the old interval into needAdd so the
						// drain schedule continues from now. For example, at 180000 ms with
						// drainTicks = 900 and interval 200, needAdd becomes 180000 and the next
						// tick is at 180000 + 180.
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 180;
						SushiFactory.statusChange = SushiFactory.statusChange - 50;
					}
					if (totalTime > 300000
							&& SushiFactory.daiweitime == 180) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 160;
						SushiFactory.statusChange = SushiFactory.statusChange - 50;
					}
					if (totalTime > 420000
							&& SushiFactory.daiweitime == 160) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 140;
						SushiFactory.statusChange = SushiFactory.statusChange - 50;
					}
					if (totalTime > 540000
							&& SushiFactory.daiweitime == 140) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 120;
						SushiFactory.statusChange = SushiFactory.statusChange - 50;
					}
					if (totalTime > 660000
							&& SushiFactory.daiweitime == 120) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 100;
						SushiFactory.statusChange = SushiFactory.statusChange - 50;
					}
				} else if (SushiFactory.GAMEMOODE == 2) {
					if (totalTime > 120000
							&& SushiFactory.daiweitime == 160) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 140;
						SushiFactory.statusChange = SushiFactory.statusChange - 100;
					}
					if (totalTime > 240000
							&& SushiFactory.daiweitime == 140) {
						needAdd = needAdd + drainTicks * SushiFactory.daiweitime;
						drainTicks = 0;
						SushiFactory.daiweitime = 120;
						SushiFactory.statusChange = SushiFactory.statusChange - 100;
					}
				}

				still_time = longToTimeString(totalTime);

				// Clearing still_flag ends this loop, so GameOverActivity is started once, with
				// the score and the formatted time; the customer producer and the render loop are
				// told to stop first.
				if (jindu_length <= 0) {
					still_flag = false;
					pCustomer.setThreadFlag(false);
					mainThread = false;
					Intent intent = new Intent(getContext(),
							GameOverActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Bundle bundle = new Bundle();
					bundle.putInt(SushiFactory.TOTAL_SCORE, totalScore);
					bundle.putString(SushiFactory.TOTAL_TIME, still_time);
					intent.putExtras(bundle);
					getContext().startActivity(intent);

				}
			}
		}
	};
	/**
	 * drainTicks counts the drain ticks since the last difficulty step. needAdd holds the ms
	 * covered by earlier steps.
	 */
	private int drainTicks = 0;

	private volatile boolean still_flag = true;

	private String still_time = "00:00";

	private long needAdd = 0;

	/**
	 * Keeps the countdown loop in startFight going; doRecyle clears it to stop the countdown.
	 */
	private volatile boolean loadFlag = false;
	/**
	 * Countdown thread. Each second it shows the next of bitmapLoad[1..3] with a new VaryThread.
	 * At the fourth second it switches to GAME_RUNNING, waits for SushiFactory.bitmapThread to
	 * finish, starts the timer and phone threads, creates the ProductCustomer and recycles the
	 * countdown bitmaps. The countdown lasts about 4 s, since refresh already showed
	 * bitmapLoad[0].
	 */
	Runnable startFight = new Runnable() {

		int second = 0;

		public void run() {
			loadFlag = true;
			while (loadFlag) {
				try {
					// 每一秒钟更换一张图片
					Thread.sleep(1000);
					second++;
					if (second < 4) {
						bitmapTemp = bitmapLoad[second];
						new VaryThread().start();
					} else {
						loadFlag = false;
						currentStatus = GAME_RUNNING;
						// 等待食材生成线程结束，开启进度条加载并生成客人
						if (SushiFactory.bitmapThread.isAlive()) {
							// join holds back the timer, phone and customer threads until the
							// bitmap thread has finished; an interrupt here ends the loop through
							// the catch below.
							SushiFactory.bitmapThread.join();
						}
						new Thread(r_stilltime).start();
						new Thread(teleCall).start();
						pCustomer = new ProductCustomer();
						for (int i = 0; i < bitmapLoad.length; i++) {
							BitmapManager.recyle(bitmapLoad[i]);
						}
						BitmapManager.recyle(bitmapTemp);
					}
				} catch (InterruptedException e) {
					loadFlag = false;
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * 以下为材料选择部分
	 * 
	 * @param x
	 * @param y
	 */
	private void chooseMaterTotal(float x, float y) {
		// The size is read first because materialChooseXY centres the image with chmat_temp_w and
		// chmat_temp_h. Nothing happens when changeMaterialPosition found no ingredient.
		if (choose_material) {
			materialChooseWH();
			materialChooseXY(x, y);
		}
	}

	/**
	 * For example, a 40 x 30 image under a finger at (100, 200) is drawn from (80, 185).
	 */
	private void materialChooseXY(float x, float y) {
		chmat_temp_x = x - chmat_temp_w / 2.0f;
		chmat_temp_y = y - chmat_temp_h / 2.0f;

	}

	private void materialChooseWH() {
		chmat_temp_w = bitmap_chmaterial.getWidth();
		chmat_temp_h = bitmap_chmaterial.getHeight();
	}

	/**
	 * Lifts the ii-th ingredient (1-based) out of the hand: its id picks the drag image, it is
	 * removed, and every later ingredient has its position lowered by one and its thread
	 * restarted. For example, with three in hand, ii = 2 removes index 1, and the old index 2
	 * becomes position 1.
	 */
	private void changeMaterialPosition(int ii) {
		synchronized (al_material) {
			if (al_material.size() >= ii) {
				choose_material = true;
				bitmap_mater_temp_id = al_material.get(ii - 1).getBitmap_id();
				materialById(bitmap_mater_temp_id);
				al_material.remove(ii - 1);
				for (int i = (ii - 1); i < al_material.size(); i++) {
					al_material.get(i).setPosition(i);
					al_material.get(i).startThread();
				}
			} else {
				choose_material = false;
				return;
			}
		}

	}

	/**
	 * Ids 1 to 6 select bitmap_material[id - 1]; any other id leaves bitmap_chmaterial as it was.
	 */
	private void materialById(int _id) {
		switch (_id) {
		case 1:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[0];
			break;
		case 2:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[1];
			break;
		case 3:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[2];
			break;
		case 4:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[3];
			break;
		case 5:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[4];
			break;
		case 6:
			bitmap_chmaterial = GameRunningBitmap.bitmap_material[5];
			break;
		}
	}

	/**
	 * Each frame is refresh, then draw into the locked canvas, then post. Drawing happens under
	 * the holder's lock, which the recipe back tap also takes before recycling pages.
	 */
	public void run() {
		while (mainThread) {
			refresh();
			Canvas canvas = mHolder.lockCanvas();
			// No canvas means the surface is gone; the next surfaceCreated starts a new thread.
			if (canvas == null)
				break;
			synchronized (mHolder) {
				draw(canvas);
			}
			mHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Per-frame state step. On its first countdown call it starts the countdown animation and
	 * startFight. While running with the bar below 50, it toggles jindu_height between 0 and 2
	 * every 5 frames, so the bar grows 2 px above and below.
	 */
	private void refresh() {
		switch (currentStatus) {
		case GAME_DUMIAO:
			if (flag_dumiao) {
				bitmapTemp = bitmapLoad[0];
				new VaryThread().start();
				new Thread(startFight).start();
				flag_dumiao = false;
			}
			break;
		case GAME_RUNNING:
			if (jindu_length < 50) {
				blinkCount++;
				if (blinkCount == 5) {
					if (jindu_height == 0)
						jindu_height = 2;
					else {
						jindu_height = 0;
					}
					blinkCount = 0;
				}
			}
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface starts a render thread. surfaceDestroyed only clears mainThread to end
		// it, so it is set again here.
		mainThread = true;
		new Thread(this).start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Only ends the render loop; the other threads are stopped by doRecyle.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mainThread = false;
	}

	/**
	 * Paints one frame back to front: background, customers, np_yz, the cook, np_zz, the phone and
	 * the ingredient strip, then the countdown image or the running layer of score, bar, order,
	 * hand, products, drag images, recipe and time. Later items cover earlier ones. It also
	 * advances the cook, phone, slip and recipe animations, so each call is one animation step.
	 */
	public void draw(Canvas canvas) {
		// The filter turns on anti-aliasing and bitmap filtering for everything drawn on this
		// canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// ============================================背景===================================================================
		np_bg.draw(canvas, NaviToGameCommon.r_bg);

		// ============================================顾客==================================================================
		drawCustomer(canvas);

		// ============================================工作台==================================================================
		np_yz.draw(canvas, NaviToGameCommon.r_yz);

		// ============================================厨师==================================================================
		BitmapManager.cuteImage(canvas, SushiFactory.paint, cook,
				GameRunningComm.cook_x, GameRunningComm.cook_y, 190, 144, cookFrame,
				0);
		// Only running frames advance the cook, so the countdown shows column 0.
		if (currentStatus == GAME_RUNNING)
			cookFrame++;

		if (cookFrame == 3)
			cookFrame = 0;

		if (cookFrame == 7) {
			// doFood runs on the render thread, right after the last cooking column was drawn.
			doFood();
			cookFrame = 0;
		}

		np_zz.draw(canvas, NaviToGameCommon.r_zz);

		// =============================================来电====================================================================
		if (incomingcall) {
			// While ringing the phone cycles columns 1, 2, 3 after a first frame at phoneFrame's
			// start value. Column 0 is the idle phone.
			if (phoneFrame == 4) {
				phoneFrame = 1;
			}
			BitmapManager.cuteImage(canvas, SushiFactory.paint, telephone,
					GameRunningComm.incoming_x, GameRunningComm.incoming_y, 80,
					69, phoneFrame, 0);
			phoneFrame++;
		} else {
			BitmapManager.cuteImage(canvas, SushiFactory.paint, telephone,
					GameRunningComm.incoming_x, GameRunningComm.incoming_y, 80,
					69, 0, 0);
		}

		// ===========================================食材长条==========================================================
		npchangtiao.draw(canvas, NaviToGameCommon.r_changtiao);

		switch (currentStatus) {
		case GAME_DUMIAO:
			canvas.drawBitmap(bitmapTemp, dumiaoMatrix, SushiFactory.paint);
			break;
		case GAME_RUNNING:
			// =============================================分数==================================================================
			canvas.drawText(String.valueOf(totalScore), 6, 20,
					paint_text);
			// The bar grows right from x = 138. For example, jindu_length 200 spans 138 to 338,
			// and the cap of 300 reaches 438; jindu_height thickens it while blinking.
			canvas
					.drawRoundRect(new RectF(138, 2 - jindu_height, 138
							+ jindu_length, 14 + jindu_height), 5, 5,
							SushiFactory.paint_jindutiao);

			// =============================================外卖单=================================================================
			if (bookAppear) {
				// The order slip slides in 10 px per frame from the right edge until bookSlide
				// reaches 80. Only then does firstZhankai open the order for delivery. A phone tap
				// sets bookSlide to 0 so the slide restarts.
				if (bookSlide < 80) {
					bookSlide = bookSlide + 10;
					np_book.draw(canvas, new RectF((480 - bookSlide)
							* SushiFactory.scaleX, GameRunningComm.booky1,
							GameRunningComm.bookx2, GameRunningComm.booky2));
				} else {
					if (!firstZhankai) {
						firstZhankai = true;
					}
					np_book.draw(canvas, NaviToGameCommon.r_book);
				}
			}
			// firstZhankai is only true while oSall is set. Every path that clears oSall clears
			// firstZhankai too, but may do so on the touch thread after this check, so the order is
			// read once.
			OutSall oSall = this.oSall;
			if (firstZhankai && oSall != null) {
				if (!oSall.isHasEatShousi()) {
					// Order ids 1 to 9 draw bitmap_food[id - 1] on the slip. The sushi picture is
					// hidden once delivered, and the drink icon once the drink arrives.
					switch (oSall.bookId) {
					case 1:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[0],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 2:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[1],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 3:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[2],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 4:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[3],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 5:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[4],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 6:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[5],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 7:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[6],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 8:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[7],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					case 9:
						canvas.drawBitmap(
								GameRunningBitmap.bitmap_food[8],
								GameRunningComm.waimai_x,
								GameRunningComm.waimai_y, SushiFactory.paint);
						break;
					}
				}
				if (oSall.drinkOrNot && !oSall.isHasDrink()) {
					canvas.drawBitmap(GameRunningBitmap.miniqingjiu,
							GameRunningComm.waimai_drink_x,
							GameRunningComm.waimai_drink_y, SushiFactory.paint);
				}
			}

			// ===================================食材=========================================

			synchronized (al_material) {
				if (al_material.size() != 0) {
					for (MyMaterial my : al_material) {
						drawmaterial(canvas, my);
					}
				}
			}

			// =============================================成品===================================================================
			synchronized (chengpinList) {
				int length = chengpinList.size();
				for (int i = 0; i < length; i++) {
					if (!cp_choose0 && !cp_choose1) {
						drawChengpin(canvas, chengpinList.get(i).get(
								CP_POSITION), chengpinList.get(i).get(CP_FOOD));
					} else {
						if (cp_choose0) {
							if (chengpinList.get(i).get(CP_POSITION) == 0) {
								drawScale(canvas, chengpinList.get(i).get(
										CP_FOOD), true);
							} else {
								drawChengpin(canvas, chengpinList.get(i).get(
										CP_POSITION),
										chengpinList.get(i).get(CP_FOOD));
							}
						}
						if (cp_choose1) {
							if (chengpinList.get(i).get(CP_POSITION) == 1) {
								drawScale(canvas, chengpinList.get(i).get(
										CP_FOOD), false);
							} else {
								drawChengpin(canvas, chengpinList.get(i).get(
										CP_POSITION),
										chengpinList.get(i).get(CP_FOOD));
							}
						}
					}
				}
			}

			// ==============================清酒===========================
			if (choose_drink) {
				// Shown only between the tap that picks the drink and the next tap.
				canvas.drawBitmap(bitmap_drink, drink_matrix, SushiFactory.paint);
			}

			// ============================食材=================================
			if (choose_material) {
				// Drawn after the hand and the products, so the dragged ingredient appears above
				// them.
				canvas.drawBitmap(bitmap_chmaterial, chmat_temp_x, chmat_temp_y,
						SushiFactory.paint);
			}

			// ==========================菜谱=====================================
			if (isCaipu) {
				// caipuPage advances one page per frame and then stays on page 7.
				if (caipuPage < 7) {
					caipuPage++;
				}
				switch (caipuPage) {
				case 1:
					if (caipu_1 != null)
						caipu_1.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 2:
					if (caipu_2 != null)
						caipu_2.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 3:
					if (caipu_3 != null)
						caipu_3.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 4:
					if (caipu_4 != null)
						caipu_4.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 5:
					if (caipu_5 != null)
						caipu_5.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 6:
					if (caipu_6 != null)
						caipu_6.draw(canvas, NaviToGameCommon.r_backG);
					break;
				case 7:
					if (caipu_7 != null)
						caipu_7.draw(canvas, NaviToGameCommon.r_backG);
					break;
				}
			}

			// ============================================时间=================================================
			canvas.drawText(still_time, 10, 40, paint_text);
			break;
		}
	}

	/**
	 * Draws a selected product enlarged: b true uses slot 0's matrix cp_1, false uses slot 1's
	 * cp_2. Food -1 uses bitmap_food[9], ids 1 to 9 use bitmap_food[id - 1], and other ids draw
	 * nothing.
	 */
	private void drawScale(Canvas canvas, int food_id, boolean b) {
		Matrix m;
		if (b)
			m = cp_1;
		else
			m = cp_2;

		switch (food_id) {
		case -1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[9], m,
					SushiFactory.paint);
			break;
		case 1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[0], m,
					SushiFactory.paint);
			break;
		case 2:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[1], m,
					SushiFactory.paint);
			break;
		case 3:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[2], m,
					SushiFactory.paint);
			break;
		case 4:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[3], m,
					SushiFactory.paint);
			break;
		case 5:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[4], m,
					SushiFactory.paint);
			break;
		case 6:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[5], m,
					SushiFactory.paint);
			break;
		case 7:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[6], m,
					SushiFactory.paint);
			break;
		case 8:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[7], m,
					SushiFactory.paint);
			break;
		case 9:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[8], m,
					SushiFactory.paint);
			break;
		}
	}

	/**
	 * 根据客人位置画出顾客、情绪、清酒以及所点的食物
	 * 
	 * @param canvas
	 */
	private void drawCustomer(Canvas canvas) {
		// Seats 3 and 4 reuse the y values of seats 2 and 1, so seats 1 and 4 share one height and
		// seats 2 and 3 another. Each mood point is one icon, placed 12 px apart; mood 3 puts
		// icons at offsets 0, 12 and 24.
		synchronized (SushiFactory.customerList) {
			for (Customer c : SushiFactory.customerList) {
				switch (c.getPosition()) {
				case 1:
					drawCustomerImg(canvas, 1, c);
					// 画情绪===========================
					for (int i = 0; i < c.getMood(); i++) {
						canvas.drawBitmap(GameRunningBitmap.mood,
								GameRunningComm.c_mood1x + i * 12,
								GameRunningComm.c_mood1y, SushiFactory.paint);
					}
					// =================================
					canvas.drawBitmap(GameRunningBitmap.thinkspring,
							GameRunningComm.c_tspring1x,
							GameRunningComm.c_tspring1y, SushiFactory.paint);
					if (c.isHasDrink() && !c.isEatDrink()) {
						canvas.drawBitmap(GameRunningBitmap.miniqingjiu,
								GameRunningComm.c_drink1x,
								GameRunningComm.c_drink1y, SushiFactory.paint);
					}
					if (!c.isEatShousi())
						drawBookId(canvas, c.getBook_food_id(), 1);
					break;
				case 2:
					drawCustomerImg(canvas, 2, c);
					// 画情绪===========================
					for (int i = 0; i < c.getMood(); i++) {
						canvas.drawBitmap(GameRunningBitmap.mood,
								GameRunningComm.c_mood2x + i * 12,
								GameRunningComm.c_mood2y, SushiFactory.paint);
					}
					// =================================
					canvas.drawBitmap(GameRunningBitmap.thinkspring,
							GameRunningComm.c_tspring2x,
							GameRunningComm.c_tspring2y, SushiFactory.paint);
					if (c.isHasDrink() && !c.isEatDrink()) {
						canvas.drawBitmap(GameRunningBitmap.miniqingjiu,
								GameRunningComm.c_drink2x,
								GameRunningComm.c_drink2y, SushiFactory.paint);
					}
					if (!c.isEatShousi())
						drawBookId(canvas, c.getBook_food_id(), 2);
					break;
				// Seat 3 draws its mood icons before the customer, so the customer image covers
				// any overlap.
				case 3:
					// 画情绪===========================
					for (int i = 0; i < c.getMood(); i++) {
						canvas.drawBitmap(GameRunningBitmap.mood,
								GameRunningComm.c_mood3x + i * 12,
								GameRunningComm.c_mood2y, SushiFactory.paint);
					}
					// =================================
					drawCustomerImg(canvas, 3, c);
					canvas.drawBitmap(GameRunningBitmap.thinkspring,
							GameRunningComm.c_tspring3x,
							GameRunningComm.c_tspring2y, SushiFactory.paint);
					if (c.isHasDrink() && !c.isEatDrink()) {
						canvas.drawBitmap(GameRunningBitmap.miniqingjiu,
								GameRunningComm.c_drink3x,
								GameRunningComm.c_drink2y, SushiFactory.paint);
					}
					if (!c.isEatShousi())
						drawBookId(canvas, c.getBook_food_id(), 3);
					break;
				case 4:
					drawCustomerImg(canvas, 4, c);
					// 画情绪===========================
					for (int i = 0; i < c.getMood(); i++) {
						canvas.drawBitmap(GameRunningBitmap.mood,
								GameRunningComm.c_mood4x + i * 12,
								GameRunningComm.c_mood1y, SushiFactory.paint);
					}
					// =================================
					canvas.drawBitmap(GameRunningBitmap.thinkspring,
							GameRunningComm.c_tspring4x,
							GameRunningComm.c_tspring1y, SushiFactory.paint);
					if (c.isHasDrink() && !c.isEatDrink()) {
						canvas.drawBitmap(GameRunningBitmap.miniqingjiu,
								GameRunningComm.c_drink4x,
								GameRunningComm.c_drink1y, SushiFactory.paint);
					}
					if (!c.isEatShousi())
						drawBookId(canvas, c.getBook_food_id(), 4);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Draws one frame of the customer's sprite sheet, using getCurrentStatus as the column,
	 * centred vertically on the seat point. Customer ids 1 to 3 use 100 px frames offset by x -
	 * 50, and ids 4 to 6 use 76 px frames offset by x - 38.
	 */
	private void drawCustomerImg(Canvas canvas, int _position, Customer c) {
		float x = 0;
		float y = 0;
		switch (_position) {
		case 1:
			x = GameRunningComm.c_person1x;
			y = GameRunningComm.c_person1y;
			break;
		case 2:
			x = GameRunningComm.c_person2x;
			y = GameRunningComm.c_person2y;
			break;
		case 3:
			x = GameRunningComm.c_person3x;
			y = GameRunningComm.c_person2y;
			break;
		case 4:
			x = GameRunningComm.c_person4x;
			y = GameRunningComm.c_person1y;
			break;
		}
		if (_position != 4) {
			switch (c.getCustomer_id()) {
			case 1:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.cyml, x - 50, y
								- GameRunningBitmap.cymlHeight / 2.0f, 100,
						GameRunningBitmap.cymlHeight, c.getCurrentStatus(), 0);
				break;
			case 2:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.hzlf, x - 50, y
								- GameRunningBitmap.hzlfHeight / 2.0f, 100,
						GameRunningBitmap.hzlfHeight, c.getCurrentStatus(), 0);
				break;
			case 3:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.jjls, x - 50, y
								- GameRunningBitmap.jjlsHeight / 2.0f, 100,
						GameRunningBitmap.jjlsHeight, c.getCurrentStatus(), 0);
				break;
			case 4:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.gbtn, x - 38, y
								- GameRunningBitmap.gbtnHeight / 2.0f, 76,
						GameRunningBitmap.gbtnHeight, c.getCurrentStatus(), 0);
				break;
			case 5:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.jqm, x - 38, y
								- GameRunningBitmap.jqmHeight / 2.0f, 76,
						GameRunningBitmap.jqmHeight, c.getCurrentStatus(), 0);
				break;
			case 6:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.ymhd, x - 38, y
								- GameRunningBitmap.ymhdHeight / 2.0f, 76,
						GameRunningBitmap.ymhdHeight, c.getCurrentStatus(), 0);
				break;
			}
		} else {
			// Seat 4 uses the _ce sheets and counts columns backwards, so status 2 draws column 6.
			switch (c.getCustomer_id()) {
			case 1:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.cyml_ce, x - 50, y
								- GameRunningBitmap.cymlHeight / 2.0f, 100,
						GameRunningBitmap.cymlHeight,
						8 - c.getCurrentStatus(), 0);
				break;
			case 2:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.hzlf_ce, x - 50, y
								- GameRunningBitmap.hzlfHeight / 2.0f, 100,
						GameRunningBitmap.hzlfHeight,
						8 - c.getCurrentStatus(), 0);
				break;
			case 3:
				BitmapManager.cuteImage(canvas, SushiFactory.paint,
						GameRunningBitmap.jjls_ce, x - 50, y
								- GameRunningBitmap.jjlsHeight / 2.0f, 100,
						GameRunningBitmap.jjlsHeight,
						8 - c.getCurrentStatus(), 0);
				break;
			}
		}

	}

	/**
	 * Draws a customer's order at the seat's order point, again with seats 3 and 4 sharing the y
	 * of seats 2 and 1. Ids 1 to 9 map to bitmap_food[id - 1], and others draw nothing.
	 */
	private void drawBookId(Canvas canvas, int bookId, int _position) {
		float x = 0;
		float y = 0;

		switch (_position) {
		case 1:
			x = GameRunningComm.c_bookFood_p1x;
			y = GameRunningComm.c_bookFood_p1y;
			break;
		case 2:
			x = GameRunningComm.c_bookFood_p2x;
			y = GameRunningComm.c_bookFood_p2y;
			break;
		case 3:
			x = GameRunningComm.c_bookFood_p3x;
			y = GameRunningComm.c_bookFood_p2y;
			break;
		case 4:
			x = GameRunningComm.c_bookFood_p4x;
			y = GameRunningComm.c_bookFood_p1y;
			break;
		}

		switch (bookId) {
		case 1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[0], x, y,
					SushiFactory.paint);
			break;
		case 2:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[1], x, y,
					SushiFactory.paint);
			break;
		case 3:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[2], x, y,
					SushiFactory.paint);
			break;
		case 4:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[3], x, y,
					SushiFactory.paint);
			break;
		case 5:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[4], x, y,
					SushiFactory.paint);
			break;
		case 6:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[5], x, y,
					SushiFactory.paint);
			break;
		case 7:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[6], x, y,
					SushiFactory.paint);
			break;
		case 8:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[7], x, y,
					SushiFactory.paint);
			break;
		case 9:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[8], x, y,
					SushiFactory.paint);
			break;
		}
	}

	// 此方法负责绘制成品

	private void drawChengpin(Canvas canvas, int c_position, int c_foodId) {
		// Any position other than 0 falls back to slot 1's coordinates; food -1 and ids 1 to 9 map
		// as in drawScale.
		float x = GameRunningComm.chengpin1_x;
		float y = GameRunningComm.chengpin1_y;

		if (c_position == 0) {
			x = GameRunningComm.chengpin0_x;
			y = GameRunningComm.chengpin0_y;
		}

		switch (c_foodId) {
		case -1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[9], x, y,
					SushiFactory.paint);
			break;
		case 1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[0], x, y,
					SushiFactory.paint);
			break;
		case 2:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[1], x, y,
					SushiFactory.paint);
			break;
		case 3:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[2], x, y,
					SushiFactory.paint);
			break;
		case 4:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[3], x, y,
					SushiFactory.paint);
			break;
		case 5:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[4], x, y,
					SushiFactory.paint);
			break;
		case 6:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[5], x, y,
					SushiFactory.paint);
			break;
		case 7:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[6], x, y,
					SushiFactory.paint);
			break;
		case 8:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[7], x, y,
					SushiFactory.paint);
			break;
		case 9:
			canvas.drawBitmap(GameRunningBitmap.bitmap_food[8], x, y,
					SushiFactory.paint);
			break;
		}
	}

	/**
	 * Draws an ingredient at the coordinates MyMaterial reports, with ids 1 to 6 mapped to
	 * bitmap_material[id - 1], as in materialById.
	 */
	private void drawmaterial(Canvas canvas, MyMaterial my) {
		int id = my.getBitmap_id();

		switch (id) {
		case 1:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[0], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		case 2:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[1], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		case 3:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[2], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		case 4:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[3], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		case 5:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[4], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		case 6:
			canvas.drawBitmap(GameRunningBitmap.bitmap_material[5], my.getX(),
					my.getY(), SushiFactory.paint);
			break;
		}

	}

	/**
	 * Besides formatting, this drains the progress bar by 1 each time the elapsed time passes the
	 * next tick, at (drainTicks + 1) * daiweitime + needAdd ms. With daiweitime 200 and needAdd 0
	 * the ticks fall at 200, 400, 600 ms, a loss of 5 per second. One call moves at most one tick.
	 */
	private String longToTimeString(long num) {
		if (num > (drainTicks + 1) * SushiFactory.daiweitime + needAdd) {
			jindu_length = jindu_length - 1;
			drainTicks++;
		}
		// The text is seconds and hundredths: num is cut to hundredths, padded to at least four
		// digits and split before the last two. For example, 65430 ms gives 6543 and "65:43", 50
		// ms gives "0005" and "00:05", and 123456 ms gives "123:45".
		int hundredths = (int) (num / 10);
		StringBuilder time = new StringBuilder(Integer.toString(hundredths));
		int digits = time.length();
		switch (digits) {
		case 1:
			time.insert(0, "000");
			break;
		case 2:
			time.insert(0, "00");
			break;
		case 3:
			time.insert(0, "0");
			break;
		}
		time.insert(time.length() - 2, ':');

		return time.toString();
	}

	/**
	 * Stops the countdown, timer and render loops and the customer producer, and empties the
	 * shared customer list. It then waits 500 ms, releases the ringtone and recycles the bitmaps,
	 * and drops the NinePatch fields. The wait falls between clearing the loop flags and freeing
	 * the images those loops draw.
	 */
	public void doRecyle() {

		loadFlag = false;
		if (startFight != null) {
			startFight = null;
		}
		if (r_stilltime != null) {
			r_stilltime = null;
		}
		if (teleCall != null) {
			teleCall = null;
		}
		mainThread = false;
		still_flag = false;

		if (pCustomer != null) {
			pCustomer.setThreadFlag(false);
		}
		if (SushiFactory.customerList.size() != 0) {
			SushiFactory.customerList.clear();
		}
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		GameRunningBitmap.doRecyle();

		if (bitmapTemp != null) {
			bitmapTemp.recycle();
		}

		if (telephone != null) {
			telephone.recycle();
		}

		if (cook != null) {
			cook.recycle();
		}

		if (bitmap_drink != null) {
			bitmap_drink.recycle();
		}

		if (bitmap_chmaterial != null) {
			bitmap_chmaterial.recycle();
		}

		if (np_bg != null) {
			np_bg = null;
		}

		if (np_yz != null) {
			np_yz = null;
		}

		if (np_zz != null) {
			np_zz = null;
		}

		if (npchangtiao != null) {
			npchangtiao = null;
		}

		if (np_book != null) {
			np_book = null;
		}

	}

	/** 倒计时图片的缩放动画线程 */
	class VaryThread extends Thread {
		/**
		 * Zoom animation for the current countdown image: every 70 ms the scale grows by 0.1,
		 * starting at 0.2, for 700 ms. Since each sleep lasts at least 70 ms, at most 10 steps
		 * run, so the scale ends at 1.1 or less.
		 */
		public void run() {
			long startTime = System.currentTimeMillis();
			boolean varyFlag = true;
			int i = 1;
			while (varyFlag) {
				i++;
				float scale = 0.1f * i;

				dumiaoMatrix.setScale(scale, scale);
				// The translation puts the scaled image's centre at (screenWidth / 2, screenHeigth
				// / 2 + 50). For example, a 100 px wide image at scale 0.5 starts at screenWidth /
				// 2 - 25.
				dumiaoMatrix.postTranslate(SushiFactory.screenWidth / 2
						- bitmapTemp.getWidth() * scale / 2,
						SushiFactory.screenHeigth / 2 - bitmapTemp.getHeight()
								* scale / 2 + 50);

				try {
					Thread.sleep(70);
				} catch (InterruptedException e) {
					varyFlag = false;
					e.printStackTrace();
				}
				long endTime = System.currentTimeMillis();
				if (endTime - startTime >= 700) {
					varyFlag = false;
				}

			}

		}
	}

}
