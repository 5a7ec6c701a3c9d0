/*
 * Animation listener that ignores start and repeat and hands control to
 * StartActivity.startMainActivity once the animation finishes; AppTest expects the main screen
 * after one second.
 */
package com.valdetor.ioslightui;

import android.view.animation.Animation;

/**
 * Opens the main screen when the splash animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
    final StartActivity activity;

    AnimationEndListener(StartActivity startActivity) {
        activity = startActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        activity.startMainActivity();
    }
}
