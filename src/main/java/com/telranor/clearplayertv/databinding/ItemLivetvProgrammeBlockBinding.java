/*
 * Gives typed access to the views of the item_livetv_programme_block layout. inflate creates the
 * layout and hands it to bind. bind looks up six required children by id, casts the root to
 * ConstraintLayout and throws a NullPointerException naming the first missing id. Three of the
 * children are kept only as plain View, so any view class is accepted for them.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvProgrammeBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView livetvBadgePast;

  /**
   * Plain View, as are livetvNowRemainder and livetvPastDim; bind does no cast for these, so only
   * a missing id can fail them.
   */
  @NonNull
  public final View livetvNowProgress;

  @NonNull
  public final View livetvNowRemainder;

  @NonNull
  public final View livetvPastDim;

  /**
   * Same object as rootView and the value of getRoot.
   */
  @NonNull
  public final ConstraintLayout livetvProgrammeRoot;

  @NonNull
  public final TextView livetvTxtProgrammeTime;

  @NonNull
  public final TextView livetvTxtProgrammeTitle;

  /**
   * Private; reached only from bind once every lookup has found a view.
   */
  private ItemLivetvProgrammeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView livetvBadgePast, @NonNull View livetvNowProgress,
      @NonNull View livetvNowRemainder, @NonNull View livetvPastDim,
      @NonNull ConstraintLayout livetvProgrammeRoot, @NonNull TextView livetvTxtProgrammeTime,
      @NonNull TextView livetvTxtProgrammeTitle) {
    this.rootView = rootView;
    this.livetvBadgePast = livetvBadgePast;
    this.livetvNowProgress = livetvNowProgress;
    this.livetvNowRemainder = livetvNowRemainder;
    this.livetvPastDim = livetvPastDim;
    this.livetvProgrammeRoot = livetvProgrammeRoot;
    this.livetvTxtProgrammeTime = livetvTxtProgrammeTime;
    this.livetvTxtProgrammeTitle = livetvTxtProgrammeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvProgrammeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvProgrammeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the block root, which bind casts; attaching is
    // done afterwards and only on request.
    View root = inflater.inflate(R.layout.item_livetv_programme_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvProgrammeBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Lookups follow field-name order, so livetv_badgePast is reported first when several ids
      // are missing.
      id = R.id.livetv_badgePast;
      TextView livetvBadgePast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvBadgePast == null) {
        break missingId;
      }

      id = R.id.livetv_nowProgress;
      View livetvNowProgress = ViewBindings.findChildViewById(rootView, id);
      if (livetvNowProgress == null) {
        break missingId;
      }

      id = R.id.livetv_nowRemainder;
      View livetvNowRemainder = ViewBindings.findChildViewById(rootView, id);
      if (livetvNowRemainder == null) {
        break missingId;
      }

      id = R.id.livetv_pastDim;
      View livetvPastDim = ViewBindings.findChildViewById(rootView, id);
      if (livetvPastDim == null) {
        break missingId;
      }

      // Cast after four lookups succeed; a root of another type throws ClassCastException here.
      ConstraintLayout livetvProgrammeRoot = (ConstraintLayout) rootView;

      id = R.id.livetv_txtProgrammeTime;
      TextView livetvTxtProgrammeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtProgrammeTime == null) {
        break missingId;
      }

      id = R.id.livetv_txtProgrammeTitle;
      TextView livetvTxtProgrammeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtProgrammeTitle == null) {
        break missingId;
      }

      return new ItemLivetvProgrammeBlockBinding((ConstraintLayout) rootView, livetvBadgePast,
          livetvNowProgress, livetvNowRemainder, livetvPastDim, livetvProgrammeRoot,
          livetvTxtProgrammeTime, livetvTxtProgrammeTitle);
    }
    // id still holds the value from the lookup that broke out, and getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
