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
    public static final String KEY_SCREENSHOTS_FOLDER = "screenshots_folder";
    /**
     * One of the values of R.array.entries_image_format.
     */
    public static final String KEY_IMAGE_FORMAT = "image_format";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Defaults to Pictures/Screenshots on external storage.
     */
    public File getScreenshotsFolder() {
        String folder = preferences.getString(KEY_SCREENSHOTS_FOLDER, null);
        return folder != null ? new File(folder) : new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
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
