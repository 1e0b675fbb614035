package com.tormetor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tormetor.callback.ShareListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.ShareTarget;

/**
 * Base for a share target row. The target and listener are kept here and bound by the subclass.
 */
public abstract class ItemShareBinding extends ViewDataBinding
{
    protected ShareTarget shareTarget;
    protected ShareListener shareListener;

    protected ItemShareBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    public abstract void setShareTarget(final ShareTarget p0);

    public abstract void setShareListener(final ShareListener p0);

    public static ItemShareBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShareBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast holds only while item_share inflates to a subclass of this type; otherwise it
        // throws ClassCastException.
        return (ItemShareBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_share, viewGroup, b, o);
    }
}
