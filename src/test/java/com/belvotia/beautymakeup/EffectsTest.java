/*
 * Robolectric tests of the effects screen, reached through the editor's done button. Stickers
 * picked in StickerActivity appear in the preview and feed the interstitial count. A saved file
 * carries the chosen effect, plus a watermark until the watermark is removed.
 */
package com.belvotia.beautymakeup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.belvotia.beautymakeup.activity.EffectsActivity;
import com.belvotia.beautymakeup.activity.StickerActivity;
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
public class EffectsTest {

    private static EffectsActivity effects() throws Exception {
        FaceTuneEditor editor = editor();
        editor.findViewById(R.id.facetuneditor_done_btn).performClick();
        return next(editor);
    }

    /** Saves and reads back the newest file of the creations folder. */
    private static Bitmap save(EffectsActivity effects) {
        File folder = new File(Utils.CREATION_FOLDER_NAME);
        folder.mkdirs();
        // Emptying the folder first makes the file just saved the only one, so listFiles()[0] is
        // that file.
        for (File old : folder.listFiles()) old.delete();
        effects.findViewById(R.id.effects_save).performClick();
        assertEquals(effects.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeFile(new File(Utils.CREATION_FOLDER_NAME).listFiles()[0].getPath());
    }

    @Test
    public void pickedStickerShowsAndEveryStickerCountsForTheInterstitial() throws Exception {
        EffectsActivity effects = effects();
        Bitmap before = shown(effects, R.id.effects_image);
        // shows[0] counts interstitial showings from this point on.
        int[] shows = countInterstitials();
        effects.findViewById(R.id.effects_sticker).performClick();
        StickerActivity stickers = next(effects);
        idle();
        ((RecyclerView) stickers.findViewById(R.id.rv_sticker)).getChildAt(0).findViewById(R.id.iv_sticker_list_item).performClick();
        assertEquals(R.drawable.smiley1, shadowOf(stickers).getResultIntent().getIntExtra("sticker_id", 0));
        returnResult(effects, stickers);
        // The first sticker fills the top-left cell, 0 to 80 on a 320-wide picture, which covers
        // (40, 40).
        assertTrue(difference(before, shown(effects, R.id.effects_image), 40, 40, 2) > 0);
        assertEquals(1, shows[0]);
        for (int sticker = 2; sticker <= 7; sticker++) {
            effects.findViewById(R.id.effects_sticker).performClick();
            // Stickers 2 to 7 are fed back directly as results; the count reaches 2 only with the
            // seventh.
            shadowOf(effects).receiveResult(shadowOf(effects).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("sticker_id", R.drawable.time_1));
            assertEquals(sticker < 7 ? 1 : 2, shows[0]);
        }
        Bitmap seven = shown(effects, R.id.effects_image);
        effects.findViewById(R.id.effects_sticker).performClick();
        shadowOf(effects).receiveResult(shadowOf(effects).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Stickers 0 to 6 fill row 0 and columns 0 to 2 of row 1. (280, 120) lies in the empty
        // cell at column 3, row 1, so a change there would mean the cancelled pick added a
        // sticker.
        assertEquals(0, difference(seven, shown(effects, R.id.effects_image), 280, 120, 30));
    }

    @Test
    public void savedPictureHasEffectAndWatermarkUntilRemoved() throws Exception {
        EffectsActivity effects = effects();
        find(effects.getWindow().getDecorView(), "B & W").performClick();
        Bitmap marked = save(effects);
        int pixel = marked.getPixel(150, 200);
        // Red and blue within 2 of each other means grey, so the colour was removed; the pixel
        // must also differ from edit_bitmap.
        assertTrue(Math.abs((pixel >> 16 & 0xff) - (pixel & 0xff)) <= 2);
        assertNotEquals(Utils.edit_bitmap.getPixel(150, 200), pixel);
        Glob.set_is_watermark_removed(app(), Glob.is_water_mark_removed, true);
        Bitmap clean = save(effects);
        // The middle is unchanged, but near (270, 412) the watermark text is gone. On a 320×427
        // picture it ends at x 312 with its baseline at y 419.
        assertEquals(0, difference(marked, clean, 150, 200, 20));
        assertTrue(difference(marked, clean, 270, 412, 10) > 0);
    }
}
