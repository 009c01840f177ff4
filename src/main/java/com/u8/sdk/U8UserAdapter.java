package com.u8.sdk;

/**
 * The user plug-in's calls. Every default does nothing, except a custom login, which is the plain
 * login.
 */
public abstract class U8UserAdapter {

	public abstract boolean isSupportMethod(String method);

	public void login() {
	}

	public void loginCustom(String customData) {
		login();
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void showAccountCenter() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}

	public void exit() {
	}
}
