/*
 * Base binding for the toolbar layout. It keeps final references to the check button, home button,
 * Toolbar and title views, all set once by the constructor. It also holds the click listener that
 * the subclass's setClickListener stores and executeBindings later installs.
 */
package com.tormetor.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding
{
    public final AppCompatImageView checkButton;
    public final AppCompatImageView homeButton;
    /**
     * Protected so the subclass setter can write it and its executeBindings can read it.
     */
    protected View.OnClickListener clickListener;
    public final Toolbar toolbar;
    public final AppCompatTextView titleView;

    protected ToolbarBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatImageView checkButton, final AppCompatImageView homeButton, final Toolbar toolbar, final AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.checkButton = checkButton;
        this.homeButton = homeButton;
        this.toolbar = toolbar;
        this.titleView = titleView;
    }

    public abstract void setClickListener(final View.OnClickListener clickListener);
}
