package com.tools.screenshot.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.tools.screenshot.utils.Constants;

import java.io.File;

/**
 * The app's settings, kept in the default shared preferences.
 */
public class AppSettings {
    /**
     * One of the values of R.array.entries_image_format.
     */
    public static final String KEY_IMAGE_FORMAT = "image_format";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Pictures/Screenshots on external storage, inside the root that the file provider shares.
     */
    public File getScreenshotsFolder() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots");
    }

    public Bitmap.CompressFormat getImageFormat() {
        return Bitmap.CompressFormat.valueOf(preferences.getString(KEY_IMAGE_FORMAT, "PNG"));
    }

    public boolean isStopServiceOnScreenOff() {
        return preferences.getBoolean(Constants.SETTING_STOP_SERVICE_ON_SCREEN_OFF, false);
    }

    public boolean isToggleOverlayFromNotification() {
        return preferences.getBoolean(Constants.SETTING_TOGGLE_OVERLAY_FROM_NOTIFICATION, false);
    }

    /**
     * The overlay button's tap: "capture" or "record".
     */
    public boolean isRecordOnOverlayClick() {
        return "record".equals(preferences.getString(Constants.ON_OVERLAY_CLICK_SETTING, "capture"));
    }
}
