package com.lantalix.u8sdkane.extensions;

public final class MKANEConst {
	/**
	 * Log tag for the extension's classes.
	 */
	public static String LOG_MKANE = "U8SDK_ANE";
}
