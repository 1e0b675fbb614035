/*
 * An abstract data-binding holder for the share-video screen. It exposes its views as final fields
 * and declares setters for the video path and the share target list. The constructor hands the
 * root and local field count to ViewDataBinding, then stores each view. It registers the included
 * toolbar as a contained binding. Subclasses supply the setters and the binding logic.
 */
package com.tormetor.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;
import com.tormetor.model.ShareTarget;

import java.util.List;

/**
 * Binding for the share video screen: player, media controller, share target list and ad container.
 * Only items is stored as a bindable variable.
 */
public abstract class ShareVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final UniversalMediaController mediaController;

  @NonNull
  public final UniversalVideoView videoView;

  /**
   * The implementation passes this list to recyclerView through BindingAdapters.setShareTargets.
   */
  @Bindable
  protected List<ShareTarget> mItems;

  /**
   * Views arrive positionally; a subclass must pass them in this exact order, since two
   * FrameLayout arguments could be swapped without a compile error.
   */
  protected ShareVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout nativeAdContainer, FrameLayout videoContainer, RecyclerView recyclerView,
      ToolbarBinding toolbar, UniversalMediaController mediaController,
      UniversalVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdContainer = nativeAdContainer;
    this.videoContainer = videoContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    // Registering the toolbar as contained lets it share this binding's lifecycle owner.
    setContainedBinding(this.toolbar);
    this.mediaController = mediaController;
    this.videoView = videoView;
  }

  public abstract void setVideoPath(@Nullable String videoPath);

  public abstract void setItems(@Nullable List<ShareTarget> items);

}
