/*
 * Tints both eye outlines, landmarks 36 to 41 and 42 to 47, with the chosen swatch colour at half
 * opacity. Swatches, landmark lookup and saving come from LipColorActivity; this class supplies
 * only layout, palette, result code and painting.
 */
package com.belvotia.beautymakeup.activity;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;

/**
 * Tints both eyes, the landmark regions 36-41 and 42-47, with the chosen colour.
 */
public class EyeColorActivity extends LipColorActivity {

	@Override
	protected int layout() {
		return R.layout.eye_color_activity;
	}

	@Override
	protected int colors() {
		return R.array.eye_colors;
	}

	@Override
	protected int resultCode() {
		return FaceTuneEditor.EYE_RESULT_CODE;
	}

	@Override
	protected void paint(Canvas canvas, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Set after setColor, so it replaces the swatch's own alpha.
		paint.setAlpha(0x80);
		canvas.drawPath(region(36, 41), paint);
		canvas.drawPath(region(42, 47), paint);
	}
}
