/*
 * Read-only view of the manifest meta-data Bundle that U8SDK.init builds.
 */
package com.u8.sdk;

import android.os.Bundle;

/**
 * The application's meta-data from the manifest.
 */
public class SDKParams {

	private Bundle metaData;

	public SDKParams(Bundle metaData) {
		this.metaData = metaData;
	}

	public boolean contains(String key) {
		return metaData.containsKey(key);
	}

	public String getString(String key) {
		// String.valueOf turns a missing key into the text "null" and an int into its digits.
		return String.valueOf(metaData.get(key));
	}

	public int getInt(String key) {
		// Bundle.getInt gives 0 for a missing key or one that is not an int.
		return metaData.getInt(key);
	}
}
