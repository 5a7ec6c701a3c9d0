/*
 * Click listener that dismisses its builder's dialog; PositiveClickListener and
 * NegativeClickListener run it as their last step.
 */
package com.valdetor.ioslightui;

import android.view.View;

/**
 * Closes the builder's dialog.
 */
class DefaultDismissListener implements View.OnClickListener {
    final EditDialogBuilder builder;

    DefaultDismissListener(EditDialogBuilder editDialogBuilder) {
        builder = editDialogBuilder;
    }

    public void onClick(View view) {
        builder.dialog.dismiss();
    }
}
