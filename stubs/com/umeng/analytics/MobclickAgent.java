// Stand-in for the Umeng analytics SDK, which no registry serves: only the members the game calls.
// Analytics records nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String event, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onResume(Context context, String appKey, String channel) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
