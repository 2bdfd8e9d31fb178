/*
 * Hands every caller one shared Analytics instance, made when the class loads.
 */
package com.tools.screenshot.analytics;

import android.content.Context;

public final class AnalyticsFactory {
    private static final Analytics analytics = new Analytics();

    private AnalyticsFactory() {
    }

    public static Analytics create(Context context) {
        return analytics;
    }
}
