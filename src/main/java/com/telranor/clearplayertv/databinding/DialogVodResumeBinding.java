/*
 * Binds the resume dialog layout (R.layout.dialog_vod_resume) to its LinearLayout root and five
 * TextViews. inflate builds the tree and hands it to bind. bind finds each TextView by id in a
 * fixed order. It either returns the immutable binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telranor.clearplayertv.R;

public final class DialogVodResumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three resumeBtn fields are typed as TextView, not Button, so only TextView members are
   * reachable without a cast.
   */
  @NonNull
  public final TextView resumeBtnCancel;

  @NonNull
  public final TextView resumeBtnResume;

  @NonNull
  public final TextView resumeBtnStartOver;

  @NonNull
  public final TextView resumeMessage;

  @NonNull
  public final TextView resumeTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DialogVodResumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resumeBtnCancel, @NonNull TextView resumeBtnResume,
      @NonNull TextView resumeBtnStartOver, @NonNull TextView resumeMessage,
      @NonNull TextView resumeTitle) {
    this.rootView = rootView;
    this.resumeBtnCancel = resumeBtnCancel;
    this.resumeBtnResume = resumeBtnResume;
    this.resumeBtnStartOver = resumeBtnStartOver;
    this.resumeMessage = resumeMessage;
    this.resumeTitle = resumeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVodResumeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no LayoutParams are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVodResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root. Attaching is done afterwards with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vod_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVodResumeBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path can report it.
    int id;
    missingId: {
      // The first missing id in this order is the only one reported.
      id = R.id.resumeBtnCancel;
      TextView resumeBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (resumeBtnCancel == null) {
        break missingId;
      }

      id = R.id.resumeBtnResume;
      TextView resumeBtnResume = ViewBindings.findChildViewById(rootView, id);
      if (resumeBtnResume == null) {
        break missingId;
      }

      id = R.id.resumeBtnStartOver;
      TextView resumeBtnStartOver = ViewBindings.findChildViewById(rootView, id);
      if (resumeBtnStartOver == null) {
        break missingId;
      }

      id = R.id.resumeMessage;
      TextView resumeMessage = ViewBindings.findChildViewById(rootView, id);
      if (resumeMessage == null) {
        break missingId;
      }

      id = R.id.resumeTitle;
      TextView resumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (resumeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogVodResumeBinding((LinearLayout) rootView, resumeBtnCancel, resumeBtnResume,
          resumeBtnStartOver, resumeMessage, resumeTitle);
    }
    // Resolves the int id to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
