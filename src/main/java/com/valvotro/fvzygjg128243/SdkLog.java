/*
 * Static wrappers over android.util.Log. setTag changes the one shared tag for every later message
 * from any class.
 */
package com.valvotro.fvzygjg128243;

import android.util.Log;

/**
 * The SDK's log, written under the tag that setTag sets.
 */
class SdkLog {

	private static String tag = "AdViewBase";

	static void setTag(String tag) {
		SdkLog.tag = tag;
	}

	static void info(String msg) {
		Log.i(tag, msg);
	}

	static void warn(String msg) {
		Log.w(tag, msg);
	}
}
