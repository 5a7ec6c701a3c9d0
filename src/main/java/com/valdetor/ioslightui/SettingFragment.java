/*
 * Settings screen with three buttons, all handled by the shared onClick: one renames the connected
 * device, one sets a turn-off timer and one clears it. Each action first checks the static
 * MainActivity.connection and shows an error alert when it is null. The timer's hours and minutes
 * are kept in MainActivity, so a recreated view shows the remaining time again and moves the
 * picker to the end time. Page start and end are reported to MobclickAgent on resume and pause.
 */
package com.valdetor.ioslightui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.player.PlayerManager;
import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class SettingFragment extends Fragment implements View.OnClickListener {
    MainActivity activity;
    private TextView timerText;
    private TimePicker timePicker;

    /**
     * Sends key encodeCommand(4, 132) with no payload, then resets the stored timer and sets the
     * label to the not-set text.
     */
    private void clearTimer() {
        if (MainActivity.connection == null) {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.hint_text)).setContentText(getString(R.string.no_link_error)).show();
            return;
        }
        int encodeCommand = PlayerManager.encodeCommand(4, 132);
        // A result of -1 is treated as an error: nothing is sent and the stored timer is kept.
        if (encodeCommand == -1) {
            NoticeToast.makeText(activity, getString(R.string.key_error), NoticeToast.STYLE_ERROR).show();
            return;
        }
        MainActivity.connection.sendCommand(encodeCommand, 0, 0, new byte[0]);
        activity.timerHours = 0;
        activity.timerMinutes = 0;
        NoticeToast.makeText(activity, getString(R.string.time_success_text), NoticeToast.STYLE_INFO).show();
        this.timerText.setText(getString(R.string.not_set_time_text_string));
    }

    /**
     * Converts the picked clock time into a countdown from now, stores it in the activity and
     * sends it to the device.
     */
    private void setTimer() {
        if (MainActivity.connection == null) {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.hint_text)).setContentText(getString(R.string.no_link_error)).show();
            return;
        }
        // Remaining time to the picked local clock time, wrapping past midnight. Example: at 22:30,
        // picking 07:15 gives 9 hours, and the minute borrow below turns that into 8 h 45 min.
        Date date = new Date(System.currentTimeMillis());
        if (date.getHours() > timePicker.getCurrentHour().intValue()) {
            activity.timerHours = (24 - date.getHours()) + timePicker.getCurrentHour().intValue();
        } else if (date.getHours() < timePicker.getCurrentHour().intValue()) {
            activity.timerHours = timePicker.getCurrentHour().intValue() - date.getHours();
        } else {
            activity.timerHours = 0;
        }
        // When the picked minute is earlier, 60 minutes are borrowed from the hours; with 0 hours
        // this wraps to 23, e.g. at 10:40, picking 10:20 gives 23 h 40 min.
        if (date.getMinutes() < timePicker.getCurrentMinute().intValue()) {
            activity.timerMinutes = timePicker.getCurrentMinute().intValue() - date.getMinutes();
        } else if (date.getMinutes() > timePicker.getCurrentMinute().intValue()) {
            activity.timerMinutes = (timePicker.getCurrentMinute().intValue() + 60) - date.getMinutes();
            if (activity.timerHours > 0) {
                activity.timerHours = activity.timerHours - 1;
            } else {
                activity.timerHours = 23;
            }
        } else {
            activity.timerMinutes = 0;
        }
        // delay in seconds until the chosen time
        int seconds = (activity.timerHours * 3600) + (activity.timerMinutes * 60);
        // Only picking the current hour and minute gives 0 here, which shows an error toast and
        // sends nothing.
        if (seconds <= 0) {
            NoticeToast.makeText(activity, getString(R.string.time_error), NoticeToast.STYLE_ERROR).show();
            return;
        }
        int encodeCommand = PlayerManager.encodeCommand(4, 129);
        // Key encodeCommand(4, 129) carries the delay in both value arguments, e.g. 8 h 45 min
        // sends 31500 twice.
        MainActivity.connection.sendCommand(encodeCommand, seconds, seconds, new byte[0]);
        NoticeToast.makeText(activity, getString(R.string.time_success), NoticeToast.STYLE_INFO).show();
        timerText.setText(String.format("%02d:%02d", activity.timerHours, activity.timerMinutes)
                + getString(R.string.time_success_text_string));
    }

    /**
     * Opens the rename dialog only while a link exists; RenameClickListener does the sending.
     */
    private void renameDevice() {
        if (MainActivity.connection == null) {
            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.hint_text)).setContentText(getString(R.string.no_link_error)).show();
            return;
        }
        // build() is called before the setters because they use the views it creates.
        EditDialogBuilder build = new EditDialogBuilder(activity).build();
        build.setTitle(getString(R.string.rename_text));
        build.setMessage(getString(R.string.please_text));
        build.setNegativeButton(getString(R.string.cancel_text), new CancelRenameClickListener(this));
        // The OK listener gets the builder so it can read the typed name when clicked.
        build.setPositiveButton(getString(R.string.ok_text), new RenameClickListener(this, build));
        build.show();
    }

    /**
     * Reads the stored timer from activity, so onAttach(Activity) must already have assigned it.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
        this.timerText = (TextView) inflate.findViewById(R.id.timer_set_text);
        inflate.findViewById(R.id.Setting_Rename_Button).setOnClickListener(this);
        inflate.findViewById(R.id.setting_Time_Close_Button).setOnClickListener(this);
        inflate.findViewById(R.id.setting_Time_Concel_Button).setOnClickListener(this);
        this.timePicker = (TimePicker) inflate.findViewById(R.id.clock_close_time);
        this.timePicker.setIs24HourView(true);
        // A stored non-zero timer is shown again, and the picker is moved forward by the same
        // hours and minutes, to the clock time when it ends.
        if (!(activity.timerHours == 0 && activity.timerMinutes == 0)) {
            timerText.setText(String.format("%02d:%02d", activity.timerHours, activity.timerMinutes)
                    + getString(R.string.time_success_text_string));
            // Minute overflow carries into the hour, e.g. a picker at 14:50 with a stored 1 h 20
            // min gives 70 minutes, so the hour becomes (14 + 1 + 1) % 24 = 16 and the minute 10.
            int minute = this.timePicker.getCurrentMinute().intValue() + activity.timerMinutes;
            this.timePicker.setCurrentHour(Integer.valueOf((this.timePicker.getCurrentHour().intValue() + activity.timerHours + minute / 60) % 24));
            this.timePicker.setCurrentMinute(Integer.valueOf(minute % 60));
        }
        return inflate;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Whatever getActivity() returns must be a MainActivity, or this cast throws ClassCastException.
        this.activity = (MainActivity) getActivity();
    }

    public void onResume() {
        super.onResume();
        // Uses the same name as the matching call in onPause(); keep the two in step.
        MobclickAgent.onPageStart("SettingFragment");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingFragment");
    }

    /**
     * Dispatches clicks from the three buttons registered in onCreateView; other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Setting_Rename_Button:
                renameDevice();
                return;
            case R.id.setting_Time_Close_Button:
                setTimer();
                return;
            case R.id.setting_Time_Concel_Button:
                clearTimer();
                return;
            default:
                return;
        }
    }
}
