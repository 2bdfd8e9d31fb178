package com.tools.screenshot.domainmodel;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.internal.util.Predicate;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * Isolates file system access from domain model.
 */
class FileOps {

    /**
     * Lists files in {@code path} directory matching {@code filter}
     * @param path a non-null file path.
     * @param filter an optional accept filter. If null, all files are listed.
     * @return matching list of files or null if {@code path} is not a directory or an
     * IO error occurs.
     */
    @Nullable
    @DebugLog
    File[] listFiles(@NonNull File path, @Nullable Predicate<File> filter) {
        // A null filter accepts every entry, directories included. A non-directory path or an I/O
        // error yields null, not an empty array.
        return path.listFiles(file -> (filter == null || filter.apply(file)));
    }

    @NonNull
    File toFile(Uri fileUri) {
        // Any scheme other than "file" throws IllegalArgumentException, content URIs and a null
        // scheme included.
        requireFileUri(fileUri);
        return new File(fileUri.getPath());
    }

    boolean deleteFile(File file) {
        return FileUtils.deleteQuietly(file);
    }

    /**
     * Each file is tried independently. A failure is logged and recorded without stopping the
     * loop. Either output collection may be null to discard that result.
     */
    void deleteFiles(Collection<File> files,
                     Collection<File> outDeletedFiles, Collection<File> outFailedFiles) {
        for (File file : files) {
            if (FileUtils.deleteQuietly(file)) {
                if (outDeletedFiles != null) {
                    outDeletedFiles.add(file);
                }
            } else {
                Timber.e("failed to delete file=%s", file);
                if (outFailedFiles != null) {
                    outFailedFiles.add(file);
                }
            }
        }
    }

    void moveFile(@NonNull File src, @NonNull File dest) throws IOException {
        // Commons IO throws if dest already exists or src is missing.
        FileUtils.moveFile(src, dest);
    }

    private void requireFileUri(Uri fileUri) {
        if (!"file".equals(fileUri.getScheme())) {
            throw new IllegalArgumentException(String.format("illegal file uri=%s", fileUri));
        }
    }
}
