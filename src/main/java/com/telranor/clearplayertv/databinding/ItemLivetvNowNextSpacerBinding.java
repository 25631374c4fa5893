/*
 * Wraps the item_livetv_now_next_spacer layout, which binds no child views: the FrameLayout root
 * is the only view exposed, through both getRoot and livetvNowNextSpacerRoot.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

public final class ItemLivetvNowNextSpacerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout livetvNowNextSpacerRoot;

  private ItemLivetvNowNextSpacerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout livetvNowNextSpacerRoot) {
    this.rootView = rootView;
    this.livetvNowNextSpacerRoot = livetvNowNextSpacerRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvNowNextSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvNowNextSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the FrameLayout itself, since attachToRoot is false; bind then only casts it.
    View root = inflater.inflate(R.layout.item_livetv_now_next_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvNowNextSpacerBinding bind(@NonNull View rootView) {
    // No child lookup comes before the cast, and casting null succeeds, so without this check a
    // null rootView would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    FrameLayout livetvNowNextSpacerRoot = (FrameLayout) rootView;

    return new ItemLivetvNowNextSpacerBinding((FrameLayout) rootView, livetvNowNextSpacerRoot);
  }
}
