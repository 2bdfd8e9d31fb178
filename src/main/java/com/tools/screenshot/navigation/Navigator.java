package com.tools.screenshot.navigation;

import android.app.Activity;
import android.content.Intent;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.editing.image.MergeActivity;
import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

public class Navigator {
    @Inject
    public Navigator() {
    }

    /**
     * Opens the merge screen at the image; it answers with the merged image's path in the String
     * extra Constants.EXTRA_IMAGES_ADDED.
     */
    public void mergeImage(Activity activity, Image image, int requestCode) {
        Intent intent = new Intent(activity, MergeActivity.class)
                .putExtra(Constants.PARAM_IMAGE_PATH, image.getAbsolutePath());
        activity.startActivityForResult(intent, requestCode);
    }
}
