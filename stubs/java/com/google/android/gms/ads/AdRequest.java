// Stand-in for Google Mobile Ads' AdRequest (no registry here serves play-services-ads).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
