package com.u8.sdk;

/**
 * Receives what U8SDK hands on: result codes, and the login data on a successful login.
 */
public interface IU8SDKListener {

	public void onResult(int code, String msg);

	public void onLoginResult(String data);
}
