/*
 * One shared instance creates a banner AdView for the given ad unit, appends it to the container,
 * and hands it to AdManager to load.
 */
package com.tormetor.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tormetor.AdManager;

public class NativeAds {

    public static final NativeAds instance = new NativeAds();

    public void loadAd(Context context, ViewGroup container, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        container.addView(adView);
        AdManager.loadBannerAd(adView, context);
    }
}
