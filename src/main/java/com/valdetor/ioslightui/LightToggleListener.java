/*
 * Turns the on/off toggle into lamp commands. Turning on sends the stored color and brightness in
 * mode 80, and turning off sends color 0. Nothing is sent while MainActivity.connection is null.
 */
package com.valdetor.ioslightui;

import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.a.a.player.PlayerManager;
import com.btw.tm_smartbulb.R;

class LightToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LightFragment fragment;

	LightToggleListener(LightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (MainActivity.connection == null) {
			new SweetAlertDialog(
					fragment.mainActivity,
					SweetAlertDialog.ERROR_TYPE)
					.setTitleText(fragment.getString(R.string.hint_text))
					.setContentText(fragment.getString(R.string.no_link_error))
					.show();
		} else if (isChecked) {// 开灯
			fragment.lightImage.setImageResource(R.drawable.light_on_image);

			// Turning on always forces mode 80, whatever mode the color page had set.
			fragment.mainActivity.lampMode = 80;
			// With no stored color or brightness, the brightness defaults to full. The color stays
			// 0, so the command sent is 0 with second word 255 << 8 | 80 = 65360.
			if (fragment.mainActivity.lastColor == 0
					&& fragment.mainActivity.lastBrightness == 0) {
				fragment.mainActivity.lastBrightness = 255;// 默认最大的亮度
			}
			int[] rgb = new int[3];
			rgb[0] = Color.red(fragment.mainActivity.lastColor);
			rgb[1] = Color.green(fragment.mainActivity.lastColor);
			rgb[2] = Color.blue(fragment.mainActivity.lastColor);

			int byte2 = (fragment.mainActivity.lastBrightness << 8)
					| fragment.mainActivity.lampMode;
			int key = PlayerManager.encodeCommand(4, 131);
			// A key of -1 shows an error toast and sends nothing, but the image and lampMode have
			// already changed.
			if (key == -1) {
				Toast.makeText(fragment.mainActivity, fragment.getString(R.string.key_error),
						Toast.LENGTH_SHORT).show();
			} else {
				MainActivity.connection.sendCommand(key, (rgb[0] << 16)
						+ (rgb[2] << 8) + rgb[1], byte2, new byte[] {});
			}

		} else {// 关灯
			fragment.lightImage.setImageResource(R.drawable.light_off_image);

			int key = PlayerManager.encodeCommand(4, 131);
			if (key == -1) {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.key_error),
						Toast.LENGTH_SHORT).show();
			} else {
				// Off sends color 0 and 80 as the second word, which is brightness 0 with mode 80.
				// lastColor and lastBrightness are kept, so the next on sends them again.
				MainActivity.connection.sendCommand(key, 0, 80, new byte[] {});
			}
		}
	}
}
