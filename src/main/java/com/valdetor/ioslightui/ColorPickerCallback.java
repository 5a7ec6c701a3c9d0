/*
 * The argument is always the listener being called, not a colour; the colour is only available
 * from ColorPicker.getColor.
 */
package com.valdetor.ioslightui;

/**
 * Told when the colour wheel picks a colour; ColorPicker passes the listener itself.
 */
public interface ColorPickerCallback {
	void onColorSelected(ColorPickerCallback colorPickerCallback);
}
