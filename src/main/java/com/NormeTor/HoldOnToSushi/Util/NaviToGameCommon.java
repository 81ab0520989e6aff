/*
 * Holds the screen rectangles that the game's hit tests and layout use, as shared static RectF
 * fields. doRectfInit builds nearly all of them from base coordinates and SushiFactory's scaleX,
 * scaleY and screen size. When isNeedScale is false, the plate and r_c rectangles take raw
 * coordinates instead. The remaining rectangles are built the same way in both cases.
 */
package com.NormeTor.HoldOnToSushi.Util;

import android.graphics.RectF;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

/**
 * 游戏中矩形判断的对象
 */
public class NaviToGameCommon {

	/**
	 * Set only by doRectfInit; every RectF here except r_backG stays null until that method has
	 * run.
	 */
	public static RectF r_pos1, r_pos2, r_pos3, r_pos4;

	/**
	 * 背景图上碟子的矩形
	 */
	public static RectF r_qingjiu, r_mifan, r_huanggua, r_haitan, r_haixia,
			r_yuzi, r_shengyupian;

	/**
	 * 激活的矩形范围
	 */
	public static RectF r_c1, r_c2, r_c3, r_c4, r_c5, r_c6, r_c7, r_c8, r_c9;

	/**
	 * Built once, when the class is first initialized, from the screen size at that moment;
	 * doRectfInit never rebuilds it, so SushiFactory's screen size must be set before this class
	 * is first touched.
	 */
	public static RectF r_backG = new RectF(0, 0, SushiFactory.screenWidth,
			SushiFactory.screenHeigth);

	public static RectF r_yz;

	public static RectF r_zz;

	public static RectF r_changtiao;

	public static RectF r_tele;

	public static RectF r_book;

	public static RectF r_garbage;

	/**
	 * 背景图右上角点击调整菜品
	 */
	public static RectF r_caipu_touch;
	/**
	 * 背景图左下角介绍调整菜品
	 */
	public static RectF r_caipu_tback;

	/**
	 * 半成品的位置
	 */
	public static RectF r_chengpin1, r_chengpin2;
	/**
	 * 背景
	 */
	public static RectF r_bg;

