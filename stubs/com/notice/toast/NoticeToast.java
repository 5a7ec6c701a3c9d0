// Stand-in for a styled notice-toast library (not served): shows the text as a plain toast.
package com.notice.toast;

import android.content.Context;
import android.widget.Toast;

public class NoticeToast {
	public static final int STYLE_NOTICE = 0;
	public static final int STYLE_INFO = 1;
	public static final int STYLE_ERROR = 2;

	/** style chooses a look only; every style shows the same plain toast. */
	public static Toast makeText(Context context, String text, int style) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeText(Context context, int resId, int style) {
		return makeText(context, context.getString(resId), style);
	}
}
