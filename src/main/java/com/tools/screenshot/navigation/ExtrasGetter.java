package com.tools.screenshot.navigation;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.tools.screenshot.utils.Constants;

import javax.inject.Inject;

public class ExtrasGetter {
    @Inject
    public ExtrasGetter() {
    }

    /**
     * The path of the image the slider opens at, put under Constants.PARAM_IMAGE_PATH.
     */
    @Nullable
    public String getSliderArgs(@Nullable Intent intent) {
        return intent != null ? intent.getStringExtra(Constants.PARAM_IMAGE_PATH) : null;
    }
}
