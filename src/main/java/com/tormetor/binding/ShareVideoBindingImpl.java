/*
 * The concrete share-screen binding. Static tables tell mapBindings to fill a 7-slot view array:
 * slot 0 is the root, 1 the list, 2 the included toolbar and 3 to 6 the views with ids. The
 * constructor casts these slots into the base fields. setItems stores the list, sets dirty bit 0x4
 * and requests a rebind. executeBindings later takes and clears the flags under a lock, sends the
 * list to BindingAdapters.setShareTargets when bit 0x4 or the full-refresh bit 0x8 is set, and
 * runs the toolbar's pending bindings.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormetor.model.ShareTarget;

import java.util.List;

public class ShareVideoBindingImpl extends ShareVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Root slot 0 includes layout_toolbar, whose binding lands in slot 2.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_toolbar"},
            new int[] {2},
            new int[] {com.tormetor.fastvideomaker.R.layout.layout_toolbar});
        // Views found by id go to fixed slots 3 to 6; slots 0 and 1 are found through their
        // binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.fl_video, 3);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.uvv, 4);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.umc, 5);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.fl_native_ad, 6);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ShareVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ShareVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is reserved, though onFieldChange never reacts to it.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.tormetor.binding.ToolbarBinding) bindings[2]
            , (com.universalvideoview.UniversalMediaController) bindings[5]
            , (com.universalvideoview.UniversalVideoView) bindings[4]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Tags that the binding used for mapping are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings push the current list, still null at this point, to the
        // RecyclerView.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, since executeBindings runs it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed: only the full-refresh bit remains, which still matches
            // the 0xc test in executeBindings.
            mDirtyFlags = 8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is items; every other id, including any for the video path, returns false.
        if (8 == variableId) {
            setItems((java.util.List<com.tormetor.model.ShareTarget>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoPath(@Nullable String VideoPath) {
    }
    @Override
    public void setItems(@Nullable List<ShareTarget> Items) {
        this.mItems = Items;
        synchronized(this) {
            // Set under the lock that executeBindings also uses, so a change made while a bind is
            // running is not lost.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever causes a rebind; only setters and
        // invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together means a setter that runs during this bind sets a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.tormetor.model.ShareTarget> items = mItems;
        // Runs on an items change or full invalidation. A null list goes to setShareTargets as is.
        if ((dirtyFlags & 0xcL) != 0) {

            com.tormetor.binding.BindingAdapters.setShareTargets(this.recyclerView, items);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 2 (0x4L): items
        flag 3 (0x8L): null
    flag mapping end*/
}
