/*
 * Keeps a set of absolute image paths in a private SharedPreferences file and checks Image objects
 * against it. Every operation reads a fresh copy of the set through getPaths, changes that copy,
 * and writes the whole set back through putPaths. Matching is by absolute path, so a relative name
 * and an absolute name for the same file match.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Persists the absolute paths of the favorite images.
 */
class FavoriteStore {
    private static final String KEY_PATHS = "paths";
    private final SharedPreferences preferences;

    FavoriteStore(Context context) {
        preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    void applyFavoriteState(List<Image> images) {
        Set<String> paths = getPaths();
        for (Image image : images) {
            image.setIsFavorite(paths.contains(image.getAbsolutePath()));
        }
    }

    /**
     * Only favorites whose file still exists are returned, each flagged.
     */
    @NonNull
    List<Image> getFavorites() {
        List<Image> ret = new ArrayList<>();
        for (String path : getPaths()) {
            Image image = new Image(path);
            if (image.exists()) {
                image.setIsFavorite(true);
                ret.add(image);
            }
        }
        return ret;
    }

    void addFavorites(Collection<Image> images) {
        Set<String> paths = getPaths();
        for (Image image : images) {
            // The set drops duplicates, so adding an image that is already a favorite changes
            // nothing.
            paths.add(image.getAbsolutePath());
        }
        putPaths(paths);
    }

    void removeFavorites(Collection<Image> images) {
        Set<String> paths = getPaths();
        for (Image image : images) {
            paths.remove(image.getAbsolutePath());
        }
        putPaths(paths);
    }

    void moveFavorite(Image src, Image dest) {
        Set<String> paths = getPaths();
        // Removing src before adding dest keeps the flag with the file's new path; dest is stored
        // even when src was not a favorite.
        paths.remove(src.getAbsolutePath());
        paths.add(dest.getAbsolutePath());
        putPaths(paths);
        dest.setIsFavorite(true);
    }

    void forgetPath(String path) {
        Set<String> paths = getPaths();
        // The path is made absolute first so it matches the stored form, and the set is written
        // back only when something was removed.
        if (paths.remove(new File(path).getAbsolutePath())) {
            putPaths(paths);
        }
    }

    // The stored set must not be modified, so a copy is handed out.
    private Set<String> getPaths() {
        return new HashSet<>(preferences.getStringSet(KEY_PATHS, new HashSet<>()));
    }

    private void putPaths(Set<String> paths) {
        // apply() changes the in-memory preferences at once and writes to disk later, so the next
        // getPaths already sees this set.
        preferences.edit().putStringSet(KEY_PATHS, paths).apply();
    }
}
