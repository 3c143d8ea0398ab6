/*
 * Robolectric tests that drive LaunchActivity as a user would: clicks on its views, choices from
 * its overflow popup, answers to dialogs and permission requests, and direct calls to its billing
 * callbacks. Each test reads the outcome from shadows (started intents, the latest toast and
 * dialog), from the flags stored in Glob, or from the views of a screen built from a recorded
 * intent with the helpers in Screens. offline() and menu() are the two steps the tests share.
 */
package com.belvotia.beautymakeup;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.belvotia.beautymakeup.activity.LaunchActivity;
import com.belvotia.beautymakeup.activity.PrivacyPolicyActivity;
import com.belvotia.beautymakeup.beautyeditor.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.belvotia.beautymakeup.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Clearing the active network makes the app's connectivity checks see no connection for the
     * rest of the test, so later launches hide the banner and menu links give the offline toast.
     */
    private static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Opens the overflow popup with the More button, then calls the popup's listener with the
     * chosen item directly instead of clicking inside the popup; item must be an id in that menu,
     * or the listener receives null.
     */
    private static void menu(LaunchActivity main, int item) {
        main.findViewById(R.id.btnMore).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void firstRunShowsOnlyRestoreDialogWhoseButtonEndsFirstRun() {
        LaunchActivity main = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On first run the restore dialog is shown, the gallery button is left without a listener
        // and no banner is added to adView.
        assertNotNull(find(dialog.getWindow().getDecorView(), "Please restart the app to restore purchases...!"));
        assertFalse(main.findViewById(R.id.img_gallery).hasOnClickListeners());
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.adView)).getChildCount());
        // Pressing the dialog's button must clear the first-run flag and finish this screen; a
        // later launch then wires the gallery button.
        find(dialog.getWindow().getDecorView(), "Restart App").performClick();
        assertFalse(Glob.get_is_first_run(app()));
        assertTrue(main.isFinishing());
        assertTrue(mainScreen().findViewById(R.id.img_gallery).hasOnClickListeners());
    }

    @Test
    public void bannerShowsOnlineOnlyAndNotOnceAdsAreRemoved() {
        // Online, the banner container is visible and holds exactly one child, the placeholder
        // AdView.
        LinearLayout online = mainScreen().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, online.getVisibility());
        assertEquals(1, online.getChildCount());
        offline();
        assertEquals(View.GONE, mainScreen().findViewById(R.id.adView).getVisibility());
        // With ads removed, showFacebookBanner must hide the layout it is given and add nothing to
        // it; a fresh layout is used so no earlier banner is counted.
        Glob.set_is_ad_removed(app(), Glob.is_ad_removed, true);
        LinearLayout removed = new LinearLayout(app());
        AdsHandler.adsHandler.showFacebookBanner(removed);
        assertEquals(View.GONE, removed.getVisibility());
        assertEquals(0, removed.getChildCount());
    }

    @Test
    public void menuRateShareMoreApps() {
        LaunchActivity main = mainScreen();
        // checkActivities(true) makes Robolectric throw when no activity resolves the intent, as
        // on a device without the store, which the app answers with a toast; with it off the
        // intent is only recorded.
        shadowOf(app()).checkActivities(true);
        menu(main, R.id.btnRate);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).checkActivities(false);
        menu(main, R.id.btnRate);
        assertEquals("https://play.google.com/store/apps/details?id=com.belvotia.beautymakeup",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Share wraps a text intent in a chooser, and that text must carry the app's store link.
        menu(main, R.id.btnShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.belvotia.beautymakeup"));
        menu(main, R.id.action_more);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        // Offline, More Apps shows a toast and starts nothing.
        offline();
        menu(main, R.id.action_more);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void removeAdsAsksStoreAndOnlyPurchaseRemovesAds() {
        LaunchActivity main = mainScreen();
        // The remove-ads icon asks for confirmation; Purchase Now fails here because no billing
        // store is available, and the flag stays off.
        main.findViewById(R.id.iv_remove_ads).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "Confirmation ...!"));
        find(dialog, "Purchase Now").performClick();
        assertEquals("Play Market is unavailable on your device", ShadowToast.getTextOfLatestToast());
        assertFalse(Glob.get_is_ad_removed(app()));
        // The billing callbacks are called directly: an error only toasts, while a purchase of the
        // remove-ads SKU sets the flag and shows a restart dialog whose button finishes the
        // screen.
        main.onBillingError(1, null);
        assertEquals("Something Went Wrong... Purchase Failed...", ShadowToast.getTextOfLatestToast());
        assertFalse(Glob.get_is_ad_removed(app()));
        main.onProductPurchased(Glob.SKU_Remove_Ads, null);
        assertTrue(Glob.get_is_ad_removed(app()));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Restart app").performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closingRemovesEmptyTempAndChooserFolders() throws Exception {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        File temp = new File(Utils.TEMP_FOLDER_NAME), chooser = new File(Utils.BICHOOSER_FOLDER, "sub");
        // The temp folder is emptied of files left from earlier runs, while the chooser folder
        // gets a subfolder holding a file, so both an empty folder and a nested, non-empty one are
        // covered.
        temp.mkdirs();
        for (File left : temp.listFiles()) left.delete();
        chooser.mkdirs();
        assertTrue(new File(chooser, "a.jpg").createNewFile());
        // Destroying the activity must delete the temp folder and the whole chooser folder with
        // its contents.
        controller.destroy();
        assertFalse(temp.exists());
        assertFalse(new File(Utils.BICHOOSER_FOLDER).exists());
    }

    @Test
    public void interstitialOnEveryThirdEditorResultUntilAdsRemoved() throws Exception {
        // countInterstitials swaps in an ad that stays loaded and counts its shows, so only the
        // app's own cadence limits them: calls 1 and 2 show nothing, call 3 shows the first, calls
        // 4 and 5 nothing, call 6 the second.
        int[] shows = countInterstitials();
        int[] expected = {0, 0, 1, 1, 1, 2};
        for (int call = 0; call < 6; call++) {
            AdsHandler.adsHandler.show_ads_editor();
            assertEquals(expected[call], shows[0]);
        }
        // After ads are removed, three more calls, which by that cadence would reach a third show
        // at call 9, must leave the count at 2.
        Glob.set_is_ad_removed(app(), Glob.is_ad_removed, true);
        for (int call = 0; call < 3; call++) AdsHandler.adsHandler.show_ads_editor();
        assertEquals(2, shows[0]);
    }

    @Test
    public void privacyPolicyOpensOnlineOnly() throws Exception {
        LaunchActivity main = mainScreen();
        menu(main, R.id.btnPrivacyPolicy);
        // next builds the recorded PrivacyPolicyActivity with its intent; the page is the first
        // child of its content view and must have loaded the policy URL resource.
        PrivacyPolicyActivity policy = next(main);
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(page).getLastLoadedUrl());
        offline();
        menu(main, R.id.btnPrivacyPolicy);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCreationsListsSavedPicturesAfterPermission() throws Exception {
        File folder = new File(Utils.CREATION_FOLDER_NAME);
        // The creations folder is emptied first so the counts below start from zero.
        folder.mkdirs();
        for (File old : folder.listFiles()) old.delete();
        LaunchActivity main = mainScreen();
        main.findViewById(R.id.imagemyimg).performClick();
        shadowOf(main).getNextStartedActivity(); // the system's permission request
        // Request code 30 with a denied result must toast and start nothing; the same code with a
        // granted result opens the creations screen.
        main.onRequestPermissionsResult(30, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission is mandatory in order to use this feature...!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(30, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        GridView empty = next(main).findViewById(R.id.grid_view);
        assertEquals(0, empty.getAdapter().getCount());
        Files.copy(photo().toPath(), new File(folder, "a.jpg").toPath());
        Files.copy(photo().toPath(), new File(folder, "b.jpg").toPath());
        // With the permission granted in the shadow application, the second click is expected to
        // open the screen without a new request.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.imagemyimg).performClick();
        GridView grid = next(main).findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // The view built for position 1 must carry a decoded picture.
        assertNotNull(((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.grid_item)).getDrawable());
        assertEquals(0, empty.getAdapter().getCount()); // the older screen keeps its own list
    }
}
