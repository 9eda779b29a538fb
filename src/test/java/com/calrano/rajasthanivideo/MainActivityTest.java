/*
 * Drives the real Retrofit client from MainActivity.createApiService, executing each call on the
 * test thread through body(). body() fails the test on any non-success status and hands back the
 * parsed body. Tests that touch per-user state (history, favourites, seen ads) first register a
 * fresh user, so they start empty and do not depend on run order. Catalogue tests check fixed
 * titles, counts and order. The launch test seeds ANDROID_ID, starts MainActivity and polls the
 * stored key until the activity's background fetch has replaced the bundled default.
 */
package com.calrano.rajasthanivideo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.calrano.rajasthanivideo.model.Ad;
import com.calrano.rajasthanivideo.model.Category;
import com.calrano.rajasthanivideo.model.HomeFragmentModel;
import com.calrano.rajasthanivideo.model.Video;
import com.calrano.rajasthanivideo.services.ApiService;
import com.calrano.rajasthanivideo.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The launch and each ApiService call, against the backend stand-in that Maven starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own client.
     */
    private final ApiService api = MainActivity.createApiService(app);
    /**
     * Passed as the package argument to the history, favourite and ad calls.
     */
    private final String pkg = app.getPackageName();

    /**
     * execute() blocks until the reply arrives. The assertion message is the response's own text,
     * so a failure shows what came back. A successful call may still return a null body, which
     * adsAreShownUntilSeen relies on.
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertTrue(response.toString(), response.isSuccessful());
        return response.body();
    }

    /**
     * Keeps the server's order, so comparing with asList checks order as well as content.
     */
    private static List<String> titles(Call<ArrayList<Video>> call) throws IOException {
        List<String> titles = new ArrayList<>();
        for (Video video : body(call)) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    /**
     * A random device id each time makes the server register a new device, so each call returns a
     * new user id.
     */
    private String newUser() throws IOException {
        return body(api.getUserId(UUID.randomUUID().toString()));
    }

    @Test
    public void firstLaunchStoresUserIdAndSettings() throws Exception {
        // Robolectric's device has no ANDROID_ID of its own; a real one always has.
        String deviceId = UUID.randomUUID().toString();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // setup() runs the activity through create, start and resume. The settings arrive later,
        // so the next loop waits for them.
        Robolectric.buildActivity(MainActivity.class).setup();
        // At most 100 tries of 100 ms, about 10 seconds. The loop stops as soon as the stored key
        // differs from the bundled R.string.apiKey; if it never changes, the assertion below
        // fails.
        for (int i = 0; i < 100 && Util.getYoutubeApiKey(app).equals(app.getString(R.string.apiKey)); i++) {
            Thread.sleep(100);
        }
        assertEquals("stub-youtube-key", Util.getYoutubeApiKey(app));
        assertEquals("http://localhost:8080/images/exit.png", Util.getExitImageLink(app));
        // Asking again with the same device id must return the id the activity already stored.
        assertEquals(body(api.getUserId(deviceId)), Util.getUserId(app));
    }

    @Test
    public void eachDeviceGetsItsOwnId() throws IOException {
        String user = newUser();
        assertNotEquals(user, newUser());
    }

    @Test
    public void homeScreenFillsItsLists() throws IOException {
        String user = newUser();
        body(api.insertUserVideo(user, "8", "4"));
        HomeFragmentModel home = body(api.getHomeFragment(user, 0));
        assertEquals("Ghoomar Dance", home.getContinueWatchingVideos().get(0).getTitle());
        assertEquals("Kalbeliya Dance", home.getRecommendedVideos().get(0).getTitle());
        // The new-videos list is paged by offset: offset 0 gives 10 items and offset 10 gives the
        // remaining 2, so 12 in all.
        assertEquals(10, home.getNewVideos().size());
        assertEquals(1, home.getEvergreensongs().get(0).getCategoryid());
        assertEquals(2, home.getOldsongs().get(0).getCategoryid());
        assertEquals(2, body(api.getHomeFragment(user, 10)).getNewVideos().size());
        Category first = body(api.getCategoryVideos(user)).getCategories().get(0);
        assertEquals("Evergreen Songs", first.getName());
        assertEquals(3, first.getVideos().size());
    }

    @Test
    public void feedsPageThroughTheCatalogue() throws IOException {
        List<String> latest = titles(api.getLatestVideos(0, ""));
        assertEquals(10, latest.size());
        // Offset 10 yields only the last two of the twelve latest videos.
        assertEquals(asList("Padharo Mhare Des", "Kesariya Balam"), titles(api.getLatestVideos(10, "")));
        assertEquals(latest, titles(api.getHomeVideos("1", 0, "")));
        assertEquals(latest, titles(api.getNotificationVideos("1", 0, "")));
        assertEquals(latest.get(0), body(api.getNotificationVideo("1")).getTitle());
        // The query matches titles containing the word, in the server's order.
        assertEquals(asList("Ghoomar Dance", "Ghoomar at a Wedding", "Ghoomar Lesson"),
                titles(api.getTrendingVideos(0, "ghoomar")));
        assertEquals(5, titles(api.getHDVideos(0)).size());
    }

    @Test
    public void categoriesGiveTheirOwnVideos() throws IOException {
        assertEquals("Folk Dance", body(api.getCategories()).get(2).getName());
        assertEquals(4, body(api.getCategories2()).get(0).getId());
        assertEquals(5, body(api.getCategories3()).size());
        assertEquals(6, titles(api.getHomeVideosByCategoryId(0, 3, "")).size());
        assertEquals(asList("Kalbeliya Song", "Kalbeliya Dance"), titles(api.getHomeVideosBySubCategoryId(0, 5, "")));
    }

    @Test
    public void searchFindsTitles() throws IOException {
        // The upper-case query still matches, so matching ignores case.
        assertEquals(asList("Padharo Mhare Des"), titles(api.getSearchVideos("1", "PADHARO", 0)));
    }

    @Test
    public void historyRecordsAndForgetsWatches() throws IOException {
        String user = newUser();
        body(api.insertUserVideo(user, "1", "1"));
        body(api.insertUserVideo(user, "6", "2"));
        // Newest watch comes first: video 6 was inserted after video 1, so Nimbooda precedes
        // Kesariya Balam.
        assertEquals(asList("Nimbooda", "Kesariya Balam"), titles(api.getHistoryVideos(user, 0, pkg)));
        // Removal is by video id, so removing "6" drops Nimbooda and leaves Kesariya Balam.
        body(api.removeHistory(user, pkg, "6"));
        assertEquals(asList("Kesariya Balam"), titles(api.getHistoryVideos(user, 0, pkg)));
        body(api.removeAllHistory(user, pkg));
        assertTrue(titles(api.getHistoryVideos(user, 0, pkg)).isEmpty());
    }

    @Test
    public void favouritesAreAddedSuggestedAndRemoved() throws IOException {
        String user = newUser();
        assertFalse(body(api.getSuggestedVideos(user, "11", 5, pkg)).isFavourite());
        body(api.addFavouriteVideo(user, pkg, "11"));
        // setFavouriteVideo also marks video 2 as a favourite and reports the new state.
        assertTrue(body(api.setFavouriteVideo(user, "2")).isFavourite());
        // Favourites are listed in the order they were added: 11 first, then 2.
        assertEquals(asList("Padharo Mhare Des", "Kalbeliya Dance"), titles(api.getFavouriteVideos(user, pkg)));
        assertTrue(body(api.getSuggestedVideos(user, "11", 5, pkg)).isFavourite());
        assertEquals("Kalbeliya Song", body(api.getSuggestedVideos(user, "11", 5, pkg)).getVideos().get(0).getTitle());
        body(api.removeFavouriteVideo(user, pkg, "11"));
        // The flag on the suggestions follows removal at once.
        assertFalse(body(api.getSuggestedVideos(user, "11", 5, pkg)).isFavourite());
        body(api.removeAllFavouriteVideos(user, pkg));
        assertTrue(titles(api.getFavouriteVideos(user, pkg)).isEmpty());
    }

    @Test
    public void whatUsersSendIsAcknowledged() throws IOException {
        assertEquals("comment stored", body(api.addComment("1", "Lovely", "3")));
        // feedback and updateUserName give a raw ResponseBody, read with string(); the other calls
        // here are already converted to String.
        assertEquals("feedback stored", body(api.feedback("Asha", "98290", "bug", "Hi")).string());
        assertEquals("review stored", body(api.saveReview("1", "5")));
        assertEquals("video error stored", body(api.updateVideoError("removed", "3", "1")));
        assertEquals("user name stored", body(api.updateUserName("1", "Asha")).string());
    }

    @Test
    public void aboutTextIsPlainText() throws IOException {
        assertTrue(body(api.aboutUs()).startsWith("Rajasthani folk songs"));
    }

    @Test
    public void adsAreShownUntilSeen() throws IOException {
        String user = newUser();
        Ad ad = body(api.getAds(user, pkg));
        // Marking an ad seen makes the next request return a different one.
        body(api.updateAdsSeen(user, pkg, ad.getId()));
        Ad next = body(api.getAds(user, pkg));
        assertNotEquals(ad.getId(), next.getId());
        body(api.updateBackAdsSeen(user, pkg, next.getId()));
        // Once both ads are marked seen, the call still succeeds but has no body.
        assertNull(body(api.getAds(user, pkg)));
        assertEquals("ad-free stored", body(api.updateOnServerThatUserMadeAdFree(user)));
    }
}
