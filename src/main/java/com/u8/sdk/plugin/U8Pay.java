package com.u8.sdk.plugin;

import com.u8.sdk.DangLePay;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

/**
 * The pay call of the game, handed to the channel's pay plug-in.
 */
public class U8Pay {

	private static U8Pay instance = null;

	public static U8Pay getInstance() {
		if (instance == null) {
			instance = new U8Pay();
		}
		return instance;
	}

	private IPay payPlugin;

	public void init() {
		payPlugin = new DangLePay(U8SDK.getInstance().getContext());
	}

	public void pay(PayParams data) {
		payPlugin.pay(data);
	}
}
