/*
 * Drives a widget-launched activity that toggles the screenshot service and may show a native ad.
 * bindActivity injects the ScreenshotManager and registers this presenter as its listener, so it
 * must run before the other calls. Start and stop results update the view and analytics, then the
 * activity exits after a short delay unless a loaded ad is showing. When the service is running
 * and an ad is set, stopping waits until the ad loads or fails. The view is held weakly, and the
 * callbacks leave it untouched once it is gone.
 */
package com.tools.screenshot.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.di.AppComponent;
import com.tools.screenshot.monetization.FacebookNativeAdListener;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class ToggleScreenshotServiceActivityPresenter implements ScreenshotManager.Listener {
    /**
     * Weak, so the presenter and delayed exit messages do not keep the view alive.
     */
    private final WeakReference<ToggleServiceView> viewRef;
    private final Analytics analytics;
    private ExitHandler exitHandler;
    @Inject
    ScreenshotManager screenshotManager;
    @Nullable private NativeAd nativeAd;
    /**
     * Set when a stop is deferred until the ad listener reports; cleared when that toggle runs.
     */
    private boolean toggleOnAdResult;

    ToggleScreenshotServiceActivityPresenter(ToggleServiceView view, Analytics analytics) {
        this.viewRef = new WeakReference<>(view);
        this.analytics = analytics;
    }

    /**
     * ScreenshotManager reports start results here and stop results in onStop; both go through
     * onServiceResult.
     */
    @Override
    public void onStart(boolean result) {
        onServiceResult(true, result);
    }

    @Override
    public void onStop(boolean result) {
        onServiceResult(false,result);
    }

    /**
     * Injection must come first because screenshotManager is null until then; the handler is
     * created here, on the calling thread's looper.
     */
    void bindActivity(AppComponent component, Activity activity) {
        component.inject(this);
        exitHandler = new ExitHandler(viewRef);
        screenshotManager.withActivity(activity);
        screenshotManager.setListener(this);
    }

    void setNativeAd(@NonNull NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.nativeAd.setAdListener(new FacebookNativeAdListener(){
            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                onAdResult(true);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);
                onAdResult(false);
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
                if (viewRef.get() != null) {
                    viewRef.get().onAdClicked();
                }
            }
        });
    }

    /**
     * Example: with the service running and an ad set, toggle only marks the stop as pending; with
     * the service off, it starts at once whether or not an ad exists.
     */
    void toggle() {
        if (screenshotManager.isEnabled()) {
            if (nativeAd != null) {
                // the ad listener toggles the service once the ad has loaded or failed
                toggleOnAdResult = true;
            } else {
                toggleService();
            }
        } else {
            toggleService();
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        screenshotManager.handleActivityResult(requestCode, resultCode, data);
    }

    void startScreenshotService() {
        screenshotManager.start();
    }

    /**
     * Clearing the field also means later service results schedule the exit, since no loaded ad is
     * seen.
     */
    void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    private void onServiceResult(boolean start, boolean result) {
        ToggleServiceView view = viewRef.get();
        if (view != null) {
            view.hideProgressBar();
            if (start) {
                if (result) {
                    view.onServiceStarted();
                    analytics.logScreenshotServiceStartedEvent("widget");
                } else {
                    view.onServiceStartFailed();
                    analytics.logEvent("service_start_failed");
                }
            } else {
                if (result) {
                    view.onServiceStopped();
                    analytics.logScreenshotServiceStoppedEvent("widget");
                } else {
                    view.onServiceStopFailed();
                    analytics.logEvent("service_stop_failed");
                }
            }
            // A loaded ad keeps the activity open; otherwise it closes after the delay.
            boolean adDisplayed = nativeAd != null && nativeAd.isAdLoaded();
            if (!adDisplayed) {
                scheduleExit();
            }
        }
    }

    private void scheduleExit() {
        // The exit is posted to the handler 500 ms later rather than run at once.
        exitHandler.sendEmptyMessageDelayed(ExitHandler.EXIT_ACTIVITY, 500);
    }

    private void toggleService() {
        if (screenshotManager.isEnabled()) {
            screenshotManager.stop();
        } else {
            screenshotManager.start();
        }
    }

    /**
     * Runs on both load and error, so a failed ad still carries out a deferred toggle. If the view
     * is gone, neither the ad nor the toggle happens.
     */
    private void onAdResult(boolean result) {
        ToggleServiceView view = viewRef.get();
        if (view != null) {
            view.hideProgressBar();
            if (result) {
                assert nativeAd != null;
                view.display(nativeAd);
            }
            if (toggleOnAdResult) {
                toggleOnAdResult = false;
                toggleService();
            }
        }

    }

    /**
     * A static nested class with its own weak reference, so pending messages hold no reference to
     * the presenter or the view.
     */
    private static class ExitHandler extends Handler {
        private final WeakReference<ToggleServiceView> viewRef;
        static final int EXIT_ACTIVITY = 0;

        ExitHandler(WeakReference<ToggleServiceView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EXIT_ACTIVITY: {
                    if (viewRef.get() != null) {
                        viewRef.get().exit();
                    }
                }
            }
        }
    }
}
