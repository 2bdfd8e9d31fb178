/*
 * Callbacks a presenter uses to report service start and stop outcomes, hide progress, show a
 * native ad or its click, and close the screen.
 */
package com.tools.screenshot.widget;

import com.facebook.ads.NativeAd;

/**
 * What ToggleScreenshotServiceActivityPresenter tells the toggle screen.
 */
interface ToggleServiceView {
    void hideProgressBar();

    void onServiceStarted();

    void onServiceStartFailed();

    void onServiceStopped();

    void onServiceStopFailed();

    void display(NativeAd nativeAd);

    void onAdClicked();

    void exit();
}
