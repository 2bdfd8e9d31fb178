package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media scanner about added and removed files; scanning a path that no longer exists
 * drops it from the media store.
 */
class MediaScanner {
    private final Context context;

    MediaScanner(Context context) {
        this.context = context;
    }

    void scan(String path) {
        scan(path, null);
    }

    void removeImage(String path) {
        scan(path, "image/*");
    }

    void removeVideo(String path) {
        scan(path, "video/*");
    }

    private void scan(String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{path},
                mimeType == null ? null : new String[]{mimeType}, null);
    }
}
