/*
 * Makes one attempt to start the screenshot service and then closes. It asks for storage
 * permission, starts ScreenshotManager once that is granted, and finishes after the manager
 * reports back or after the permission is denied. The permission helper reports through the two
 * package-private callbacks, and ScreenshotManager reports through the Listener methods onStart
 * and onStop.
 */
package com.tools.screenshot.triggers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import app.doodle.common.utils.Toaster;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;

/**
 * Starts the screenshot service once the storage permission is there, tells how it went and
 * finishes.
 */
public class StartServiceActivity extends AppCompatActivity implements ScreenshotManager.Listener {
    private ScreenshotManager screenshotManager;
    private Toaster toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toaster = new Toaster(this);
        screenshotManager = AppComponentFactory.create(this).screenshotManager();
        screenshotManager.withActivity(this);
        screenshotManager.setListener(this);
        // The permission is asked for only on first creation, so recreating the activity, as on
        // rotation, does not ask a second time.
        if (savedInstanceState == null) {
            StartServiceStoragePermissionHelper.requestStoragePermission(this);
        }
    }

    void onStoragePermissionGranted() {
        screenshotManager.start();
    }

    void onStoragePermissionDenied() {
        toaster.showLongMessage(R.string.storage_permission_denied);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartServiceStoragePermissionHelper.onRequestStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the manager can handle the results of activities it started through this
        // activity.
        screenshotManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(boolean result) {
        toaster.showLongMessage(result ? R.string.service_started : R.string.service_start_failed);
        finish();
    }

    /**
     * This is the ScreenshotManager listener callback, not the Activity lifecycle onStop(), which
     * takes no argument; either result just closes the activity.
     */
    @Override
    public void onStop(boolean result) {
        finish();
    }
}
