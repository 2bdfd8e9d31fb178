/*
 * Loads videos from the file system or media store as Video objects filled with duration and size
 * read from the file, and keeps the video store and media scanner in step with deletes and moves.
 * Listing, path loading and URI loading all end in loadVideo, which resolves a URI to an existing
 * file and reads its metadata. Deleting or moving a file clears its old path from the video store
 * and the scanner, while new paths are scanned.
 */
package com.tools.screenshot.domainmodel;

import ab.utils.CollectionUtils;
import ab.utils.Function;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.android.internal.util.Predicate;
import com.tools.screenshot.utils.SafeMediaMetadataRetriever;
import com.tools.screenshot.utils.StringUtils;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class VideoRepository {

    private static final Mp4Filter mp4Filter = new Mp4Filter();

    private final FileOps fileOps;
    private final VideoStore videoStore;
    private final MediaScanner scanner;
    private final SafeMediaMetadataRetriever.Factory retrieverFactory;

    VideoRepository(FileOps fileOps, VideoStore videoStore,
                    MediaScanner scanner, SafeMediaMetadataRetriever.Factory retrieverFactory) {
        this.fileOps = fileOps;
        this.scanner = scanner;
        this.videoStore = videoStore;
        this.retrieverFactory = retrieverFactory;
    }

    List<Video> listVideos(final Context context, File folder) {
        List<Video> videos = new ArrayList<>();
        // listFiles returns null when the folder cannot be listed, which leaves the empty list in
        // place.
        File[] files = fileOps.listFiles(folder, mp4Filter);
        if (files != null && files.length > 0) {
            // Each file is loaded through a file URI; files that fail to load map to null, and
            // omitNulls drops them.
            videos = CollectionUtils.listFromArray(files, new Function<File, Video>() {
                @Override
                public Video apply(File file) {
                    return loadVideoFile(file);
                }
                public Video loadVideoFile(File file) {
                    return loadVideo(context, Uri.fromFile(file));
                }
            });
            CollectionUtils.omitNulls(videos);
        }
        return videos;
    }

    @Nullable
    @DebugLog
    Video loadVideo(Context ctx, Uri uri) {
        Video video = null;
        String scheme = uri.getScheme();
        File videoFile = null;
        // A file URI maps directly, and a content URI is looked up in the video store, where an
        // empty path leaves videoFile null. Any other scheme, or a missing file, returns null.
        if ("file".equals(scheme)) {
            videoFile = fileOps.toFile(uri);
        }
        if ("content".equals(scheme)) {
            String filePath = videoStore.getPath(uri);
            if (!StringUtils.isEmpty(filePath)) {
                videoFile = new File(filePath);
            }
        }
        if (videoFile != null && videoFile.exists()) {
            video = new Video(videoFile);
            // Metadata is read only when the factory supplies a retriever, which is released after
            // the three reads; otherwise duration and size are left unset.
            SafeMediaMetadataRetriever retriever = retrieverFactory.create(videoFile);
            if (retriever != null) {
                video.setDuration(retriever.getDuration());
                video.setHeight(retriever.getHeight());
                video.setWidth(retriever.getWidth());
                retriever.release();
            }
        }
        return video;
    }

    @Nullable
    Video loadVideoFromPath(Context ctx, String videoPath) {
        Video video = loadVideo(ctx, Uri.fromFile(new File(videoPath)));
        if (video != null) {
            // Only a video that loaded is handed to the scanner.
            scanVideo(videoPath);
        }
        return video;
    }

    boolean deleteVideo(Video video) {
        return deleteVideoFile(video.getFile());
    }

    boolean deleteVideo(Uri uri) {
        String scheme = uri.getScheme();
        boolean deleted = false;
        // A content URI is removed through the video store and reported as deleted. A file URI is
        // deleted from disk and its records are cleared. Any other scheme returns false.
        if ("content".equals(scheme)) {
            videoStore.delete(uri);
            deleted = true;
        } else if ("file".equals(scheme)) {
            deleted = deleteVideoFile(fileOps.toFile(uri));
        }
        return deleted;
    }

    void moveVideo(Video src, Video dest) throws IOException {
        // If the move throws, neither store is touched; otherwise the old path is forgotten and
        // the new one is scanned.
        fileOps.moveFile(src.getFile(), dest.getFile());
        forgetVideoPath(src.getFile().getAbsolutePath());
        scanVideo(dest.getFile().getAbsolutePath());
    }

    private boolean deleteVideoFile(File file) {
        boolean deleted = fileOps.deleteFile(file);
        if (deleted) {
            forgetVideoPath(file.getAbsolutePath());
        }
        return deleted;
    }

    /**
     * Removes the path from both the video store and the scanner.
     */
    private void forgetVideoPath(String absolutePath) {
        videoStore.deleteEntry(absolutePath);
        scanner.removeVideo(absolutePath);
    }

    private void scanVideo(String videoPath) {
        scanner.scan(videoPath);
    }

    private static class Mp4Filter implements Predicate<File> {
        @Override
        public boolean apply(File file) {
            return isMp4File(file);
        }

        public boolean isMp4File(File file) {
            // Matches on the lower-cased path suffix, so clip.MP4 is accepted.
            return file.getAbsolutePath().toLowerCase(Locale.ENGLISH).endsWith("mp4");
        }
    }
}
