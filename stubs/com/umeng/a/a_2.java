// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.a;

public class a_2 {
	/** Turns the error report on or off. */
	public static void a(boolean enabled) {
	}
}
