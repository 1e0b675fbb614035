/*
 * The concrete video select binding. Static tables tell mapBindings to fill a 7-slot view array:
 * slot 0 is the root, 1 the list, 2 the action button, 3 the included toolbar and 4 to 6 the views
 * with ids. Each setter sets its own dirty bit, 0x1 for the listener and 0x2 for the items, and
 * requests a rebind; 0x4 means full refresh. executeBindings applies only the parts whose bits are
 * set: the wrapped listener goes to the action button, and the items go through
 * BindingAdapters.setItems. It then runs the toolbar's bindings.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormetor.model.HomeAd;

import java.util.List;

public class VideoSelectBindingImpl extends VideoSelectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The toolbar include in root slot 0 fills slot 3.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_toolbar"},
            new int[] {3},
            new int[] {com.tormetor.fastvideomaker.R.layout.layout_toolbar});
        // Slots 4 to 6 are found by id; slots 1 and 2 are found by binding tag and are cleared in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.fl, 4);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.mcv, 5);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.fl_native_ad, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final com.tormetor.binding.ToolbarBinding toolbar;
    // variables
    private VideoSelectClickForwarder mClickListenerItemsOnClickAndroidViewViewOnClickListener;

    public VideoSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private VideoSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are reserved here, unlike the other bindings.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.actionButton.setTag(null);
        // The toolbar is kept in a private field because the base class does not declare it, and
        // it is registered as contained here so it shares this binding's lifecycle owner.
        this.toolbar = (com.tormetor.binding.ToolbarBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first bind pushes the still-null listener and list.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x4 remains; it matches both 0x5 and 0x6, so a full refresh reapplies the
            // listener and the items.
            mDirtyFlags = 4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is clickListener and id 3 is items; any other id returns false.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setItems((java.util.List<com.tormetor.model.HomeAd>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Only bit 0x1: changing the listener does not send the list to the RecyclerView
            // again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable List<HomeAd> Items) {
        this.mItems = Items;
        synchronized(this) {
            // Only bit 0x2: with flags at 0x2, the 0x5 test fails and the 0x6 test passes, so only
            // the list is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change triggers a rebind; only setters and
        // invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock lets setters that run mid-bind queue the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.tormetor.model.HomeAd> items = mItems;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.tormetor.binding.VideoSelectBindingImpl.VideoSelectClickForwarder clickListenerItemsOnClickAndroidViewViewOnClickListener = null;

        // 0x5 is the listener bit plus full refresh; the forwarder is built only for a non-null
        // listener.
        if ((dirtyFlags & 0x5L) != 0) {

            if ( clickListener != null) {
                // One forwarder is created on first use and then reused; setValue returns it
                // unless the listener is null.
                clickListenerItemsOnClickAndroidViewViewOnClickListener = (((mClickListenerItemsOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerItemsOnClickAndroidViewViewOnClickListener = new VideoSelectClickForwarder()) : mClickListenerItemsOnClickAndroidViewViewOnClickListener)).setValue(clickListener);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener leaves the forwarder variable null, which clears the button's
            // listener.
            this.actionButton.setOnClickListener(clickListenerItemsOnClickAndroidViewViewOnClickListener);
        }
        // 0x6 is the items bit plus full refresh, so the list is pushed on setItems and on
        // invalidateAll only.
        if ((dirtyFlags & 0x6L) != 0) {
            com.tormetor.binding.BindingAdapters.setItems(this.recyclerView, items);
        }
        // The toolbar's bindings run after this binding's own on every pass.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    public static class VideoSelectClickForwarder implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public VideoSelectClickForwarder setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null listener yields null, so callers can set it on a view directly to clear the
            // click handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached only through a view that got this forwarder, which setValue hands out only
            // with a non-null listener.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): items
        flag 2 (0x4L): null
    flag mapping end*/
}
