/*
 * Launch work is two asynchronous Retrofit calls that must run in order. An empty stored user id
 * sends the device's ANDROID_ID for registration, and settings are requested only from that
 * success callback. A stored id goes straight to fetchSettings. fetchSettings reads the user id
 * and open count from Util when it is called, so it must never run before saveUserId. Both
 * callbacks fire after onCreate has returned, and failures are only logged.
 */
package com.calrano.rajasthanivideo;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.calrano.rajasthanivideo.model.Setting;
import com.calrano.rajasthanivideo.services.ApiService;
import com.calrano.rajasthanivideo.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The launcher: registers the device when no user id is stored, then fetches and stores the
 * server's settings, which also advances the open count.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private ApiService apiService;

    /**
     * The app's one ApiService, on the base_url resource. The scalars converter comes first, so
     * Call<String> answers stay plain text.
     */
    public static ApiService createApiService(Context con) {
        // Retrofit tries converters in the order they are added; Gson then handles the JSON types
        // such as Setting.
        return new Retrofit.Builder()
                .baseUrl(con.getString(R.string.base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = createApiService(this);
        // An unset id reads as the empty string, so the registration branch repeats on every
        // launch until one registration succeeds.
        if (Util.getUserId(this).isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiService.getUserId(deviceId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A non-2xx reply stores nothing and skips settings, with no retry; the id
                    // stays empty, so the next launch tries again.
                    if (response.isSuccessful()) {
                        Util.saveUserId(MainActivity.this, response.body());
                        Log.i(TAG, "registered as user " + response.body());
                        // Runs only after saveUserId, so the settings request carries the newly
                        // issued id.
                        fetchSettings();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e(TAG, "registration failed", t);
                }
            });
        } else {
            fetchSettings();
        }
    }

    private void fetchSettings() {
        // The open count sent is the value read before this response is saved.
        apiService.getSettings(Util.getUserId(this), Util.getAppOpenCount(this)).enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                // Retrofit leaves body() null for error responses, so a failed status stores
                // nothing.
                if (response.body() != null) {
                    Util.saveSetting(MainActivity.this, response.body());
                    // Read after saveSetting, so it logs the count as it stands once the settings
                    // are stored.
                    Log.i(TAG, "settings stored, open count now " + Util.getAppOpenCount(MainActivity.this));
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
                Log.e(TAG, "settings failed", t);
            }
        });
    }
}
