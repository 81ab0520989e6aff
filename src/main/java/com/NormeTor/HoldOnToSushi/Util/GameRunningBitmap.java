/*
 * Decodes the game's bitmaps from drawable resources into public static fields, and releases them
 * again. doInit must run before anything reads these fields, because until then they hold null.
 * doInit also caches the heights of six images and builds three horizontally mirrored copies
 * through BitmapManager.symmetryByY. doRecyle recycles every non-null bitmap but leaves the fields
 * pointing at the recycled objects, so doInit must run again before they are drawn.
 */
package com.NormeTor.HoldOnToSushi.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.NormeTor.HoldOnToSushi.R;

public class GameRunningBitmap {
	/**
	 * Six ingredient slots, filled in the order doInit decodes them.
	 */
	public static Bitmap[] bitmap_material = new Bitmap[6];
	/**
	 * Sized for the ten dish images loaded in doInit.
	 */
	public static Bitmap[] bitmap_food = new Bitmap[10];
	public static Bitmap mood = null;
	public static Bitmap ymhd , jqm , gbtn , hzlf , cyml , jjls , cyml_ce ,
				hzlf_ce , jjls_ce , thinkspring , miniqingjiu;
	/**
	 * Heights are cached at load time and keep their values after doRecyle.
	 */
	public static int ymhdHeight , jqmHeight , gbtnHeight , hzlfHeight , cymlHeight , jjlsHeight;
	
	
	/**
	 * 加载游戏中使用的图片
	 * @param context
	 */
	public static final void doInit(Context context){
		//食材图片
		bitmap_material[0] = BitmapFactory.decodeResource(context.getResources() , R.drawable.mifan);
		bitmap_material[1] = BitmapFactory.decodeResource(context.getResources() , R.drawable.yuzi);
		bitmap_material[2] = BitmapFactory.decodeResource(context.getResources() , R.drawable.hantai);
		bitmap_material[3] = BitmapFactory.decodeResource(context.getResources() , R.drawable.huanggua);
		bitmap_material[4] = BitmapFactory.decodeResource(context.getResources() , R.drawable.haixia);
		bitmap_material[5] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shengyupian);
		
		//菜品图片，索引9为失败的菜品
		bitmap_food[0] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_1);
		bitmap_food[1] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_2);
		bitmap_food[2] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_3);
		bitmap_food[3] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_4);
		bitmap_food[4] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_5);
		bitmap_food[5] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_6);
		bitmap_food[6] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_7);
		bitmap_food[7] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_8);
		bitmap_food[8] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_9);
		bitmap_food[9] = BitmapFactory.decodeResource(context.getResources() , R.drawable.shousi_bad);
		
		mood = BitmapFactory.decodeResource(context.getResources() , R.drawable.mood);
		ymhd = BitmapFactory.decodeResource(context.getResources() , R.drawable.ymhd);
		gbtn = BitmapFactory.decodeResource(context.getResources() , R.drawable.gbtn);
		jqm = BitmapFactory.decodeResource(context.getResources() , R.drawable.jqm);
		hzlf = BitmapFactory.decodeResource(context.getResources() , R.drawable.hzlf);
		cyml = BitmapFactory.decodeResource(context.getResources() , R.drawable.cyml);
		jjls = BitmapFactory.decodeResource(context.getResources() , R.drawable.jjls);
		// Each mirrored copy is built from the bitmap decoded just above, so these lines must
		// follow those decodes.
		cyml_ce = BitmapManager.symmetryByY(cyml);
		hzlf_ce = BitmapManager.symmetryByY(hzlf);
		jjls_ce = BitmapManager.symmetryByY(jjls);
		
		// Heights are read only after decoding. If a decode returned null, getHeight would throw
		// here.
		ymhdHeight = ymhd.getHeight();
		jqmHeight = jqm.getHeight();
		gbtnHeight = gbtn.getHeight();
		hzlfHeight = hzlf.getHeight();
		cymlHeight = cyml.getHeight();
		jjlsHeight = jjls.getHeight();
		
		thinkspring = BitmapFactory.decodeResource(context.getResources() , R.drawable.thinkspring);
		miniqingjiu = BitmapFactory.decodeResource(context.getResources() , R.drawable.miniqingjiu);
	}
	
	/**
	 * 回收游戏中使用的图片，节省内存
	 */
	public static final void doRecyle(){
		// The null checks let this run even if doInit never ran or stopped partway through.
		for(Bitmap bm : bitmap_material){
			if(bm != null){
				bm.recycle();
			}
		}
		for(Bitmap bm : bitmap_food){
			if(bm != null){
				bm.recycle();
			}
		}
		if(mood != null){
			mood.recycle();
		}
		if(ymhd != null){
			ymhd.recycle();
		}
		if(jqm != null){
			jqm.recycle();
		}
		if(gbtn != null){
			gbtn.recycle();
		}
		if(hzlf != null){
			hzlf.recycle();
		}
		if(cyml != null){
			cyml.recycle();
		}
		if(jjls != null){
			jjls.recycle();
		}
		// The mirrored copies are separate bitmaps, so they are recycled on their own alongside
		// their sources.
		if(cyml_ce != null){
			cyml_ce.recycle();
		}
		if(hzlf_ce != null){
			hzlf_ce.recycle();
		}
		if(jjls_ce != null){
			jjls_ce.recycle();
		}
		if(thinkspring != null){
			thinkspring.recycle();
		}
		if(miniqingjiu != null){
			miniqingjiu.recycle();
		}
	}
}
