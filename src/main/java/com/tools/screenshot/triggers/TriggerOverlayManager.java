/*
 * Shows and hides the floating overlay button to match the overlay trigger's state. start()
 * registers this manager as the trigger's observer and applies the current state. After that, each
 * setEnabled call on the trigger reaches onStatusChanged, which adds the button to the window or
 * removes it. stop() unregisters and removes the button. Taps on the button call back into the
 * service to record or capture.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.tools.screenshot.R;
import com.tools.screenshot.helpers.WindowViewManager;
import com.tools.screenshot.notification.MiscNotificationFactory;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.utils.Constants;

/**
 * The floating button of the overlay trigger, shown while the trigger is on. A tap captures, or
 * records when the settings say so and the device can.
 */
public class TriggerOverlayManager implements TriggerObserver {
    private final ScreenshotTriggersService triggersService;
    private final WindowViewManager windowViewManager;
    private final MiscNotificationFactory notificationFactory;
    @Nullable
    private final CheckPermissionOverlayTrigger overlayTrigger;
    private final AppSettings appSettings;
    /**
     * Fixed at construction, so a tap can record only if recording was possible when the manager
     * was made, whatever the setting says later.
     */
    private final boolean canRecord;
    @Nullable
    private ImageView button;

    TriggerOverlayManager(ScreenshotTriggersService triggersService, WindowViewManager windowViewManager,
                          MiscNotificationFactory notificationFactory, @Nullable CheckPermissionOverlayTrigger overlayTrigger,
                          AppSettings appSettings, boolean canRecord) {
        this.triggersService = triggersService;
        this.windowViewManager = windowViewManager;
        this.notificationFactory = notificationFactory;
        this.overlayTrigger = overlayTrigger;
        this.appSettings = appSettings;
        this.canRecord = canRecord;
    }

    void start() {
        if (overlayTrigger != null) {
            overlayTrigger.setObserver(this);
            onStatusChanged(overlayTrigger.isEnabled());
        }
    }

    void stop() {
        if (overlayTrigger != null) {
            overlayTrigger.setObserver(null);
        }
        // Runs even when there is no trigger, but then no button was ever made and the call
        // changes nothing.
        onStatusChanged(false);
    }

    /**
     * Without the overlay permission the trigger stays as it is and asks for the permission.
     */
    void toggle() {
        if (overlayTrigger != null) {
            overlayTrigger.setEnabled(!overlayTrigger.isEnabled());
        }
    }

    @Override
    public void onStatusChanged(boolean enabled) {
        // Both checks keep this idempotent: enabled with a button already shown, or disabled with
        // none shown, changes nothing.
        if (enabled && button == null) {
            button = new ImageView(triggersService);
            button.setImageResource(R.drawable.ic_overlay_button);
            button.setOnClickListener(v -> {
                if (canRecord && appSettings.isRecordOnOverlayClick()) {
                    triggersService.record(Constants.OVERLAY_TRIGGER);
                } else {
                    triggersService.capture(Constants.OVERLAY_TRIGGER);
                }
            });
            // When the window refuses the view, the button is dropped so the next enabled status
            // tries again, and a notification asks for the overlay permission.
            if (!windowViewManager.addView(button)) {
                button = null;
                notificationFactory.createMissingOverlayPermissionNotification();
            }
        } else if (!enabled && button != null) {
            windowViewManager.removeView(button);
            button = null;
        }
    }
}
