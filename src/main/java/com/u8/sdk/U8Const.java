/*
 * Holds the log tag used by the SDK classes in this package.
 */
package com.u8.sdk;

public final class U8Const {
	public static String LOG_U8SDK = "U8SDK_DANGLE";
}
