/*
 * Wraps a click listener so the dialog closes after it.
 */
package com.valdetor.ioslightui;

import android.view.View;

/**
 * Runs the given listener, then closes the dialog.
 */
class PositiveClickListener extends DefaultDismissListener {
    final View.OnClickListener listener;

    PositiveClickListener(EditDialogBuilder editDialogBuilder, View.OnClickListener onClickListener) {
        super(editDialogBuilder);
        listener = onClickListener;
    }

    public void onClick(View view) {
        // If the wrapped listener throws, the dismiss below never runs and the dialog stays open.
        listener.onClick(view);
        super.onClick(view);
    }
}
