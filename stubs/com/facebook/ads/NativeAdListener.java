package com.facebook.ads;

/** Stands in for Facebook Audience Network's NativeAdListener. */
public interface NativeAdListener extends AdListener {
    default void onMediaDownloaded(Ad ad) {
    }
}
