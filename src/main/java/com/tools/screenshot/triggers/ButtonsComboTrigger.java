package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import com.tools.screenshot.utils.Constants;

/**
 * Screenshots taken with the device's own buttons combo, found in the media store.
 */
public class ButtonsComboTrigger extends Trigger<TriggerObserver> {
    ButtonsComboTrigger(ISharedPreferences sharedPreferences) {
        super(sharedPreferences, Constants.BUTTONS_COMBO_TRIGGER, true);
    }
}
