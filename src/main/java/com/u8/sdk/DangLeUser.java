/*
 * User plugin that initialises DangLeSDK as soon as it is constructed and delegates each user call
 * to the singleton with the stored activity. Only login and exit are listed for isSupportMethod,
 * although switchLogin, logout and submitExtraData still delegate when called.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.log.Log;
import com.u8.sdk.utils.Arrays;

public class DangLeUser extends U8UserAdapter {

	private Activity context;
	private String[] supportedMethods = {
			"login",
			"exit" };

	public DangLeUser(Activity context) {
		Log.d(U8Const.LOG_U8SDK, "DangLeUser.DangLeUser");
		this.context = context;
		// Initialisation happens in the constructor, so login and exit find Downjoy ready.
		DangLeSDK.inst().initSDK(context, U8SDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String method) {
		return Arrays.contain(supportedMethods, method);
	}

	@Override
	public void login() {
		DangLeSDK.inst().login(this.context);
	}

	@Override
	public void switchLogin() {
		DangLeSDK.inst().switchLogin(this.context);
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		DangLeSDK.inst().submitExtraData(this.context, userExtraData);
	}
	
	@Override
	public void logout() {
		DangLeSDK.inst().logout(this.context);
	}
	
	@Override
	public void exit() {
		DangLeSDK.inst().exit(context);
	}

}
