/*
 * Stand-in for the analytics SDK's MobclickAgent, which no package registry serves. It takes the
 * session calls the activities make and reports nothing anywhere.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
