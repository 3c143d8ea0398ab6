/*
 * Finds the launcher activity by asking the package manager to resolve a MAIN/LAUNCHER intent
 * limited to the app's package, then launches it twice in a row. Each launch idles the main looper
 * and saves a PNG of the window; if a dialog is still showing, it is saved too and its first
 * button is clicked, so the second launch follows that answer. firstButton searches depth-first,
 * each view before its children, and picture lays out any view that has not been laid out before
 * drawing it.
 */
package com.belvotia.beautymakeup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the activity that the manifest marks MAIN/LAUNCHER inside the
 * app's Application, as a person would, and writes a picture of each screen under target/. The
 * first launch shows the restore dialog; its button is pressed and the app is launched again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no activity matches, which fails the run here at once.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        for (int launch = 1; launch <= 2; launch++) {
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
            // Idling runs the work posted to the main looper during setup before the picture is
            // taken.
            shadowOf(Looper.getMainLooper()).idle();
            picture(activity.getWindow().getDecorView(), "target/launch-" + launch + ".png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog stays remembered across both launches, so isShowing keeps a closed
            // one from being saved and pressed again.
            if (dialog != null && dialog.isShowing()) {
                View content = dialog.getWindow().getDecorView();
                picture(content, "target/launch-" + launch + "-dialog.png");
                firstButton(content).performClick();
            }
            System.out.println("launch " + launch + ": " + name + " -> target/launch-" + launch + "*.png");
        }
    }

    private static Button firstButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }

    private static void picture(View view, String file) throws Exception {
        // A width of 0 means the view was never laid out; it is measured to at most 320 by 470 and
        // placed at the origin, since a bitmap of zero size cannot be created.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
