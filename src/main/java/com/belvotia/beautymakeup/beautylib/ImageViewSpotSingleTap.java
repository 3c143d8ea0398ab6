package com.belvotia.beautymakeup.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Zoomable picture for the blemish tool. In IMAGE mode it pans and zooms; in DRAW mode a tap is
 * reported in the bitmap's own pixels, and the healed spots are drawn over the picture.
 */
public class ImageViewSpotSingleTap extends ImageViewTouch {

	public enum TouchMode {
		IMAGE, DRAW
	}

	public interface OnTapListener {
		void onTap(float[] coords, float scale);
	}

	private TouchMode drawMode = TouchMode.IMAGE;
	private OnTapListener onTapListener;
	private int brushSize;
	private Bitmap picture, edited;

	public ImageViewSpotSingleTap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTapListener(OnTapListener listener) {
		onTapListener = listener;
	}

	public void setBrushSize(int size) {
		brushSize = size;
	}

	public TouchMode getDrawMode() {
		return drawMode;
	}

	public void setDrawMode(TouchMode mode) {
		drawMode = mode;
	}

	/** The picture set from outside is the one that spots are drawn over. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		picture = bitmap;
		edited = bitmap;
		super.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawMode == TouchMode.IMAGE) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && onTapListener != null && brushSize > 0) {
			float[] coords = {event.getX(), event.getY()};
			Matrix inverse = new Matrix();
			getImageViewMatrix().invert(inverse);
			inverse.mapPoints(coords);
			onTapListener.onTap(coords, getScale());
		}
		return true;
	}

	/**
	 * Draws each spot centred on its point over the picture and shows the result; isDone marks the
	 * final render, which the caller then saves.
	 */
	public void removeBlemish(boolean isDone, ArrayList<Path> paths, ArrayList<Point> points,
							  ArrayList<Bitmap> spots, ArrayList<Integer> sizes) {
		edited = picture.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(edited);
		for (int i = 0; i < spots.size(); i++) {
			canvas.drawBitmap(spots.get(i), points.get(i).x - sizes.get(i) / 2f, points.get(i).y - sizes.get(i) / 2f, null);
		}
		super.setImageBitmap(edited, getDisplayMatrix(), -1, -1);
	}

	/** Shows the original while show is true, the edited picture again once it is false. */
	public void isBeforeAndAfter(boolean show, Bitmap original) {
		super.setImageBitmap(show ? original : edited, getDisplayMatrix(), -1, -1);
	}
}
