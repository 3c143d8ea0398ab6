/*
 * Runs the launch screen of a photo makeup app. It links the Play billing service for two one-time
 * purchases and offers a menu with privacy policy, rating, sharing and more-apps links. It also
 * starts the photo flow: gallery pick, then crop, then the editor. Control runs onCreate, then
 * storage permission checks, then the gallery intent or the permission callback, then
 * onActivityResult. The BillingProcessor field is shared between the purchase button, the billing
 * callbacks and onActivityResult. On destroy it releases billing and deletes the temporary
 * folders, removing their images from the media index.
 */
package com.belvotia.beautymakeup.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvotia.beautymakeup.AdsHandler;
import com.belvotia.beautymakeup.Glob;
import com.belvotia.beautymakeup.R;
import com.belvotia.beautymakeup.beautyeditor.FaceTuneEditor;
import com.belvotia.beautymakeup.beautyeditor.FileUtils;
import com.belvotia.beautymakeup.beautyeditor.ScanFile;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import static com.belvotia.beautymakeup.Glob.get_is_ad_removed;
import static com.belvotia.beautymakeup.Glob.is_ad_removed;
import static com.belvotia.beautymakeup.Glob.is_first_run;
import static com.belvotia.beautymakeup.Glob.is_water_mark_removed;
import static com.belvotia.beautymakeup.Glob.set_is_first_run;
import static com.belvotia.beautymakeup.beautyeditor.Utils.BICHOOSER_FOLDER;
import static com.belvotia.beautymakeup.beautyeditor.Utils.TEMP_FOLDER_NAME;

/**
 * Acts as its own billing callback, so bp reports initialization, purchases and errors back to
 * this activity's methods.
 */
