/*
 * Binds one video row, with the thumbnail image in slot 1, the row root in 0 and the title text in
 * 2, and two variables, a VideoRowItem and a title string. Each setter stores its value, raises
 * its own dirty bit (0x1 for the item, 0x2 for the title) and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings splits the flag snapshot into two masks. An item change
 * redraws only the thumbnail through VideoAdapter.bindThumbnail, a title change resets only the
 * text, and 0x4 redoes both.
 */
package com.tormetor.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tormetor.adapter.VideoAdapter;
import com.tormetor.model.VideoRowItem;

public class LayoutVideoRowBinding extends VideoRowBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    public LayoutVideoRowBinding(final DataBindingComponent bindingComponent, final View root) {
        // Three slots with no include table and no id table, so mapBindings finds every view
        // through its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, LayoutVideoRowBinding.sIncludes, LayoutVideoRowBinding.sViewsWithIds));
    }

    private LayoutVideoRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (LinearLayoutCompat)bindings[0], (AppCompatAutoCompleteTextView)bindings[2]);
        this.dirtyFlags = -1L;
        // All three views carry binding tags, and each is cleared once the view is mapped.
        this.thumbnailView.setTag(null);
        this.rootView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setVideoRowItem(final VideoRowItem videoRowItem) {
        this.videoRowItem = videoRowItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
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
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Id 10 routes to the item setter and id 4 to the title setter; a value of the wrong type
        // throws ClassCastException at the cast.
        if (10 == variableId) {
            this.setVideoRowItem((VideoRowItem)variable);
        }
        else if (4 == variableId) {
            this.setTitle((String)variable);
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
        Uri uri = null;
        String path = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final VideoRowItem videoRowItem = this.videoRowItem;
        final String title = this.title;
        // The thumbnail mask covers the item bit 0x1 and the full bit 0x4. Example: flags of 0x2
        // give n = 0 and n2 = 2, so only the title is rebound.
        final long n = dirtyFlags & 0x5L;
        // With a null item, uri and path stay null, and bindThumbnail is still called with both
        // set to null.
        if (n != 0L && videoRowItem != null) {
            uri = videoRowItem.uri;
            path = videoRowItem.path;
        }
        final long n2 = dirtyFlags & 0x6L;
        if (n != 0L) {
            VideoAdapter.bindThumbnail(this.thumbnailView, uri, path);
        }
        // The title mask 0x6 covers the title bit and the full bit; a null title is passed
        // straight to setText.
        if (n2 != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
