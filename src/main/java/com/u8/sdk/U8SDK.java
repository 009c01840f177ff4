/*
 * Process-wide singleton that ties the game to the channel plug-ins. init must run first: it
 * stores the activity and the manifest meta-data, and U8User and U8Pay then build their plug-ins
 * from getContext(). Results come in through onResult and onLoginResult, update the login flag and
 * go on to the single listener. Lifecycle calls go to the single activity callback.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

/**
 * Holds the activity and the manifest's parameters, starts the plug-ins, forwards the lifecycle to
 * the plug-in's callback and hands results to the listener.
 */
public class U8SDK {

	private static U8SDK instance = null;

	public static U8SDK getInstance() {
		if (instance == null) {
			instance = new U8SDK();
		}
		return instance;
	}

	private Activity context;
	private SDKParams sdkParams;
	private IU8SDKListener listener;
	/**
	 * Starts as the no-op adapter, so lifecycle calls made before a plug-in sets its own callback
	 * do nothing.
	 */
	private ActivityCallbackAdapter activityCallback = new ActivityCallbackAdapter();
	private boolean logined = false;

	public void init(Activity context) {
		this.context = context;
		this.sdkParams = new SDKParams(SDKTools.getMetaData(context));
		// The context must be stored first, because the plug-ins are built from getContext().
		U8User.getInstance().init();
		U8Pay.getInstance().init();
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	public int getAppID() {
		return sdkParams.getInt("U8_APPID");
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public boolean isLogined() {
		return logined;
	}

	/**
	 * Code 8 (logged out) also clears the login state.
	 */
	public void onResult(int code, String msg) {
		// Other codes leave the flag as it is, so a cancelled login (code 5 in the tests) does not
		// clear an earlier login.
		if (code == 8) {
			logined = false;
		}
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	public void onLoginResult(String data) {
		logined = true;
		if (listener != null) {
			listener.onLoginResult(data);
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// Needs init first, because context is null before it.
		context.runOnUiThread(runnable);
	}

	public void onCreate() {
		activityCallback.onCreate();
	}

	public void onNewIntent(Intent intent) {
		activityCallback.onNewIntent(intent);
	}

	public void onPause() {
		activityCallback.onPause();
	}

	public void onResume() {
		activityCallback.onResume();
	}

	public void onDestroy() {
		activityCallback.onDestroy();
	}
}
