/*
 * Gives typed access to the views of the item_livetv_now_next layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes it to bind. bind finds five required
 * children by id and throws a NullPointerException naming the first that is absent.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvNowNextBinding implements ViewBinding {
  /**
   * Same object as livetvNowNextRowRoot; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView livetvNowNextBadge;

  @NonNull
  public final View livetvNowNextDivider;

  @NonNull
  public final ProgressBar livetvNowNextProgress;

  @NonNull
  public final ConstraintLayout livetvNowNextRowRoot;

  @NonNull
  public final TextView livetvNowNextTime;

  @NonNull
  public final TextView livetvNowNextTitle;

  /**
   * Private; only bind calls it, after each lookup has returned a view.
   */
  private ItemLivetvNowNextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView livetvNowNextBadge, @NonNull View livetvNowNextDivider,
      @NonNull ProgressBar livetvNowNextProgress, @NonNull ConstraintLayout livetvNowNextRowRoot,
      @NonNull TextView livetvNowNextTime, @NonNull TextView livetvNowNextTitle) {
    this.rootView = rootView;
    this.livetvNowNextBadge = livetvNowNextBadge;
    this.livetvNowNextDivider = livetvNowNextDivider;
    this.livetvNowNextProgress = livetvNowNextProgress;
    this.livetvNowNextRowRoot = livetvNowNextRowRoot;
    this.livetvNowNextTime = livetvNowNextTime;
    this.livetvNowNextTitle = livetvNowNextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvNowNextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvNowNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root; attaching, if asked, happens
    // on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_livetv_now_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvNowNextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Order is by field name, so a missing badge is reported before any later missing view.
      id = R.id.livetv_nowNextBadge;
      TextView livetvNowNextBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvNowNextBadge == null) {
        break missingId;
      }

      id = R.id.livetv_nowNextDivider;
      // Typed as plain View, so any view class with this id is accepted and callers get only the
      // View API.
      View livetvNowNextDivider = ViewBindings.findChildViewById(rootView, id);
      if (livetvNowNextDivider == null) {
        break missingId;
      }

      id = R.id.livetv_nowNextProgress;
      // A view with this id that is not a ProgressBar throws ClassCastException rather than taking
      // the break.
      ProgressBar livetvNowNextProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvNowNextProgress == null) {
        break missingId;
      }

      // Cast after three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout livetvNowNextRowRoot = (ConstraintLayout) rootView;

      id = R.id.livetv_nowNextTime;
      TextView livetvNowNextTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvNowNextTime == null) {
        break missingId;
      }

      id = R.id.livetv_nowNextTitle;
      TextView livetvNowNextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvNowNextTitle == null) {
        break missingId;
      }

      return new ItemLivetvNowNextBinding((ConstraintLayout) rootView, livetvNowNextBadge,
          livetvNowNextDivider, livetvNowNextProgress, livetvNowNextRowRoot, livetvNowNextTime,
          livetvNowNextTitle);
    }
    // getResourceName gives the package:type/entry name of the id left by the failed lookup, for
    // example one ending in id/livetv_nowNextTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
