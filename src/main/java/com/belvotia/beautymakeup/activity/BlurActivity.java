package com.belvotia.beautymakeup.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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
	private final Path strokes = new Path();
	private Paint brush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (original == null) return;
		Bitmap small = Bitmap.createScaledBitmap(original, Math.max(1, original.getWidth() / 8), Math.max(1, original.getHeight() / 8), true);
		brush = new Paint(Paint.ANTI_ALIAS_FLAG);
		brush.setShader(new BitmapShader(Bitmap.createScaledBitmap(small, original.getWidth(), original.getHeight(), true),
				Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeCap(Paint.Cap.ROUND);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeWidth(original.getWidth() / 10f);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float[] xy = {event.getX(), event.getY()};
				Matrix inverse = new Matrix();
				imageView.getImageMatrix().invert(inverse);
				inverse.mapPoints(xy);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					strokes.moveTo(xy[0], xy[1]);
				}
				strokes.lineTo(xy[0], xy[1]);
				edited = original.copy(Bitmap.Config.ARGB_8888, true);
				new Canvas(edited).drawPath(strokes, brush);
				imageView.setImageBitmap(edited);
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
