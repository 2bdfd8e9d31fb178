/*
 * Fragment counterpart covering both read and write storage. Permissions are requested through
 * TriggersFragment with code 9, and only a grant is reported back.
 */
package com.tools.screenshot.triggers;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermissions(TriggersFragment triggersFragment) {
        // Checked against the fragment's host activity, and both permissions must already be held.
        if (PermissionUtils.hasSelfPermissions(triggersFragment.getActivity(), storagePermissions)) {
            triggersFragment.onStoragePermissionsGranted();
        } else {
            // Requested through the fragment, so Android delivers the result to the fragment's
            // onRequestPermissionsResult, which must pass it here with code 9.
            triggersFragment.requestPermissions(storagePermissions, 9);
        }
    }

    static void onRequestStoragePermissionsResult(TriggersFragment triggersFragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // A denial produces no callback on TriggersFragment.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    triggersFragment.onStoragePermissionsGranted();
                }
                break;

            default:
                break;
        }
    }
}
