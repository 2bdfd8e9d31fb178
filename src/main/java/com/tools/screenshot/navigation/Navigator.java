package com.tools.screenshot.navigation;

import android.app.Activity;
import android.content.Intent;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.MergeActivity;
import com.tools.screenshot.utils.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

public class Navigator {
    @Inject
    public Navigator() {
    }

    public void mergeImage(Activity activity, Image image, int requestCode) {
        mergeImages(activity, Collections.singletonList(image), requestCode);
    }

    /**
     * Opens the merge screen at the first image's folder with the images ticked; it answers with
     * the merged image's path in the String extra Constants.EXTRA_IMAGES_ADDED.
     */
    public void mergeImages(Activity activity, Collection<Image> images, int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        for (Image image : images) {
            paths.add(image.getAbsolutePath());
        }
        Intent intent = new Intent(activity, MergeActivity.class)
                .putExtra(Constants.PARAM_IMAGE_PATH, paths.get(0))
                .putStringArrayListExtra(Constants.PARAM_IMAGE_PATHS, paths);
        activity.startActivityForResult(intent, requestCode);
    }
}
