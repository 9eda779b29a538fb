/*
 * Util's preference-backed accessors and its view and intent helpers are tested here on
 * Robolectric's application. Robolectric gives each test a fresh application with empty
 * SharedPreferences, so every test starts from defaults. Setting values come from parsed JSON,
 * just as the app receives them. Some cases write Util's preferences directly to set up states
 * that no public setter reaches.
 */
package com.calrano.rajasthanivideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.calrano.rajasthanivideo.R;
import com.calrano.rajasthanivideo.model.Setting;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric provides a working Context, SharedPreferences, clipboard, toasts and
 * started-activity tracking in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Setting setting(String json) {
        // Gson's fromJson is lenient, so the unquoted keys and single-quoted values in the test
        // JSON parse; omitted keys stay null or 0.
        return new Gson().fromJson(json, Setting.class);
    }

    private void putShareCounts(int share, int fbShare) {
        // Writes the share counters straight into Util's own preferences file, bypassing Util, to
        // reach the share-count cases of shouldShowAds.
        app.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_SHARE_COUNT, share).putInt(Util.VIDEO_FB_SHARE_COUNT, fbShare).apply();
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        assertEquals("", Util.getUserId(app));
        Util.saveUserId(app, "42");
        assertEquals("42", Util.getUserId(app));
    }

    @Test
    public void rateDialogShowsOnEveryThirdOpenUntilRated() {
        // The getter reads 1 before any update, and after the n-th update it reads n.
        assertEquals(1, Util.getAppOpenCount(app));
        for (int open = 1; open <= 7; open++) {
            Util.updateAppOpenCount(app);
            assertEquals(open, Util.getAppOpenCount(app));
            // Trace: the counts run 1 to 7 and the dialog is due only at 3 and 6, the multiples of
            // 3.
            assertEquals(open == 3 || open == 6, Util.shouldShowRateDialog(app));
        }
        Util.saveAppRatedToTrue(app);
        Util.updateAppOpenCount(app);
        Util.updateAppOpenCount(app);
        // The count is now 9, a multiple of 3, so the false result shows that a rating overrides
        // the schedule.
        assertFalse(Util.shouldShowRateDialog(app));
    }

    @Test
    public void settingsAreKeptAndFallBackToResources() {
        // With nothing saved, these getters fall back to string resources.
        assertEquals(app.getString(R.string.apiKey), Util.getYoutubeApiKey(app));
        assertEquals(app.getString(R.string.exit_ad_image_default_link), Util.getLocalAdImageLink(app));
        Util.saveSetting(app, setting("{exit_image_link:'e', exit_image_click_link:'ec', youtube_api_key:'k',"
                + " local_ad_click_link:'lc', local_ad_img_type:'web', local_ad_img_link:'l', ads_visibility:1}"));
        assertEquals("e", Util.getExitImageLink(app));
        assertEquals("ec", Util.getExitImageClickLink(app));
        assertEquals("k", Util.getYoutubeApiKey(app));
        assertEquals("lc", Util.getLocalAdImageClickLink(app));
        assertEquals("web", Util.getLocalAdImageType(app));
        assertEquals("l", Util.getLocalAdImageLink(app));
        // This first saveSetting leaves the count at 1; the second one below raises it to 2.
        assertEquals(1, Util.getAppOpenCount(app));
        Util.saveYoutubeApiKey(app, "k2");
        assertEquals("k2", Util.getYoutubeApiKey(app));

        Util.saveSetting(app, setting("{exit_image_link:null}"));
        // A null or missing exit link falls back to the resource again instead of keeping "e".
        assertEquals(app.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(app));
        // With no image type in this JSON, the getter reads "app", not the earlier "web".
        assertEquals("app", Util.getLocalAdImageType(app));
        assertEquals(2, Util.getAppOpenCount(app));
    }

    @Test
    public void adsShowOnlyWhenVisibleAndShared() {
        // Fresh state shows ads, so unset visibility and unset share counts don't hide them.
        assertTrue(Util.shouldShowAds(app));
        Util.saveSetting(app, setting("{ads_visibility:0}"));
        assertFalse(Util.shouldShowAds(app));
        Util.saveSetting(app, setting("{ads_visibility:1}"));
        assertTrue(Util.shouldShowAds(app));
        putShareCounts(0, 1);
        // With visibility on, one Facebook share is enough to keep ads on; with both counts zero
        // they go off.
        assertTrue(Util.shouldShowAds(app));
        putShareCounts(0, 0);
        assertFalse(Util.shouldShowAds(app));
    }

    @Test
    public void localAdsDialogFollowsItsFrequency() {
        Util.updateAppOpenCount(app);
        // The count is 1 here and no frequency has been saved yet, so there is no dialog.
        assertFalse(Util.shouldShowLocalAdsDialog(app));
        Util.saveSetting(app, setting("{local_ad_frequency:0}"));
        // A frequency of 0 never shows the dialog; this save raises the count to 2.
        assertFalse(Util.shouldShowLocalAdsDialog(app));
        for (int open = 3; open <= 8; open++) {
            Util.saveSetting(app, setting("{local_ad_frequency:4}"));
            // Each save raises the count to the loop's open value, 3 to 8, so the dialog is due
            // only at 4 and 8.
            assertEquals(open % 4 == 0, Util.shouldShowLocalAdsDialog(app));
        }
    }

    @Test
    public void copyTextFillsTheClipboardAndIgnoresNull() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Util.copyText(app, null);
        // Null text leaves the clipboard empty and shows no toast.
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
        Util.copyText(app, "hello");
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsTheChooserAndIgnoresNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Util.shareIntent(activity, "subject", null);
        // Null text starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "subject", "http://video");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the actual send intent in EXTRA_INTENT, with the text and subject on
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://video", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void fontsLoadFromAssets() {
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_SEMIBOLD));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(app, Util.MUKTAVANI_MEDIUM));
        // A font file missing from assets surfaces as a RuntimeException.
        assertThrows(RuntimeException.class, () -> Util.getTypeface(app, "Missing.ttf"));
    }

    @Test
    public void reduceMarginsInTabsSetsBothMarginsOfEveryTab() {
        TabLayout tabLayout = new TabLayout(Robolectric.buildActivity(Activity.class).setup().get());
        for (String text : new String[]{"Home", "Songs", "Dance"}) {
            tabLayout.addTab(tabLayout.newTab().setText(text));
        }
        Util.reduceMarginsInTabs(tabLayout, 7);
        // TabLayout's first child is its tab strip, which holds one view per added tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) strip.getChildAt(i).getLayoutParams();
            // Both margins get the given value, 7 here, on each of the three tabs.
            assertEquals(7, params.leftMargin);
            assertEquals(7, params.rightMargin);
        }
    }
}
