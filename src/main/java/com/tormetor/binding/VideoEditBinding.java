/*
 * An abstract data-binding holder for the video edit screen. It exposes the ad view, mute box,
 * preview and slice seek bar, speed radio group, progress seek bar, watermark controls and two
 * included bindings, settingOptions and toolbar. The constructor forwards the root and local field
 * count to ViewDataBinding and stores each view. It registers both includes as contained bindings.
 * A subclass implements setClickListener and applies the listener.
 */
package com.tormetor.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.tormetor.MaterialPlayPauseButton;
import com.tormetor.custom.LockableScrollView;
import com.tormetor.view.VideoSliceSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class VideoEditBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatCheckBox muteCheckBox;

  /**
   * A nested binding; its own bindings run when this binding's bindings run.
   */
  @NonNull
  public final SettingOptionsBinding settingOptions;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayoutCompat watermarkLayout;

  @NonNull
  public final LinearLayoutCompat seekbarLayout;

  @NonNull
  public final LinearLayoutCompat settingLayout;

  @NonNull
  public final LockableScrollView settingsScroll;

  @NonNull
  public final MaterialPlayPauseButton playPauseButton;

  @NonNull
  public final RadioButton fastMotionButton;

  @NonNull
  public final RadioGroup speedGroup;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final IndicatorSeekBar progressSeekBar;

  @NonNull
  public final AppCompatTextView maxText;

  @NonNull
  public final AppCompatTextView endText;

  @NonNull
  public final AppCompatTextView watermarkTextButton;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatTextView watermarkImageButton;

  @NonNull
  public final VideoSliceSeekBar sliceSeekBar;

  @NonNull
  public final VideoView videoView;

  /**
   * In the implementation, one listener serves playPauseButton, watermarkTextButton and
   * watermarkImageButton.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The arguments are positional and several share a type, five AppCompatTextView and three
   * LinearLayoutCompat among them. A subclass must pass them in exactly this order, or views land
   * in the wrong fields with no compile error.
   */
  protected VideoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppCompatCheckBox muteCheckBox, SettingOptionsBinding settingOptions,
      ToolbarBinding toolbar, LinearLayoutCompat watermarkLayout,
      LinearLayoutCompat seekbarLayout, LinearLayoutCompat settingLayout,
      LockableScrollView settingsScroll, MaterialPlayPauseButton playPauseButton,
      RadioButton fastMotionButton, RadioButton slowMotionButton, RadioGroup speedGroup,
      RelativeLayout previewLayout, IndicatorSeekBar progressSeekBar,
      AppCompatTextView maxText, AppCompatTextView endText, AppCompatTextView watermarkTextButton,
      AppCompatTextView startText, AppCompatTextView watermarkImageButton,
      VideoSliceSeekBar sliceSeekBar, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.muteCheckBox = muteCheckBox;
    this.settingOptions = settingOptions;
    // Both includes are registered as contained so they share this binding's lifecycle owner.
    setContainedBinding(this.settingOptions);
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
    this.watermarkLayout = watermarkLayout;
    this.seekbarLayout = seekbarLayout;
    this.settingLayout = settingLayout;
    this.settingsScroll = settingsScroll;
    this.playPauseButton = playPauseButton;
    this.fastMotionButton = fastMotionButton;
    this.speedGroup = speedGroup;
    this.previewLayout = previewLayout;
    this.progressSeekBar = progressSeekBar;
    this.maxText = maxText;
    this.endText = endText;
    this.watermarkTextButton = watermarkTextButton;
    this.startText = startText;
    this.watermarkImageButton = watermarkImageButton;
    this.sliceSeekBar = sliceSeekBar;
    this.videoView = videoView;
  }

  /**
   * A subclass records the listener and marks the bindings dirty so the listener is applied on the
   * next rebind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
