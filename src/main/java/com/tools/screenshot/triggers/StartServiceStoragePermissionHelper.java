/*
 * Asks for write access to external storage on behalf of StartServiceActivity and reports the
 * outcome back to it. If access is already held, the granted callback runs at once. Otherwise the
 * permission is requested with code 7, and the activity must forward its permission result to
 * onRequestStoragePermissionResult, which matches that same code.
 */
package com.tools.screenshot.triggers;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StartServiceStoragePermissionHelper {
    private static final String[] writeStoragePermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(StartServiceActivity startServiceActivity) {
        if (PermissionUtils.hasSelfPermissions(startServiceActivity, writeStoragePermission)) {
            startServiceActivity.onStoragePermissionGranted();
        } else {
            // This 7 and the case label below must stay equal, or results are never reported.
            ActivityCompat.requestPermissions(startServiceActivity, writeStoragePermission, 7);
        }
    }

    static void onRequestStoragePermissionResult(StartServiceActivity startServiceActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 7:
                // Counts as granted only if verifyPermissions accepts every entry in grantResults.
                // Otherwise the activity is told the permission was denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    startServiceActivity.onStoragePermissionGranted();
                } else {
                    startServiceActivity.onStoragePermissionDenied();
                }
                break;

            // Results for other request codes are ignored.
            default:
                break;
        }
    }
}
