/*
 * Lets the user blur parts of the picture with a wide round brush. A blurred copy is made by
 * shrinking the picture eightfold and stretching it back, and that copy becomes the brush's
 * shader. Finger strokes are mapped from screen to bitmap pixels and paint the blurred copy into a
 * mutable copy of the original, which the inherited done button saves.
 */
package com.belvotia.beautymakeup.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;

/**
 * Smooths the picture where the user rubs over it with a finger; the rest stays sharp.
 */
public class BlurActivity extends LipColorActivity {
	/**
	 * Stroke paint whose shader is the blurred picture at the original's size, so shader pixels
	 * line up with canvas pixels.
	 */
	private Paint brush;
	private Canvas canvas;
	/**
	 * Last finger position in bitmap pixels, where the next segment starts.
	 */
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already called finish when the file could not be decoded, so nothing
		// below may touch the null bitmap.
		if (original == null) return;
		// Math.max(1, ...) keeps the small copy at least 1×1 for pictures under 8 pixels on a
		// side; e.g. 800×600 shrinks to 100×75.
		Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, original.getWidth() / 8), Math.max(1, original.getHeight() / 8), true);
		brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setShader(new BitmapShader(Bitmap.createScaledBitmap(small, original.getWidth(), original.getHeight(), true),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeCap(Paint.Cap.ROUND);
		brush.setStrokeJoin(Paint.Join.ROUND);
		// A tenth of the width, e.g. 80 pixels on an 800-wide picture.
		brush.setStrokeWidth(original.getWidth() / 10f);
		// The canvas needs a mutable bitmap, and drawing into a copy leaves original untouched.
		edited = original.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(edited);
		imageView.setImageBitmap(edited);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float[] xy = {event.getX(), event.getY()};
				Matrix inverse = new Matrix();
				// Inverting the image matrix turns view coordinates into bitmap pixels, whatever
				// scaling the ImageView applies.
				imageView.getImageMatrix().invert(inverse);
				inverse.mapPoints(xy);
				// On a new touch the segment starts where the finger lands, so the first line has
				// zero length and the round cap leaves a dot.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastX = xy[0];
					lastY = xy[1];
				}
				// Only the newest stretch of the stroke is drawn; the picture keeps the earlier ones.
				canvas.drawLine(lastX, lastY, xy[0], xy[1], brush);
				lastX = xy[0];
				lastY = xy[1];
				imageView.invalidate();
				return true;
			}
		});
	}

	@Override
	protected int layout() {
		return R.layout.blur_activity;
	}

	@Override
	protected int resultCode() {
		return FaceTuneEditor.BLUR_RESULT_CODE;
	}
}
