/*
 * Base binding type for the dialog_app_update layout, exposing its update text view and two static
 * inflate methods. The three-argument inflate takes the default binding component from
 * DataBindingUtil and delegates to the four-argument one. That one inflates
 * R.layout.dialog_app_update through ViewDataBinding.inflateInternal and casts the result to this
 * type.
 */
package com.tormetor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.tormetor.fastvideomaker.R;

public abstract class AbstractDialogAppUpdateBinding extends ViewDataBinding
{
    public final TextView updateText;

    /**
     * localFieldCount goes straight to ViewDataBinding; DialogAppUpdateBinding passes 0 because
     * its layout observes no fields.
     */
    protected AbstractDialogAppUpdateBinding(final Object bindingComponent, final View root, final int localFieldCount, final TextView updateText) {
        super(bindingComponent, root, localFieldCount);
        this.updateText = updateText;
    }

    public static AbstractDialogAppUpdateBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractDialogAppUpdateBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent, final Object bindingComponent) {
        return (AbstractDialogAppUpdateBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.dialog_app_update, viewGroup, attachToParent, bindingComponent);
    }
}
