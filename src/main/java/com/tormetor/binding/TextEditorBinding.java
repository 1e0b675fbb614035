/*
 * An abstract data-binding holder for the text editor screen. It keeps the confirm button, twelve
 * option buttons, text input, three icons, an enter-text row, a font scroller, sticker text and an
 * included toolbar as final fields. The constructor forwards the root and local field count to
 * ViewDataBinding and copies each view into its field. It registers the toolbar as a contained
 * binding. A subclass supplies setClickListener and the binding logic.
 */
package com.tormetor.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for the text editor: twelve option buttons, text input, three icons, sticker text,
 * enter-text row and an included toolbar. clickListener is the only bindable variable.
 */
public abstract class TextEditorBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final AppCompatButton optionButton1;

  @NonNull
  public final AppCompatButton optionButton2;

  @NonNull
  public final AppCompatButton optionButton3;

  @NonNull
  public final AppCompatButton optionButton4;

  @NonNull
  public final AppCompatButton optionButton5;

  @NonNull
  public final AppCompatButton optionButton6;

  @NonNull
  public final AppCompatButton optionButton7;

  @NonNull
  public final AppCompatButton optionButton8;

  @NonNull
  public final AppCompatButton optionButton9;

  @NonNull
  public final AppCompatButton optionButton10;

  @NonNull
  public final AppCompatButton optionButton11;

  @NonNull
  public final AppCompatButton optionButton12;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final AppCompatImageView iconView1;

  @NonNull
  public final AppCompatImageView iconView2;

  @NonNull
  public final AppCompatImageView iconView3;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayoutCompat enterTextLayout;

  @NonNull
  public final HorizontalScrollView fontsScroll;

  @NonNull
  public final AppCompatTextView stickerText;

  /**
   * Held for the subclass to read when it applies bindings; it is set only through
   * setClickListener.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Every view is passed positionally: a subclass must keep this order exactly, because the twelve
   * AppCompatButton and three AppCompatImageView parameters share a type. Swapping two of them
   * compiles but binds the wrong view.
   */
  protected TextEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton confirmButton, AppCompatButton optionButton1, AppCompatButton optionButton2,
      AppCompatButton optionButton3, AppCompatButton optionButton4, AppCompatButton optionButton5,
      AppCompatButton optionButton6, AppCompatButton optionButton7, AppCompatButton optionButton8,
      AppCompatButton optionButton9, AppCompatButton optionButton10, AppCompatButton optionButton11,
      AppCompatButton optionButton12, AppCompatEditText inputText,
      AppCompatImageView iconView1, AppCompatImageView iconView2, AppCompatImageView iconView3,
      ToolbarBinding toolbar, LinearLayoutCompat enterTextLayout, LinearLayout llActions,
      RelativeLayout textBoxLayout, HorizontalScrollView fontsScroll,
      AppCompatTextView stickerText) {
    // ViewDataBinding has to be set up first; the field copies that follow depend on nothing else.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.optionButton1 = optionButton1;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.optionButton5 = optionButton5;
    this.optionButton6 = optionButton6;
    this.optionButton7 = optionButton7;
    this.optionButton8 = optionButton8;
    this.optionButton9 = optionButton9;
    this.optionButton10 = optionButton10;
    this.optionButton11 = optionButton11;
    this.optionButton12 = optionButton12;
    this.inputText = inputText;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.iconView3 = iconView3;
    this.toolbar = toolbar;
    // The toolbar is a separate binding; registering it as contained lets it share this binding's
    // lifecycle owner.
    setContainedBinding(this.toolbar);
    this.enterTextLayout = enterTextLayout;
    this.fontsScroll = fontsScroll;
    this.stickerText = stickerText;
  }

  /**
   * Each subclass decides which views receive the listener and when it is applied.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
