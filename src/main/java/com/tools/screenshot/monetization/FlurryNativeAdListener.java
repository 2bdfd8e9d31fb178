/*
 * Implements FlurryAdNativeListener with Timber logging only: fetches and clicks are logged at
 * debug level, and errors at warning level with their type and code. No callback touches the ad
 * that is passed in.
 */
package com.tools.screenshot.monetization;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

import timber.log.Timber;

/**
 * Logs each callback; users override what they act on.
 */
public class FlurryNativeAdListener implements FlurryAdNativeListener {
    @Override
    public void onFetched(FlurryAdNative adNative) {
        Timber.d("flurry ad fetched");
    }

    @Override
    public void onClicked(FlurryAdNative adNative) {
        Timber.d("flurry ad clicked");
    }

    @Override
    public void onError(FlurryAdNative adNative, FlurryAdErrorType errorType, int errorCode) {
        // %s prints the error type's name and %d prints the int code.
        Timber.w("flurry ad error: %s %d", errorType, errorCode);
    }
}
