/*
 * Adds nothing to PositiveClickListener: the given listener runs first, then the dialog is
 * dismissed.
 */
package com.valdetor.ioslightui;

import android.view.View;

/**
 * Runs the given listener, then closes the dialog.
 */
class NegativeClickListener extends PositiveClickListener {

    NegativeClickListener(EditDialogBuilder editDialogBuilder, View.OnClickListener onClickListener) {
        super(editDialogBuilder, onClickListener);
    }
}
