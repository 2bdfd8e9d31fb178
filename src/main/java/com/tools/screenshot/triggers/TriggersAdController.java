/*
 * Shows one ad on the triggers screen unless the billing config marks a premium user, falling back
 * from one ad network to the next. The class observes BillingConfig, and each change runs
 * updateAds. updateAds either starts a Facebook native ad load or removes the shown ad views and
 * destroys the ad objects. A Facebook error starts a Flurry native fetch, and a Flurry error
 * starts an AdMob banner. Native ads are inflated asynchronously and inserted as the parent's
 * first child, and clicking one removes it.
 */
package com.tools.screenshot.triggers;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v4.view.AsyncLayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.doodle.common.utils.ViewUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.tools.screenshot.R;
import com.tools.screenshot.monetization.BillingConfig;
import com.tools.screenshot.monetization.FacebookNativeAdListener;
import com.tools.screenshot.monetization.FlurryNativeAdListener;
import com.tools.screenshot.monetization.NativeAdUtils;
import com.tools.screenshot.utils.GoogleAdUtils;

import timber.log.Timber;

class TriggersAdController implements Observer<BillingConfig> {
    // -------------------------------------------------------------------------------------------------------------
    //  Member Variable                                                                                        [START]
    // -------------------------------------------------------------------------------------------------------------
    private final ViewGroup parentView;
    /**
     * Inflates the native-ad layout off the main thread. Its callback runs on the main thread,
     * where the view is added.
     */
    private final AsyncLayoutInflater inflater;

    /**
     * Replaced by a new ad object on each updateAds call that shows ads. Used by the Facebook
     * callbacks and by destroyAds.
     */
    @Nullable
    private NativeAd nativeAd;
    /**
     * Created only after a Facebook load error.
     */
    @Nullable
    private FlurryAdNative flurryNativeAd;
    /**
     * Created only after a Flurry error. pauseAds and resumeAds act only on this banner.
     */
    @Nullable
    private AdView adView;

    /**
     * The currently inserted native ad view, from either Facebook or Flurry. It is removed on
     * click or when ads are turned off.
     */
    @Nullable
    private View contentView;
    // -------------------------------------------------------------------------------------------------------------
    //  Member Variable                                                                                         [END]
    // -------------------------------------------------------------------------------------------------------------


    @Override
    public void onChanged(@Nullable BillingConfig billingConfig) {
        // A null config is passed through, and updateAds treats it as showing ads.
        updateAds(billingConfig);
    }

    TriggersAdController(ViewGroup parentView) {
        this.parentView = parentView;
        this.inflater = new AsyncLayoutInflater(parentView.getContext());
    }

    public void updateAds(@Nullable BillingConfig billingConfig) {
        Timber.i("changed %s", billingConfig);
        // Ads are hidden only when a config exists, supports purchases and reports a premium user.
        // For example, purchase supported and not premium shows ads; purchase unsupported shows
        // ads even for a premium user; null shows ads.
        boolean showAds
                = (billingConfig == null || !billingConfig.isPurchaseSupported())
                || !billingConfig.isPremiumUser();

        if (showAds) {
            nativeAd = new NativeAd(parentView.getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");
            nativeAd.setAdListener(new FacebookNativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    loadFlurryAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    // The inflated view is stored before insertion so that the click handler and
                    // updateAds can later remove it.
                    inflater.inflate(R.layout.native_ad_triggers, parentView, (view, resid, _parent) -> {
                        TriggersAdController.this.contentView = view;
                        ViewUtils.addView(parentView, contentView, 0);
                        NativeAdUtils.render(nativeAd, contentView);
                    });
                }

                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                    // The ad stops tracking the view before the view leaves the hierarchy.
                    nativeAd.unregisterView();
                    ViewUtils.removeView(contentView);
                }
            });
            nativeAd.loadAd();
        } else {
            // Turning ads off removes both kinds of view the controller may have inserted, then
            // destroys every ad object held.
            ViewUtils.removeView(contentView);
            ViewUtils.removeView(adView);
            destroyAds();
        }
    }

    private void loadFlurryAd() {
        // The string passed here is the Flurry ad space name for this screen.
        flurryNativeAd = new FlurryAdNative(parentView.getContext(), "Native Ad Triggers Screen");
        flurryNativeAd.setListener(new FlurryNativeAdListener() {
            @Override
            public void onFetched(FlurryAdNative adNative) {
                super.onFetched(adNative);
                inflater.inflate(R.layout.native_ad_triggers, parentView, (view, resid, _parent) -> {
                    TriggersAdController.this.contentView = view;
                    ViewUtils.addView(parentView, contentView, 0);
                    NativeAdUtils.render(flurryNativeAd, contentView);
                });
            }

            @Override
            public void onClicked(FlurryAdNative adNative) {
                super.onClicked(adNative);
                adNative.removeTrackingView();
                ViewUtils.removeView(contentView);
            }

            @Override
            public void onError(FlurryAdNative adNative, FlurryAdErrorType errorType, int errorCode) {
                super.onError(adNative, errorType, errorCode);
                // Falls back to the AdMob banner, the last network tried. Only the banner's load
                // success is handled.
                loadAdMobBanner();
            }

        });

        flurryNativeAd.fetchAd();
    }

    private void loadAdMobBanner() {
        adView = new AdView(parentView.getContext());
        adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is inserted only once it has loaded, as the parent's first child.
                ViewUtils.addView(parentView, adView, 0);
            }
        });

        adView.loadAd(GoogleAdUtils.createAdRequestBuilder().build());
    }

    void pauseAds() {
        // Native ads are not paused or resumed; only the banner is.
        if (adView != null) {
            adView.pause();
        }
    }

    void resumeAds() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Destroys each ad object created so far, whichever network it came from.
     */
    void destroyAds() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (flurryNativeAd != null) {
            flurryNativeAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }
    }
}
