package com.tormetor.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Base for the settings tabs layout, exposing its TabLayout.
 */
public abstract class SettingOptionsBinding extends ViewDataBinding
{
    public final TabLayout tabLayout;

    protected SettingOptionsBinding(final Object o, final View view, final int n, final TabLayout tabLayout) {
        super(o, view, n);
        this.tabLayout = tabLayout;
    }
}
