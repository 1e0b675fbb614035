/*
 * Base binding for the settings options layout, holding only the TabLayout that the concrete
 * subclass takes from its id-mapped slot and passes up through the constructor.
 */
package com.tormetor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class SettingOptionsBinding extends ViewDataBinding
{
    public final TabLayout tabLayout;

    protected SettingOptionsBinding(final Object bindingComponent, final View root, final int localFieldCount, final TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
    }
}
