/*
 * Holds typed references to the views of the overlay_login_save_creds layout, which are a
 * FrameLayout root, a title and subtitle, and three TextViews named for the never, no and yes
 * choices. inflate creates the tree and delegates to bind. bind finds each child by id, so a
 * layout change that drops or renames one of these ids makes binding throw instead of returning a
 * partial object.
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

public final class OverlayLoginSaveCredsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView loginCredsNever;

  @NonNull
  public final TextView loginCredsNo;

  @NonNull
  public final TextView loginCredsSubtitle;

  @NonNull
  public final TextView loginCredsTitle;

  @NonNull
  public final TextView loginCredsYes;

  /**
   * This is not a separate child view but the root FrameLayout, identical to rootView.
   */
  @NonNull
  public final FrameLayout loginSaveCredsDialogRoot;

  private OverlayLoginSaveCredsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView loginCredsNever, @NonNull TextView loginCredsNo,
      @NonNull TextView loginCredsSubtitle, @NonNull TextView loginCredsTitle,
      @NonNull TextView loginCredsYes, @NonNull FrameLayout loginSaveCredsDialogRoot) {
    this.rootView = rootView;
    this.loginCredsNever = loginCredsNever;
    this.loginCredsNo = loginCredsNo;
    this.loginCredsSubtitle = loginCredsSubtitle;
    this.loginCredsTitle = loginCredsTitle;
    this.loginCredsYes = loginCredsYes;
    this.loginSaveCredsDialogRoot = loginSaveCredsDialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLoginSaveCredsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLoginSaveCredsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so bind always receives the
    // layout root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.overlay_login_save_creds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLoginSaveCredsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The ids are checked in the order never, no, subtitle, title, yes. The first one that is not
    // found ends the block and is the only one reported.
    missingId: {
      id = R.id.loginCredsNever;
      TextView loginCredsNever = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginCredsNever == null) {
        break missingId;
      }

      id = R.id.loginCredsNo;
      TextView loginCredsNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginCredsNo == null) {
        break missingId;
      }

      id = R.id.loginCredsSubtitle;
      TextView loginCredsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginCredsSubtitle == null) {
        break missingId;
      }

      id = R.id.loginCredsTitle;
      TextView loginCredsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginCredsTitle == null) {
        break missingId;
      }

      id = R.id.loginCredsYes;
      TextView loginCredsYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginCredsYes == null) {
        break missingId;
      }

      // This needs no lookup, because the dialog root is the view passed in, cast to FrameLayout.
      FrameLayout loginSaveCredsDialogRoot = (FrameLayout) rootView;

      return new OverlayLoginSaveCredsBinding((FrameLayout) rootView, loginCredsNever, loginCredsNo,
          loginCredsSubtitle, loginCredsTitle, loginCredsYes, loginSaveCredsDialogRoot);
    }
    // getResourceName converts the numeric id into a readable resource name, so the exception says
    // which view is absent rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
