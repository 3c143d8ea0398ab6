/*
 * Keeps shared string constants and static helpers that read and write boolean flags in the app's
 * default SharedPreferences. The getters use the fixed keys is_first_run, is_ad_removed and
 * is_water_mark_removed. Their defaults are true, false and false, so a fresh install reads as a
 * first run with ads and watermark still active. The setters write under whatever key the caller
 * passes, so the flag that changes depends on that argument and not on the method's name.
 */
package com.belvotia.beautymakeup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Glob {
    public static String SKU_Remove_Ads = "com.belvotia.beautymakeup.remove_ads";
    public static String SKU_Remove_Watermark = "com.belvotia.beautymakeup.remove_watermark";
    public static String is_first_run = "is_first_run";
    public static String is_ad_removed = "is_ad_removed";
    public static String is_water_mark_removed = "is_water_mark_removed";
    public static String Base64encodedRSAPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArvPIs3ZId3BlwvQPUFrg85wB9gQTedyClsUfZUwF35aazaWYOM6NMFrKb1nnZz+nE8T1fG3RmOYqTrfexLCWGP8XdPyWTEdxCIUNJzhFBEF6MV0PYonWxST/5gDi1R2MJJppbcAS8gANQ0ljM7Rhkm8sPAOdh2COQQ45KljqI0wsa6UxOLJLskh38mFaV2JwdZsMCI4ftLfheow6gQVRIReBfLctnloULIxhi7DtLfLMEzeU1lc/LLNT1MHCD9WTDwM5rImPv+aqIW8vxGD5CQn0YjdvzJteetCCYuMW8eMM/GOlC8teMfZQWIvcci29vRlvEt6unqB82mNTTslZJQIDAQAB";

    public static boolean get_is_first_run(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(is_first_run, true);
    }

    /**
     * apply queues the write to disk in the background. commit then writes synchronously, so the
     * new value is stored before this method returns.
     */
    public static void set_is_first_run(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
        prefEditor.commit();
    }
    /**
     * Checked by AdsHandler before every interstitial or banner. While this returns true, its show
     * counters stop advancing.
     */
    public static boolean get_is_ad_removed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(is_ad_removed, false);
    }

    public static void set_is_ad_removed(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
        prefEditor.commit();
    }

    /**
     * Reads false until a setter has stored true under the is_water_mark_removed key.
     */
    public static boolean get_is_watermark_removed(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(is_water_mark_removed, false);
    }

    public static void set_is_watermark_removed(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.apply();
        prefEditor.commit();
    }
}
