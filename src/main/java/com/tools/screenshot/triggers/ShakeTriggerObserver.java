/*
 * Hears changes to the shake action and force, in addition to TriggerObserver's on/off status.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.NonNull;

public interface ShakeTriggerObserver extends TriggerObserver {
    void onShakeActionChanged(@NonNull OnShakeAction onShakeAction);

    void onShakeForceChanged(@NonNull ShakeForce shakeForce);
}
