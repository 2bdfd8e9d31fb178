/*
 * Implements DomainModel as a thin facade that checks its arguments and passes image work to
 * ImageRepository and video work to VideoRepository. Most methods turn a null or empty argument
 * into a neutral result (null, false, an empty list, or no call at all) instead of calling a
 * repository. The move and favorite methods hand their arguments over as given. It holds no state
 * beyond the two repositories supplied at construction.
 */
package com.tools.screenshot.domainmodel;

import ab.utils.CollectionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.utils.StringUtils;

import hugo.weaving.DebugLog;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

class DefaultDomainModel implements DomainModel {

    private final ImageRepository imageRepository;
    private final VideoRepository videoRepository;

    DefaultDomainModel(ImageRepository imageRepository, VideoRepository videoRepository) {
        this.imageRepository = imageRepository;
        this.videoRepository = videoRepository;
    }

    @NonNull
    @Override
    public List<Image> getImages(@Nullable String folder) {
        // Starts as an empty list, so when StringUtils.isEmpty reports the folder empty the
        // @NonNull promise is still kept; otherwise the repository's list replaces it.
        List<Image> ret = new LinkedList<>();
        if (!StringUtils.isEmpty(folder)) {
            ret = imageRepository.listImages(folder);
            // Orders images newest first by file modification time; the commons-io file comparator
            // applies because Image is a File.
            Collections.sort(ret, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }
        return ret;
    }

    @NonNull
    @Override
    public List<Image> getFavorites() {
        return imageRepository.getFavorites();
    }

    @Nullable
    @Override
    public Image getImage(@Nullable Uri uri) {
        Image img = null;
        if (uri != null) {
            img = imageRepository.resolveImage(uri);
        }
        return img;
    }

    @Nullable
    @Override
    public Image createImage(@Nullable Uri uri) {
        Image img = null;
        if (uri != null) {
            img = imageRepository.createImageFromUri(uri);
        }
        return img;
    }

    @Override
    public boolean delete(@Nullable Image image) {
        // Short-circuits on null, so the repository runs only for a real image; false means either
        // no image or a failed delete.
        return (image != null && imageRepository.deleteImage(image));
    }

    @Override
    public void delete(@Nullable Collection<Image> images) {
        // The repository is not called for an empty collection.
        if (!CollectionUtils.isEmpty(images)) {
            imageRepository.deleteImages(images);
        }
    }

    @Nullable
    @Override
    public Image findImageAddedAfter(Context context, long msecs) {
        Image ret = null;
        if (context != null) {
            // Truncates to whole seconds because the repository searches by seconds, e.g. 5_999 ms
            // becomes 5 s.
            long secs = TimeUnit.MILLISECONDS.toSeconds(msecs);
            ret = imageRepository.findImageAddedAfter(context, secs);
        }
        return ret;
    }

    @Nullable
    @Override
    public Image save(
            @Nullable Bitmap bitmap,
            @Nullable Bitmap.CompressFormat format,
            @Nullable File dest) throws IOException {
        // Chooses one of four repository paths. With format and dest, it saves there in that
        // format. With format only, it saves to a generated file. With dest only, the format is
        // left to the image saver. With neither, it falls back to save(Bitmap). A null bitmap
        // returns null without saving.
        Image ret = null;
        if (bitmap != null) {
            if (format != null) {
                if (dest != null) {
                    ret = imageRepository.saveImage(bitmap, format, new Image(dest));
                } else {
                    ret = imageRepository.saveImage(bitmap, format);
                }
            } else if (dest != null) {
                ret = imageRepository.saveImage(bitmap, new Image(dest));
            } else {
                ret = save(bitmap);
            }
        }
        return ret;
    }

    @Nullable
    @Override
    public Image save(@Nullable Bitmap bitmap, @Nullable String folder) throws IOException {
        Image ret = null;
        if (bitmap != null) {
            // An empty folder falls back to save(Bitmap), which writes to a file the repository
            // generates.
            if (!StringUtils.isEmpty(folder)) {
                ret = imageRepository.saveImage(bitmap, new File(folder));
            } else {
                ret = save(bitmap);
            }
        }
        return ret;
    }

    @Nullable
    @Override
    @DebugLog
    public Image save(@NonNull Bitmap bm) throws IOException {
        return imageRepository.saveImage(bm);
    }

    @Override
    public void move(@Nullable Image src, @Nullable Image dest) throws IOException {
        // The repository moves the file, then updates the media and favorite records for both
        // paths.
        imageRepository.moveImage(src, dest);
    }

    @Override
    public void markFavorite(Collection<Image> images) {
        // Both favorite methods share one repository call and differ only in the flag.
        imageRepository.setFavorite(true, images);
    }

    @Override
    public void unmarkFavorite(Collection<Image> images) {
        imageRepository.setFavorite(false, images);
    }

    @Override
    public boolean delete(@Nullable Video video) {
        return (video != null && videoRepository.deleteVideo(video));
    }

    @Override
    public boolean deleteVideo(@Nullable Uri uri) {
        // Both file and content URIs are accepted; the repository returns false for any other
        // scheme.
        return (uri != null && videoRepository.deleteVideo(uri));
    }

    @Override
    public void move(@Nullable Video src, @Nullable Video dest) throws IOException {
        videoRepository.moveVideo(src, dest);
    }

    @NonNull
    @Override
    @DebugLog
    public List<Video> getVideos(@Nullable Context context, @Nullable File folder) {
        List<Video> ret = new ArrayList<>();
        if (context != null && folder != null) {
            // The application context is handed on instead of the caller's; without both context
            // and folder, the empty list is returned.
            ret = videoRepository.listVideos(context.getApplicationContext(), folder);
        }
        return ret;
    }

    @Nullable
    @Override
    public Video getVideo(@Nullable Context context, @Nullable Uri uri) {
        Video ret = null;
        if (context != null && uri != null) {
            ret = videoRepository.loadVideo(context, uri);
        }
        return ret;
    }

    @Nullable
    @Override
    public Video createVideo(@Nullable Context ctx, @Nullable String videoPath) {
        Video ret = null;
        if (ctx != null && !StringUtils.isEmpty(videoPath)) {
            // Unlike getVideo, this path also asks the media scanner to index the file once it
            // loads.
            ret = videoRepository.loadVideoFromPath(ctx, videoPath);
        }
        return ret;
    }
}
