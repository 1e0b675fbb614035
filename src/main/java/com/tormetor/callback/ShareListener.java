/*
 * Callback invoked with the ShareTarget a user clicked.
 */
package com.tormetor.callback;

import com.tormetor.model.ShareTarget;

public interface ShareListener {
    void onShareTargetClick(ShareTarget shareTarget);
}
