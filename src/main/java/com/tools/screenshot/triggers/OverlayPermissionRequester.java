/*
 * Opens a screen where the user can grant the overlay permission by trying a chain of intents from
 * the intent factory in turn. Every attempt is launched through the given fragment with the
 * caller's request code, so the fragment's activity-result callback sees the same code whichever
 * screen opened. When no activity handles an intent, the ActivityNotFoundException is logged and
 * the next intent is tried.
 */
package com.tools.screenshot.triggers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;

import app.doodle.common.intent.IntentFactory;

import timber.log.Timber;

/**
 * TriggersModule builds this class only on Marshmallow or newer and provides null below that.
 */
@RequiresApi(Build.VERSION_CODES.M)
public class OverlayPermissionRequester {
    private final IntentFactory intentFactory;

    OverlayPermissionRequester(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    /**
     * Fallback order is the grant intent, its alternate, the grant screen, its alternate, then the
     * plain settings screen. Each later intent is built only after the launch before it threw.
     */
    void requestOverlayPermission(Fragment fragment, int requestCode) {
        Intent i1 = intentFactory.grantOverlayPermission();
        try {
            fragment.startActivityForResult(i1, requestCode);
        } catch (ActivityNotFoundException e1) {
            Timber.e(e1);
            Intent i2 = intentFactory.grantOverlayPermissionHacked();
            try {
                fragment.startActivityForResult(i2, requestCode);
            } catch (ActivityNotFoundException e2) {
                Timber.e(e2);
                Intent i3 = intentFactory.openGrantOverlayPermissionScreen();
                try {
                    fragment.startActivityForResult(i3, requestCode);
                } catch (ActivityNotFoundException e3) {
                    Timber.e(e3);
                    Intent i4 = intentFactory.openGrantOverlayPermissionScreenHacked();
                    try {
                        fragment.startActivityForResult(i4, requestCode);
                    } catch (ActivityNotFoundException e4) {
                        Timber.e(e4);
                        // Last resort: no catch wraps this launch, so nothing is tried after it.
                        fragment.startActivityForResult(intentFactory.openSettingsScreen(), requestCode);
                    }
                }
            }
        }
    }
}
