package com.tools.screenshot.monetization;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import timber.log.Timber;

/**
 * Logs each callback; users override what they act on.
 */
public class FacebookNativeAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
        Timber.w("facebook ad error: %s", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Timber.d("facebook ad loaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Timber.d("facebook ad clicked");
    }
}
