/*
 * Drives each makeup tool from the editor on the generated 300x400 photo. editor() runs gallery,
 * crop and face detection; apply then opens one tool, uses it, and checks the changed region, an
 * untouched corner, the result code, and that the editor shows the saved file. Points on the face
 * are midpoints of pairs among the 68 detected landmarks.
 */
package com.belvotia.beautymakeup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static com.belvotia.beautymakeup.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Picks the first colour in the tool's colour row.
     */
    private static final Consumer<Activity> FIRST_COLOUR = tool -> ((ViewGroup) tool.findViewById(R.id.color_row)).getChildAt(0).performClick();

    /**
     * Midpoint of two landmarks in picture pixels; landmarks at (100, 150) and (120, 160) give
     * (110, 155).
     */
    private static PointF mid(int a, int b) {
        PointF p = FaceTuneEditor.faceLandmarks.get(a).point, q = FaceTuneEditor.faceLandmarks.get(b).point;
        return new PointF((p.x + q.x) / 2, (p.y + q.y) / 2);
    }

    /** Opens the tool from its editor icon, applies it, checks where it changed the picture, and returns it. */
    private static void apply(FaceTuneEditor editor, int icon, int resultCode, PointF inside, boolean changes, Consumer<Activity> use) throws Exception {
        editor.findViewById(icon).performClick();
        Activity tool = next(editor);
        Bitmap before = shown(tool, R.id.tool_image);
        use.accept(tool);
        Bitmap after = shown(tool, R.id.tool_image);
        // Radius 2 compares the 5x5 square around the point, which must differ exactly when
        // changes is true; the 9x9 square in the top-left corner must never change.
        assertEquals(changes, difference(before, after, (int) inside.x, (int) inside.y, 2) > 0);
        assertEquals(0, difference(before, after, 5, 5, 4));
        tool.findViewById(R.id.tool_done).performClick();
        assertEquals(resultCode, shadowOf(tool).getResultCode());
        // The tool hands back the saved picture as a file URI, read here before the editor takes
        // the result.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(tool).getResultIntent().getData().getPath());
        returnResult(editor, tool);
        // Around the point, the editor's picture must match the saved file exactly.
        assertEquals(0, difference(saved, shown(editor, R.id.editor_image_view), (int) inside.x, (int) inside.y, 4));
    }

    private static void rub(Activity tool, PointF at) {
        ImageView image = tool.findViewById(R.id.tool_image);
        float[] xy = {at.x, at.y};
        // Maps the picture point to view coordinates through the image matrix, since touches
        // arrive in view space.
        image.getImageMatrix().mapPoints(xy);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // x is offset by the action constant (down 0, up 1, move 2), so the three events land
            // at x, x+2 and x+1.
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + action, xy[1], 0));
        }
    }

    @Test
    public void eachToolChangesItsRegionAndTheEditorShowsTheResult() throws Exception {
        FaceTuneEditor editor = editor();
        PointF eye = mid(37, 40), lips = mid(51, 62), cheek = mid(1, 31), face = mid(29, 30), teeth = mid(62, 66);
        apply(editor, R.id.img_eyes, FaceTuneEditor.EYE_RESULT_CODE, eye, true, FIRST_COLOUR);
        apply(editor, R.id.img_lips, FaceTuneEditor.LIPS_RESULT_CODE, lips, true, FIRST_COLOUR);
        // Blush and foundation are expected to return the lips result code.
        apply(editor, R.id.img_blush, FaceTuneEditor.LIPS_RESULT_CODE, cheek, true, FIRST_COLOUR);
        apply(editor, R.id.img_foundation, FaceTuneEditor.LIPS_RESULT_CODE, face, true, FIRST_COLOUR);
        apply(editor, R.id.img_whitten, FaceTuneEditor.WHITTEN_RESULT_CODE, teeth, true, tool -> tool.findViewById(R.id.whiten).performClick());
        apply(editor, R.id.img_blur, FaceTuneEditor.BLUR_RESULT_CODE, face, true, tool -> rub(tool, face));
        // the inner mouth is left out of the lip colour
        apply(editor, R.id.img_lips, FaceTuneEditor.LIPS_RESULT_CODE, teeth, false, FIRST_COLOUR);
        // With the landmark list emptied, the eye tool must leave the picture unchanged.
        FaceTuneEditor.faceLandmarks.clear(); // no face found: the picture stays as it is
        apply(editor, R.id.img_eyes, FaceTuneEditor.EYE_RESULT_CODE, eye, false, FIRST_COLOUR);
    }
}
