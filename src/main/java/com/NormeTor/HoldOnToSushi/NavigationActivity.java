/*
 * Shows the menu layout, stores itself in SushiFactory.myContext on each create, and keeps the
 * view so that its thread can be stopped later.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.os.Bundle;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.View.NavigationView;
import com.mobclick.android.MobclickAgent;

/**
 * The animated menu.
 */
public class NavigationActivity extends Activity {

	private NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//游戏图片由NavigationView在后台用此上下文加载
		SushiFactory.myContext = this;
		setContentView(R.layout.navigation);
		navigationView = (NavigationView) findViewById(R.id.navigationView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nothing stops the thread on pause, so it keeps running while another screen covers the
		// menu; it ends only on destroy.
		navigationView.stopThread();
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
