// Stand-in for an app-toast library (not served): shows the text as a plain toast.
package com.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class AppToast {
	public static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;

	public static Toast create(Context context, String text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
