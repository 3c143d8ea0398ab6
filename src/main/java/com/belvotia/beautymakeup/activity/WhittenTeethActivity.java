/*
 * Re-draws the inner-mouth polygon, landmarks 60 to 67, from the original through a colour matrix
 * that lowers saturation and brightens. A single whiten button starts it in place of colour
 * swatches.
 */
package com.belvotia.beautymakeup.activity;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;

/**
 * Whitens the inner mouth, landmarks 60-67: less colour, more light.
 */
public class WhittenTeethActivity extends LipColorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.whiten).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// paint ignores the colour, so 0 is passed.
				render(0);
			}
		});
	}

	@Override
	protected int layout() {
		return R.layout.whitten_teeth_activity;
	}

	@Override
	protected int resultCode() {
		return FaceTuneEditor.WHITTEN_RESULT_CODE;
	}

	@Override
	protected void paint(Canvas canvas, int color) {
		ColorMatrix whiten = new ColorMatrix();
		whiten.setSaturation(0.2f);
		// After saturation 0.2, each colour channel is multiplied by 1.2 and raised by 40; e.g.
		// 100 becomes 160, and results above 255 clip.
		whiten.postConcat(new ColorMatrix(new float[]{1.2f, 0, 0, 0, 40, 0, 1.2f, 0, 0, 40, 0, 0, 1.2f, 0, 40, 0, 0, 0, 1, 0}));
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(whiten));
		// The clip keeps the filtered redraw of the whole original inside the mouth outline.
		canvas.clipPath(region(60, 67));
		canvas.drawBitmap(original, 0, 0, paint);
	}
}
