/*
 * Base binding for a video row, holding the thumbnail, root and title views that the subclass
 * constructor passes in. It also holds the VideoRowItem and title values that the abstract setters
 * store for the subclass's executeBindings to apply.
 */
package com.tormetor.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.tormetor.model.VideoRowItem;

public abstract class VideoRowBinding extends ViewDataBinding
{
    public final AppCompatImageView thumbnailView;
    /**
     * Null until setVideoRowItem runs; the subclass then binds the thumbnail with a null uri and
     * path.
     */
    protected VideoRowItem videoRowItem;
    protected String title;
    public final LinearLayoutCompat rootView;
    public final AppCompatAutoCompleteTextView titleView;

    protected VideoRowBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatImageView thumbnailView, final LinearLayoutCompat rootView, final AppCompatAutoCompleteTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.rootView = rootView;
        this.titleView = titleView;
    }

    public abstract void setVideoRowItem(final VideoRowItem videoRowItem);

    public abstract void setTitle(final String title);
}
