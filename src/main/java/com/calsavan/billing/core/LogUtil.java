/*
 * Wraps android.util.Log behind one static switch that is off by default, so nothing is logged
 * until SetMsgEnable(true) is called.
 */
package com.calsavan.billing.core;

import android.util.Log;

public class LogUtil {

	static boolean mMsgEnable = false;

	//--------------------------------------
	// PUBLIC METHODS
	//--------------------------------------
	public static void SetMsgEnable(boolean value) {
		mMsgEnable = value;
	}
	
	public static final void d(final String tag, final String msg) {
		// Each message gets an "@B:" prefix; for example, d("Pay", "ok") logs "@B:ok" at debug
		// level.
		if(mMsgEnable) Log.d(tag, "@B:" + msg);
	}

	public static final void e(final String tag, final String msg) {
		if(mMsgEnable) Log.e(tag, "@B:" + msg);
	}

	public static final void w(final String tag, final String msg) {
		if(mMsgEnable) Log.w(tag, "@B:" + msg);
	}
}
