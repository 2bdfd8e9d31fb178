/*
 * Keeps the on/off state of ScreenshotTriggersService in default shared preferences and starts or
 * stops that service. start() either shows the system capture prompt from the activity passed to
 * withActivity, whose result that activity must forward to handleActivityResult, or starts the
 * service at once with no projection data. Starting stores "enabled" only if the system accepted
 * the service; stopping always stores "disabled". The optional listener hears onStart or onStop
 * with whether it worked.
 */
package com.tools.screenshot.screenshot.manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.tools.screenshot.main.DeviceConfig;
import com.tools.screenshot.triggers.ScreenshotTriggersService;
import com.tools.screenshot.triggers.ServiceControl;
import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Starts the screenshot service, first asking the activity's user for the screen capture
 * permission where the device can capture, and stops it. The listener hears whether it worked.
 */
@Singleton
public class ScreenshotManager implements ServiceControl {
    /**
     * handleActivityResult ignores every other request code.
     */
    private static final int REQ_CODE_MEDIA_PROJECTION = 1007;

    private final Context context;
    private final DeviceConfig deviceConfig;
    @Nullable
    private Activity activity;
    @Nullable
    private Listener listener;

    @Inject
    public ScreenshotManager(Context context, DeviceConfig deviceConfig) {
        this.context = context;
        this.deviceConfig = deviceConfig;
    }

    public void withActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(Constants.PREF_KEY_SERVICE_CONTROL, Constants.DEFAULT_SERVICE_CONTROL);
    }

    /**
     * A service starts and stops some time after it is asked to: the state is kept from the
     * request on, and the service keeps it as it starts and ends.
     */
    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(Constants.PREF_KEY_SERVICE_CONTROL, enabled).apply();
    }

    @Override
    public boolean isRunning() {
        // This reports the stored state, not whether the service is actually alive.
        return isEnabled();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void start() {
        // Without an activity the prompt cannot be shown, so the service starts with no projection
        // data, just as on devices that cannot capture.
        if (deviceConfig.canCapture() && activity != null) {
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQ_CODE_MEDIA_PROJECTION);
        } else {
            startService(null);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_MEDIA_PROJECTION) {
            // A cancelled prompt only tells the listener; the stored state stays as it was.
            if (resultCode == Activity.RESULT_OK) {
                startService(data);
            } else if (listener != null) {
                listener.onStart(false);
            }
        }
    }

    @Override
    public void stop() {
        // stopService returns true only if a running service was stopped. The preference is
        // cleared either way, so isRunning() then reports false.
        boolean stopped = context.stopService(new Intent(context, ScreenshotTriggersService.class));
        setEnabled(context, false);
        if (listener != null) {
            listener.onStop(stopped);
        }
    }

    private void startService(@Nullable Intent projectionData) {
        Intent intent = new Intent(context, ScreenshotTriggersService.class)
                .putExtra(ScreenshotTriggersService.EXTRA_PROJECTION_DATA, projectionData);
        // On Oreo and later startForegroundService obliges the service to call startForeground
        // promptly. A null name means the service was not found, so nothing is stored.
        ComponentName service = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                context.startForegroundService(intent) : context.startService(intent);
        if (service != null) {
            setEnabled(context, true);
        }
        if (listener != null) {
            listener.onStart(service != null);
        }
    }

    public interface Listener {
        void onStart(boolean result);

        void onStop(boolean result);
    }
}
