// Stand-in for the Umeng online-update service: the check finds no update.
package com.umeng.update;

import android.content.Context;

public class c {
	/** Checks for an update; there is none. */
	public static void a(Context context) {
	}

	/** Limits the check to Wi-Fi. */
	public static void b(boolean wifiOnly) {
	}
}
