/*
 * Paints a tool's colour over a face photo using the landmarks in FaceTuneEditor.faceLandmarks.
 * onCreate decodes the picture from the "imagePath" extra and builds one swatch per entry of
 * colors(). Tapping a swatch calls render, which copies the original and hands a canvas to paint.
 * Subclasses change the screen by overriding layout, colors, resultCode and paint, and build their
 * shapes with region and point. Done saves edited to the temp folder and returns its file Uri
 * under resultCode().
 */
package com.belvotia.beautymakeup.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;
import com.belvotia.beautymakeup.beautyeditor.Utils;
import com.belvotia.beautymakeup.beautylib.ResizeImage;

import java.io.File;

/**
 * Colours the face from its landmarks: lips, blush or foundation, by the Options extra
 * "isBlushChecked". The other tool screens extend it with their own region and result code.
 */
public class LipColorActivity extends Activity {
	/**
	 * original is only read from, never drawn on; edited is the picture shown and saved, and it is
	 * original itself until the first render.
	 */
	protected Bitmap original, edited;
	protected ImageView imageView;
	private FaceTuneEditor.Options option;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));
		// Without this extra, option is null, which matches neither BLUSH nor FOUNDATION, so the
		// lip palette and lip painting apply.
		option = (FaceTuneEditor.Options) getIntent().getSerializableExtra("isBlushChecked");
		original = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
		if (original == null) {
			Toast.makeText(getApplicationContext(), "Image not supported ", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// Pressing done before picking any colour saves the unchanged picture.
		edited = original;
		imageView = (ImageView) findViewById(R.id.tool_image);
		imageView.setImageBitmap(original);
		findViewById(R.id.tool_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.tool_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = new ResizeImage().saveBitmap(LipColorActivity.this, Utils.TEMP_FOLDER_NAME, edited);
				setResult(resultCode(), new Intent().setData(Uri.fromFile(new File(path))));
				finish();
			}
		});
		LinearLayout colorRow = (LinearLayout) findViewById(R.id.color_row);
		// Layouts without a colour row get no swatches.
		if (colorRow != null) {
			TypedArray colors = getResources().obtainTypedArray(colors());
			for (int i = 0; i < colors.length(); i++) {
				final int color = colors.getColor(i, Color.BLACK);
				View swatch = new View(this);
				swatch.setBackgroundColor(color);
				swatch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						render(color);
					}
				});
				// Width 0 with weight 1 gives every swatch an equal share of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.setMargins(4, 4, 4, 4);
				colorRow.addView(swatch, params);
			}
			colors.recycle();
		}
	}

	protected int layout() {
		return R.layout.lip_color_activity;
	}

	protected int colors() {
		return option == FaceTuneEditor.Options.BLUSH ? R.array.blush_colors
				: option == FaceTuneEditor.Options.FOUNDATION ? R.array.foundation_colors : R.array.lip_colors;
	}

	protected int resultCode() {
		return FaceTuneEditor.LIPS_RESULT_CODE;
	}

	/** Shows the original with the tool's change in color. */
	protected void render(int color) {
		// Each colour starts from a fresh copy of the original, so a second pick replaces the
		// first instead of layering on it.
		edited = original.copy(Bitmap.Config.ARGB_8888, true);
		// With fewer than 68 landmarks, as when no face was found, the picture is shown unchanged.
		if (FaceTuneEditor.faceLandmarks.size() >= 68) {
			paint(new Canvas(edited), color);
		}
		imageView.setImageBitmap(edited);
	}

	protected void paint(Canvas canvas, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (option == FaceTuneEditor.Options.BLUSH) {
			blush(canvas, paint, point(1), point(31), color);
			blush(canvas, paint, point(15), point(35), color);
		} else if (option == FaceTuneEditor.Options.FOUNDATION) {
			paint.setColor(color);
			paint.setAlpha(0x70);
			// Outline runs along points 0 up to 16, then back from 26 down to 17, and is closed
			// into one polygon.
			canvas.drawPath(region(0, 16, 26, 17), paint);
		} else {
			Path lips = region(48, 59);
			lips.addPath(region(60, 67));
			// EVEN_ODD turns the inner ring 60-67 into a hole, so only the band between the outer
			// and inner outlines gets colour.
			lips.setFillType(Path.FillType.EVEN_ODD);
			paint.setColor(color);
			paint.setAlpha(0x90);
			canvas.drawPath(lips, paint);
		}
	}

	private void blush(Canvas canvas, Paint paint, PointF jaw, PointF nose, int color) {
		// The circle is centred between the two points with a radius of half their distance; e.g.
		// (100, 300) and (200, 300) give centre (150, 300) and radius 50.
		float x = (jaw.x + nose.x) / 2, y = (jaw.y + nose.y) / 2;
		float radius = (float) Math.hypot(jaw.x - nose.x, jaw.y - nose.y) / 2;
		// The gradient runs from the colour at alpha 0x90 in the middle to the same colour fully
		// transparent at the rim, so the blush fades out.
		paint.setShader(new RadialGradient(x, y, radius, (color & 0xFFFFFF) | 0x90000000, color & 0xFFFFFF, Shader.TileMode.CLAMP));
		canvas.drawCircle(x, y, radius, paint);
	}

	protected PointF point(int index) {
		// Index into the landmark list, which must hold at least index + 1 entries.
		return FaceTuneEditor.faceLandmarks.get(index).point;
	}

	/** A closed polygon through runs of landmarks, each given as a pair of from and to. */
	protected Path region(int... runs) {
		Path path = new Path();
		// The path starts on the first point, so the first lineTo has zero length.
		path.moveTo(point(runs[0]).x, point(runs[0]).y);
		// runs must hold an even number of values, or runs[r + 1] goes out of bounds.
		for (int r = 0; r < runs.length; r += 2) {
			// A step of -1 walks a descending run, e.g. 26 down to 17.
			int step = runs[r + 1] >= runs[r] ? 1 : -1;
			// The end point is included; the loop stops one step past runs[r + 1].
			for (int i = runs[r]; i != runs[r + 1] + step; i += step) {
				path.lineTo(point(i).x, point(i).y);
			}
		}
		path.close();
		return path;
	}
}
