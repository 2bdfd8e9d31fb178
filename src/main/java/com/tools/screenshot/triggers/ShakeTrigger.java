/*
 * Adds a shake action and a shake force to the on/off trigger state, storing each as its enum
 * constant's name under its own preference key.
 */
package com.tools.screenshot.triggers;

import ab.preferences.ISharedPreferences;

import android.support.annotation.NonNull;

import com.tools.screenshot.utils.Constants;

/**
 * Shaking the device captures or records, by the stored action, once the stored force is reached.
 */
public class ShakeTrigger extends Trigger<ShakeTriggerObserver> {
    ShakeTrigger(ISharedPreferences sharedPreferences) {
        super(sharedPreferences, Constants.SHAKE_TRIGGER, false);
    }

    @NonNull
    public OnShakeAction getAction() {
        // Reads back the stored name, which is CAPTURE when nothing is stored. A stored text that
        // names no OnShakeAction makes valueOf throw IllegalArgumentException.
        return OnShakeAction.valueOf(sharedPreferences.getString(Constants.ON_SHAKE_SETTING, OnShakeAction.CAPTURE.name()));
    }

    public void setAction(@NonNull OnShakeAction action) {
        // The value is stored before the observer hears of it, so an observer that reads getAction
        // gets the new value.
        sharedPreferences.putString(Constants.ON_SHAKE_SETTING, action.name());
        if (observer != null) {
            observer.onShakeActionChanged(action);
        }
    }

    @NonNull
    public ShakeForce getShakeForce() {
        return ShakeForce.valueOf(sharedPreferences.getString(Constants.SHAKE_TRIGGER_FORCE, ShakeForce.MEDIUM.name()));
    }

    public void setShakeForce(@NonNull ShakeForce shakeForce) {
        sharedPreferences.putString(Constants.SHAKE_TRIGGER_FORCE, shakeForce.name());
        if (observer != null) {
            observer.onShakeForceChanged(shakeForce);
        }
    }
}
