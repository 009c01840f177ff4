/*
 * A channel's pay plug-in: it reports which methods it supports and it pays.
 */
package com.u8.sdk;

public interface IPay {

	public boolean isSupportMethod(String method);

	public void pay(PayParams data);
}
