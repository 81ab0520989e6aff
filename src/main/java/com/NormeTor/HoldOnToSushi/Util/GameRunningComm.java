package com.NormeTor.HoldOnToSushi.Util;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;

/**
 * These are shared layout positions written only by assignment(), and every field reads 0 until it
 * runs. The base numbers appear in both branches of assignment, so a layout change has to be made
 * in both places.
 */
public class GameRunningComm {
	
	public static float c_person1x;//人物1位置x坐标
	public static float c_person2x;//人物2位置x坐标
	public static float c_person3x;//人物3位置x坐标
	public static float c_person4x;//人物4位置x坐标
	public static float c_person1y;//人物1、4位置y坐标
	public static float c_person2y;//人物2、3位置y坐标

	public static float c_bookFood_p1x;// 订单1 第1个菜 x坐标
	public static float c_bookFood_p1y;// 订单1，2 第1个菜 y坐标
	public static float c_bookFood_p2x;// 订单1 第2个菜 x坐标
	public static float c_bookFood_p2y;// 订单2，3 第1个菜 y坐标
	public static float c_bookFood_p3x;// 订单2 第1个菜 x坐标
	public static float c_bookFood_p4x;// 订单3 第1个菜 x坐标
	
	public static float c_drink1x;//饮品1位置x坐标
	public static float c_drink2x;//饮品2位置x坐标
	public static float c_drink3x;//饮品3位置x坐标
	public static float c_drink4x;//饮品4位置x坐标
	public static float c_drink1y;//饮品1y坐标
	public static float c_drink2y;//饮品2y坐标
	
	public static float c_tspring1x;//评点1位置x坐标
	public static float c_tspring2x;//评点2位置x坐标
	public static float c_tspring3x;//评点3位置x坐标
	public static float c_tspring4x;//评点4位置x坐标
	public static float c_tspring1y;//评点1y坐标
	public static float c_tspring2y;//评点2y坐标
	
	public static float c_mood1x;//提示1位置x坐标
	public static float c_mood2x;//提示2位置x坐标
	public static float c_mood3x;//提示3位置x坐标
	public static float c_mood4x;//提示4位置x坐标
	public static float c_mood1y;//提示1y坐标
	public static float c_mood2y;//提示2y坐标
	
	
	public static float waimai_x;//外卖显示图标
	public static float waimai_y;//外卖显示图标
	public static float waimai_drink_x;//外卖水位置
	public static float waimai_drink_y;//外卖水位置
	public static float chengpin0_x;//成品框座标x1
	public static float chengpin0_y;//成品框座标y1
	public static float chengpin1_x;//成品框座标x2
	public static float chengpin1_y;//成品框座标y2
	
	public static float incoming_x;//入口
	public static float incoming_y;//入口
	public static float cook_x;//厨师
	public static float cook_y;//厨师
	public static float booky1;//订单1
	public static float bookx2;//订单1
	public static float booky2;//订单2
	public static float drink_x;//水杯
	public static float drink_y;//水杯
	
