// Stand-in for Google Mobile Ads' MobileAds (no registry here serves play-services-ads).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    // Nothing to set up: the stand-in ads need no SDK and no network.
    public static void initialize(Context context, String appId) {
    }
}
