/*
 * Splash screen: the start layout fades from 30% to full opacity over 1000 ms with an
 * AnimationEndListener attached. startMainActivity opens MainActivity and finishes this activity,
 * so Back from MainActivity does not return to the splash.
 */
package com.valdetor.ioslightui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

	final void startMainActivity() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.view.View contentView = getLayoutInflater().inflate(
				com.btw.tm_smartbulb.R.layout.activity_start, null);
		android.view.animation.AlphaAnimation alphaAnimation = new android.view.animation.AlphaAnimation(
				0.3F, 1.0F);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setAnimationListener(new AnimationEndListener(this));
		contentView.setAnimation(alphaAnimation);
		setContentView(contentView);
	}
}