	/**
	 * When isNowScreen is true, each base value is multiplied by SushiFactory.scaleX or scaleY as
	 * they are at call time, so call again if those change. When false, the base values are stored
	 * unchanged.
	 */
	public static final void assignment(boolean isNowScreen){
		if(isNowScreen){//按屏幕缩放坐标计算
			c_person1x = 77 * SushiFactory.scaleX;//人物1位置x坐标
			c_person2x = 182 * SushiFactory.scaleX;//人物2位置x坐标
			c_person3x = 302 * SushiFactory.scaleX;//人物3位置x坐标
			c_person4x = 407 * SushiFactory.scaleX;//人物4位置x坐标
			c_person1y = 106 * SushiFactory.scaleY;//人物1、4位置y坐标
			c_person2y = 70 * SushiFactory.scaleY;//人物2、3位置y坐标
			
			c_bookFood_p1x = 21 * SushiFactory.scaleX;// 订单1 第1个菜 x坐标
			c_bookFood_p2x = 128.5f * SushiFactory.scaleX;// 订单1 第2个菜 x坐标
			c_bookFood_p3x = 248.5f * SushiFactory.scaleX;// 订单2 第1个菜 x坐标
			c_bookFood_p4x = 352 * SushiFactory.scaleX;// 订单3 第1个菜 x坐标
			c_bookFood_p1y = 43 * SushiFactory.scaleY;// 订单1，2 第1个菜 y坐标
			c_bookFood_p2y = 19 * SushiFactory.scaleY;// 订单2，3 第1个菜 y坐标
			
			// These derive from the c_bookFood_pNx values, so they must stay after them. The 36.5
			// offset is added after scaling: with scaleX = 2, c_drink1x = 21 * 2 + 36.5 = 78.5.
			c_drink1x = c_bookFood_p1x + 36.5f;//饮品1位置x坐标
			c_drink2x = c_bookFood_p2x + 36.5f;//饮品2位置x坐标
			c_drink3x = c_bookFood_p3x + 36.5f;//饮品3位置x坐标
			c_drink4x = c_bookFood_p4x + 36.5f;//饮品4位置x坐标
			c_drink1y = 54.5f * SushiFactory.scaleY;//饮品1y坐标
			c_drink2y = 30.5f * SushiFactory.scaleY;//饮品2y坐标
			
			
			c_tspring1x = 5.5f * SushiFactory.scaleX;//评点1位置x坐标
			c_tspring2x = 113 * SushiFactory.scaleX;//评点2位置x坐标
			c_tspring3x = 233 * SushiFactory.scaleX;//评点3位置x坐标
			c_tspring4x = 336 * SushiFactory.scaleX;//评点4位置x坐标
			c_tspring1y = 40 * SushiFactory.scaleY;//评点1y坐标
			c_tspring2y = 16 * SushiFactory.scaleY;//评点2y坐标
			
			c_mood1x = 53 * SushiFactory.scaleX;//提示1位置x坐标
			c_mood2x = 170 * SushiFactory.scaleX;//提示2位置x坐标
			c_mood3x = 290 * SushiFactory.scaleX;//提示3位置x坐标
			c_mood4x = 384 * SushiFactory.scaleX;//提示4位置x坐标
			c_mood1y = 26 * SushiFactory.scaleY;//提示1y坐标
			c_mood2y = 19 * SushiFactory.scaleY;//提示2y坐标
			
			waimai_x = 422 * SushiFactory.scaleX;//外卖显示图标
			waimai_y = 208 * SushiFactory.scaleY;//外卖显示图标
			// This reads waimai_x, so it must follow that assignment. With scaleX = 1 it gives 422
			// + 36.5 = 458.5.
			waimai_drink_x = waimai_x + 36.5f;//外卖水位置
			waimai_drink_y = 219.5f * SushiFactory.scaleY;//外卖水位置
			chengpin0_x = 82 * SushiFactory.scaleX;//成品框座标x1
			chengpin0_y = 132 * SushiFactory.scaleY;//成品框座标y1
			chengpin1_x = 42 * SushiFactory.scaleX;//成品框座标x2
			chengpin1_y = 170 * SushiFactory.scaleY;//成品框座标y2
			
			incoming_x = 400 * SushiFactory.scaleX;//入口x
			incoming_y = 190.5f * SushiFactory.scaleY;//入口y
			cook_x = 119.5f * SushiFactory.scaleX;//厨师x
			cook_y = 65 * SushiFactory.scaleY;//厨师y
			booky1 = 194 * SushiFactory.scaleY;//订单1y
			bookx2 = 471 * SushiFactory.scaleX;//订单1x2
			booky2 = 258 * SushiFactory.scaleY;//订单2y
			drink_x = 370 * SushiFactory.scaleX;//水杯x
			drink_y = 134 * SushiFactory.scaleY;//水杯y
		}
		else{//按未缩放坐标计算
			c_person1x = 77;//人物1位置x坐标
			c_person2x = 182;//人物2位置x坐标
			c_person3x = 302;//人物3位置x坐标
			c_person4x = 407;//人物4位置x坐标
			c_person1y = 106;//人物1、4位置y坐标
			c_person2y = 70;//人物2、3位置y坐标
			
			c_bookFood_p1x = 21;// 订单1 第1个菜 x坐标
			c_bookFood_p2x = 128.5f;// 订单1 第2个菜 x坐标
			c_bookFood_p3x = 248.5f;// 订单2 第1个菜 x坐标
			c_bookFood_p4x = 352;// 订单3 第1个菜 x坐标
			c_bookFood_p1y = 43;// 订单1，2 第1个菜 y坐标
			c_bookFood_p2y = 19;// 订单2，3 第1个菜 y坐标
			
			// Here c_drink1x = 21 + 36.5 = 57.5.
			c_drink1x = c_bookFood_p1x + 36.5f;//饮品1位置x坐标
			c_drink2x = c_bookFood_p2x + 36.5f;//饮品2位置x坐标
			c_drink3x = c_bookFood_p3x + 36.5f;//饮品3位置x坐标
			c_drink4x = c_bookFood_p4x + 36.5f;//饮品4位置x坐标
			c_drink1y = 54.5f;//饮品1y坐标
			c_drink2y = 30.5f;//饮品2y坐标
			
			
			c_tspring1x = 5.5f;//评点1位置x坐标
			c_tspring2x = 113;//评点2位置x坐标
			c_tspring3x = 233;//评点3位置x坐标
			c_tspring4x = 336;//评点4位置x坐标
			c_tspring1y = 40;//评点1y坐标
			c_tspring2y = 16;//评点2y坐标
			
			c_mood1x = 53;//提示1位置x坐标
			c_mood2x = 170;//提示2位置x坐标
			c_mood3x = 290;//提示3位置x坐标
			c_mood4x = 384;//提示4位置x坐标
			c_mood1y = 26;//提示1y坐标
			c_mood2y = 19;//提示2y坐标
			
			waimai_x = 422;//外卖显示图标
			waimai_y = 208;//外卖显示图标
			waimai_drink_x = waimai_x + 36.5f;//外卖水位置
			waimai_drink_y = 219.5f;//外卖水位置
			chengpin0_x = 82;//成品框座标x1
			chengpin0_y = 132;//成品框座标y1
			chengpin1_x = 42;//成品框座标x2
			chengpin1_y = 170;//成品框座标y2
			
			incoming_x = 400;//入口x
			incoming_y = 190.5f;//入口y
			cook_x = 119.5f;//厨师x
			cook_y = 65;//厨师y
			booky1 = 194;//订单1y
			bookx2 = 471;//订单1x2
			booky2 = 258;//订单2y
			drink_x = 370;//水杯x
			drink_y = 134;//水杯y
		}
	}
}
