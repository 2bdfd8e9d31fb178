package com.tools.screenshot.monetization;

import android.view.View;

import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdNative;

import timber.log.Timber;

/**
 * Shows a loaded native ad's view. The ad SDKs here are stand-ins that never fill and carry no
 * assets, so there is nothing more to bind.
 */
public final class NativeAdUtils {
    private NativeAdUtils() {
    }

    public static void render(NativeAd nativeAd, View view) {
        Timber.d("render %s", nativeAd);
        view.setVisibility(View.VISIBLE);
    }

    public static void render(FlurryAdNative nativeAd, View view) {
        Timber.d("render %s", nativeAd);
        view.setVisibility(View.VISIBLE);
    }
}
