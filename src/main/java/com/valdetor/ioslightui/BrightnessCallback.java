/*
 * ColorPicker calls this only when a touch inside the disc lifts.
 */
package com.valdetor.ioslightui;

/**
 * Told the brightness 0..255 set inside the colour wheel.
 */
public interface BrightnessCallback {
	void onBrightnessChanged(int brightness);
}
