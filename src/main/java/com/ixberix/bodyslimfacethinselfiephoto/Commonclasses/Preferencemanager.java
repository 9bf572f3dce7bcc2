/*
 * Static getters and setters over one private SharedPreferences file named "settings", reached
 * through SharedAppState.instance. None of them work before the application's onCreate has set
 * that field. Writes use apply(), which changes the in-memory values at once and saves to disk in
 * the background.
 */
package com.ixberix.bodyslimfacethinselfiephoto.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.photoeditor.bodyslimmer.absmaker.makemeslimmer.bodyslimming.R;

import java.io.File;

/**
 * The app's stored settings.
 */
public class Preferencemanager {
    private static SharedPreferences prefs() {
        return SharedAppState.instance.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * When no folder has been saved, the result is a folder named after the app inside the public
     * Pictures directory. That default is rebuilt on each call and never written back.
     */
    public static String getSaveLocation() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return prefs().getString("saveLocation",
                new File(pictures, SharedAppState.instance.getString(R.string.app_name)).getAbsolutePath());
    }

    public static void setSaveLocation(String location) {
        prefs().edit().putString("saveLocation", location).apply();
    }

    // day of the month the app was last opened
    public static int getAlarmDay() {
        return prefs().getInt("alarmDay", 0);
    }

    public static void setAlarmDay(int day) {
        prefs().edit().putInt("alarmDay", day).apply();
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getLaunchCount() {
        return prefs().getInt("launchCount", 0);
    }

    public static void setLaunchCount(int count) {
        prefs().edit().putInt("launchCount", count).apply();
    }
}
