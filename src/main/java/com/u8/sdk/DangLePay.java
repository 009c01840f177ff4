/*
 * Payment plugin that reports every method as supported and forwards each pay request to the
 * DangLeSDK singleton with the stored activity.
 */
package com.u8.sdk;

import android.app.Activity;

public class DangLePay implements IPay {
	
	private Activity context;

	public DangLePay(Activity context) {
		this.context = context;
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(PayParams data) {
		DangLeSDK.inst().pay(context, data);
	}

}
