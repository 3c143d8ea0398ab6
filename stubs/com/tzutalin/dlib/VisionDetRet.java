// Stand-in for the face-landmark library (not served): one detected face.
package com.tzutalin.dlib;

/**
 * Holds one face box's edges and its landmark points, all fixed at construction.
 */
public class VisionDetRet {
    private final int left, top, right, bottom;
    private final FaceLandmark landmark;

    VisionDetRet(int left, int top, int right, int bottom, FaceLandmark landmark) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.landmark = landmark;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public FaceLandmark getFaceLandmark() {
        return landmark;
    }
}
