/*
 * Turns an inflated layout's root view into its generated binding class. The layout resource id is
 * first mapped to a small code, then the view's tag is checked against the one string that
 * layout's binding expects. Layouts not in the table yield null. Only single-root views get a
 * binding; the array form never returns one.
 */
package com.tormetor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tormetor.fastvideomaker.R;
import com.tormetor.binding.VideoSelectBindingImpl;
import com.tormetor.binding.VideoEditBindingImpl;
import com.tormetor.binding.ShareVideoBindingImpl;
import com.tormetor.binding.ActivityTextEditorBinding;
import com.tormetor.binding.DialogAppUpdateBinding;
import com.tormetor.binding.ItemAdBindingImpl;
import com.tormetor.binding.ItemShareBindingImpl;
import com.tormetor.binding.LayoutSettingOptionsBinding;
import com.tormetor.binding.LayoutToolbarBinding;
import com.tormetor.binding.LayoutVideoRowBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
  /**
   * Holds the ten known layouts, each with a code from 1 to 10; the initial capacity matches that
   * count.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(10);

   static {
    layoutIdToCode.put(R.layout.activity_main, 1);
    layoutIdToCode.put(R.layout.activity_process_video, 2);
    layoutIdToCode.put(R.layout.activity_share_video, 3);
    layoutIdToCode.put(R.layout.activity_text_editor, 4);
    layoutIdToCode.put(R.layout.dialog_app_update, 5);
    layoutIdToCode.put(R.layout.item_ad, 6);
    layoutIdToCode.put(R.layout.item_share, 7);
    layoutIdToCode.put(R.layout.layout_setting_options, 8);
    layoutIdToCode.put(R.layout.layout_toolbar, 9);
    layoutIdToCode.put(R.layout.layout_video_row, 10);
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key and no code is 0, so the check below
    // separates known layouts from unknown ones; a layout outside the table gives 0 and the method
    // returns null.
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here with a RuntimeException instead of falling
      // through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag: for item_ad, code 6, the tag "layout/item_ad_0" gives
      // an ItemAdBindingImpl, while any other tag, even one belonging to another layout in this
      // table, throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  1: {
          // activity_main binds to VideoSelectBindingImpl and activity_process_video to
          // VideoEditBindingImpl, so binding class names here do not follow layout names.
          if ("layout/activity_main_0".equals(tag)) {
            return new VideoSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_process_video_0".equals(tag)) {
            return new VideoEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_process_video is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_share_video_0".equals(tag)) {
            return new ShareVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_video is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_text_editor_0".equals(tag)) {
            return new ActivityTextEditorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_editor is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_ad_0".equals(tag)) {
            return new ItemAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ad is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_share_0".equals(tag)) {
            return new ItemShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/layout_setting_options_0".equals(tag)) {
            return new LayoutSettingOptionsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_options is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/layout_video_row_0".equals(tag)) {
            return new LayoutVideoRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_row is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCode.get(layoutId);
    // Only the first view's tag is checked; for a known layout an untagged first view throws, and
    // otherwise the method falls through to null because no case builds a binding from several
    // roots.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The list holds one entry, the data binding library's base adapters mapper, and a new list
    // and mapper are created on each call.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
