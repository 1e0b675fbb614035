/*
 * Shows either the list or its empty view, using GONE so the hidden one takes no layout space.
 */
package com.tormetor.util;

import android.view.View;

public class ViewUtils {

    public static void toggleEmptyView(View list, View emptyView, boolean isEmpty) {
        list.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
