package com.u8.sdk;

import android.content.Intent;

/**
 * The activity's lifecycle as U8SDK forwards it to a plug-in. Every default does nothing.
 */
public class ActivityCallbackAdapter {

	public void onCreate() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
