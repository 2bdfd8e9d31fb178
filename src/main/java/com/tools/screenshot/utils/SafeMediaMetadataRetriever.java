/*
 * Wraps Android's MediaMetadataRetriever so that video queries don't throw. The nested Factory
 * opens a retriever on a path, File or Uri; if the source can't be set, it releases the retriever
 * and returns null. Width, height and duration fall back to 0, and frames fall back to null. The
 * caller must call release when done, and release passes any failure on.
 */
package com.tools.screenshot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class SafeMediaMetadataRetriever {
    private final MediaMetadataRetriever retriever;

    private SafeMediaMetadataRetriever(MediaMetadataRetriever retriever) {
        this.retriever = retriever;
    }

    public int getWidth() {
        return parseMetadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getHeight() {
        return parseMetadataInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public int getDuration() {
        return parseMetadataInt(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    @Nullable
    public Bitmap getFrame() {
        return retriever != null ? fetchFrame(null) : null;
    }

    @Nullable
    public Bitmap getFrameAtTime(long timeMillis) {
        return retriever != null ? fetchFrame(timeMillis) : null;
    }

    public void release() {
        try {
            retriever.release();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Nullable
    private Bitmap fetchFrame(Long timeMillis) {
        // Converts milliseconds to the microseconds that getFrameAtTime expects, so 2500 ms
        // becomes 2,500,000 µs. A null time stays null and selects the no-argument overload.
        return getFrameAtMicros(timeMillis != null ? TimeUnit.MILLISECONDS.toMicros(timeMillis) : null);
    }

    @Nullable
    private Bitmap getFrameAtMicros(Long timeMicros) {
        try {
            // OPTION_CLOSEST_SYNC returns the sync frame nearest the requested time, which may not
            // be exact. Any exception is swallowed and yields null.
            return timeMicros == null ? retriever.getFrameAtTime() : retriever.getFrameAtTime(timeMicros, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception ignore) {
        }
        return null;
    }

    private int parseMetadataInt(int id) {
        String encoded = null;
        try {
            encoded = retriever.extractMetadata(id);
        } catch (NullPointerException | IllegalStateException e) {
            Timber.d(e);
        } catch (Exception e) {
            Timber.e(e);
        }
        // Null or empty text returns 0 without parsing, which covers a missing key or a failed
        // read above. Otherwise ParseUtils.parseInt is given 0 as its fallback.
        return StringUtils.isEmpty(encoded) ? 0 : ParseUtils.parseInt(encoded, 0);
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic types are erased, so this cast is never checked at run time. The original
        // throwable leaves unwrapped, even when it is checked.
        throw (T) thrown;
    }

    public static class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Nullable
        public SafeMediaMetadataRetriever create(File videoFile) {
            return create(videoFile.getAbsolutePath());
        }

        @Nullable
        public SafeMediaMetadataRetriever create(String path) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                return new SafeMediaMetadataRetriever(retriever);
            } catch (Exception e) {
                // Releases the retriever that failed to open, then logs only if the file exists,
                // so a missing file fails quietly with null.
                try {
                    retriever.release();
                } catch (Exception ignore) {
                }
                if (new File(path).exists()) {
                    Timber.e(e);
                }
            }
            return null;
        }

        @Nullable
        public SafeMediaMetadataRetriever create(Uri videoUri) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, videoUri);
                return new SafeMediaMetadataRetriever(retriever);
            } catch (Exception e) {
                try {
                    retriever.release();
                } catch (Exception ignore) {
                }
                // For file Uris the error is logged only if the file exists, as with paths; a
                // failure for any other scheme is always logged.
                if ("file".equals(videoUri.getScheme())) {
                    if (new File(videoUri.getPath()).exists()) {
                        Timber.e(e);
                    }
                } else {
                    Timber.e(e);
                }
            }
            return null;
        }
    }
}
