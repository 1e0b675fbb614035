package com.tormetor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tormetor.callback.HomeAdListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.HomeAd;

/**
 * Base for an ad row. The ad and its listener are kept here and bound by the subclass.
 */
public abstract class ItemAdBinding extends ViewDataBinding
{
    public final AppCompatImageView iconView;
    protected HomeAd homeAd;
    protected HomeAdListener homeAdListener;
    public final TextView titleView;

    protected ItemAdBinding(final Object o, final View view, final int n, final AppCompatImageView iconView, final TextView titleView) {
        super(o, view, n);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setHomeAd(final HomeAd p0);

    public abstract void setHomeAdListener(final HomeAdListener p0);

    public static ItemAdBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAdBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast holds only while item_ad inflates to a subclass of this type; otherwise it
        // throws ClassCastException.
        return (ItemAdBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_ad, viewGroup, b, o);
    }
}
