/*
 * Drives one screen recording at a time, from a MediaRecorder fed by a virtual display that
 * mirrors the MediaProjection. A non-null mediaRecorder marks a recording in progress. start()
 * creates it, and only release() clears it, together with the display and the ongoing
 * notification. Each change of the paused flag reposts that notification so its actions follow the
 * state. Every failure goes through fail(), which logs, frees what is held and posts the error
 * notification.
 */
package com.tools.screenshot.recorder;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.notification.ScreenshotNotificationFactory;
import com.tools.screenshot.ui.settings.AppSettings;
import com.tools.screenshot.utils.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Records the screen into an mp4 of the screenshots folder, pausing from Nougat on. A finished
 * recording is scanned and notified; a failure opens the error screen.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {
    private static final int NOTIFICATION_ID_RECORDING = 304;
    private static final int NOTIFICATION_ID_SAVED = 305;
    private static final int NOTIFICATION_ID_ERROR = 306;

    private final Context context;
    private final DomainModel domainModel;
    private final AppSettings appSettings;
    private final ScreenshotNotificationFactory notificationFactory;
    @Nullable
    private MediaRecorder mediaRecorder;
    @Nullable
    private VirtualDisplay display;
    private File file;
    private boolean paused;

    @Inject
    public ScreenRecorder(Context context, DomainModel domainModel, AppSettings appSettings,
                          ScreenshotNotificationFactory notificationFactory) {
        this.context = context;
        this.domainModel = domainModel;
        this.appSettings = appSettings;
        this.notificationFactory = notificationFactory;
    }

    public void start(@Nullable MediaProjection projection) {
        // A second start while recording is ignored, so the running file is never replaced.
        if (mediaRecorder != null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        file = new File(appSettings.getScreenshotsFolder(),
                "Recording_" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".mp4");
        mediaRecorder = new MediaRecorder();
        try {
            file.getParentFile().mkdirs();
            // MediaRecorder needs this order: source before output format, format before encoder
            // and size, all before prepare(). A wrong order throws IllegalStateException, which
            // the catch turns into fail().
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(6_000_000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            // The recorder's surface exists only after prepare(), and the display must feed it
            // before start(). A null projection throws here and also ends in fail().
            display = mirror(projection, metrics, mediaRecorder.getSurface());
            mediaRecorder.start();
            // This also clears a paused flag left over from an earlier recording stopped while
            // paused, and posts the first recording notification.
            setPaused(false);
        } catch (Exception e) {
            fail(e);
        }
    }

    /**
     * The device's part: the projection mirrors the screen into the recorder's surface.
     */
    VirtualDisplay mirror(MediaProjection projection, DisplayMetrics metrics, Surface surface) {
        return projection.createVirtualDisplay("recorder", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void pause() {
        // MediaRecorder.pause() exists only from Nougat on; a repeated call while paused does
        // nothing.
        if (mediaRecorder != null && isPauseable() && !paused) {
            mediaRecorder.pause();
            setPaused(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void resume() {
        // No version check is needed here, because paused only becomes true through pause(), which
        // already required Nougat.
        if (mediaRecorder != null && paused) {
            mediaRecorder.resume();
            setPaused(false);
        }
    }

    public void stop() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop() throws RuntimeException when no valid frames were recorded, for example right
            // after start; fail() then frees the recorder.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            fail(e);
            return;
        }
        release();
        // mediaRecorder is already null here, so fail(null) only logs and posts the error
        // notification.
        if (domainModel.createVideo(context, file.getPath()) == null) {
            fail(null);
            return;
        }
        // The two URIs point to the same file: a FileProvider content URI under
        // Constants.AUTHORITY that other apps can open, and a plain file URI for deleting.
        notify(NOTIFICATION_ID_SAVED, notificationFactory.recordingSavedNotification(file,
                FileProvider.getUriForFile(context, Constants.AUTHORITY, file), Uri.fromFile(file), NOTIFICATION_ID_SAVED));
    }

    private void setPaused(boolean paused) {
        this.paused = paused;
        notify(NOTIFICATION_ID_RECORDING, notificationFactory.recordingNotification(paused, isPauseable()));
    }

    private boolean isPauseable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void fail(@Nullable Exception e) {
        Timber.e(e, "recording failed");
        if (mediaRecorder != null) {
            release();
        }
        notify(NOTIFICATION_ID_ERROR, notificationFactory.recorderErrorNotification());
    }

    /**
     * Callers guarantee a non-null mediaRecorder: stop() checks it on entry, and fail() checks it
     * before calling.
     */
    private void release() {
        if (display != null) {
            display.release();
            display = null;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID_RECORDING);
    }

    private void notify(int id, Notification notification) {
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
