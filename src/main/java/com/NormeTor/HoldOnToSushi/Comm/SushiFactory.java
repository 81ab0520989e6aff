/*
 * Holds process-wide static state that screens share: difficulty, screen size and scale, timing
 * values, a shared Random, the customer list, ready-made paints, ranking URLs and flags. The
 * static block sets up the progress-bar paint once, when the class loads. Every field is mutable
 * static data except the constants and the final paints, so a value set by one screen is seen by
 * all the others.
 */
package com.NormeTor.HoldOnToSushi.Comm;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.NormeTor.HoldOnToSushi.Util.Customer;

import java.util.ArrayList;
import java.util.Random;

public class SushiFactory {
	//游戏级别
	public static int GAMEMOODE = 3;
	
	//屏幕参数
	public static int screenWidth = 480;
	public static int screenHeigth = 320;
	
	//心情下降时间
	public static int moodDown = 5000;
	public static int statusChange = 400;
	
	//各种Intent跳转常量
	public static final String SOUND = "sound"; 
	public static final String URL_RANK = "url_rank";
	public static final String TOTAL_SCORE = "total_score";
	public static final String TOTAL_TIME = "total_time";
	public static final String NAME = "NAME";
	
	//手机分辨率缩放比例
	 public static float scaleX = 1.0f;
	 public static float scaleY = 1.0f;
	 public static boolean isNeedScale = false;
	 
	//公用随机源
	public static Random random = new Random();
	
	//游戏客户列表
	public static ArrayList<Customer> customerList = new ArrayList<Customer>();
	public final static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	//进度条画笔
	public final static   Paint paint_jindutiao=new   Paint(Paint.ANTI_ALIAS_FLAG); 
	//红、橙、绿三色渐变
	private static final int[] Stops={0xFFE83928,0xFFF8B62C,0xFF9BD825};
	 static { 
	  // Runs horizontally from x=138 to x=338: red at 138, orange at 188, green at 238. The last
	  // color holds up to 338, and CLAMP keeps the end colors beyond both ends.
	  Shader s=new LinearGradient(138, 0,338, 0,Stops,new float[]{0.0f, 0.25f, 0.5f},Shader.TileMode.CLAMP); 
	  //实现边缘模糊
	  BlurMaskFilter mBlur=new BlurMaskFilter(8,BlurMaskFilter.Blur.SOLID);  
	  paint_jindutiao.setMaskFilter(mBlur); 
	  paint_jindutiao.setShader(s);
	 }
	
	//用于随机出现客户的位置
	public static ArrayList<Integer> forCustomerPosition = new ArrayList<Integer>();
	/**
	 * RankActivity appends page number, sort order and model to this base to build each ranking
	 * request.
	 */
	public static final String urlBaseStr = "http://rank.sushi-game.example/rank/xml.php?page=";
	//判断是否有网络
	public static boolean hasInterent = true;
	//是否需要更新
	public static boolean needUpdate = false;
	public static final String versionUrl = "http://rank.sushi-game.example/rank/version.xml";
	public static int daiweitime = 100;
	//游戏声音的判据
	public static boolean soundSettings = false;
	//游戏的Activity上下文
	public static Context myContext = null;
	public static Thread bitmapThread = null;
	
	/**
	 * Each call appends 1 to 4 and never clears the list first, so two calls leave eight entries.
	 */
	public static final void initCustomerPosition(){
		forCustomerPosition.add(1);
		forCustomerPosition.add(2);
		forCustomerPosition.add(3);
		forCustomerPosition.add(4);
	}

}
