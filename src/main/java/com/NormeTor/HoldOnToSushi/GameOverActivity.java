/*
 * Hands the score and time from its starting intent to the GameOverView in its layout, and
 * replaces the normal back step with a jump to the menu.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.NormeTor.HoldOnToSushi.Comm.SushiFactory;
import com.NormeTor.HoldOnToSushi.View.GameOverView;
import com.mobclick.android.MobclickAgent;

/**
 * Shows the score and the time of the game that just ended.
 */
public class GameOverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		GameOverView gameOverView = (GameOverView) findViewById(R.id.gameOverView);
		// The score arrives as an int extra and shows as "0" when absent; the time is passed on as
		// the string it was sent with, or null if that extra is missing.
		gameOverView.setTotalScore(String.valueOf(getIntent().getIntExtra(SushiFactory.TOTAL_SCORE, 0)));
		gameOverView.setTotalTime(getIntent().getStringExtra(SushiFactory.TOTAL_TIME));
	}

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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
