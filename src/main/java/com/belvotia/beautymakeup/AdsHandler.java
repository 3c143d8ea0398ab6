/*
 * Creates one full-screen ad when the app starts, keeps it loaded, and shows it from call sites
 * that are throttled by counters, and also fills layouts with banner ads. onCreate publishes the
 * instance through the static adsHandler field, builds the interstitial and starts loading it.
 * Reloading happens after each dismissal, or inside showFacebookInterstitial when no loaded ad is
 * ready. Every show path first checks the ad-removed flag kept by Glob and does nothing when it is
 * set.
 */
package com.belvotia.beautymakeup;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsHandler extends Application {

    private InterstitialAd interstitialAd;
    /**
     * Holds the Application instance from onCreate onward and stays null before that point.
     */
    public static AdsHandler adsHandler;

    /**
     * Starts at 1, so show_ads_editor shows an ad on calls 3, 6, 9 and so on. For example, the
     * counter goes 1→2 and 2→3 with no ad, and the ad shows when it reads 3.
     */
    private int int_editor_counter = 1;
    /**
     * Starts at 0, so show_text_sticker shows an ad on the first call and then on every sixth call
     * after it (calls 1, 7, 13...).
     */
    private int int_text_sticker_counter = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        adsHandler = this;

        AdSettings.addTestDevice("84f43a62-b93b-49b4-8f87-2ef1d093272a");

        // The ad object must be created before loadFacebookAd, which calls loadAd on this field.
        this.interstitialAd = createFacebookInterstitial();
        loadFacebookAd();
    }
    private InterstitialAd createFacebookInterstitial() {

        // Assigns the field and also returns it, so the caller's reassignment stores the same
        // object.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.full_screen));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Reloads the same object after it is dismissed, so the next show request can find
                // a loaded ad.
                loadFacebookAd();
            }
        });

        return interstitialAd;
    }

    private void loadFacebookAd() {
        interstitialAd.loadAd();
    }
    public void showFacebookInterstitial() {

        if (!Glob.get_is_ad_removed(this)) {

            try {

                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else {
                    // Reload the ad
                    interstitialAd.destroy();
                    interstitialAd = createFacebookInterstitial();
                    loadFacebookAd();

                }
            } catch (Exception e) {
                Log.e("adshandler", e.getMessage());
            }
        }
    }

    public void show_ads_editor() {
        if (!(Glob.get_is_ad_removed(this))) {

            // The counter only advances while ads are not removed.
            if ((int_editor_counter % 3) == 0) {
                showFacebookInterstitial();
            }
            int_editor_counter++;
        }
    }

    public void show_text_sticker() {
        if (!(Glob.get_is_ad_removed(this))) {

            if ((int_text_sticker_counter % 6) == 0) {
                showFacebookInterstitial();
            }
            int_text_sticker_counter++;
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void showFacebookBanner(LinearLayout ll_ads) {
        if (!Glob.get_is_ad_removed(this)) {
            // The banner is added even when the device is offline. In that case the layout is
            // hidden and the banner is not loaded.
            AdView adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
            ll_ads.addView(adView);

            if (isOnline()) {
                ll_ads.setVisibility(View.VISIBLE);
                adView.loadAd();
            } else {
                ll_ads.setVisibility(View.GONE);
            }
        } else {
            ll_ads.setVisibility(View.GONE);
        }
    }

}
