/*
 * Data-binding implementation for an ad row that holds a listener and an ad and attaches one click
 * callback to the root layout. Each setter stores its value, sets its dirty bit under the lock,
 * notifies its property id and requests a rebind. executeBindings takes and clears the flags, and
 * only the full-rebind bit causes a view change. Clicks go through ClickCallback to
 * _internalCallbackOnClick, which hands the current ad to the listener.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tormetor.callback.HomeAdListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.generated.callback.ClickCallback;
import com.tormetor.model.HomeAd;

/**
 * Dirty bits: 0x1 listener, 0x2 ad, 0x4 full rebind.
 */
public class ItemAdBindingImpl extends ItemAdBinding implements ClickCallback.Listener
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickCallback;
    private long dirtyFlags;
    private final LinearLayout rootView;

    public ItemAdBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings fills a three-slot array: slot 0 is the root, and slots 1 and 2 come from
        // the id map below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, ItemAdBindingImpl.sIncludes, ItemAdBindingImpl.sViewsWithIds));
    }

    private ItemAdBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The icon and title are passed to the superclass by position, with zero observable local
        // fields.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (TextView)bindings[2]);
        // -1 sets every bit until invalidateAll narrows the flags to the full-rebind bit.
        this.dirtyFlags = -1L;
        this.rootView = (LinearLayout)bindings[0];
        this.rootView.setTag(null);
        this.setRootTag(root);
        // Assigned before invalidateAll(), so the callback already exists when a full-rebind pass
        // attaches it.
        this.clickCallback = new ClickCallback(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setHomeAdListener(final HomeAdListener homeAdListener) {
        // Only the flag update is synchronized; the field itself is written before the lock.
        this.homeAdListener = homeAdListener;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // 5 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setHomeAd(final HomeAd homeAd) {
        this.homeAd = homeAd;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // 2 is the id that setVariable routes here.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-rebind bit left by the
            // constructor.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR replaces any partial bits with the full-rebind bit.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Unknown ids return false so the caller knows the variable is not on this layout. A
        // non-null value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (5 == variableId) {
            this.setHomeAdListener((HomeAdListener)variable);
        }
        else if (2 == variableId) {
            this.setHomeAd((HomeAd)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and clearing under the lock means a setter that runs during the pass sets bits
        // for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only a full rebind attaches the callback. Ad or listener changes need no view update
        // because the callback reads both fields at click time.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.rootView.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View view) {
        // Both fields are read once into locals. The listener gets the ad as it is at click time,
        // even null, and nothing happens when no listener is set.
        final HomeAdListener homeAdListener = this.homeAdListener;
        final HomeAd homeAd = this.homeAd;
        if (homeAdListener != null) {
            homeAdListener.onHomeAdClick(homeAd);
        }
    }

    static {
        // No included layouts; the id map below covers the two child views.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.iv_icon, 1);
        // Slots 1 and 2 match the icon and title casts in the constructor.
        ItemAdBindingImpl.sViewsWithIds.put(R.id.tv_title, 2);
    }
}
