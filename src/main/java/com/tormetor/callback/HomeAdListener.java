/*
 * Callback invoked with the HomeAd item a user clicked.
 */
package com.tormetor.callback;

import com.tormetor.model.HomeAd;

public interface HomeAdListener {
    void onHomeAdClick(HomeAd homeAd);
}
