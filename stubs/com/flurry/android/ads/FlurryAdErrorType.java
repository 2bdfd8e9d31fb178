package com.flurry.android.ads;

/** Stands in for Flurry's FlurryAdErrorType. */
public enum FlurryAdErrorType {
    FETCH
}
