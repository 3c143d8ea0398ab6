package com.belvotia.beautymakeup.beautylib;

import android.graphics.PointF;

/**
 * One detected face landmark: its position in the picture's pixels and its index in the 68-point
 * layout.
 */
public class Landmark {
	public final PointF point;
	public final int index;

	public Landmark(PointF point, int index) {
		this.point = point;
		this.index = index;
	}
}
