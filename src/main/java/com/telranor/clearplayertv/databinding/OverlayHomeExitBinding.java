/*
 * Holds typed references to the views of the overlay_home_exit layout, which are a FrameLayout
 * root and two buttons. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up each button by id and throws if either is absent, so an instance never holds a null
 * view.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class OverlayHomeExitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for it.
   */
  @NonNull
  public final FrameLayout homeExitDialogRoot;

  @NonNull
  public final Button homeExitNo;

  @NonNull
  public final Button homeExitYes;

  private OverlayHomeExitBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeExitDialogRoot, @NonNull Button homeExitNo,
      @NonNull Button homeExitYes) {
    this.rootView = rootView;
    this.homeExitDialogRoot = homeExitDialogRoot;
    this.homeExitNo = homeExitNo;
    this.homeExitYes = homeExitYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayHomeExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayHomeExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params, and bind
    // receives the layout root rather than the parent. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.overlay_home_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayHomeExitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      FrameLayout homeExitDialogRoot = (FrameLayout) rootView;

      id = R.id.homeExitNo;
      Button homeExitNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (homeExitNo == null) {
        break missingId;
      }

      id = R.id.homeExitYes;
      Button homeExitYes = (Button) ViewBindings.findChildViewById(rootView, id);
      if (homeExitYes == null) {
        break missingId;
      }

      return new OverlayHomeExitBinding((FrameLayout) rootView, homeExitDialogRoot, homeExitNo,
          homeExitYes);
    }
    // For example, if homeExitNo is found but homeExitYes is not, id still holds R.id.homeExitYes
    // here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
