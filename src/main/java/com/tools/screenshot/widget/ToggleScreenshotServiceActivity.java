/*
 * Serves as the view for ToggleScreenshotServiceActivityPresenter. onCreate binds views, builds
 * the toaster and presenter, and on a first start triggers the toggle. The presenter calls back
 * through ToggleServiceView to report start or stop outcomes, hide the progress bar, show the
 * native ad or exit. Activity results are forwarded to the presenter, and the ad is released in
 * onDestroy.
 */
package com.tools.screenshot.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.doodle.common.utils.Toaster;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.tools.screenshot.R;
import com.tools.screenshot.analytics.AnalyticsFactory;
import com.tools.screenshot.di.AppComponentFactory;
import com.tools.screenshot.monetization.NativeAdUtils;
import com.tools.screenshot.utils.Constants;

/**
 * Opened by the widget and the notification: toggles the screenshot service, shows the result
 * and an ad, then exits.
 */
public class ToggleScreenshotServiceActivity extends AppCompatActivity implements ToggleServiceView {
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.ad_container)
    ViewGroup adContainer;
    private ToggleScreenshotServiceActivityPresenter presenter;
    private Toaster toaster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_screenshot_service);
        // Binding must come before the presenter is wired up, because its callbacks touch
        // progressBar and adContainer.
        ButterKnife.bind(this);
        toaster = new Toaster(this);
        presenter = new ToggleScreenshotServiceActivityPresenter(this, AnalyticsFactory.create(this));
        presenter.bindActivity(AppComponentFactory.create(this), this);
        // On recreation the toggle and ad load are skipped, so a rotation doesn't flip the service
        // back; the rebuilt presenter gets no ad.
        if (savedInstanceState == null) {
            NativeAd nativeAd = new NativeAd(this, Constants.TRIGGERS_FB_PLACEMENT_ID);
            // The presenter holds the ad before toggle runs, and loading starts only afterwards.
            presenter.setNativeAd(nativeAd);
            presenter.toggle();
            nativeAd.loadAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.destroyAd();
        super.onDestroy();
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onServiceStarted() {
        toaster.showShortMessage(R.string.service_started);
    }

    @Override
    public void onServiceStartFailed() {
        toaster.showLongMessage(R.string.service_start_failed);
    }

    @Override
    public void onServiceStopped() {
        toaster.showShortMessage(R.string.service_stopped);
    }

    @Override
    public void onServiceStopFailed() {
        toaster.showLongMessage(R.string.service_stop_failed);
    }

    @Override
    public void display(NativeAd nativeAd) {
        // The container is passed for layout params but the view is attached by hand; each call
        // adds another ad view.
        View view = getLayoutInflater().inflate(R.layout.native_ad_triggers, adContainer, false);
        adContainer.addView(view);
        NativeAdUtils.render(nativeAd, view);
    }

    @Override
    public void onAdClicked() {
        // An ad click closes this screen at once, the same way exit does.
        finish();
    }

    @Override
    public void exit() {
        finish();
    }
}
