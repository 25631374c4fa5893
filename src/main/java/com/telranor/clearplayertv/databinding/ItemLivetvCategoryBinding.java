/*
 * Binds a layout (R.layout.item_livetv_category) whose whole tree is one TextView, so the root and
 * livetvTxtCategory are the same view and bind does no id lookup.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

public final class ItemLivetvCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView livetvTxtCategory;

  private ItemLivetvCategoryBinding(@NonNull TextView rootView,
      @NonNull TextView livetvTxtCategory) {
    this.rootView = rootView;
    this.livetvTxtCategory = livetvTxtCategory;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_livetv_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvCategoryBinding bind(@NonNull View rootView) {
    // No lookup happens here that would fail on a null root, so null is rejected explicitly with a
    // NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root itself. A root of any other type throws ClassCastException, and both
    // constructor arguments end up as the same object.
    TextView livetvTxtCategory = (TextView) rootView;

    return new ItemLivetvCategoryBinding((TextView) rootView, livetvTxtCategory);
  }
}
