/*
 * Each ad request starts from a fresh, unconfigured AdRequest.Builder that the caller finishes.
 */
package com.tools.screenshot.utils;

import com.google.android.gms.ads.AdRequest;

public final class GoogleAdUtils {
    private GoogleAdUtils() {
    }

    public static AdRequest.Builder createAdRequestBuilder() {
        return new AdRequest.Builder();
    }
}
