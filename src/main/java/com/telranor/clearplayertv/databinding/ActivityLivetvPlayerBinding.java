/*
 * Binds the activity_livetv_player layout, a FrameLayout root holding one required VLCVideoLayout,
 * to a typed field. inflate inflates the layout detached and passes it to bind, which finds the
 * video layout below the root or throws a NullPointerException naming its id.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telranor.clearplayertv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityLivetvPlayerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VLCVideoLayout livetvVlcVideo;

  private ActivityLivetvPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull VLCVideoLayout livetvVlcVideo) {
    this.rootView = rootView;
    this.livetvVlcVideo = livetvVlcVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivetvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivetvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_livetv_player, parent, false);
    // When this is true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivetvPlayerBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported below.
    int id;
    missingId: {
      id = R.id.livetv_vlcVideo;
      VLCVideoLayout livetvVlcVideo = (VLCVideoLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvVlcVideo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a tree with another root type fails with
      // ClassCastException even though the child was found.
      return new ActivityLivetvPlayerBinding((FrameLayout) rootView, livetvVlcVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
