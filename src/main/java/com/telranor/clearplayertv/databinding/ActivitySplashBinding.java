/*
 * Binds the splash layout (R.layout.activity_splash) to its FrameLayout root and seven required
 * children: a VideoView, four TextViews, a LinearLayout and a ProgressBar. inflate builds the tree
 * and hands it to bind. bind looks up each view by id in a fixed order. It either returns a fully
 * populated, immutable binding or throws a NullPointerException naming the first missing id.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telranor.clearplayertv.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only a reference to the VideoView. The binding sets no source and starts no playback.
   */
  @NonNull
  public final VideoView splashVideo;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvUpdateSubtitle;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final LinearLayout updateContainer;

  @NonNull
  public final ProgressBar updateProgressBar;

  /**
   * Private, so bind is the only way in, and it passes only non-null views.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull VideoView splashVideo,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressPercent,
      @NonNull TextView tvUpdateSubtitle, @NonNull TextView tvUpdateTitle,
      @NonNull LinearLayout updateContainer, @NonNull ProgressBar updateProgressBar) {
    this.rootView = rootView;
    this.splashVideo = splashVideo;
    this.tvProgress = tvProgress;
    this.tvProgressPercent = tvProgressPercent;
    this.tvUpdateSubtitle = tvUpdateSubtitle;
    this.tvUpdateTitle = tvUpdateTitle;
    this.updateContainer = updateContainer;
    this.updateProgressBar = updateProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so no LayoutParams are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than the parent. Attaching is
    // then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error path can name the one that was missing.
    int id;
    missingId: {
      // The first absent id in this order ends the search. If both splashVideo and
      // updateProgressBar are missing, only splashVideo is reported.
      id = R.id.splashVideo;
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressPercent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tvUpdateSubtitle;
      TextView tvUpdateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateSubtitle == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.updateContainer;
      LinearLayout updateContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateContainer == null) {
        break missingId;
      }

      id = R.id.updateProgressBar;
      ProgressBar updateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, splashVideo, tvProgress,
          tvProgressPercent, tvUpdateSubtitle, tvUpdateTitle, updateContainer, updateProgressBar);
    }
    // Converts the int id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
