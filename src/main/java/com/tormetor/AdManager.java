/*
 * Manages AdMob ads through static state. getInstance initializes the SDK with the app id once.
 * Two interstitials load from the same unit id: one reloads after each close, the other loads on
 * request. A banner view is made visible once its ad arrives. Show calls do nothing unless the
 * chosen ad exists and has finished loading.
 */
package com.tormetor;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tormetor.fastvideomaker.R;

public class AdManager {

    /**
     * Set only by getInstance; a non-null value means MobileAds.initialize has already run, so
     * later calls skip it.
     */
    private static AdManager instance;
    private static InterstitialAd fullscreenAd;
    private static InterstitialAd preloadedAd;

    /*
    Init and display ad with Admob SDK default methods
     */
    public static void initFullscreenAd(Context context) {
        fullscreenAd = new InterstitialAd(context);
        fullscreenAd.setAdUnitId(context.getString(R.string.admob_fullscreen_ad));
        fullscreenAd.loadAd(buildAdRequest());

        // The listener is attached after the first load request, and onAdClosed reloads the same
        // InterstitialAd object with a fresh request, so showFullscreenAd works again once that
        // reload finishes.
        fullscreenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next ad as soon as the current one is dismissed
                fullscreenAd.loadAd(buildAdRequest());
            }
        });
    }

    private static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static void showPreloadedAd() {
        if (preloadedAd != null && preloadedAd.isLoaded()) {
            preloadedAd.show();
        }
    }

    public static void showFullscreenAd() {
        if (fullscreenAd != null && fullscreenAd.isLoaded()) {
            fullscreenAd.show();
        }
    }


    /*
     End ad with SDK default methods
     */

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
            MobileAds.initialize(context, context.getString(R.string.admob_app_id));
        }
        return instance;
    }

    /**
     * Each call replaces preloadedAd with a new interstitial, so an earlier one that loaded but
     * was never shown is dropped.
     */
    public static void preloadFullscreenAd(final Context context) {
        preloadedAd = new InterstitialAd(context);
        preloadedAd.setAdUnitId(context.getString(R.string.admob_fullscreen_ad));
        preloadedAd.loadAd(buildAdRequest());
    }

    public static boolean isPreloadedAdLoaded() {
        if (preloadedAd == null) {
            return false;
        }
        return preloadedAd.isLoaded();
    }

    /**
     * Visibility is set to VISIBLE only on success; on failure the listener leaves whatever
     * visibility the layout gave the view.
     */
    public static void loadBannerAd(final AdView adView, Context context) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(buildAdRequest());
    }
}
