/*
 * Declares the Retrofit endpoints the app calls on its backend. Each method maps to one PHP script
 * fetched by HTTP GET, and its arguments become query parameters appended to that path. Most paths
 * fix a dbname parameter from the shared constant, so each of those requests names the same
 * backend data set; the ad endpoints are keyed only by uid and package. Paged lists take an int
 * offset. The returned Call objects do nothing until a caller executes or enqueues them, after
 * which the body is converted into the declared model type, String or raw ResponseBody.
 */
package com.calrano.rajasthanivideo.services;

import com.calrano.rajasthanivideo.model.Ad;
import com.calrano.rajasthanivideo.model.Category;
import com.calrano.rajasthanivideo.model.CategoryVideo;
import com.calrano.rajasthanivideo.model.Favourite;
import com.calrano.rajasthanivideo.model.HomeFragmentModel;
import com.calrano.rajasthanivideo.model.Setting;
import com.calrano.rajasthanivideo.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    String name = "devaguru_PashtoVideos";


    /**
     * Trades a device identifier for the user id that later calls send as userid; Util.saveUserId
     * and Util.getUserId are the helpers that keep such an id between launches.
     */
    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);

    @GET("getHomeFragment5.php?dbname=" + name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    /**
     * The offset is forwarded unchanged as a query value, so how a page is cut is decided by the
     * server.
     */
    @GET("getHomeFragment.php?dbname=" + name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userId, @Query("offset") int offset);

    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    /**
     * History and favourite calls send both the user id and this app's package name with every
     * request.
     */
    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String packageName);

    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    /**
     * These mutating calls return a raw ResponseBody, so callers get the body bytes without any
     * model conversion.
     */
    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);

    @GET("removeAllHistoryVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllHistory(@Query("userid") String userId, @Query("package") String packageName);

    @GET("removeAllFavouriteVideos.php?dbname=" + name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);

    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId,@Query("package") String packageName,  @Query("videoid") String videoId);

    /**
     * The Setting returned here is the type Util.saveSetting copies into shared preferences.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int userCount);

    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);

    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset,@Query("filter") String filter);

    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,@Query("filter") String filter);

    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("addComment.php?dbname=" + name)
    Call<String> addComment(@Query("userid") String userId, @Query("comment") String comment, @Query("videoid") String videoId);

    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int categoryId, @Query("filter") String filter);

    /**
     * The three category endpoints call different scripts but decode into the same Category list
     * type.
     */
    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getCategories3.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories3();

    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);

    /**
     * This path does not append the interface's name constant. The method's own name parameter is
     * the sender's name for the feedback message and is unrelated to that field.
     */
    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(@Query("name") String name, @Query("mobile") String mobile, @Query("type") String type, @Query("message") String message);

    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String catId);

    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();

    /**
     * The ad endpoints carry no dbname and identify the caller by uid and package name. The two
     * update calls below also report which ad id was seen.
     */
    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String uid, @Query("package") String packageName);

    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);

    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userid);

    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String rating);

    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String adId);

    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid, @Query("package") String packageName, @Query("adid") String adId);

    /**
     * This call and setFavouriteVideo decode into a single Favourite object rather than a Video
     * list.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userid, @Query("videoid") String videoid,  @Query("categoryid") int categoryid, @Query("package") String packageName);

    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userid, @Query("videoid") String videoid);

    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subCategoryId, @Query("filter") String filter);

    @GET("updateUserName.php?dbname=" + name)
    Call<ResponseBody> updateUserName(@Query("userid") String userid, @Query("name") String username);

    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);
}
