/*
 * Custom view that paints a hue ring, a brightness arc and a filled disc, and turns touches into a
 * hue or a brightness. The touch-down decides once per gesture which part is in use. Ring drags
 * recolour the disc and notify a listener, and a lift inside the disc stores and reports the
 * brightness. setColor and setLight only store the value and redraw.
 */
package com.valdetor.ioslightui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: a hue ring around a disc in the chosen colour. Dragging on the ring picks the hue
 * (the changer hears each move, the applied listener the lift); a touch inside sets the
 * brightness 0..255 by its angle clockwise from the top, drawn as the white arc.
 */
public class ColorPicker extends View {
	/**
	 * Red at both ends closes the sweep; each stop sits 60° after the last, matching the HSV hues
	 * chosen in onTouchEvent.
	 */
	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
			Color.BLUE, Color.MAGENTA, Color.RED };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;
	private int light;
	/**
	 * Fixed at ACTION_DOWN and kept for the whole gesture, so a drag that wanders into the disc
	 * still picks a hue.
	 */
	private boolean onRing;
	private ColorPickerCallback changer;
	private ColorPickerCallback applied;
	private BrightnessCallback lightListener;

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangeListener(ColorPickerCallback callback) {
		changer = callback;
	}

	public void setOnColorApplied(ColorPickerCallback callback) {
		applied = callback;
	}

	public void setOnLightChangeListener(BrightnessCallback callback) {
		lightListener = callback;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public void setLight(int light) {
		this.light = light;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r * 0.2f);
		paint.setShader(new SweepGradient(cx, cy, HUES, null));
		canvas.drawCircle(cx, cy, r * 0.9f, paint);
		paint.setShader(null);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(r * 0.05f);
		// The sweep starts at -90°, twelve o'clock, and covers light*360/255 degrees: light 255
		// draws a full circle and light 64 about 90°.
		canvas.drawArc(new RectF(cx - r * 0.75f, cy - r * 0.75f, cx + r * 0.75f, cy + r * 0.75f),
				-90, light * 360f / 255, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		canvas.drawCircle(cx, cy, r * 0.7f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dx = event.getX() - getWidth() / 2f;
		float dy = event.getY() - getHeight() / 2f;
		// Clockwise from three o'clock, as the ring's hues run.
		double angle = Math.toDegrees(Math.atan2(dy, dx));
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 0.35 of the smaller side is 0.7r, the disc's edge, so any touch outside the disc
			// counts as the ring.
			onRing = Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) * 0.35;
		}
		if (onRing) {
			setColor(Color.HSVToColor(new float[] { (float) ((angle + 360) % 360), 1f, 1f }));
			ColorPickerCallback callback = event.getAction() == MotionEvent.ACTION_UP ? applied : changer;
			if (callback != null) {
				callback.onColorSelected(callback);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Adding 450 moves zero to twelve o'clock. Top (-90°) gives 0, right (0°) gives
			// 90*255/360 = 63.75, so 64, and bottom (90°) gives 127.5, rounded to 128.
			setLight((int) Math.round((angle + 450) % 360 * 255 / 360));
			if (lightListener != null) {
				lightListener.onBrightnessChanged(light);
			}
		}
		// Always consuming the event keeps the move and up events coming to this view.
		return true;
	}
}
