/*
 * An abstract data-binding holder for the video select screen. It exposes an action button, ad
 * container, card and list, and declares setters for a click listener and a HomeAd list. The
 * constructor forwards the root and local field count to ViewDataBinding and stores the views. The
 * toolbar is not declared here; the subclass keeps it privately.
 */
package com.tormetor.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tormetor.model.HomeAd;

import java.util.List;

public abstract class VideoSelectBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected List<HomeAd> mItems;

  /**
   * flNativeAd is stored as nativeAdContainer and mcv as cardView; arguments are positional, so
   * the two FrameLayouts must not be swapped.
   */
  protected VideoSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, FrameLayout fl, FrameLayout flNativeAd,
      MaterialCardView mcv, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.nativeAdContainer = flNativeAd;
    this.cardView = mcv;
    this.recyclerView = recyclerView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setItems(@Nullable List<HomeAd> items);

}
