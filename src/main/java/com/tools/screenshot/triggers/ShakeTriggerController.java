/*
 * Turns device shakes into capture or record requests on ScreenshotTriggersService using the
 * seismic ShakeDetector. The controller takes the sensor manager from the service and follows the
 * shake trigger's settings through an observer. Enabling or disabling the trigger starts or stops
 * detection, and a force change updates the detector's sensitivity. release detaches the observer
 * and stops detection.
 */
package com.tools.screenshot.triggers;

import android.content.Context;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import com.squareup.seismic.ShakeDetector;

public class ShakeTriggerController implements ShakeDetector.Listener {
    private final ScreenshotTriggersService screenshotTriggersService;
    private final ShakeTrigger shakeTrigger;
    private final SensorManager sensorManager;
    /**
     * The detector calls hearShake on this controller for each detected shake.
     */
    private final ShakeDetector shakeDetector = new ShakeDetector(this);

    ShakeTriggerController(ScreenshotTriggersService screenshotTriggersService,
                           ShakeTrigger shakeTrigger) {
        this.screenshotTriggersService = screenshotTriggersService;
        this.shakeTrigger = shakeTrigger;
        // Registered in the constructor, so setting changes are followed from construction until
        // release passes null.
        this.shakeTrigger.setObserver(new ShakeTriggerObserver() {
            @Override
            public void onStatusChanged(boolean enabled) {
                if (enabled) {
                    startShakeDetection();
                } else {
                    stopShakeDetection();
                }
            }

            @Override
            public void onShakeActionChanged(@NonNull OnShakeAction onShakeAction) {
                // NOP
            }

            @Override
            public void onShakeForceChanged(@NonNull ShakeForce shakeForce) {
                // The new value is read back from the trigger rather than taken from the
                // shakeForce argument.
                shakeDetector.setSensitivity(shakeTrigger.getShakeForce().getForce());
            }
        });
        sensorManager = (SensorManager) this.screenshotTriggersService.getSystemService(Context.SENSOR_SERVICE);
        // Sensitivity is set here so that a detector started before any force change already uses
        // the stored force.
        shakeDetector.setSensitivity(shakeTrigger.getShakeForce().getForce());
    }

    @Override
    public void hearShake() {
        // Only CAPTURE and RECORD act, with "shake" passed as the source. Any other action value
        // means the shake is ignored.
        switch (shakeTrigger.getAction()) {
            case CAPTURE:
                screenshotTriggersService.capture("shake");
                break;
            case RECORD:
                screenshotTriggersService.record("shake");
                break;
        }
    }

    void startShakeDetection() {
        // Does nothing while the trigger is disabled, so callers may call it without checking
        // first.
        if (shakeTrigger.isEnabled()) {
            shakeDetector.start(sensorManager);
        }
    }

    void stopShakeDetection() {
        shakeDetector.stop();
    }

    void release() {
        // Detaching first keeps a later status change from restarting the detector after release.
        shakeTrigger.setObserver(null);
        stopShakeDetection();
    }
}
