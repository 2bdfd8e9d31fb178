package com.tools.screenshot.editing.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

/**
 * Opens the editor on an image in one mode; its result is an ImageResult.
 */
public class EditActivityIntentFactory {

    @Inject
    public EditActivityIntentFactory() {
    }

    private static Intent edit(Context context, String path, int mode) {
        return new Intent(context, EditActivity.class)
                .putExtra(Constants.PARAM_IMAGE_PATH, path)
                .putExtra(Constants.PARAM_EDIT_MODE, mode);
    }

    public void draw(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(edit(activity, path, Constants.EDIT_MODE_DRAW), requestCode);
    }

    public void addText(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(edit(activity, path, Constants.EDIT_MODE_STICKERS), requestCode);
    }
}
