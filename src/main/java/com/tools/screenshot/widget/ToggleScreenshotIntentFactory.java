package com.tools.screenshot.widget;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

public class ToggleScreenshotIntentFactory {
    @Inject
    public ToggleScreenshotIntentFactory() {
    }

    public Intent toggle(Context context) {
        return new Intent(context, ToggleScreenshotServiceActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
