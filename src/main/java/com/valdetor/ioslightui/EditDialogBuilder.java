/*
 * Builds and shows a custom dialog with a title, a message, a text input and up to two buttons.
 * build() must run first: it inflates the layout, hides every part and creates the Dialog. The
 * setters then fill in texts and listeners and record which parts were set. show() calls
 * updateButtons, which uses those records to make the set parts visible and pick button
 * backgrounds, so setters called after show() do not change visibility. getInput reads the typed
 * text.
 */
package com.valdetor.ioslightui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btw.tm_smartbulb.R;

public class EditDialogBuilder {
    Dialog dialog;
    private Context context;
    private Display display;
    /**
     * These four flags are set by the setters and read only in updateButtons.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;
    private TextView titleText;
    private TextView messageText;
    private EditText inputEdit;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView dividerImage;
    private LinearLayout contentLayout;

    public EditDialogBuilder(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Defaults apply when nothing was set: the title falls back to the hint text, and with no
     * buttons the positive button becomes a single OK button with a DefaultDismissListener.
     */
    private void updateButtons() {
        if (!hasTitle && !hasMessage) {
            titleText.setText(context.getString(R.string.hint_text));
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }
        if (!hasPositive && !hasNegative) {
            positiveButton.setText(context.getString(R.string.ok_text));
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveButton.setOnClickListener(new DefaultDismissListener(this));
        }
        // Two buttons get left and right backgrounds with the divider between them; one button
        // alone gets the single background.
        if (hasPositive && hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
            dividerImage.setVisibility(View.VISIBLE);
        }
        if (hasPositive && !hasNegative) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!hasPositive && hasNegative) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * Calling a setter, getInput or show before this throws NullPointerException, since the views
     * are assigned only here.
     */
    public EditDialogBuilder build() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.input_view_alertdialog, null);
        contentLayout = (LinearLayout) inflate.findViewById(R.id.edit_lLayout_bg);
        titleText = (TextView) inflate.findViewById(R.id.edit_txt_title);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) inflate.findViewById(R.id.edit_txt_msg);
        messageText.setVisibility(View.GONE);
        negativeButton = (Button) inflate.findViewById(R.id.edit_btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) inflate.findViewById(R.id.edit_btn_pos);
        positiveButton.setVisibility(View.GONE);
        dividerImage = (ImageView) inflate.findViewById(R.id.edit_img_line);
        dividerImage.setVisibility(View.GONE);
        inputEdit = (EditText) inflate.findViewById(R.id.edit_input_msg);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(inflate);
        // The dialog width is 85 percent of the display width, e.g. 1080 px gives 918 px; the
        // height wraps its content.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85d), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public EditDialogBuilder setTitle(String title) {
        hasTitle = true;
        // An empty title is replaced by a fixed string; a null title does not match and is passed
        // to setText as is.
        if ("".equals(title)) {
            titleText.setText("\u93cd\u56ec\ue57d");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public EditDialogBuilder setPositiveButton(String text, View.OnClickListener onClickListener) {
        hasPositive = true;
        if ("".equals(text)) {
            positiveButton.setText(context.getString(R.string.ok_text));
        } else {
            positiveButton.setText(text);
        }
        // The caller's listener is wrapped, together with this builder, in a
        // PositiveClickListener.
        positiveButton.setOnClickListener(new PositiveClickListener(this, onClickListener));
        return this;
    }

    public EditDialogBuilder setMessage(String message) {
        hasMessage = true;
        // An empty message is likewise replaced by a fixed string.
        if ("".equals(message)) {
            messageText.setText("\u9350\u546d\ue190");
        } else {
            messageText.setText(message);
        }
        return this;
    }

    public EditDialogBuilder setNegativeButton(String text, View.OnClickListener onClickListener) {
        hasNegative = true;
        if ("".equals(text)) {
            negativeButton.setText(context.getString(R.string.cancel_text));
        } else {
            negativeButton.setText(text);
        }
        negativeButton.setOnClickListener(new NegativeClickListener(this, onClickListener));
        return this;
    }

    /**
     * Returns the input field's current text, so the positive-button handler sees whatever was
     * typed before the click.
     */
    public String getInput() {
        return inputEdit.getText().toString();
    }

    public void show() {
        updateButtons();
        dialog.show();
    }
}
