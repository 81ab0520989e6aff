/*
 * Inflates the about layout and has no logic beyond reporting pause and resume to MobclickAgent,
 * as each activity in this package does.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;

/**
 * About the game. Back returns to the menu below it.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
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
