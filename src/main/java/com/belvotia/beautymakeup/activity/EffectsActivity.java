/*
 * Shows Utils.edit_bitmap with a colour effect and stickers, and saves a rendered copy to the
 * creations folder. Every change rebuilds the preview through render, which starts again from
 * edit_bitmap, so effects replace each other instead of stacking. Effect buttons are TextViews
 * made from a string array and tagged with their index. Stickers come back from StickerActivity as
 * drawable ids. Saving renders with the watermark, writes a PNG and asks the media scanner to
 * index it.
 */
package com.belvotia.beautymakeup.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.Glob;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.ScanFile;
import com.belvotia.beautymakeup.beautyeditor.Utils;
import com.belvotia.beautymakeup.beautylib.ResizeImage;

import java.util.ArrayList;

/**
 * Last step after the editor: a colour effect and stickers over Utils.edit_bitmap, then saving the
 * result into the creations folder.
 */
public class EffectsActivity extends Activity implements View.OnClickListener {
	/**
	 * Identifies the sticker picker's reply in onActivityResult.
	 */
	private static final int STICKER_REQUEST_CODE = 600;
	private ImageView effectsImage;
	/**
	 * Current effect; a fresh identity matrix leaves colours as they are.
	 */
	private ColorMatrix effect = new ColorMatrix();
	/**
	 * Drawable ids in the order picked; the position decides the sticker's cell in render.
	 */
	private ArrayList<Integer> stickers = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effects_activity);
		AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));
		effectsImage = (ImageView) findViewById(R.id.effects_image);
		findViewById(R.id.effects_back).setOnClickListener(this);
		findViewById(R.id.effects_sticker).setOnClickListener(this);
		findViewById(R.id.effects_save).setOnClickListener(this);
		LinearLayout effectsRow = (LinearLayout) findViewById(R.id.effects_row);
		String[] names = getResources().getStringArray(R.array.effect_names);
		for (int i = 0; i < names.length; i++) {
			TextView name = new TextView(this);
			name.setText(names[i]);
			name.setTextColor(Color.WHITE);
			name.setPadding(24, 16, 24, 16);
			// The index that the default branch of onClick reads back.
			name.setTag(i);
			name.setOnClickListener(this);
			effectsRow.addView(name);
		}
		effectsImage.setImageBitmap(render(false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.effects_back:
				onBackPressed();
				break;
			case R.id.effects_sticker:
				startActivityForResult(new Intent(this, StickerActivity.class), STICKER_REQUEST_CODE);
				break;
			case R.id.effects_save:
				// saveBitmap throws IllegalStateException when the file cannot be written, so the
				// scan and toast follow only a successful write.
				String path = new ResizeImage().saveBitmap(this, Utils.CREATION_FOLDER_NAME, render(true));
				new ScanFile().refreshGallery(this, path, Build.VERSION.SDK_INT);
				Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
				break;
			// Effect buttons have no id, so their clicks land here. Tag 0 keeps the identity
			// matrix and tag 1 removes all colour. Tag 2 removes colour and then scales green by
			// 0.9 and blue by 0.7, e.g. grey 200 becomes (200, 180, 140).
			default:
				effect = new ColorMatrix();
				if ((Integer) v.getTag() > 0) {
					effect.setSaturation(0);
				}
				if ((Integer) v.getTag() == 2) {
					effect.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, 0, 0, 0.9f, 0, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0, 1, 0}));
				}
				effectsImage.setImageBitmap(render(false));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == STICKER_REQUEST_CODE && resultCode == RESULT_OK) {
			// A cancelled picker adds nothing; a reply without the extra adds id 0.
			stickers.add(data.getIntExtra("sticker_id", 0));
			AdsHandler.adsHandler.show_text_sticker();
			effectsImage.setImageBitmap(render(false));
		}
	}

	/**
	 * The picture with its effect and stickers, stickers a quarter of its width in rows of four;
	 * with watermark set, the watermark too unless it was removed.
	 */
	private Bitmap render(boolean watermark) {
		Bitmap picture = Utils.edit_bitmap;
		Bitmap out = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// The effect is applied as a filter while copying, so render leaves edit_bitmap itself
		// unchanged.
		paint.setColorFilter(new ColorMatrixColorFilter(effect));
		canvas.drawBitmap(picture, 0, 0, paint);
		// Cell size is a quarter of the width, e.g. 80 on a 320-wide picture; sticker 5 lands in
		// column 1, row 1, with bounds (80, 80, 160, 160).
		int size = out.getWidth() / 4;
		for (int i = 0; i < stickers.size(); i++) {
			Drawable sticker = getResources().getDrawable(stickers.get(i));
			sticker.setBounds(i % 4 * size, i / 4 * size, i % 4 * size + size, i / 4 * size + size);
			sticker.draw(canvas);
		}
		if (watermark && !Glob.get_is_watermark_removed(this)) {
			Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
			text.setColor(Color.WHITE);
			text.setTextSize(out.getWidth() / 16f);
			text.setShadowLayer(2, 1, 1, Color.BLACK);
			text.setTextAlign(Paint.Align.RIGHT);
			// Right-aligned 8 pixels from the right edge, with its baseline 8 pixels above the
			// bottom.
			canvas.drawText(getString(R.string.watermark), out.getWidth() - 8, out.getHeight() - 8, text);
		}
		return out;
	}
}
