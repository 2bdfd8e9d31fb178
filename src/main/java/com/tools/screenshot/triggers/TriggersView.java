/*
 * Callbacks the triggers screen receives about service state and overlay trigger state, plus
 * messages to show or remove.
 */
package com.tools.screenshot.triggers;

interface TriggersView {
    void onScreenshotServiceStarted();
    void onScreenshotServiceStopped();

    void showNoAppFoundToViewWebPageMessage();
    void onOverlayButtonTriggerDisabled();
    void onOverlayButtonTriggerEnabled();
    void removeMissingTriggersMessage();

}
