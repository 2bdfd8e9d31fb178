/*
 * Carries image paths between screens through an Intent. The static added method builds a result
 * intent holding one path under the saved key. An instance wraps a received intent and reads the
 * saved or deleted path lists back as Image objects.
 */
package com.tools.screenshot.ui.common;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the images that a screen added and deleted, as string list extras of its result.
 */
public class ImageResult {
    private final Intent intent;

    public ImageResult(Intent intent) {
        this.intent = intent;
    }

    /**
     * The intent has no action or component and carries only the extra.
     */
    @NonNull
    public static Intent added(@NonNull Image image) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        return new Intent().putStringArrayListExtra(Constants.PARAM_IMAGE_SAVED, paths);
    }

    @NonNull
    public List<Image> getAdded() {
        return get(Constants.PARAM_IMAGE_SAVED);
    }

    @NonNull
    public List<Image> getDeleted() {
        return get(Constants.PARAM_IMAGE_DELETED);
    }

    private List<Image> get(String key) {
        List<Image> images = new ArrayList<>();
        List<String> paths = intent.getStringArrayListExtra(key);
        // A missing extra gives an empty list, so getAdded and getDeleted never return null.
        if (paths != null) {
            for (String path : paths) {
                images.add(new Image(path));
            }
        }
        return images;
    }
}
