package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for Flurry's FlurryAdNative: ad services are not rebuilt, so a fetch never fills and
 * reports a FETCH error to the listener on the main thread.
 */
public class FlurryAdNative {
    private FlurryAdNativeListener listener;

    public FlurryAdNative(Context context, String adSpace) {
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, FlurryAdErrorType.FETCH, 0);
            }
        });
    }

    public void removeTrackingView() {
    }

    public void destroy() {
        listener = null;
    }
}
