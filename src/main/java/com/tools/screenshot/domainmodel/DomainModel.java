/*
 * Declares the domain operations on images and videos: listing, resolving from URIs, saving
 * bitmaps, moving, deleting and marking favorites. A @Nullable return signals that an image or
 * video could not be found, resolved or saved.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

public interface DomainModel {
    @NonNull
    List<Image> getImages(@Nullable String folder);

    @NonNull
    List<Image> getFavorites();

    @Nullable
    Image getImage(@Nullable Uri uri);

    @Nullable
    Image createImage(@Nullable Uri uri);

    boolean delete(@Nullable Image image);

    void delete(@Nullable Collection<Image> images);

    /**
     * msecs is a time in milliseconds; the implementation converts it to whole seconds before the
     * media store lookup, which also needs the context.
     */
    @Nullable
    Image findImageAddedAfter(Context context, long msecs);

    @Nullable
    Image save(@NonNull Bitmap bitmap, @NonNull Bitmap.CompressFormat format, @NonNull File dest) throws IOException;

    @Nullable
    Image save(@NonNull Bitmap bitmap, @NonNull String folder) throws IOException;

    @Nullable
    Image save(@NonNull Bitmap bm) throws IOException;

    /**
     * Throws IOException when the file move fails; on success, the records for the old path are
     * cleared and the new path is indexed.
     */
    void move(@Nullable Image src, @Nullable Image dest) throws IOException;

    void markFavorite(@Nullable Collection<Image> images);

    void unmarkFavorite(@Nullable Collection<Image> images);

    boolean delete(@Nullable Video video);

    boolean deleteVideo(@Nullable Uri uri);

    void move(@Nullable Video src, @Nullable Video dest) throws IOException;

    @NonNull
    List<Video> getVideos(@Nullable Context ctx, @Nullable File folder);

    @Nullable
    Video getVideo(@Nullable Context ctx, @Nullable Uri uri);

    @Nullable
    Video createVideo(@Nullable Context ctx, @Nullable String videoPath);
}
