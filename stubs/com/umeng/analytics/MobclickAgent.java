// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Marks where a screen (Context) or a page (String) is shown and left.
 */
public class MobclickAgent {
	/**
	 * Umeng closes the session here; this stub does nothing.
	 */
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
