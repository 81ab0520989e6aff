/*
 * Sets a code-built InstructionView as the whole content; the dragging is handled inside that
 * view, and the activity adds only the MobclickAgent pause and resume reports.
 */
package com.NormeTor.HoldOnToSushi;

import android.app.Activity;
import android.os.Bundle;

import com.NormeTor.HoldOnToSushi.View.InstructionView;
import com.mobclick.android.MobclickAgent;

/**
 * The instructions, scrolled by drag. Back returns to the menu below it.
 */
public class InstructionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new InstructionView(this));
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
