package com.google.android.gms.ads;

/** Stands in for Google Mobile Ads' AdListener. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
