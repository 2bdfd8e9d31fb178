/*
 * Builds the PendingIntents that notifications attach to taps and action buttons, each wrapping an
 * Intent made here or by one of the injected factories. The public methods all go through a few
 * private helpers. Activity, service and generic broadcast intents get a fresh request code from
 * the shared static counter and use FLAG_CANCEL_CURRENT. The flagged activity path and the
 * delete-video broadcast instead reuse request code 0 with FLAG_UPDATE_CURRENT, so a later call
 * whose intent matches an earlier one (ignoring extras) updates that PendingIntent rather than
 * making a new one.
 */
package com.tools.screenshot.notification;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.tools.screenshot.R;
import com.tools.screenshot.main.MainActivity;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.recorder.ui.activities.PauseableRecoderErrorHandlerActivity;
import com.tools.screenshot.settings.ui.SettingsActivity;
import com.tools.screenshot.triggers.ScreenshotTriggersService;
import com.tools.screenshot.utils.IntentUtils;
import com.tools.screenshot.widget.ToggleScreenshotIntentFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class PendingIntentProvider {

    private final Context context;
    private final ToggleScreenshotIntentFactory screenshotIntentFactory;

    /**
     * Static, so it is shared by every instance; each helper pre-increments it, making 2 the first
     * code handed out, and distinct codes keep otherwise equal Intents from resolving to the same
     * PendingIntent.
     */
    private static int requestCounter = 1;

    private final IntentFactory intentFactory;
    private final ImageActionHandlerIntentFactory actionHandlerIntentFactory;

    @Inject
    PendingIntentProvider(Context context, IntentFactory intentFactory,
                                 ToggleScreenshotIntentFactory screenshotIntentFactory,
                                 ImageActionHandlerIntentFactory actionHandlerIntentFactory) {
        // The application context is stored, so this singleton never keeps the Activity or Service
        // that was passed in.
        this.context = context.getApplicationContext();
        this.intentFactory = intentFactory;
        this.screenshotIntentFactory = screenshotIntentFactory;
        this.actionHandlerIntentFactory = actionHandlerIntentFactory;
    }

    PendingIntent capturePendingIntent() {
        return servicePendingIntent(ScreenshotTriggersService.intentCapture(context));
    }

    PendingIntent mainPendingIntent() {
        return activityPendingIntent(new Intent(context, MainActivity.class));
    }

    PendingIntent settingsPendingIntent() {
        return activityPendingIntent(new Intent(context, SettingsActivity.class));
    }

    PendingIntent folderPendingIntent(String path) {
        Intent intent = intentFactory.viewFolder(path);
        return activityPendingIntent(intent);
    }

    PendingIntent imageActionPendingIntent(String uri, int screenshotId) {
        return activityPendingIntent(actionHandlerIntentFactory.imageActionIntent(uri, screenshotId));
    }

    PendingIntent imageEditPendingIntent(String uri, int screenshotId) {
        return activityPendingIntent(actionHandlerIntentFactory.imageEditIntent(uri, screenshotId));
    }

    PendingIntent togglePendingIntent() {
        Intent intent = screenshotIntentFactory.toggle(context);
        return activityPendingIntent(intent);
    }

    PendingIntent toggleOverlayTriggerPendingIntent() {
        return servicePendingIntent(ScreenshotTriggersService.intentToggleOverlayTrigger(context));
    }

    public PendingIntent recordPendingIntent() {
        return servicePendingIntent(ScreenshotTriggersService.intentRecord(context));
    }

    PendingIntent recorderErrorPendingIntent() {
        Intent intent = new Intent(context, PauseableRecoderErrorHandlerActivity.class);
        return flaggedActivityPendingIntent(context, intent);
    }

    PendingIntent sharePendingIntent(@NonNull Uri videoUri) {
        Intent shareIntent = IntentUtils.getShareVideoIntent(context, videoUri, null);
        return flaggedActivityPendingIntent(context, shareIntent);
    }

    PendingIntent deleteVideoPendingIntent(@NonNull Uri videoUri,
                                                  int notificationId) {
        Intent deleteIntent = DeleteVideoActionReceiver.intentDeleteVideo(context, videoUri, notificationId);
        // Fixed request code 0 with FLAG_UPDATE_CURRENT: if a matching PendingIntent already
        // exists, its extras are replaced by this call's, so the uri and notification id carried
        // are those of the latest call.
        return PendingIntent.getBroadcast(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    PendingIntent homePendingIntent() {
        Intent intent = intentFactory.gotoHome(R.id.videos, false);
        return flaggedActivityPendingIntent(context, intent);
    }

    /**
     * Settings.ACTION_MANAGE_OVERLAY_PERMISSION exists only from Marshmallow on, so this must only
     * be called on those API levels.
     */
    @TargetApi(Build.VERSION_CODES.M)
    PendingIntent overlayPermissionPendingIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: uri opens the overlay settings directly on this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return flaggedActivityPendingIntent(context, intent);
    }

    PendingIntent appInfoPendingIntent() {
        Intent intent = intentFactory.openAppInfo();
        return flaggedActivityPendingIntent(context, intent);
    }

    PendingIntent cameraTogglePendingIntent() {
        return servicePendingIntent(intentFactory.toggleCamera());
    }

    PendingIntent textTogglePendingIntent() {
        return servicePendingIntent(intentFactory.toggleText());
    }

    PendingIntent imageTogglePendingIntent() {
        return servicePendingIntent(intentFactory.toggleImage());
    }

    PendingIntent drawTogglePendingIntent() {
        return servicePendingIntent(intentFactory.toggleDraw());
    }

    PendingIntent pauseRecorderPendingIntent() {
        return servicePendingIntent(intentFactory.pauseRecorder());
    }

    PendingIntent stopRecorderPendingIntent() {
        return servicePendingIntent(intentFactory.stopRecorder());
    }

    PendingIntent resumeRecorderPendingIntent() {
        return servicePendingIntent(intentFactory.resumeRecorder());
    }

    PendingIntent broadcastPendingIntent(Intent broadcastIntent) {
        // A fresh request code per call keeps broadcasts built from equal intents as separate
        // PendingIntents instead of one replacing another.
        return PendingIntent.getBroadcast(context, ++requestCounter, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Adds only FLAG_ACTIVITY_NEW_TASK, which an activity start from the application context
     * requires; unlike activityPendingIntent it uses the fixed code 0 and FLAG_UPDATE_CURRENT, and
     * it mutates the caller's intent.
     */
    private PendingIntent flaggedActivityPendingIntent(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent activityPendingIntent(Intent intent) {
        // Every call takes a new request code, so each returned PendingIntent is distinct even
        // when the wrapped intents are equal.
        return PendingIntent.getActivity(context, ++requestCounter, applyIntentFlags(intent), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent servicePendingIntent(Intent serviceIntent) {
        return PendingIntent.getService(context, ++requestCounter, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private Intent applyIntentFlags(Intent intent) {
        // NEW_TASK is needed to start from a non-Activity context, and CLEAR_TASK empties the
        // target task before the activity starts, so a tap does not stack on old screens; the
        // flags are added to the caller's own intent, which is then returned.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
