/*
 * Drives the color page: seven preset buttons, two mode buttons and a color wheel turn user
 * choices into lamp commands. Each action updates state shared on MainActivity (lampMode,
 * lastColor, lastBrightness), then sends one command over the static MainActivity.connection. The
 * command carries the color packed into one int and a second word holding brightness in the upper
 * bits and the mode in the low byte. applyColor and switchMode both show an error dialog and send
 * nothing while connection is null. onAttach must run before onCreateView, because the view setup
 * reads mainActivity.
 */
package com.valdetor.ioslightui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.player.PlayerManager;
import com.btw.tm_smartbulb.R;
import com.notice.toast.NoticeToast;
import com.umeng.analytics.MobclickAgent;

public class ColorFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * Set in onAttach. This fragment both reads and writes its lampMode, lastColor and
	 * lastBrightness fields, and the other pages read the same values.
	 */
	MainActivity mainActivity;

	private Button autoModeButton;

	private Button customModeButton;

	ColorPicker colorPicker;

	// Inflates the color page and wires its buttons and color wheel.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_color, container, false);
		view.findViewById(R.id.mycolor_button_01).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_02).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_03).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_04).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_05).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_06).setOnClickListener(this);
		view.findViewById(R.id.mycolor_button_07).setOnClickListener(this);
		customModeButton = (Button) view
				.findViewById(R.id.burner_custem_control);
		customModeButton.setOnClickListener(this);
		autoModeButton = (Button) view.findViewById(R.id.burner_auto_control);
		autoModeButton.setOnClickListener(this);
		// This must run after both mode buttons are found, because switchMode restyles them. 81 is
		// the value switchMode(true) stores, so reopening in that mode restores its look and sends
		// it again. It relies on mainActivity being set in onAttach(Activity).
		if (mainActivity.lampMode == 81) {
			switchMode(true);
		}

		colorPicker = (ColorPicker) view
				.findViewById(R.id.push_burner_colorpicker);
		// The wheel opens on the color last stored by applyColor or a listener, not on a fixed
		// default.
		colorPicker.setColor(mainActivity.lastColor);// 根据最后一次发送情感值的不同来调整色轮的颜色。

		// Each listener gets this fragment, so the wheel's callbacks can reach mainActivity and
		// colorPicker through it.
		colorPicker.setOnColorApplied(new ColorPickerApplyListener(this));
		colorPicker.setOnLightChangeListener(new BrightnessChangeListener(this));
		colorPicker.setOnColorChangeListener(new ColorPickerChangeListener(this));
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ColorFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ColorFragment");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycolor_button_01:
			// The first preset is a literal pure red. The other six presets read their colors from
			// resources.
			applyColor(Color.rgb(255, 0, 0));
			break;
		case R.id.mycolor_button_02:
			applyColor(getResources().getColor(R.color.orange));
			break;
		case R.id.mycolor_button_03:
			applyColor(getResources().getColor(R.color.yellow));
			break;
		case R.id.mycolor_button_04:
			applyColor(getResources().getColor(R.color.gree));
			break;
		case R.id.mycolor_button_05:
			applyColor(getResources().getColor(R.color.cyan));
			break;
		case R.id.mycolor_button_06:
			applyColor(getResources().getColor(R.color.blue));
			break;
		case R.id.mycolor_button_07:
			applyColor(getResources().getColor(R.color.purper));
			break;

		case R.id.burner_custem_control:
			switchMode(false);
			break;
		case R.id.burner_auto_control:
			switchMode(true);
			break;

		default:
			break;
		}

	}

	/**
	 * 实现颜色切换的功能
	 * 
	 * @param colorNew
	 */
	private void applyColor(int colorNew) {
		// The wheel and lastBrightness go to zero brightness even when nothing is connected and no
		// color is sent.
		colorPicker.setColor(colorNew);
		colorPicker.setLight(0);
		mainActivity.lastBrightness = 0;

		// Returning here comes before lastColor is updated, so lastColor only changes when a
		// connection exists.
		if (MainActivity.connection == null) {
			new SweetAlertDialog(mainActivity, SweetAlertDialog.ERROR_TYPE)
					.setTitleText(getString(R.string.hint_text))
					.setContentText(getString(R.string.no_link_error))
					.show();
			return;
		} else {
			int[] rgb = new int[3];
			rgb[0] = Color.red(colorNew);
			rgb[1] = Color.green(colorNew);
			rgb[2] = Color.blue(colorNew);

			// lastColor is saved before the mode check. In mode 81 the color is remembered but not
			// sent, and a later switchMode call sends it from lastColor.
			mainActivity.lastColor = colorNew;
			if (mainActivity.lampMode == 81) {
				NoticeToast.makeText(mainActivity,
						getString(R.string.demo_error),
						NoticeToast.STYLE_ERROR).show();
				return;
			}

			// lastBrightness was just zeroed, so this equals lampMode, e.g. 0 << 8 | 80 = 80.
			int byte2 = mainActivity.lastBrightness << 8 | mainActivity.lampMode;
			int key = PlayerManager.encodeCommand(4, 131);

			// The color is packed with red in bits 16–23, blue in bits 8–15 and green in bits 0–7.
			// For example, Color.rgb(255, 0, 0) gives 255 << 16 = 16711680.
			MainActivity.connection.sendCommand(key,
					(rgb[0] << 16) + (rgb[2] << 8) + rgb[1], byte2, new byte[] {});
		}
	}

	/**
	 * 切换模式；
	 * 
	 * @param isAutoMode
	 */
	private void switchMode(boolean isAutoMode) {

		// Without a connection the buttons keep their look and lampMode is left unchanged.
		if (MainActivity.connection == null) {
			new SweetAlertDialog(mainActivity, SweetAlertDialog.ERROR_TYPE)
					.setTitleText(getString(R.string.hint_text))
					.setContentText(getString(R.string.no_link_error))
					.show();
		} else {
			int mode;
			// This is a local copy. The 81 branch can zero what is sent without touching the
			// stored brightness.
			int brightness = mainActivity.lastBrightness;
			if (isAutoMode) {
				customModeButton
						.setBackgroundResource(R.drawable.buttonstyle);
				customModeButton.setTextColor(getResources().getColor(
						R.color.push_play));
				autoModeButton
						.setBackgroundResource(R.drawable.buttonstyle_click);
				autoModeButton.setTextColor(getResources().getColor(
						R.color.white));

				mode = 81;
				mainActivity.lampMode = mode;

				// Only the sent value is zeroed. mainActivity.lastBrightness keeps its brightness,
				// which the 80 branch sends again.
				brightness = 0;// 亮度恢复为0

			} else {

				autoModeButton.setBackgroundResource(R.drawable.buttonstyle);
				autoModeButton.setTextColor(getResources().getColor(
						R.color.push_play));
				customModeButton
						.setBackgroundResource(R.drawable.buttonstyle_click);
				customModeButton.setTextColor(getResources().getColor(
						R.color.white));

				mode = 80;
				mainActivity.lampMode = 80;
			}

			// Both modes send the last applied color again, so a mode switch changes only the mode
			// and brightness word.
			int rgb[] = new int[3];
			rgb[0] = Color.red(mainActivity.lastColor);
			rgb[1] = Color.green(mainActivity.lastColor);
			rgb[2] = Color.blue(mainActivity.lastColor);
			// 颜色由lastColor中进行恢复

			int byte2 = (brightness << 8) | mode;
			MainActivity.connection.sendCommand(
					PlayerManager.encodeCommand(4, 131),
					(rgb[0] << 16) + (rgb[2] << 8) + rgb[1], byte2, new byte[] {});

		}
	};

}
