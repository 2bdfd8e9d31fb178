/*
 * Ties the overlay trigger to its key, Constants.OVERLAY_TRIGGER, leaving all behavior to Trigger.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import com.tools.screenshot.utils.Constants;

/**
 * The floating capture button.
 */
public class OverlayTrigger extends Trigger<TriggerObserver> {
    OverlayTrigger(ISharedPreferences sharedPreferences) {
        super(sharedPreferences, Constants.OVERLAY_TRIGGER, false);
    }
}
