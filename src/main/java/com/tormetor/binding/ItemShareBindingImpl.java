/*
 * Data-binding implementation for a share row that shows a target's icon and name and reports row
 * clicks to a listener. Each setter stores its value, sets a dirty bit, notifies its property id
 * and requests a rebind. executeBindings clears the flags under the lock. It refreshes icon and
 * title when the target bit or the full-rebind bit is set, and it attaches the click callback only
 * on a full rebind. Clicks go through ClickCallback to _internalCallbackOnClick.
 */
package com.tormetor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tormetor.callback.ShareListener;
import com.tormetor.generated.callback.ClickCallback;
import com.tormetor.model.ShareTarget;

/**
 * Dirty bits: 0x1 listener, 0x2 target, 0x4 full rebind.
 */
public class ItemShareBindingImpl extends ItemShareBinding implements ClickCallback.Listener
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickCallback;
    private long dirtyFlags;
    private final AppCompatImageView iconView;
    private final LinearLayoutCompat rootView;
    private final TextView titleView;

    public ItemShareBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, ItemShareBindingImpl.sIncludes, ItemShareBindingImpl.sViewsWithIds));
    }

    private ItemShareBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero observable local fields. Unlike the ad row, the views are kept in this class rather
        // than passed to the superclass.
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll narrows the flags to 0x4.
        this.dirtyFlags = -1L;
        this.rootView = (LinearLayoutCompat)bindings[0];
        this.rootView.setTag(null);
        this.iconView = (AppCompatImageView)bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView)bindings[2];
        this.titleView.setTag(null);
        this.setRootTag(root);
        // Assigned before invalidateAll(), so the callback already exists when a full-rebind pass
        // attaches it.
        this.clickCallback = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setShareListener(final ShareListener shareListener) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.shareListener = shareListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 7 matches the id setVariable routes here; setShareTarget uses 6.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setShareTarget(final ShareTarget shareTarget) {
        this.shareTarget = shareTarget;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including the full-rebind bit set at construction.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces partial bits with the single full-rebind bit,
            // which the mask 0x6 in executeBindings still covers.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Unknown ids return false. A non-null value of the wrong type for id 7 or 6 throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (7 == variableId) {
            this.setShareListener((ShareListener)variable);
        }
        else if (6 == variableId) {
            this.setShareTarget((ShareTarget)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so only the setters cause rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        Drawable drawable = null;
        String name = null;
        synchronized (this) {
            // Cleared under the lock, so a setter called during the pass sets its bit for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ShareTarget shareTarget = this.shareTarget;
        // A target change or full rebind refreshes icon and title. A listener change alone (0x1)
        // updates no view, since the callback reads the listener at click time.
        final long n = dirtyFlags & 0x6L;
        // With a null target, a null drawable and name are passed on, clearing both views.
        if (n != 0L && shareTarget != null) {
            // Name and drawable come from the same target read, so icon and title always match one
            // target.
            name = shareTarget.getName();
            drawable = shareTarget.getDrawable();
        }
        // The click callback is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.rootView.setOnClickListener(this.clickCallback);
        }
        // Example: after setShareTarget alone, dirtyFlags is 0x2 and n is 0x2, so both views are
        // set. After setShareListener alone, 0x1 & 0x6 is 0, so neither view is touched.
        if (n != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
            TextViewBindingAdapter.setText(this.titleView, name);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // The fields are read at click time, so a listener or target set after the last bind is
        // still used. A null target is passed on as is.
        final ShareListener shareListener = this.shareListener;
        final ShareTarget shareTarget = this.shareTarget;
        if (shareListener != null) {
            shareListener.onShareTargetClick(shareTarget);
        }
    }

    static {
        sIncludes = null;
        // With no includes and no id map, the three views are found through the layout's binding
        // tags alone.
        sViewsWithIds = null;
    }
}
