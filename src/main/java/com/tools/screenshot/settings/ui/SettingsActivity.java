package com.tools.screenshot.settings.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tools.screenshot.R;

/**
 * Edits the AppSettings: screenshots' image format, the overlay button's action, the service's
 * notification and stopping on screen off.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