public class LaunchActivity extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * Request code that onActivityResult uses to tell a finished gallery pick apart from billing
     * and crop results.
     */
    private static final int REQUEST_GALLERY = 1000;
    /**
     * Cached SDK level; DeleteRecursive sets it again before deleteFromGallery passes it to
     * ScanFile.
     */
    public int currentapiVersion;
    ImageView myimg, btnMore;
    int screenWidth;
    int screenHeight;
    ImageView iv_remove_ads;
    private Uri selectedImageUri;
    private ImageView layoutGallery;
    private BillingProcessor bp;
    /**
     * Listing details for the two products, filled in onBillingInitialized; they stay null until
     * billing is ready or if a lookup finds nothing.
     */
    private SkuDetails skd_remove_ads, skd_remove_watermark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics displayMetrics = getApplicationContext().getResources()
                .getDisplayMetrics();

        Log.e("recreated", "recreated");

        // Billing is created and initialized on every launch, first run included, so
        // onActivityResult and onDestroy can use bp in both branches.
        bp = new BillingProcessor(LaunchActivity.this, Glob.Base64encodedRSAPublicKey, this);
        bp.initialize();
        // On the first run only the restart dialog is shown, and no views or listeners are wired.
        // Normal setup happens on the next launch.
        if (Glob.get_is_first_run(this)) {
            show_first_time_dialog();
        } else {
            // Refreshes the stored purchase flags from billing on each non-first launch, so a
            // purchase or refund is picked up at startup.
            Glob.set_is_ad_removed(this, is_ad_removed, bp.isPurchased(Glob.SKU_Remove_Ads));
            Glob.set_is_watermark_removed(this, is_water_mark_removed, bp.isPurchased(Glob.SKU_Remove_Watermark));

            AdsHandler.adsHandler.showFacebookBanner((LinearLayout) findViewById(R.id.adView));

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            myimg = (ImageView) findViewById(R.id.imagemyimg);
            btnMore = (ImageView) findViewById(R.id.btnMore);
            btnMore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds a new popup on each tap, anchored to the same button, and inflates
                    // the menu into it.
                    PopupMenu popup = new PopupMenu(LaunchActivity.this, btnMore);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_main, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.btnPrivacyPolicy:
                                    // Both the privacy page and the more-apps link need the
                                    // network, so they check connectivity first; rating and
                                    // sharing just fire intents.
                                    if (AdsHandler.adsHandler.isOnline())
                                        startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
                                    else
                                        Toast.makeText(LaunchActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                    break;
                                case R.id.btnRate:
                                    gotoStore();
                                    break;
                                case R.id.btnShare:
                                    share();
                                    break;
                                case R.id.action_more:
                                    if (AdsHandler.adsHandler.isOnline())
                                        moreapp();
                                    else
                                        Toast.makeText(LaunchActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
            });

            // Not read in this class's onCreate path; it is refreshed again before use in
            // DeleteRecursive.
            currentapiVersion = android.os.Build.VERSION.SDK_INT;

            layoutGallery = (ImageView) findViewById(R.id.img_gallery);
            layoutGallery.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Position 2 maps to request code 20. If the permission is missing, the picker
                    // is opened later from onRequestPermissionsResult instead of here.
                    if (requestPermission(2, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_GALLERY);
                    }
                }
            });
            myimg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Position 3 maps to request code 30, whose grant in
                    // onRequestPermissionsResult opens the creations screen.
                    if (requestPermission(3, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    }
                }
            });

            iv_remove_ads = (ImageView) findViewById(R.id.iv_remove_ads);
            // Hides the remove-ads button when the stored flag says ads are already removed. The
            // button is otherwise left visible.
            if (get_is_ad_removed(this)) {
                iv_remove_ads.setVisibility(View.GONE);
            }
            iv_remove_ads.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    final String buttonText;

                    // Shows the store price once billing has loaded the listing; before
                    // onBillingInitialized it falls back to a generic label.
                    if (skd_remove_ads != null) {
                        buttonText = skd_remove_ads.priceText;
                    } else {
                        buttonText = "Purchase Now";
                    }

                    final PrettyDialog prettyDialog = new PrettyDialog(LaunchActivity.this);
                    prettyDialog.setIcon(R.drawable.pdlg_icon_close);
                    prettyDialog.setIconCallback(new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            prettyDialog.dismiss();
                        }
                    });
                    prettyDialog.setCancelable(true);
                    prettyDialog.setTitle("Confirmation ...!")
                            .setMessage("You want to purchase this item ?")
                            .addButton(
                                    buttonText,
                                    R.color.pdlg_color_white,
                                    R.color.pdlg_color_green,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();

                                            // Checks first that the billing service exists, then
                                            // that one-time purchases are supported. A toast
                                            // appears at each failed level, and the purchase
                                            // starts only when both checks pass.
                                            if (BillingProcessor.isIabServiceAvailable(LaunchActivity.this)) {
                                                if (bp.isOneTimePurchaseSupported()) {
                                                    bp.purchase(LaunchActivity.this, Glob.SKU_Remove_Ads);
                                                } else {
                                                    Toast.makeText(LaunchActivity.this, "Purchase is not supported", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(LaunchActivity.this, "Play Market is unavailable on your device", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                            )
                            .addButton(
                                    "Cancel",
                                    R.color.pdlg_color_white,
                                    R.color.pdlg_color_red,
                                    new PrettyDialogCallback() {
                                        @Override
                                        public void onClick() {
                                            prettyDialog.dismiss();
                                        }
                                    }
                            )
                            .show();
                }
            });
        }
    }

    private void show_first_time_dialog() {
        final PrettyDialog prettyDialog = new PrettyDialog(LaunchActivity.this);
        // Not cancelable, so the only way out is the button, which records that the first run is
        // over and closes the activity.
        prettyDialog.setCancelable(false);
        prettyDialog.setTitle("Alert !!!")
                .setMessage("Please restart the app to restore purchases...!")
                .setIcon(R.drawable.pdlg_icon_info)
                .addButton(
                        "Restart App",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                prettyDialog.dismiss();
                                // Clearing the first-run flag before finish means the next launch
                                // takes the normal branch and reads purchases from billing.
                                set_is_first_run(LaunchActivity.this, is_first_run, false);
                                LaunchActivity.this.finish();
                            }
                        }
                ).show();
    }

    public void gotoStore() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK together with CLEAR_TASK opens the store page in its own fresh task instead of
        // on top of this activity.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sends a plain-text message with the store link for this package through the system chooser,
     * so any text-sharing app can handle it.
     */
    private void share() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,
                "Now you don't need to go to the parlour. Makeup your selfies with Face Beauty Makeup. "
                + "https://play.google.com/store/apps/details?id="
                + getPackageName());
        startActivity(Intent.createChooser(i, "Share using"));
    }

    /**
     * Opens the developer's store page. If no app can handle the view intent, it shows a toast
     * instead of crashing.
     */
    private void moreapp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(LaunchActivity.this,
                    "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Billing consumes its own purchase results. The super call runs only for results billing
        // did not handle, and the gallery and crop checks below run in every case.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);

        // Only success, or the crop library's error code, goes further. A cancelled pick or crop
        // returns here.
        if (resultCode != RESULT_OK && resultCode != CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            return;
        }

        // Step one of the photo flow: the picked image URI is handed to the crop screen, whose
        // result comes back under the crop request code.
        if (requestCode == REQUEST_GALLERY) {
            selectedImageUri = data.getData();
            CropImage.activity(selectedImageUri).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Step two: a successful crop sends the cropped file's path to the editor under the
            // key imagePath.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent(LaunchActivity.this,
                        FaceTuneEditor.class);
                // The editor receives a file path resolved from the content URI, not the URI
                // itself.
                intent.putExtra("imagePath", FileUtils.getPath(LaunchActivity.this, resultUri));
                startActivity(intent);

                // The interstitial is requested right after the editor is started.
                AdsHandler.adsHandler.showFacebookInterstitial();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop failure is only logged. The user stays on this screen with no message.
                Exception error = result.getError();
                Log.e("error_in_cropping", error.getMessage());
            }
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Codes match requestPermission: position 1 gives 10, 2 gives 20 and 3 gives 30. Code 10
        // does nothing on the result.
        switch (requestCode) {
            case 10:
                break;
            // A grant reruns the gallery-pick action the user tapped. A denial or an empty result
            // array, as when the request is interrupted, shows the mandatory-permission toast.
            case 20: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_GALLERY);
                } else {
                    Toast.makeText(LaunchActivity.this, "Storage permission is mandatory in order to use this feature...!", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case 30:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                } else {
                    Toast.makeText(LaunchActivity.this, "Storage permission is mandatory in order to use this feature...!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Releases the billing service connection before the activity is torn down; bp is null
        // only if onCreate did not reach its creation.
        if (bp != null) {
            bp.release();
        }

        super.onDestroy();

        try {
            // File.delete removes a directory only when it is empty, so this call removes the temp
            // folder only if nothing is left in it.
            File dir_fgtemp = new File(TEMP_FOLDER_NAME);
            if (dir_fgtemp.exists()) {
                dir_fgtemp.delete();
            }

            // The chooser folder is emptied recursively and its images are removed from the media
            // index. Any exception during cleanup is swallowed so destroy still completes.
            File dirchooser_gallery = new File(BICHOOSER_FOLDER);
            if (dirchooser_gallery.exists()) {
                DeleteRecursive(dirchooser_gallery);
            }

        } catch (Exception e) {

        }
    }

    void DeleteRecursive(File fileOrDirectory) {
        // Refreshed here because deleteFromGallery passes this value to ScanFile.refreshGallery.
        this.currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Children go first because a directory cannot be deleted while it still has entries. Each
        // child's path is then removed from the gallery after the file itself is gone.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        // Runs for both files and directories; by this point a directory's children have already
        // been handled.
        fileOrDirectory.delete();
    }

    /**
     * Keeps the media index in step with deleted files: it looks up the image row whose stored
     * DATA path equals the given path.
     */
    private void deleteFromGallery(String path) {

        final String[] projection = new String[]{MediaStore.Images.Media._ID};
        String selection = MediaStore.Images.Media.DATA + " = ?";

        String[] selectionArgs = new String[]{path};
        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // The path is passed as a selection argument instead of being placed in the SQL text, so
        // quotes or other characters in it do not change the query.
        Cursor c = contentResolver.query(contentUri, projection, selection, selectionArgs, null);

        // Only the first matching row is deleted, using its _ID appended to the images content
        // URI. If there is no row, ScanFile is asked to refresh the gallery for that path.
        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            new ScanFile().refreshGallery(this, path, this.currentapiVersion);
        }
        c.close();
    }

    /**
     * Returns true at once if the permission is already granted. Otherwise it starts the system
     * request and returns false, and the caller's action waits for onRequestPermissionsResult.
     */
    public boolean requestPermission(int pos, String permission) {

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Maps the position to a request code by multiplying by ten (1 to 10, 2 to 20, 3 to 30).
        // Any other position requests nothing and still returns false.
        if (pos == 1) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 10);
        } else if (pos == 2) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 20);
        } else if (pos == 3) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 30);
        }

        return false;
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // Sets the stored ad-removed flag to true, then asks for a restart so onCreate hides the
        // button and reads the new state.
        Glob.set_is_ad_removed(LaunchActivity.this, is_ad_removed, true);
        Log.e("onProductPurchased", "onProductPurchased");

        final PrettyDialog prettyDialog = new PrettyDialog(LaunchActivity.this);
        prettyDialog.setCancelable(false);
        prettyDialog.setTitle("Item purchased successfully !!!")
                .setMessage("Please restart the app to apply the changes...")
                .setIcon(R.drawable.pdlg_icon_info)
                .addButton(
                        "Restart app",
                        R.color.pdlg_color_white,
                        R.color.pdlg_color_green,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                // The restart button only finishes this activity; the next launch
                                // then runs onCreate again with the updated flags.
                                LaunchActivity.this.finish();
                                prettyDialog.dismiss();
                            }
                        }
                ).show();
    }

    /**
     * Every billing error, a cancelled purchase included, shows the same failure toast; the error
     * code and throwable are not shown.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        Log.e("onBillingError", "onBillingError");
        Toast.makeText(LaunchActivity.this, "Something Went Wrong... Purchase Failed...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingInitialized() {
        Log.e("onBillingInitialized", "onBillingInitialized");
        // Fetches both product listings once billing is ready. The remove-ads dialog reads
        // skd_remove_ads to show the real price, and skd_remove_watermark is kept alongside it.
        skd_remove_ads = bp.getPurchaseListingDetails(Glob.SKU_Remove_Ads);
        skd_remove_watermark = bp.getPurchaseListingDetails(Glob.SKU_Remove_Watermark);
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
}
