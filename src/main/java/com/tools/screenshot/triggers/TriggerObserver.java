/*
 * Gets told when a trigger is turned on or off through setEnabled.
 */
package com.tools.screenshot.triggers;

public interface TriggerObserver {
    void onStatusChanged(boolean enabled);
}
