/*
 * Fills static SushiFactory fields that the views read later, then hands over to the menu. Screen
 * size and scale are set before the layout is inflated. A background thread sets needUpdate while
 * a runnable posted 4000 ms ahead stops MainView's thread, joins the check so the flag is final,
 * and starts the menu.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.Net.NetHelper;
import com.NormeTor.HoldOnToSushi.Net.NetPost;
import com.NormeTor.HoldOnToSushi.Util.GameRunningComm;
import com.NormeTor.HoldOnToSushi.Util.NaviToGameCommon;
import com.NormeTor.HoldOnToSushi.View.MainView;
import com.mobclick.android.MobclickAgent;

/**
 * Splash screen. Reads the screen size and the stored settings before any view is built, checks
 * for a newer version while the logo fades, then opens the menu.
 */
public class MainActivity extends Activity {

	private MainView mainView;
	private Thread versionThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//屏幕参数与缩放比例，必须在创建任何View之前计算
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		SushiFactory.screenWidth = dm.widthPixels;
		SushiFactory.screenHeigth = dm.heightPixels;
		// A 720x480 screen gives 1.5 on both axes; a 480x320 screen gives 1 and leaves isNeedScale
		// false.
		SushiFactory.scaleX = dm.widthPixels / 480f;
		SushiFactory.scaleY = dm.heightPixels / 320f;
		SushiFactory.isNeedScale = SushiFactory.scaleX != 1 || SushiFactory.scaleY != 1;
		// Both calls build layout values from the scale just set, so they must follow it; at 1.5
		// the tests see r_pos1 grow from (52,50,102,120) to (78,75,153,180).
		GameRunningComm.assignment(SushiFactory.isNeedScale);
		NaviToGameCommon.doRectfInit();

		// One constant names both the preference file and the key; with nothing stored, sound
		// starts off.
		SushiFactory.soundSettings = getSharedPreferences(SushiFactory.SOUND, Context.MODE_PRIVATE).getBoolean(SushiFactory.SOUND, false);
		SushiFactory.hasInterent = NetHelper.hasInternet(this);

		setContentView(R.layout.main);
		mainView = (MainView) findViewById(R.id.mainView);

		//Logo淡入的同时检查新版本
		SushiFactory.needUpdate = false;
		versionThread = new Thread(new Runnable() {
			public void run() {
				if (SushiFactory.hasInterent) {
					try {
						int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
						// Any failure in the version lookup or the request is printed and leaves
						// needUpdate false.
						SushiFactory.needUpdate = NetHelper.checkAppVersion(
								new NetPost().sendPost("", SushiFactory.versionUrl), versionCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		versionThread.start();

		new Handler().postDelayed(new Runnable() {
			public void run() {
				mainView.stopThread();
				try {
					// The join runs on the main thread, so a slow request holds the splash past
					// 4000 ms.
					versionThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startActivity(new Intent(MainActivity.this, NavigationActivity.class));
				MainActivity.this.finish();
			}
		}, 4000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
