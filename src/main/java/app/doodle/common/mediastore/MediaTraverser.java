/*
 * Walks the image rows that a content query returns, newest modification first, and passes each
 * file that clears a filter to a visitor. A Builder collects a Context, a loader config that
 * supplies the queried Uri, and an iterator config that supplies the file filter and the visitor.
 * build refuses to create the traverser unless all three are set. load runs the query and the
 * iteration on the calling thread, and each call issues a fresh query.
 */
package app.doodle.common.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import dagger.internal.Preconditions;

import java.io.File;

import timber.log.Timber;

public class MediaTraverser {

    private final Context context;
    private final MediaIteratorConfig iteratorConfig;
    private final MediaLoaderConfig loaderConfig;

    private MediaTraverser(Context context, MediaLoaderConfig loaderConfig, MediaIteratorConfig iteratorConfig) {
        this.context = context;
        this.loaderConfig = loaderConfig;
        this.iteratorConfig = iteratorConfig;
    }

    public void load() {
        // Only the file-path column is read, and rows are ordered by modification time descending,
        // so visitors see newer files first.
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        String sortOrder = String.format("%s DESC", MediaStore.Images.ImageColumns.DATE_MODIFIED);
        Cursor cursor = context.getContentResolver().query(loaderConfig.uri(), projection, null, null, sortOrder);
        // A null cursor is thrown as a failure rather than treated as an empty result.
        if (cursor == null) {
            throw new RuntimeException("Querying uri=" + loaderConfig.uri() + " returned null cursor.");
        }

        try {
            // An empty result logs a warning and returns without visiting anything; the finally
            // block still closes the cursor.
            if (!cursor.moveToFirst()) {
                Timber.w("cursor.moveToFirst returned false @ uri=%s", loaderConfig.uri());
                return;
            }
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                if (TextUtils.isEmpty(path)) {
                    Timber.d("Skipping empty path item @ %s", loaderConfig.uri());
                    // Inside a do-while, continue jumps to the moveToNext condition, so the empty
                    // row is skipped and iteration still advances.
                    continue;
                }

                try {
                    File file = new File(path);

                    if (iteratorConfig.fileFilter().accept(file)) {
                        iteratorConfig.visitor().visit(file);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            } while (cursor.moveToNext());
        } finally {
            cursor.close();
        }
    }

    public static class Builder {
        private Context context;
        private MediaLoaderConfig loaderConfig;
        private MediaIteratorConfig iteratorConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withLoaderConfig(MediaLoaderConfig loaderConfig) {
            this.loaderConfig = loaderConfig;
            return this;
        }

        public Builder withIteratorConfig(MediaIteratorConfig iteratorConfig) {
            this.iteratorConfig = iteratorConfig;
            return this;
        }

        public MediaTraverser build() {
            Preconditions.checkNotNull(context, "Must provide context.");
            Preconditions.checkNotNull(loaderConfig, "Must provide loader config.");
            Preconditions.checkNotNull(iteratorConfig, "Must provide iterator config.");

            return new MediaTraverser(context, loaderConfig, iteratorConfig);
        }
    }
}