	/**
	 * Call after SushiFactory's scale factors and screen size are set. Each call assigns new RectF
	 * objects, so references taken earlier keep the old bounds.
	 */
	public final static void doRectfInit() {
		if (SushiFactory.isNeedScale) {
			// Shared top edge of the nine r_c slots, so they all sit on one row.
			float tempY = 274 * SushiFactory.scaleY;
			/**
			 * 碟子选择
			 */
			r_qingjiu = new RectF(370 * SushiFactory.scaleX,
					134 * SushiFactory.scaleY, 370 * SushiFactory.scaleX + 38,
					134 * SushiFactory.scaleY + 60);
			r_mifan = new RectF(124 * SushiFactory.scaleX,
					166 * SushiFactory.scaleY, 168 * SushiFactory.scaleX,
					216 * SushiFactory.scaleY);
			r_huanggua = new RectF(218 * SushiFactory.scaleX,
					176 * SushiFactory.scaleY, 280 * SushiFactory.scaleX,
					216 * SushiFactory.scaleY);
			r_haitan = new RectF(306 * SushiFactory.scaleX,
					176 * SushiFactory.scaleY, 368 * SushiFactory.scaleX,
					216 * SushiFactory.scaleY);
			r_haixia = new RectF(104 * SushiFactory.scaleX,
					224 * SushiFactory.scaleY, 166 * SushiFactory.scaleX,
					266 * SushiFactory.scaleY);
			r_yuzi = new RectF(218 * SushiFactory.scaleX,
					224 * SushiFactory.scaleY, 280 * SushiFactory.scaleX,
					266 * SushiFactory.scaleY);
			r_shengyupian = new RectF(320 * SushiFactory.scaleX,
					224 * SushiFactory.scaleY, 394 * SushiFactory.scaleX,
					266 * SushiFactory.scaleY);
			/**
			 * 寿司选择
			 */
			r_c1 = new RectF(36 * SushiFactory.scaleX, tempY,
					36 * SushiFactory.scaleX + 38, tempY + 36);
			// The r_c slots start 49 base units apart (36, 85, 134 and so on), with only the left
			// edge scaled and a fixed size of 38 by 36. With scaleX 2, r_c2 runs from 170 to 208.
			r_c2 = new RectF(85 * SushiFactory.scaleX, tempY,
					85 * SushiFactory.scaleX + 38, tempY + 36);
			r_c3 = new RectF(134 * SushiFactory.scaleX, tempY,
					134 * SushiFactory.scaleX + 38, tempY + 36);
			r_c4 = new RectF(183 * SushiFactory.scaleX, tempY,
					183 * SushiFactory.scaleX + 38, tempY + 36);
			r_c5 = new RectF(232 * SushiFactory.scaleX, tempY,
					232 * SushiFactory.scaleX + 38, tempY + 36);
			r_c6 = new RectF(281 * SushiFactory.scaleX, tempY,
					281 * SushiFactory.scaleX + 38, tempY + 36);
			r_c7 = new RectF(330 * SushiFactory.scaleX, tempY,
					330 * SushiFactory.scaleX + 38, tempY + 36);
			r_c8 = new RectF(379 * SushiFactory.scaleX, tempY,
					379 * SushiFactory.scaleX + 38, tempY + 36);
			r_c9 = new RectF(428 * SushiFactory.scaleX, tempY,
					428 * SushiFactory.scaleX + 38, tempY + 36);

		} else {
			/**
			 * 碟子选择
			 */
			r_qingjiu = new RectF(370, 134, 408, 194);
			// These match the scaled branch at a factor of 1; for example, r_qingjiu's 370 + 38 =
			// 408 and 134 + 60 = 194.
			r_mifan = new RectF(124, 166, 168, 216);
			r_huanggua = new RectF(218, 176, 280, 216);
			r_haitan = new RectF(306, 176, 368, 216);
			r_haixia = new RectF(104, 224, 166, 266);
			r_yuzi = new RectF(218, 224, 280, 266);
			r_shengyupian = new RectF(320, 224, 394, 266);
			/**
			 * 寿司选择
			 */
			r_c1 = new RectF(36, 274, 74, 310);
			r_c2 = new RectF(85, 274, 123, 310);
			r_c3 = new RectF(134, 274, 172, 310);
			r_c4 = new RectF(183, 274, 221, 310);
			r_c5 = new RectF(232, 274, 270, 310);
			r_c6 = new RectF(281, 274, 319, 310);
			r_c7 = new RectF(330, 274, 368, 310);
			r_c8 = new RectF(379, 274, 417, 310);
			r_c9 = new RectF(428, 274, 466, 310);
		}
		/**
		 * 背景点击
		 */
		r_bg = new RectF(0, -1, SushiFactory.screenWidth, 220
				* SushiFactory.scaleY + 2);
		/**
		 * 粉红色部分
		 */
		r_yz = new RectF(0, 95 * SushiFactory.scaleY, SushiFactory.screenWidth,
				SushiFactory.screenHeigth);
		/**
		 * 白色部分
		 */
		r_zz = new RectF(40 * SushiFactory.scaleX, 162 * SushiFactory.scaleY,
				456 * SushiFactory.scaleX, SushiFactory.screenHeigth);
		/**
		 * 长条形部分
		 */
		r_changtiao = new RectF(0, 260 * SushiFactory.scaleY,
				SushiFactory.screenWidth, SushiFactory.screenHeigth);

		/**
		 * 背景图右上角点击调整菜品
		 */
		r_caipu_touch = new RectF(440 * SushiFactory.scaleX, 0,
				SushiFactory.screenWidth, 40 * SushiFactory.scaleY);
		/**
		 * 背景图左下角介绍调整菜品
		 */
		r_caipu_tback = new RectF(0, 280 * SushiFactory.scaleY, 40 * SushiFactory.scaleX,
				SushiFactory.screenHeigth);
		/**
		 * 半成品1
		 */
		r_chengpin1 = new RectF(80 * SushiFactory.scaleX, 130
				* SushiFactory.scaleY, 82 * SushiFactory.scaleX + 45,
				130 * SushiFactory.scaleY + 40);
		/**
		 * 半成品2
		 */
		r_chengpin2 = new RectF(40 * SushiFactory.scaleX, 170
				* SushiFactory.scaleY, 42 * SushiFactory.scaleX + 45,
				170 * SushiFactory.scaleY + 40);

		/**
		 * position1;
		 */
		r_pos1 = new RectF(52 * SushiFactory.scaleX, 50 * SushiFactory.scaleY,
				102 * SushiFactory.scaleX, 120 * SushiFactory.scaleY);
		/**
		 * position2
		 */
		r_pos2 = new RectF(156 * SushiFactory.scaleX, 26 * SushiFactory.scaleY,
				206 * SushiFactory.scaleX, 96 * SushiFactory.scaleY);
		/**
		 * position3
		 */
		r_pos3 = new RectF(278 * SushiFactory.scaleX, 26 * SushiFactory.scaleY,
				328 * SushiFactory.scaleX, 96 * SushiFactory.scaleY);
		/**
		 * position4
		 */
		r_pos4 = new RectF(382 * SushiFactory.scaleX, 50 * SushiFactory.scaleY,
				432 * SushiFactory.scaleX, 120 * SushiFactory.scaleY);

		// Like every rectangle after the if/else, this one uses scaleX and scaleY whichever branch
		// ran. With positive scales it lies wholly inside r_book, so any point in r_tele is also
		// in r_book.
		r_tele = new RectF(422 * SushiFactory.scaleX,
				208 * SushiFactory.scaleY, 465 * SushiFactory.scaleX,
				250 * SushiFactory.scaleY);

		r_book = new RectF(404 * SushiFactory.scaleX,
				194 * SushiFactory.scaleY, 471 * SushiFactory.scaleX,
				258 * SushiFactory.scaleY);

		// The base size is 90 by 74; at scale 1.5 it becomes 135 by 111 pixels, starting at (297,
		// 150).
		r_garbage = new RectF(198 * SushiFactory.scaleX,
				100 * SushiFactory.scaleY, 288 * SushiFactory.scaleX,
				174 * SushiFactory.scaleY);
	}

}
