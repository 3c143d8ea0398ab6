/*
 * Robolectric tests of the blemish screen opened from the editor. Manual taps heal a spot and undo
 * removes it. Auto mode changes the picture, and its done result reaches the editor. Pictures are
 * compared with difference around a given point.
 */
package com.belvotia.beautymakeup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.belvotia.beautymakeup.activity.BlemishActivity;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;
import com.belvotia.beautymakeup.beautylib.ImageViewSpotSingleTap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belvotia.beautymakeup.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlemishTest {

    /**
     * Opens the blemish tool from the editor and returns the activity that the click started.
     */
    private static BlemishActivity blemish(FaceTuneEditor editor) throws Exception {
        editor.findViewById(R.id.img_blemish).performClick();
        return next(editor);
    }

    /** A finger tap on the picture at (x, y) in its own pixels. */
    private static void tap(BlemishActivity blemish, float x, float y) {
        ImageViewSpotSingleTap view = blemish.findViewById(R.id.faceDetection);
        float[] at = {x, y};
        // Maps bitmap pixels to view coordinates, the reverse of what the view does on release, so
        // its listener gets (x, y) back.
        view.getImageViewMatrix().mapPoints(at);
        // Only ACTION_UP is sent, because in draw mode the view reports a tap only on release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void manualSpotHealsWhereTappedAndUndoRestores() throws Exception {
        BlemishActivity blemish = blemish(editor());
        Bitmap original = shown(blemish, R.id.faceDetection);
        // Switches to manual mode, whose label then takes the active colour.
        blemish.findViewById(R.id.txtManual).performClick();
        assertEquals(blemish.getResources().getColor(R.color.active), ((android.widget.TextView) blemish.findViewById(R.id.txtManual)).getCurrentTextColor());
        blemish.findViewById(R.id.zoomView).performClick();
        tap(blemish, -40, -40); // outside the picture: no spot
        tap(blemish, 160, 240);
        Bitmap healed = shown(blemish, R.id.faceDetection);
        // The spot changes pixels near (160, 240) but leaves the area near (40, 40) alone.
        assertTrue(difference(original, healed, 160, 240, 6) > 0);
        assertEquals(0, difference(original, healed, 40, 40, 10));
        blemish.findViewById(R.id.undoLayout).performClick();
        // Undo drops the only spot, so the picture matches the original again.
        assertEquals(0, difference(original, shown(blemish, R.id.faceDetection), 160, 240, 12));
    }

    @Test
    public void autoDenoisesAndDoneReturnsFileThatEditorShows() throws Exception {
        FaceTuneEditor editor = editor();
        BlemishActivity blemish = blemish(editor);
        Bitmap original = shown(blemish, R.id.faceDetection);
        blemish.findViewById(R.id.txtAuto).performClick();
        // The auto result appears later, so the test waits for the change before asserting.
        waitFor(() -> difference(original, shown(blemish, R.id.faceDetection), 160, 240, 20) > 0);
        assertTrue(difference(original, shown(blemish, R.id.faceDetection), 160, 240, 20) > 0);
        blemish.findViewById(R.id.blemishDone).performClick();
        // Done sets BLEMISH_RESULT_CODE and a file Uri whose decoded picture keeps the original's
        // height.
        assertEquals(FaceTuneEditor.BLEMISH_RESULT_CODE, shadowOf(blemish).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(blemish).getResultIntent().getData().getPath());
        // Once the editor has the result, its image view must show the saved picture at the same
        // width, with no difference near (160, 240).
        returnResult(editor, blemish);
        assertEquals(original.getHeight(), saved.getHeight());
        assertEquals(saved.getWidth(), shown(editor, R.id.editor_image_view).getWidth());
        assertEquals(0, difference(saved, shown(editor, R.id.editor_image_view), 160, 240, 20));
    }
}
