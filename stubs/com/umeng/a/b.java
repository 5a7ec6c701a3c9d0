// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.a;

import android.content.Context;

/**
 * a and b mark where a screen (Context) or a page (String) is shown and left.
 */
public class b {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(String page) {
	}

	public static void b(String page) {
	}
}
