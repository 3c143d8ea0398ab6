package com.belvotia.beautymakeup.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResizeImage {

	/**
	 * The image at path scaled to width, keeping its proportions. An unreadable file throws.
	 */
	public Bitmap getScaledBitmap(String path, int width) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Writes the bitmap as a new PNG file in folder, which is created if needed, and returns its
	 * path.
	 */
	public String saveBitmap(Context context, String folder, Bitmap bitmap) {
		try {
			File dir = new File(folder);
			dir.mkdirs();
			File file = File.createTempFile("IMG_" + System.currentTimeMillis(), ".png", dir);
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			throw new IllegalStateException("cannot save to " + folder, e);
		}
	}
}
