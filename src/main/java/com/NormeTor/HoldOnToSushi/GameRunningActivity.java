/*
 * Wraps a GameRunningView created in code and binds the game to the activity's life: every pause
 * releases the view's resources and finishes the activity, so a game is never resumed, and back
 * opens the menu with CLEAR_TOP.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.NormeTor.HoldOnToSushi.View.GameRunningView;
import com.mobclick.android.MobclickAgent;

/**
 * The game screen.
 */
public class GameRunningActivity extends Activity {

	private GameRunningView gameRunningView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field keeps the view so that onPause can release it.
		gameRunningView = new GameRunningView(this);
		setContentView(gameRunningView);
	}

	//菜单的图片已在forward()中回收，返回时重新打开菜单
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, NavigationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the game, to game over or back to the menu, ends it.
		gameRunningView.doRecyle();
		finish();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
