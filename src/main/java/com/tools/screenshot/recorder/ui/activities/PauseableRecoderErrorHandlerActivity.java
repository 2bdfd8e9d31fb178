/*
 * Shows a one-button alert about the failed recording and closes itself once the alert goes away.
 */
package com.tools.screenshot.recorder.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.tools.screenshot.R;

/**
 * Tells the user that the screen recording failed.
 */
public class PauseableRecoderErrorHandlerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.recording_failed)
                .setMessage(R.string.recording_failed_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
