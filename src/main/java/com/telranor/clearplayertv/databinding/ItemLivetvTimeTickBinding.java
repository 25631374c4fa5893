/*
 * Gives typed access to the item_livetv_time_tick layout: a FrameLayout root and one required
 * TextView. bind finds the TextView by id and throws a NullPointerException naming
 * livetv_txtTimeTick if it is absent.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvTimeTickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same FrameLayout as rootView and the value of getRoot.
   */
  @NonNull
  public final FrameLayout livetvTimeTickRoot;

  @NonNull
  public final TextView livetvTxtTimeTick;

  private ItemLivetvTimeTickBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout livetvTimeTickRoot, @NonNull TextView livetvTxtTimeTick) {
    this.rootView = rootView;
    this.livetvTimeTickRoot = livetvTimeTickRoot;
    this.livetvTxtTimeTick = livetvTxtTimeTick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvTimeTickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvTimeTickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the FrameLayout itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_livetv_time_tick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvTimeTickBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Cast before the only lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any missing-view check.
      FrameLayout livetvTimeTickRoot = (FrameLayout) rootView;

      id = R.id.livetv_txtTimeTick;
      // A view with this id that is not a TextView throws ClassCastException instead of the
      // missing-view error.
      TextView livetvTxtTimeTick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtTimeTick == null) {
        break missingId;
      }

      return new ItemLivetvTimeTickBinding((FrameLayout) rootView, livetvTimeTickRoot,
          livetvTxtTimeTick);
    }
    // Only one lookup can break, so the message always names livetv_txtTimeTick.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
