/*
 * Reads and deletes video rows in the media store, reusing ImageStore's query and delete helpers
 * on the video table.
 */
package com.tools.screenshot.domainmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

/**
 * The media store's video table.
 */
class VideoStore {
    private final ContentResolver resolver;

    VideoStore(Context context) {
        resolver = context.getContentResolver();
    }

    @Nullable
    String getPath(Uri uri) {
        return ImageStore.queryPath(resolver, uri, null, null, null);
    }

    void delete(Uri uri) {
        // Unlike deleteEntry, this call catches nothing, so provider exceptions reach the caller.
        resolver.delete(uri, null, null);
    }

    void deleteEntry(String path) {
        ImageStore.deleteEntry(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }
}
