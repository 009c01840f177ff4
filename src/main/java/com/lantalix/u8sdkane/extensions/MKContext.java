/*
 * Connects the AIR script to U8SDK. On creation the context makes itself U8SDK's listener, and it
 * gives AIR one MKFunction for each name in FUNCTION_NAMES. Each SDK result becomes a status event
 * for the script: the result code is the event code and the message is its level. Disposing the
 * context sends onDestroy to the plug-in's lifecycle callback.
 */
package com.lantalix.u8sdkane.extensions;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.U8SDK;

/**
 * One MKFunction per function name; the SDK's results go to the script as status events.
 */
public class MKContext extends FREContext implements IU8SDKListener {

	private static final String[] FUNCTION_NAMES = {
			"u8_isSupportAccoutCenter", "u8_isSupportExit", "u8_isSupportLogout", "u8_appid",
			"u8_checkLoginState", "u8_params", "u8_log", "u8_init", "u8_InvokeEvent", "u8_login",
			"u8_login_custom", "u8_loginByNotSDKAuth", "u8_pay", "u8_showAccountCenter",
			"u8_logout", "u8_switchLogin", "u8_submitExtraData", "u8_exit" };

	public MKContext() {
		// U8SDK keeps one listener, so the newest context receives every result.
		U8SDK.getInstance().setSDKListener(this);
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		for (String name : FUNCTION_NAMES) {
			functions.put(name, new MKFunction(name));
		}
		return functions;
	}

	@Override
	public void dispose() {
		U8SDK.getInstance().onDestroy();
	}

	@Override
	public void onResult(int code, String msg) {
		dispatchStatusEventAsync(String.valueOf(code), msg);
	}

	@Override
	public void onLoginResult(String data) {
		dispatchStatusEventAsync("login", data);
	}
}
