/*
 * Keeps the screenshot triggers running as a sticky foreground service and turns incoming intents
 * into captures, recordings and recorder controls. onCreate injects the dependencies and starts
 * each trigger. onDestroy undoes them in roughly the reverse order and also stops the recorder and
 * the projection. An incoming intent may carry projection permission data, which replaces the held
 * MediaProjection before the intent's action runs, so capture and record use the latest grant.
 * Screenshots come back through a callback to onScreenshotTaken, which posts one notification per
 * file.
 */
package com.tools.screenshot.triggers;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.tools.screenshot.R;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.recorder.ScreenRecorder;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.screenshoter.Screenshoter;
import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

/**
 * Runs the triggers while it runs: the foreground notification, shake detection, the buttons
 * combo screenshot observer, the overlay button and the screen off receiver. Capture and recording
 * use the MediaProjection that ScreenshotManager was granted.
 */
public class ScreenshotTriggersService extends IntentService {
    /**
     * The result of the MediaProjection permission request.
     */
    public static final String EXTRA_PROJECTION_DATA = "projection.data";
    /**
     * Only the static intent builders below set these actions; the recorder actions in the switch
     * come from IntentFactory instead.
     */
    private static final String ACTION_CAPTURE = "capture";
    private static final String ACTION_RECORD = "record";
    private static final String ACTION_TOGGLE_OVERLAY_TRIGGER = "toggle_overlay_trigger";

    @Inject
    ScreenshotServiceForegroundController foregroundController;
    @Inject
    @Nullable
    ShakeTriggerController shakeTriggerController;
    @Inject
    LatestScreenshotObserver screenshotObserver;
    @Inject
    @Nullable
    TriggerOverlayManager overlayManager;
    @Inject
    ScreenOnOffReceiver screenOnOffReceiver;
    @Inject
    Screenshoter screenshoter;
    @Inject
    ScreenRecorder recorder;
    @Inject
    ScreenshotNotificationFactory notificationFactory;
    /**
     * Null until an intent carries EXTRA_PROJECTION_DATA; capture and record pass it on as it is,
     * null included.
     */
    @Nullable
    private MediaProjection projection;

    public ScreenshotTriggersService() {
        super("ScreenshotTriggersService");
    }

    public static Intent intentCapture(Context context) {
        return new Intent(context, ScreenshotTriggersService.class).setAction(ACTION_CAPTURE);
    }

    public static Intent intentToggleOverlayTrigger(Context context) {
        return new Intent(context, ScreenshotTriggersService.class).setAction(ACTION_TOGGLE_OVERLAY_TRIGGER);
    }

    public static Intent intentRecord(Context context) {
        return new Intent(context, ScreenshotTriggersService.class).setAction(ACTION_RECORD);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first, because every field used below is null until this line runs.
        AppComponentFactory.create(this).serviceComponent(new ScreenshotModule(this)).inject(this);
        ScreenshotManager.setEnabled(this, true);
        foregroundController.startForegroundNotification();
        // The shake controller and the overlay manager are @Nullable bindings, so both are checked
        // here and again in onDestroy.
        if (shakeTriggerController != null) {
            shakeTriggerController.startShakeDetection();
        }
        screenshotObserver.startObserving();
        if (overlayManager != null) {
            overlayManager.start();
        }
        screenOnOffReceiver.register();
    }

    /**
     * IntentService would stop the service once its queue is empty: this one handles each intent
     * at once, on the main thread, and runs until it is stopped.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onHandleIntent(intent);
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        // The permission result arrives as an Intent parcelled inside this intent, and
        // getMediaProjection is called with RESULT_OK as the result code.
        Intent projectionData = intent.getParcelableExtra(EXTRA_PROJECTION_DATA);
        if (projectionData != null) {
            projection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                    .getMediaProjection(Activity.RESULT_OK, projectionData);
        }
        // String.valueOf turns a null action into the text "null", which matches no case. An
        // intent that carries only projection data therefore runs no action instead of throwing on
        // a null switch.
        switch (String.valueOf(intent.getAction())) {
            case ACTION_CAPTURE:
                capture(Constants.NOTIFICATION_TRIGGER);
                break;
            case ACTION_RECORD:
                record(Constants.NOTIFICATION_TRIGGER);
                break;
            case ACTION_TOGGLE_OVERLAY_TRIGGER:
                if (overlayManager != null) {
                    overlayManager.toggle();
                }
                break;
            // These cases take their names from IntentFactory, so any intent with one of those
            // actions sent to this service reaches the recorder.
            case IntentFactory.ACTION_PAUSE_RECORDER:
                recorder.pause();
                break;
            case IntentFactory.ACTION_RESUME_RECORDER:
                recorder.resume();
                break;
            case IntentFactory.ACTION_STOP_RECORDER:
                recorder.stop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        ScreenshotManager.setEnabled(this, false);
        screenOnOffReceiver.unregister();
        if (overlayManager != null) {
            overlayManager.stop();
        }
        screenshotObserver.stopObserving();
        if (shakeTriggerController != null) {
            shakeTriggerController.release();
        }
        // The recorder is stopped before the projection it may be recording from is stopped.
        recorder.stop();
        if (projection != null) {
            projection.stop();
        }
        foregroundController.stopForegroundNotification();
        super.onDestroy();
    }

    public void capture(String trigger) {
        // The result arrives through a callback; a null screenshot means the capture failed and is
        // shown as a long toast.
        screenshoter.capture(projection, trigger, screenshot -> {
            if (screenshot != null) {
                onScreenshotTaken(screenshot);
            } else {
                Toast.makeText(this, R.string.screenshot_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void record(String trigger) {
        recorder.start(projection);
    }

    /**
     * Posts the screenshot's notification. The service's own screenshots also move the buttons
     * combo observer past them, so it does not report them again.
     */
    public void onScreenshotTaken(Screenshoter.Screenshot screenshot) {
        if (!LatestScreenshotObserver.TRIGGER.equals(screenshot.getTrigger())) {
            screenshotObserver.updateLastScreenshotTime(screenshot.getFile());
        }
        // The id comes from the file's absolute path, so a second screenshot saved to the same
        // path replaces the first one's notification instead of adding another.
        int id = screenshot.getFile().getAbsolutePath().hashCode();
        NotificationManagerCompat.from(this).notify(id, notificationFactory.screenshotNotification(screenshot, id));
    }
}
