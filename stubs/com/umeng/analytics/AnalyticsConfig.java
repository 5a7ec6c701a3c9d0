// Stand-in for the Umeng analytics service: records nothing.
package com.umeng.analytics;

/**
 * enableEncrypt ignores its flag here, while Umeng encrypts reports.
 */
public class AnalyticsConfig {
	/** Turns the encryption of the reports on or off. */
	public static void enableEncrypt(boolean enabled) {
	}
}
