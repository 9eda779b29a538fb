/*
 * Static helpers shared across screens, mostly thin reads and writes over one private
 * SharedPreferences file whose keys are the constants at the top. saveSetting copies a server
 * Setting into that file, and the getters read those values back, falling back to resource or
 * literal defaults when nothing has been stored. The app-open counter is written by
 * updateAppOpenCount and saveSetting and read by the rate and local-ad dialog checks, which fire
 * on every Nth open. The remaining helpers load fonts, copy to the clipboard, start share intents
 * and adjust tab margins.
 */
package com.calrano.rajasthanivideo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calrano.rajasthanivideo.R;
import com.calrano.rajasthanivideo.model.Setting;

public class Util {

    /**
     * Asset file names meant for getTypeface, which looks them up under the fonts folder of the
     * assets.
     */
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    /**
     * Name of the single preferences file every method here opens. The constants below are keys
     * inside that file, so renaming a key orphans any value already saved under the old name.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String YOUTUBE_API_KEY = "youtubeApi";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";
    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String USER_ID = "userid";


    /**
     * Builds a new Typeface from assets/fonts/<name> on every call; nothing is cached here.
     */
    public static Typeface getTypeface(Context context, String name) {
        String path = "fonts/" + name;
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static void saveUserId(Context con, String value) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_ID, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getUserId already sees the new value.
        editor.apply();


    }

    public static String getUserId(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Yields an empty string until saveUserId has stored an id.
        return preferences.getString(USER_ID, "");
    }

    public static int getAppOpenCount(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to 1, which matches what updateAppOpenCount stores on its first run (0 + 1). A
        // count that was never written therefore reads as the first open.
        return preferences.getInt(APP_OPEN_COUNT, 1);
    }

    public static String getYoutubeApiKey(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Falls back to the key bundled in string resources until saveYoutubeApiKey or saveSetting
        // stores a value.
        return preferences.getString(YOUTUBE_API_KEY, con.getResources().getString(R.string.apiKey));
    }

    public static void updateAppOpenCount(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Reads with default 0 rather than getAppOpenCount's 1, so the first increment stores 1;
        // for example, a stored 2 becomes 3.
        int count = preferences.getInt(APP_OPEN_COUNT, 0) + 1;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(APP_OPEN_COUNT, count);
        editor.apply();
    }

    public static void saveYoutubeApiKey(Context con, String apiKey) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YOUTUBE_API_KEY, apiKey);
        editor.apply();
    }

    public static void copyText(Context con, String text) {

        // Null text returns early, so no clipboard change and no toast happen.
        if (text != null) {
            ClipboardManager clipboard = (ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(con, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareIntent(Context con, String subject, String url) {

        // A null url skips the share entirely, while a null subject is still put as an extra.
        if (url != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            // Wrapping the intent in a chooser shows the app picker, titled from resources, on
            // each share instead of going straight to a default handler.
            con.startActivity(Intent.createChooser(intent, con.getResources().getString(R.string.share_via)));
        }


    }

    public static String getExitImageLink(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(EXIT_IMAGE_LINK, con.getString(R.string.exit_ad_image_default_link));
    }

    public static String getExitImageClickLink(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(EXIT_IMAGE_CLICK_LINK, con.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageLink(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // When nothing has been saved, the local ad links fall back to the same resource defaults
        // as the exit image links.
        return preferences.getString(LOCAL_AD_IMG_LINK, con.getString(R.string.exit_ad_image_default_link));
    }

    public static String getLocalAdImageClickLink(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LOCAL_AD_IMG_CLICK_LINK, con.getString(R.string.exit_ad_image_click_default_link));
    }

    public static String getLocalAdImageType(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // Defaults to the literal "app" when no type has been saved.
        return preferences.getString(LOCAL_AD_IMG_TYPE, "app");
    }

    public static boolean shouldShowAds(Context con) {

        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        // The share counters default to 10 and 1, so with nothing stored hasShared is true. It
        // becomes false only when both counters are stored as exactly 0.
        int share = preferences.getInt(Util.VIDEO_SHARE_COUNT, 10);
        int fbShare = preferences.getInt(Util.VIDEO_FB_SHARE_COUNT, 1);
        boolean hasShared = share != 0 || fbShare != 0;
        // Ads show only when all three conditions hold: the stored visibility flag (default true),
        // hasShared, and the build's ADS_VISIBILITY string equal to "YES" with matching case. For
        // example, flag true with share 0 and fbShare 0 gives false.
        return (preferences.getBoolean(ADS_VISIBILITY, true) && hasShared) && (con.getString(R.string.ADS_VISIBILITY).equals("YES"));
    }

    public static boolean shouldShowRateDialog(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = preferences.getBoolean(IS_APP_RATED, false);
        if (isAppRated) return false;
        else {

            // Once the app is not marked rated, this fires on every third open: counts 3, 6 and 9
            // give true, and the default count of 1 gives false.
            return preferences.getInt(APP_OPEN_COUNT, 1) % 3 == 0;
        }
    }

    public static boolean shouldShowLocalAdsDialog(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int localAdImgFreq = preferences.getInt(LOCAL_AD_IMG_FREQUENCY, 0);
        // A zero frequency, which is also the default, disables the dialog and keeps the modulo
        // below from dividing by zero.
        if (localAdImgFreq == 0) return false;
        else {
            // With frequency 4, the dialog shows at open counts 4, 8 and 12. A negative frequency
            // behaves the same way, because a count divisible by it still leaves remainder 0.
            return preferences.getInt(APP_OPEN_COUNT, 1) % localAdImgFreq == 0;
        }
    }

    public static void saveAppRatedToTrue(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }

    public static void saveSetting(Context con, Setting setting) {
        SharedPreferences preferences = con.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        // SharedPreferences treats putString with a null value as a removal, so any null field in
        // the Setting drops its key, and the matching getter returns to its default on the next
        // read.
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());
        // Any positive ads_visibility enables ads; zero or a negative value disables them.
        if (setting.getAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }

        // This also bumps the open count, reading with default 0 just as updateAppOpenCount does,
        // so a launch that calls both adds 2.
        editor.putInt(APP_OPEN_COUNT, preferences.getInt(APP_OPEN_COUNT, 0) + 1);
        editor.apply();
    }


    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {

        // Child 0 of the TabLayout is treated as the strip that holds one view per tab; if that
        // child is not a ViewGroup, nothing changes.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                // Margins are changed in place on the existing layout params, in pixels. Tabs
                // whose params carry no margins are skipped.
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                    ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                }
            }

            // This call is needed because editing layout params directly does not by itself
            // trigger a new layout pass.
            tabLayout.requestLayout();
        }
    }
}
