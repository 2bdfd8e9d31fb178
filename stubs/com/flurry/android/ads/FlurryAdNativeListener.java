package com.flurry.android.ads;

/** Stands in for Flurry's FlurryAdNativeListener (the members its users override). */
public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative adNative);

    void onClicked(FlurryAdNative adNative);

    void onError(FlurryAdNative adNative, FlurryAdErrorType errorType, int errorCode);
}
