/*
 * Singleton front for login and account calls. init builds the channel's user plug-in from U8SDK's
 * activity, so it must run after U8SDK.init; each later call forwards to that plug-in.
 */
package com.u8.sdk.plugin;

import com.u8.sdk.DangLeUser;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

/**
 * The user calls of the game, handed to the channel's user plug-in.
 */
public class U8User {

	private static U8User instance = null;

	public static U8User getInstance() {
		if (instance == null) {
			instance = new U8User();
		}
		return instance;
	}

	private U8UserAdapter userPlugin;

	public void init() {
		userPlugin = new DangLeUser(U8SDK.getInstance().getContext());
	}

	public boolean isSupport(String method) {
		return userPlugin.isSupportMethod(method);
	}

	/**
	 * Answers from U8SDK's flag, not from the plug-in: a login result sets it and only code 8
	 * clears it.
	 */
	public boolean checkLoginState() {
		return U8SDK.getInstance().isLogined();
	}

	public void login() {
		userPlugin.login();
	}

	public void login(String customData) {
		userPlugin.loginCustom(customData);
	}

	/**
	 * Makes the same plug-in call as a plain login.
	 */
	public void loginByNotSDKAuth() {
		userPlugin.login();
	}

	public void switchLogin() {
		userPlugin.switchLogin();
	}

	public void logout() {
		userPlugin.logout();
	}

	public void showAccountCenter() {
		userPlugin.showAccountCenter();
	}

	public void submitExtraData(UserExtraData extraData) {
		userPlugin.submitExtraData(extraData);
	}

	public void exit() {
		userPlugin.exit();
	}
}
