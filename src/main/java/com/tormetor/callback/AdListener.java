/*
 * Callbacks for an ad's load, failure, opening, closing and leaving-app events.
 */
package com.tormetor.callback;

public interface AdListener {
    void onAdFailed(Exception e);

    void onAdLoaded();

    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
