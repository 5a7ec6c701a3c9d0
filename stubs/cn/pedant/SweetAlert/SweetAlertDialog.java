// Stand-in for SweetAlertDialog (the served library names its members otherwise): a plain alert
// dialog with the title, the text and an OK button.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SweetAlertDialog extends AlertDialog {

	/** alertType (1 is the error look) sets no look here. */
	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
	}

	public SweetAlertDialog a(String title) {
		setTitle(title);
		return this;
	}

	public SweetAlertDialog b(String content) {
		setMessage(content);
		return this;
	}
}
