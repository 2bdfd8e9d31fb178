/*
 * Maps screenshot images between the file system, the media store, the media scanner and the
 * favorite store, returning them as Image objects, which are Files. Reads go through FileOps or
 * the media store and are tagged with favorite state. Writes save through ImageSaver and then scan
 * the result. Once a file is deleted or moved away, forgetImagePath clears its path from the media
 * store, scanner and favorites, so those records follow the file.
 */
package com.tools.screenshot.domainmodel;

import ab.utils.CollectionUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.internal.util.Predicate;
import com.tools.screenshot.ui.settings.FileGenerator;
import com.tools.screenshot.utils.StringUtils;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Provides access to screenshot images both in media store and file system
 * as {@link Image} instances.
 */
class ImageRepository {
    private static final String[] imageExtensions = {"png", "jpg", "jpeg"};
    /**
     * Accepts a file when its lower-cased absolute path ends with one of the extensions, so
     * Shot.PNG and a.jpeg both match.
     */
    private static final Predicate<File> imageFilter = file -> {
        boolean ret = false;
        for (String ext : imageExtensions) {
            ext = ext.toLowerCase(Locale.ENGLISH);
            if (file.getAbsolutePath().toLowerCase(Locale.ENGLISH).endsWith(ext)) {
                ret = true;
                break;
            }
        }
        return ret;
    };
    private final FileOps fileOps;
    private final FavoriteStore favorites;
    private final ImageStore mediaStore;
    private final MediaScanner scanner;
    private final ImageSaver imageSaver;
    private final FileGenerator fileGenerator;

    ImageRepository(FileOps fileOps, FavoriteStore favorites, ImageStore mediaStore,
                           MediaScanner scanner, ImageSaver imageSaver,
                           FileGenerator fileGenerator) {
        this.fileOps = fileOps;
        this.favorites = favorites;
        this.mediaStore = mediaStore;
        this.scanner = scanner;
        this.imageSaver = imageSaver;
        this.fileGenerator = fileGenerator;
    }

    @NonNull
    List<Image> listImages(String folder) {
        File[] files = fileOps.listFiles(new File(folder), imageFilter);
        List<Image> images = CollectionUtils.listFromArray(files, Image::new);
        if (!CollectionUtils.isEmpty(images)) {
            // Marks which of the listed images are favorites; skipped when nothing was found.
            favorites.applyFavoriteState(images);
        }
        return images;
    }

    @NonNull
    List<Image> getFavorites() {
        return favorites.getFavorites();
    }

    @Nullable
    Image createImageFromUri(Uri uri) {
        // After resolving, the file is handed to the scanner so the media store indexes it.
        Image image = resolveImage(uri);
        if (image != null) {
            scanner.scan(image.getAbsolutePath());
        }
        return image;
    }

    /**
     * A file URI maps straight to its path, and a content URI is looked up in the media store. Any
     * other scheme, or a path whose file does not exist, yields null.
     */
    @Nullable
    Image resolveImage(Uri uri) {
        Image image = null;
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            image = new Image(fileOps.toFile(uri));
        } else if ("content".equals(scheme)) {
            String pathName = mediaStore.getPath(uri);
            if (!StringUtils.isEmpty(pathName)) {
                image = new Image(pathName);
            }
        }
        if (image == null || !image.exists()) {
            image = null;
        }
        return image;
    }

    boolean deleteImage(Image image) {
        return deleteImageFile(image);
    }

    void deleteImages(Collection<Image> images) {
        // Identity conversion: each Image already is a File.
        Collection<File> files = CollectionUtils.convert(images, image -> image);
        List<File> deletedFiles = new ArrayList<>();
        List<File> failedFiles = new ArrayList<>();
        // Only files that were really deleted have their records cleared; failed ones keep their
        // media store, scanner and favorite entries.
        fileOps.deleteFiles(files, deletedFiles, failedFiles);
        if (!CollectionUtils.isEmpty(deletedFiles)) {
            for (File deletedFile : deletedFiles) {
                forgetImagePath(deletedFile.getAbsolutePath());
            }
        }
    }

    @Nullable
    Image findImageAddedAfter(Context context, long epochSecs) {
        String path = mediaStore.findPathAddedAfter(context, epochSecs);
        // An empty path from the media store means no match and yields null.
        return (StringUtils.isEmpty(path)) ? null : new Image(path);
    }

    @Nullable
    Image saveImage(Bitmap bitmap, Bitmap.CompressFormat format, Image file) throws IOException {
        // On success the same Image is scanned and returned; a false from the saver gives null.
        return (imageSaver.save(bitmap, format, file) ? scanImage(file) : null);
    }

    @Nullable
    Image saveImage(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Saves in the given format to a newly generated file.
        return saveImage(bitmap, format, fileGenerator.generateImageFile());
    }

    @Nullable
    Image saveImage(Bitmap bitmap) throws IOException {
        // This overload and the folder overload below save to a generated file and leave the
        // format to the saver.
        return saveImage(bitmap, fileGenerator.generateImageFile());
    }

    @Nullable
    Image saveImage(Bitmap bitmap, File folder) throws IOException {
        return saveImage(bitmap, fileGenerator.generateImageFile(folder));
    }

    @Nullable
    Image saveImage(Bitmap bitmap, Image file) throws IOException {
        return (imageSaver.save(bitmap, file) ? scanImage(file) : null);
    }

    void moveImage(Image src, Image dest) throws IOException {
        // The move runs first, so if it throws, the stores still describe src. After that, src is
        // forgotten. Favorite state is carried over to dest only when src was a favorite, and dest
        // is scanned last.
        fileOps.moveFile(src, dest);
        forgetImagePath(src.getAbsolutePath());
        if (src.isFavorite()) {
            favorites.moveFavorite(src, dest);
        }
        scanImage(dest);
    }

    void setFavorite(boolean favorite, Collection<Image> images) {
        if (favorite) {
            favorites.addFavorites(images);
        } else {
            favorites.removeFavorites(images);
        }
    }

    private boolean deleteImageFile(File file) {
        boolean deleted = fileOps.deleteFile(file);
        if (deleted) {
            forgetImagePath(file.getAbsolutePath());
        }
        return deleted;
    }

    /**
     * Clears one path from the media store, the scanner and the favorite store.
     */
    private void forgetImagePath(String absolutePath) {
        mediaStore.deleteEntry(absolutePath);
        scanner.removeImage(absolutePath);
        favorites.forgetPath(absolutePath);
    }

    @NonNull
    @DebugLog
    private Image scanImage(Image file) {
        scanner.scan(file.getAbsolutePath());
        return file;
    }
}
