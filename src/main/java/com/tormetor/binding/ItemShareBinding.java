/*
 * Base binding for the item_share layout, which exposes no view fields, only the ShareTarget and
 * ShareListener that a subclass sets through the abstract setters. Inflation takes the same two
 * steps as the other base bindings: the default binding component is supplied, then
 * inflateInternal inflates R.layout.item_share and the result is cast to this type.
 */
package com.tormetor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tormetor.callback.ShareListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.ShareTarget;

public abstract class ItemShareBinding extends ViewDataBinding
{
    /**
     * Both fields are null until the subclass setters assign them.
     */
    protected ShareTarget shareTarget;
    protected ShareListener shareListener;

    protected ItemShareBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setShareTarget(final ShareTarget shareTarget);

    public abstract void setShareListener(final ShareListener shareListener);

    public static ItemShareBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShareBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
        return (ItemShareBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_share, viewGroup, attachToParent, bindingComponent);
    }
}
