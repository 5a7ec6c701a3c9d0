/*
 * Shows the lamp's on/off page: an image and a toggle whose changes are handled by
 * LightToggleListener. On resume, both are synced from the lastColor and lastBrightness stored on
 * MainActivity.
 */
package com.valdetor.ioslightui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.btw.tm_smartbulb.R;
import com.umeng.analytics.MobclickAgent;

public class LightFragment extends Fragment {
	MainActivity mainActivity;
	ImageView lightImage;
	private ToggleButton lightToggle;

	// Inflates the on/off page and wires the toggle.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_open, container, false);

		lightImage = (ImageView) view.findViewById(R.id.light_Open_imageView);
		lightToggle = (ToggleButton) view.findViewById(R.id.lightbutton);

		lightToggle.setOnCheckedChangeListener(new LightToggleListener(this));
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
		// A lamp with color 0 and brightness 0 counts as off. setChecked calls the listener set in
		// onCreateView whenever the checked state changes, so resuming into a changed state can
		// send a command or show the no-connection dialog.
		if (mainActivity.lastColor == 0
				&& mainActivity.lastBrightness == 0) {
			lightImage.setImageResource(R.drawable.light_off_image);
			lightToggle.setChecked(false);
		} else {
			lightImage.setImageResource(R.drawable.light_on_image);
			lightToggle.setChecked(true);
		}

		MobclickAgent.onPageStart("ColorFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ColorFragment");
	};
}
