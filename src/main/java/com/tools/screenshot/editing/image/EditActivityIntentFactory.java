/*
 * Builds editor intents from IntentFactory's edit intent plus a mode extra. It starts them for a
 * result, so the caller gets the edited image back under its own request code.
 */
package com.tools.screenshot.editing.image;

import android.app.Activity;
import android.content.Intent;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

/**
 * Opens the editor on an image in one mode; its result is an ImageResult.
 */
public class EditActivityIntentFactory {
    private final IntentFactory intentFactory;

    @Inject
    public EditActivityIntentFactory(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    private Intent edit(String path, int mode) {
        // EditActivity reads this extra as its starting mode. Text placement uses
        // EDIT_MODE_STICKERS, and that value is the only difference between draw and addText.
        return intentFactory.edit(new Image(path)).putExtra(Constants.PARAM_EDIT_MODE, mode);
    }

    public void draw(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(edit(path, Constants.EDIT_MODE_DRAW), requestCode);
    }

    public void addText(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(edit(path, Constants.EDIT_MODE_STICKERS), requestCode);
    }
}
