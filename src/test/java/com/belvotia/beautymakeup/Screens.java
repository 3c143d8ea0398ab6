package com.belvotia.beautymakeup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvotia.beautymakeup.activity.LaunchActivity;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;

import com.facebook.ads.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app's screens as a person reaches them, and a photo to work on. */
public final class Screens {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background tasks post their results there). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The main screen of any launch after the first. */
    public static LaunchActivity mainScreen() {
        Glob.set_is_first_run(app(), Glob.is_first_run, false);
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Starts the activity that from started last, with its intent, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Hands the result that screen finished with back to from, which started it. */
    public static void returnResult(Activity from, Activity screen) {
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Counts the interstitials that the app shows from now on; the ad is loaded and stays so. */
    public static int[] countInterstitials() throws Exception {
        int[] shows = {0};
        Field field = AdsHandler.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = new InterstitialAd(app(), "") {
            @Override
            public boolean show() {
                return ++shows[0] > 0;
            }
        };
        ad.loadAd();
        field.set(AdsHandler.adsHandler, ad);
        return shows;
    }

    /** A 300x400 skin-toned photo with fine noise, written as a JPEG. */
    public static File photo() throws Exception {
        Random random = new Random(7);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                int n = random.nextInt(40);
                bitmap.setPixel(x, y, 0xFF000000 | (190 + n / 2) << 16 | (140 + n) << 8 | (110 + n));
            }
        }
        File file = File.createTempFile("photo", ".jpg", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Gallery, picker, crop and the editor on a new photo, with face detection finished. */
    public static FaceTuneEditor editor() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchActivity main = mainScreen();
        main.findViewById(R.id.img_gallery).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Activity crop = next(main);
        find(crop.getWindow().getDecorView(), "Done").performClick();
        returnResult(main, crop);
        FaceTuneEditor editor = next(main);
        waitFor(() -> FaceTuneEditor.faceLandmarks.size() == 68);
        return editor;
    }

    /** A copy of the picture an ImageView shows, in the picture's own pixels. */
    public static Bitmap shown(Activity activity, int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    /** How much two pictures differ in the square of radius r around (x, y). */
    public static long difference(Bitmap a, Bitmap b, int x, int y, int r) {
        long sum = 0;
        for (int j = Math.max(0, y - r); j <= Math.min(a.getHeight() - 1, y + r); j++) {
            for (int i = Math.max(0, x - r); i <= Math.min(a.getWidth() - 1, x + r); i++) {
                int p = a.getPixel(i, j), q = b.getPixel(i, j);
                for (int shift = 0; shift < 24; shift += 8) sum += Math.abs((p >> shift & 0xff) - (q >> shift & 0xff));
            }
        }
        return sum;
    }

    /** The first view under root that shows text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
