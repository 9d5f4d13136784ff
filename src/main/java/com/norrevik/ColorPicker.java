package com.norrevik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A field of colours, hues across and from white through the full hue to black downwards, with
 * the chosen colour in a band below it. A touch on the field picks the colour under the finger.
 */
public class ColorPicker extends View {
	private static final int COLUMNS = 90, ROWS = 64;
	private int color = Color.WHITE;
	private Paint paint = new Paint();

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	private int fieldHeight() {
		return getHeight() * 4 / 5;
	}

	// across and down run from 0 to 1.
	private static int colorAt(float across, float down) {
		return Color.HSVToColor(new float[] { 360 * across,
				Math.min(1, 2 * down), Math.min(1, 2 - 2 * down) });
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth() / (float) COLUMNS, h = fieldHeight() / (float) ROWS;
		for (int x = 0; x < COLUMNS; x++)
			for (int y = 0; y < ROWS; y++) {
				paint.setColor(colorAt((x + 0.5f) / COLUMNS, (y + 0.5f) / ROWS));
				canvas.drawRect(x * w, y * h, x * w + w, y * h + h, paint);
			}
		paint.setColor(color);
		canvas.drawRect(0, fieldHeight(), getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getY() < fieldHeight())
			setColor(colorAt(Math.max(0, Math.min(1, event.getX() / getWidth())),
					Math.max(0, event.getY() / fieldHeight())));
		return true;
	}
}
