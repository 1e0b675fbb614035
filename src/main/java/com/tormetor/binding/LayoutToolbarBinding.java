/*
 * Concrete binding for the toolbar layout, mapping four slots: the Toolbar root in 0, the check
 * button in 1, the title in 2 and the home button in 3. A click listener set through
 * setClickListener or setVariable id 9 raises bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings snapshots and clears the flags under the lock. When either bit is
 * set, it wraps the listener in a reused ClickListenerWrapper and installs it on the check button
 * alone.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tormetor.fastvideomaker.R;

public class LayoutToolbarBinding extends ToolbarBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first pass that has a non-null listener and reused on later passes.
     */
    private ClickListenerWrapper clickListenerWrapper;
    private long dirtyFlags;

    public LayoutToolbarBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, LayoutToolbarBinding.sIncludes, LayoutToolbarBinding.sViewsWithIds));
    }

    private LayoutToolbarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments are not in slot order: check button 1, home 3, toolbar root 0, title 2.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (AppCompatImageView)bindings[3], (Toolbar)bindings[0], (AppCompatTextView)bindings[2]);
        // Starts with all bits set; invalidateAll below replaces them with 0x2.
        this.dirtyFlags = -1L;
        this.checkButton.setTag(null);
        // The title and home button tags are not cleared here.
        this.toolbar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(final View.OnClickListener clickListener) {
        // Writes the base class field first, then marks bit 0x1 so the next pass picks up the new
        // value.
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, so the next pass reinstalls the listener even if it has
            // not changed.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Variable id 9 is the only id handled; any other id returns false.
        if (9 == variableId) {
            this.setClickListener((View.OnClickListener)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        View.OnClickListener clickListener = null;
        synchronized (this) {
            // The flags are copied and zeroed together, so a listener set during this pass raises
            // a fresh bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final View.OnClickListener listener = this.clickListener;
        // 0x1: listener changed, 0x2: full invalidation
        final long n = dirtyFlags & 0x3L;
        // Example: flags of 0x2 from invalidateAll give n = 0x2 & 0x3 = 2; with a listener set,
        // the wrapper is created once and returned by wrap.
        if (n != 0L && listener != null) {
            ClickListenerWrapper clickListenerWrapper = this.clickListenerWrapper;
            if (clickListenerWrapper == null) {
                clickListenerWrapper = new ClickListenerWrapper();
                this.clickListenerWrapper = clickListenerWrapper;
            }
            clickListener = clickListenerWrapper.wrap(listener);
        }
        // Only the check button is wired here. With no listener it is given null, which removes any
        // earlier one.
        if (n != 0L) {
            this.checkButton.setOnClickListener(clickListener);
        }
    }

    static {
        // The title maps to slot 2 and home to slot 3. The check button in slot 1 has no entry
        // here.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.txtTitle, 2);
        LayoutToolbarBinding.sViewsWithIds.put(R.id.imgHome, 3);
    }

    // Forwards clicks to the bound listener; wrap returns null when no listener is set
    public static class ClickListenerWrapper implements View.OnClickListener
    {
        private View.OnClickListener listener;

        public ClickListenerWrapper wrap(final View.OnClickListener listener) {
            return ((this.listener = listener) == null) ? null : this;
        }

        @Override
        public void onClick(final View view) {
            // No null check is needed here because executeBindings hands the wrapper to a view
            // only after wrap has received a non-null listener.
            this.listener.onClick(view);
        }
    }
}
