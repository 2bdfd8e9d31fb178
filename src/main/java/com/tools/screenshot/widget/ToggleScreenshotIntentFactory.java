package com.tools.screenshot.widget;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Opens the widget's screen that starts or stops the screenshot service.
 */
public class ToggleScreenshotIntentFactory {
    @Inject
    public ToggleScreenshotIntentFactory() {
    }

    public Intent toggle(Context context) {
        return new Intent(context, ToggleScreenshotServiceActivity.class);
    }
}
