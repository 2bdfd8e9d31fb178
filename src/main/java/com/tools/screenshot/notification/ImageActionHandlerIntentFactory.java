/*
 * Both methods take the screenshot's Uri as a string. The view intent passes it as data to the
 * image slider, while the edit intent reuses IntentFactory.edit and adds the id to the intent that
 * method returns.
 */
package com.tools.screenshot.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.navigation.IntentFactory;
import com.tools.screenshot.utils.Constants;
import com.tools.screenshot.viewer.image.ImageSliderActivity;

import javax.inject.Inject;

/**
 * What a screenshot notification's actions open: the viewer and the editor, told the
 * notification's id.
 */
public class ImageActionHandlerIntentFactory {
    private final Context context;
    private final IntentFactory intentFactory;

    @Inject
    public ImageActionHandlerIntentFactory(Context context, IntentFactory intentFactory) {
        this.context = context;
        this.intentFactory = intentFactory;
    }

    Intent imageActionIntent(String uri, int id) {
        return new Intent(context, ImageSliderActivity.class).setData(Uri.parse(uri))
                .putExtra(Constants.PARAM_NOTIFICATION_ID, id);
    }

    Intent imageEditIntent(String uri, int id) {
        // Only the Uri's path is used to build the Image file, so this suits a file-scheme Uri
        // whose path is the image's file path.
        return intentFactory.edit(new Image(Uri.parse(uri).getPath()))
                .putExtra(Constants.PARAM_NOTIFICATION_ID, id);
    }
}
