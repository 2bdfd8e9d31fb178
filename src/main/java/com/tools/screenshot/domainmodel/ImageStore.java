package com.tools.screenshot.domainmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import timber.log.Timber;

/**
 * The media store's image table.
 */
class ImageStore {
    private final ContentResolver resolver;

    ImageStore(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * The file path (DATA) of a content URI, or null.
     */
    @Nullable
    String getPath(Uri uri) {
        return queryPath(resolver, uri, null, null, null);
    }

    void deleteEntry(String path) {
        deleteEntry(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    /**
     * The path of the newest image added after {@code epochSecs}, or null.
     */
    @Nullable
    String findPathAddedAfter(Context context, long epochSecs) {
        return queryPath(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.MediaColumns.DATE_ADDED + ">?", new String[]{String.valueOf(epochSecs)},
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    /**
     * DATA of the first row that the query returns; null when none or the query fails (a URI of
     * another provider may lack the column).
     */
    @Nullable
    static String queryPath(ContentResolver resolver, Uri uri, String selection,
                            String[] selectionArgs, String sortOrder) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Timber.e(e, "failed to query uri=%s", uri);
        }
        return null;
    }

    /**
     * A provider may refuse the delete (a SecurityException for a row it doesn't hold): logged.
     */
    static void deleteEntry(ContentResolver resolver, Uri table, String path) {
        try {
            resolver.delete(table, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (RuntimeException e) {
            Timber.e(e, "failed to delete the entry of path=%s", path);
        }
    }
}
