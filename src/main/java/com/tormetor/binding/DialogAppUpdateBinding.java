/*
 * Concrete binding for the update dialog. The constructor maps two slots, the root
 * LinearLayoutCompat in 0 and the tv_update text view in 1, then queues one full pass. Dirty state
 * is a single flag: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to
 * 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tormetor.fastvideomaker.R;

/**
 * Nothing in this layout is bound to data, so executeBindings() only clears the flags.
 */
public class DialogAppUpdateBinding extends AbstractDialogAppUpdateBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayoutCompat rootView;

    public DialogAppUpdateBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, DialogAppUpdateBinding.sIncludes, DialogAppUpdateBinding.sViewsWithIds));
    }

    private DialogAppUpdateBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes 0 as localFieldCount because nothing is observed; slot 1 is filled through the id
        // table in the static block.
        super(bindingComponent, root, 0, (TextView)bindings[1]);
        // Any nonzero value marks pending work. invalidateAll() then narrows it to the single
        // full-rebind bit.
        this.dirtyFlags = -1L;
        this.rootView = (LinearLayoutCompat)bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    static {
        // There are no included layouts; tv_update is found by id and placed in slot 1.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_update, 1);
    }
}
