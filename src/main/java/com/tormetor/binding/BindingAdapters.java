/*
 * Static helpers that turn a list into a RecyclerView adapter. One builds a home-ad adapter and
 * the other a share-target adapter, each given the recycler's own context.
 */
package com.tormetor.binding;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetor.adapter.HomeAdAdapter;
import com.tormetor.adapter.ShareAdapter;
import com.tormetor.model.HomeAd;
import com.tormetor.model.ShareTarget;

import java.util.List;

/**
 * Fills the bound recyclers. A null list leaves the recycler as it is.
 */
public class BindingAdapters
{
    public static void setItems(final RecyclerView recyclerView, final List<HomeAd> items) {
        if (items != null) {
            // Every non-null call installs a brand-new adapter, replacing any earlier one rather
            // than updating its contents.
            recyclerView.setAdapter(new HomeAdAdapter(items, recyclerView.getContext()));
        }
    }

    public static void setShareTargets(final RecyclerView recyclerView, final List<ShareTarget> items) {
        if (items != null) {
            recyclerView.setAdapter(new ShareAdapter(items, recyclerView.getContext()));
        }
    }
}
