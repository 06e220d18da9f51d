/*
 * Stores and reads one string flag in the private "AppPrefs" preferences file; the caller chooses
 * what value marks the first launch.
 */
package com.jalratra.gfvideo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The first-launch flag, kept as a string in SharedPreferences; "" until it is set.
 */
public class AppPrefs {
    private static final String IS_FIRST_TIME_LOADING = "isFirstTimeLoading";
    private final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public String getIsFirstTimeLoading() {
        return preferences.getString(IS_FIRST_TIME_LOADING, "");
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        // apply writes to disk in the background, but the new value can be read at once.
        preferences.edit().putString(IS_FIRST_TIME_LOADING, isFirstTimeLoading).apply();
    }
}
