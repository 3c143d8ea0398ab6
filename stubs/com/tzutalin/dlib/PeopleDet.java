// Stand-in for the face-landmark library (not served): reads the 68-point model (one "x y" line a
// point, in a unit face box) and places it in one face box in the middle of the picture. A missing
// or unreadable model fails, as the real detector does.
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeopleDet {
    static {
        System.loadLibrary("people_det");
    }

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkModelPath) throws IOException {
        int left = bitmap.getWidth() / 4, top = bitmap.getHeight() / 4;
        int width = bitmap.getWidth() / 2, height = bitmap.getHeight() / 2;
        ArrayList<Point> points = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(landmarkModelPath))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] xy = line.trim().split("\\s+");
                points.add(new Point(left + Math.round(Float.parseFloat(xy[0]) * width),
                        top + Math.round(Float.parseFloat(xy[1]) * height)));
            }
        } catch (RuntimeException e) {
            throw new IOException("unreadable landmark model " + landmarkModelPath, e);
        }
        if (points.size() != 68) throw new IOException("not a 68-point model: " + landmarkModelPath);
        return Collections.singletonList(new VisionDetRet(left, top, left + width, top + height, new FaceLandmark(points)));
    }
}
