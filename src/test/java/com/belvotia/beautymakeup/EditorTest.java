/*
 * Robolectric tests of the editor entry. Opening a picture gives a scaled copy with 68 landmarks.
 * A denied storage permission stops the picker. Back deletes the temporary folder, and an
 * unreadable model leaves no landmarks.
 */
package com.belvotia.beautymakeup;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belvotia.beautymakeup.activity.LaunchActivity;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;
import com.belvotia.beautymakeup.beautyeditor.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.belvotia.beautymakeup.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void galleryCropOpensEditorOnScaledCopyWithLandmarks() throws Exception {
        FaceTuneEditor editor = editor();
        assertEquals(68, FaceTuneEditor.faceLandmarks.size());
        // Width 320 with height 427 matches proportional scaling of a 3:4 picture: round(320 × 4 /
        // 3) = 427.
        assertEquals(320, shown(editor, R.id.editor_image_view).getWidth());
        assertEquals(427, shown(editor, R.id.editor_image_view).getHeight());
        // the landmarks lie in the face box in the middle of the scaled copy
        assertTrue(FaceTuneEditor.rect.left >= 80 && FaceTuneEditor.rect.right <= 240);
    }

    @Test
    public void deniedStoragePermissionShowsToastAndNoPicker() {
        LaunchActivity main = mainScreen();
        main.findViewById(R.id.img_gallery).performClick();
        // The gallery button asks for storage permission with request code 20, which the denial
        // below answers.
        assertEquals(20, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main).getNextStartedActivity(); // the system's permission request
        main.onRequestPermissionsResult(20, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is mandatory in order to use this feature...!", ShadowToast.getTextOfLatestToast());
        // After the denial, nothing else was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backRemovesTemporaryFolder() throws Exception {
        FaceTuneEditor editor = editor();
        assertTrue(new File(Utils.TEMP_FOLDER_NAME).exists());
        // Back must finish the screen and delete TEMP_FOLDER_NAME.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertFalse(new File(Utils.TEMP_FOLDER_NAME).exists());
        // the picture may still be drawn while the screen closes
        editor.findViewById(R.id.editor_image_view).draw(new Canvas(Bitmap.createBitmap(320, 427, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void unreadableModelMeansNoFace() throws Exception {
        // A directory at the model file's path cannot be read as a file, so face detection has no
        // model.
        new File(app().getFilesDir(), "shape_detector.dat").mkdirs();
        editor();
        // The toast comes later, so the test waits for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FaceTuneEditor.faceLandmarks.size());
    }
}
