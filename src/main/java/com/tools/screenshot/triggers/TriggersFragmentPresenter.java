package com.tools.screenshot.triggers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import app.doodle.common.intent.IntentFactory;

import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import javax.inject.Inject;

import static com.tools.screenshot.utils.Constants.EVENT_NAME_NEVER_SHOW_MISSING_TRIGGERS_MESSAGE;
import static com.tools.screenshot.utils.Constants.REQ_CODE_OVERLAY_PERMISSION;
import static com.tools.screenshot.utils.Constants.URL_SCREENSHOT_CAPTURE;

/**
 * Works for the triggers screen: starts and stops the service, turns triggers on and off and asks
 * for the overlay permission that the overlay button needs. The shake and overlay triggers are
 * null where the device cannot capture; those are the missing triggers.
 */
public class TriggersFragmentPresenter implements ScreenshotManager.Listener {
    private final TriggersView view;
    @Inject
    ScreenshotManager screenshotManager;
    @Inject
    ButtonsComboTrigger buttonsComboTrigger;
    @Inject
    @Nullable
    CheckPermissionOverlayTrigger overlayTrigger;
    @Inject
    NotificationTrigger notificationTrigger;
    @Inject
    @Nullable
    ShakeTrigger shakeTrigger;
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    DeviceConfig deviceConfig;
    @Inject
    IntentFactory intentFactory;
    @Inject
    @Nullable
    OverlayPermissionRequester overlayPermissionRequester;

    TriggersFragmentPresenter(TriggersView view, AppComponent component) {
        this.view = view;
        component.inject(this);
    }

    /**
     * ScreenshotManager is shared with the other screens that start the service, so the fragment
     * binds it again each time it resumes.
     */
    void bindActivity(Activity activity) {
        screenshotManager.withActivity(activity);
        screenshotManager.setListener(this);
    }

    @Override
    public void onStart(boolean result) {
        if (result) {
            view.onScreenshotServiceStarted();
        }
    }

    @Override
    public void onStop(boolean result) {
        if (result) {
            view.onScreenshotServiceStopped();
        }
    }

    /**
     * Without the permission the switch goes back off and the permission screen opens; its result
     * comes back through onActivityResult.
     */
    void setOverlayTriggerEnabled(Fragment fragment, boolean enabled) {
        if (enabled == overlayTrigger.isEnabled()) {
            return;
        }
        if (!enabled || overlayTrigger.hasOverlayPermission()) {
            overlayTrigger.setEnabled(enabled);
        } else {
            view.onOverlayButtonTriggerDisabled();
            overlayPermissionRequester.requestOverlayPermission(fragment, REQ_CODE_OVERLAY_PERMISSION);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        screenshotManager.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_OVERLAY_PERMISSION) {
            if (overlayTrigger.hasOverlayPermission()) {
                overlayTrigger.setEnabled(true);
                view.onOverlayButtonTriggerEnabled();
            } else {
                view.onOverlayButtonTriggerDisabled();
            }
        }
    }

    boolean isMissingTriggersMessageShown() {
        return !deviceConfig.canCapture()
                && !sharedPreferences.getBoolean(EVENT_NAME_NEVER_SHOW_MISSING_TRIGGERS_MESSAGE, false);
    }

    void neverShowMissingTriggersMessage() {
        sharedPreferences.edit().putBoolean(EVENT_NAME_NEVER_SHOW_MISSING_TRIGGERS_MESSAGE, true).apply();
        view.removeMissingTriggersMessage();
    }

    void openMissingTriggersPage(Activity activity) {
        try {
            activity.startActivity(intentFactory.openWebPage(URL_SCREENSHOT_CAPTURE));
        } catch (ActivityNotFoundException e) {
            view.showNoAppFoundToViewWebPageMessage();
        }
    }
}
