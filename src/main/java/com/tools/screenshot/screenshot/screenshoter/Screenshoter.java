/*
 * Captures one frame of the screen through a MediaProjection, crops it to the display size and
 * saves it through DomainModel, reporting to a Callback. capture() sets up a one-image reader and
 * a mirroring virtual display, and the reader's listener tears both down after the first frame on
 * the main looper. onCaptured(), which is also public, does the saving. A null projection, a
 * missing frame and a failed save each end in one callback with null.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.tools.screenshot.domainmodel.DomainModel;
import com.tools.screenshot.domainmodel.Image;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Takes screenshots: a frame of the screen, saved in the chosen folder and format.
 */
public class Screenshoter {
    private final Context context;
    private final DomainModel domainModel;

    @Inject
    public Screenshoter(Context context, DomainModel domainModel) {
        this.context = context;
        this.domainModel = domainModel;
    }

    /**
     * The device's part: one frame of the screen, mirrored by the projection into an ImageReader.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void capture(@Nullable MediaProjection projection, String trigger, Callback callback) {
        if (projection == null) {
            onCaptured(null, trigger, callback);
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // One buffer is enough because only the first frame is read. RGBA_8888 bytes match the
        // ARGB_8888 bitmap's memory layout, so the buffer copies straight in.
        ImageReader reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        VirtualDisplay display = projection.createVirtualDisplay("screenshot", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(r -> {
            Bitmap bitmap = null;
            // acquireLatestImage can return null; the callback then gets null.
            android.media.Image image = r.acquireLatestImage();
            if (image != null) {
                android.media.Image.Plane plane = image.getPlanes()[0];
                // Buffer rows may be padded past the screen width, so the bitmap is first made as
                // wide as a row and then cropped. With rowStride 4352 bytes and pixelStride 4 it
                // is 1088 pixels wide, cropped to a width of 1080.
                Bitmap padded = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
                padded.copyPixelsFromBuffer(plane.getBuffer());
                bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
                image.close();
            }
            // Removing the listener first keeps a later frame from running this again. The display
            // and reader are freed before the result is handed on.
            r.setOnImageAvailableListener(null, null);
            display.release();
            r.close();
            onCaptured(bitmap, trigger, callback);
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Saves the frame and reports it; null when there is none or it could not be saved.
     */
    public void onCaptured(@Nullable Bitmap bitmap, String trigger, Callback callback) {
        Screenshot screenshot = null;
        if (bitmap != null) {
            try {
                Image image = domainModel.save(bitmap);
                screenshot = image != null ? new Screenshot(image, trigger) : null;
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        callback.onScreenshotTaken(screenshot);
    }

    public interface Callback {
        void onScreenshotTaken(@Nullable Screenshot screenshot);
    }

    /**
     * A screenshot's file and the trigger that took it.
     */
    public static class Screenshot {
        private final File file;
        private final String trigger;

        public Screenshot(File file, String trigger) {
            this.file = file;
            this.trigger = trigger;
        }

        public File getFile() {
            return file;
        }

        public String getTrigger() {
            return trigger;
        }
    }
}
