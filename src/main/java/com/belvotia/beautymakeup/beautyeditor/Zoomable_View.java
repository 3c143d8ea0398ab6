/*
 * Pinch-zooms itself between 1× and 4× by setting its own scale on both axes from a
 * ScaleGestureDetector, but only while enablezoom is true.
 */
package com.belvotia.beautymakeup.beautyeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * Container that pinch-zooms its content while enablezoom is true.
 */
public class Zoomable_View extends RelativeLayout {
	public boolean enablezoom = true;
	private final ScaleGestureDetector detector;

	public Zoomable_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Clamped to 1..4, e.g. 3 × 1.5 = 4.5 becomes 4; scaleY follows scaleX.
				float scale = Math.max(1f, Math.min(getScaleX() * d.getScaleFactor(), 4f));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With zoom off this returns false, so the touch is not consumed here.
		return enablezoom && detector.onTouchEvent(event);
	}
}
