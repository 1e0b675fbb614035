/*
 * Base binding for the item_ad layout, holding the icon and title views plus the HomeAd model and
 * HomeAdListener that a concrete subclass stores through the two abstract setters. The
 * three-argument inflate supplies the default binding component from DataBindingUtil. The
 * four-argument inflate runs inflateInternal on R.layout.item_ad and casts the result to this
 * type.
 */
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

public abstract class ItemAdBinding extends ViewDataBinding
{
    public final AppCompatImageView iconView;
    /**
     * Protected so the subclass's setters can write these values and its executeBindings can read
     * them; both are null until set.
     */
    protected HomeAd homeAd;
    protected HomeAdListener homeAdListener;
    public final TextView titleView;

    protected ItemAdBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatImageView iconView, final TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public abstract void setHomeAd(final HomeAd homeAd);

    public abstract void setHomeAdListener(final HomeAdListener homeAdListener);

    public static ItemAdBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAdBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
        return (ItemAdBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_ad, viewGroup, attachToParent, bindingComponent);
    }
}
