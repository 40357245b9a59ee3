package com.valvotro.fvzygjg128243;

import android.util.Log;

/**
 * The SDK's log, written under the tag that q.b sets.
 */
class i {

	static String tag = "AdViewBase";

	static void a(String msg) {
		Log.i(tag, msg);
	}

	static void c(String msg) {
		Log.w(tag, msg);
	}
}
