// Stand-in for the Umeng online-update service: the check finds no update.
package com.umeng.update;

import android.content.Context;

/**
 * setUpdateOnlyWifi ignores its flag; Umeng honours it.
 */
public class UmengUpdateAgent {
	/** Checks for an update; there is none. */
	public static void update(Context context) {
	}

	/** Limits the check to Wi-Fi. */
	public static void setUpdateOnlyWifi(boolean wifiOnly) {
	}
}
