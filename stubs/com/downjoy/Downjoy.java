/*
 * Stand-in for the DangLe (Downjoy) SDK, a sign-in and billing service. Its dialogs answer at once:
 * login with the account set beforehand (2000), else cancelled (2002); payment unpaid (2001) and
 * exit confirmed (2000) unless set otherwise. The host reads the lifecycle and the last payment.
 */
package com.downjoy;

import android.app.Activity;

public class Downjoy {

	private static Downjoy instance = null;

	public static Downjoy getInstance() {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	private LoginInfo loginAccount;
	private int payStatus = 2001;
	private int exitStatus = 2000;
	private LogoutListener logoutListener;
	private String lifecycle = "";
	private Object[] lastPayment;

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void setInitLocation(int location) {
	}

	public void setLogoutListener(LogoutListener listener) {
		this.logoutListener = listener;
	}

	public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
		if (loginAccount != null) {
			listener.callback(2000, loginAccount);
		} else {
			listener.callback(2002, new LoginInfo(null, null, null, null));
		}
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String body, String transNo,
			String serverName, String playerName, CallbackListener<String> listener) {
		lastPayment = new Object[] { money, productName, body, transNo, serverName, playerName };
		listener.callback(payStatus, "");
	}

	public void openExitDialog(Activity activity, CallbackListener<String> listener) {
		listener.callback(exitStatus, "");
	}

	public void pause() {
		lifecycle = "paused";
	}

	public void resume(Activity activity) {
		lifecycle = "resumed";
	}

	public void destroy() {
		lifecycle = "destroyed";
	}

	public void setLoginAccount(LoginInfo account) {
		this.loginAccount = account;
	}

	public void setPayStatus(int status) {
		this.payStatus = status;
	}

	public void setExitStatus(int status) {
		this.exitStatus = status;
	}

	public void logoutFromMenu() {
		logoutListener.onLogoutSuccess();
	}

	public String getLifecycle() {
		return lifecycle;
	}

	/** { money, productName, body, transNo, serverName, playerName } */
	public Object[] getLastPayment() {
		return lastPayment;
	}
}
