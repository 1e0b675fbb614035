/*
 * The concrete video edit binding. Static tables tell mapBindings to fill a 23-slot view array.
 * Root slot 0 includes the toolbar at slot 5, and slot 2 includes the settings options at slot 6.
 * The constructor casts these slots into the base fields. setClickListener stores the listener,
 * sets dirty bit 0x4 and requests a rebind. executeBindings wraps a non-null listener in one
 * reused VideoEditClickForwarder, sets it on the play/pause and both watermark buttons, then runs
 * both includes' bindings.
 */
package com.tormetor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoEditBindingImpl extends VideoEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // The include in root slot 0 fills slot 5 with the toolbar binding.
        sIncludes.setIncludes(
            0,
            new String[] {"layout_toolbar"},
            new int[] {5},
            new int[] {com.tormetor.fastvideomaker.R.layout.layout_toolbar});
        // The settings include sits inside the view in slot 2, not the root, and its binding goes
        // to slot 6.
        sIncludes.setIncludes(
            2,
            new String[] {"layout_setting_options"},
            new int[] {6},
            new int[] {com.tormetor.fastvideomaker.R.layout.layout_setting_options});
        // Views with ids take slots 7 to 22; slots 1, 3 and 4, the three clickable views, are
        // found by binding tag and are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.lsv, 7);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.rl_preview, 8);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.videoView, 9);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.txtStart, 10);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.videoSliceSeekBar, 11);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.txtEnd, 12);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.ll_setting, 13);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.adView, 14);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.rg, 15);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.rb_slow_motion, 16);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.rb_fast_motion, 17);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.ll_seekbar, 18);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.sb_progress, 19);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.tv_max, 20);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.cb_is_video_mute, 21);
        sViewsWithIds.put(com.tormetor.fastvideomaker.R.id.ll_add_watermark, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    // variables
    private VideoEditClickForwarder mClickListenerPlayPauseButtonAndroidViewViewOnClickListener;

    public VideoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private VideoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields are reserved, though onFieldChange never acts on them.
        super(bindingComponent, root, 2
            , (com.google.android.gms.ads.AdView) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[21]
            , (com.tormetor.binding.SettingOptionsBinding) bindings[6]
            , (com.tormetor.binding.ToolbarBinding) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[22]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (com.tormetor.custom.LockableScrollView) bindings[7]
            , (com.tormetor.MaterialPlayPauseButton) bindings[1]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.tormetor.view.VideoSliceSeekBar) bindings[11]
            , (android.widget.VideoView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        // These three views carry binding tags for mapping, so their tags are cleared once
        // captured.
        this.playPauseButton.setTag(null);
        this.watermarkTextButton.setTag(null);
        this.watermarkImageButton.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first bind applies the listener, still null, to the
        // three views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, since executeBindings runs both.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (settingOptions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs: only bit 0x8 remains, which passes the 0xc test in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        toolbar.invalidateAll();
        settingOptions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is clickListener; any other id is reported unhandled with false.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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
            // Set under the same lock executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together lets a setter during this bind queue a fresh
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        // Stays null when the listener is null, so the three views end up with no listener at all.
        com.tormetor.binding.VideoEditBindingImpl.VideoEditClickForwarder clickListenerPlayPauseButtonAndroidViewViewOnClickListener = null;

        // 0xc covers bit 0x4 (listener changed) and 0x8 (full refresh); for example, after
        // setClickListener alone the flags are 0x4, and 0x4 & 0xc is non-zero.
        if ((dirtyFlags & 0xcL) != 0) {

            if ( clickListener != null) {
                // The forwarder is created on first use and reused; setValue swaps the wrapped
                // listener and returns the same forwarder.
                clickListenerPlayPauseButtonAndroidViewViewOnClickListener = (((mClickListenerPlayPauseButtonAndroidViewViewOnClickListener == null) ? (mClickListenerPlayPauseButtonAndroidViewViewOnClickListener = new VideoEditClickForwarder()) : mClickListenerPlayPauseButtonAndroidViewViewOnClickListener)).setValue(clickListener);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // One forwarder serves all three views; the receiving listener tells them apart by the
            // View passed to onClick.
            this.playPauseButton.setOnClickListener(clickListenerPlayPauseButtonAndroidViewViewOnClickListener);
            this.watermarkTextButton.setOnClickListener(clickListenerPlayPauseButtonAndroidViewViewOnClickListener);
            this.watermarkImageButton.setOnClickListener(clickListenerPlayPauseButtonAndroidViewViewOnClickListener);
        }
        // The includes' bindings run after this binding's own, on every pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(settingOptions);
    }
    // Listener Stub Implementations
    public static class VideoEditClickForwarder implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public VideoEditClickForwarder setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null listener lets callers clear a view's listener in one step.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // It is only attached to views after setValue received a non-null listener, which is
            // what this call relies on.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
