/*
 * Holds typed references to the views of the overlay_livetv_epg_search_details layout, which are a
 * FrameLayout root and five TextViews. The TextViews cover the back and play controls, the title,
 * the meta line and the description. Both inflate methods build the tree and hand its root to
 * bind. bind resolves each TextView by id in a fixed order and throws on the first one that is
 * missing.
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

public final class OverlayLivetvEpgSearchDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView livetvEpgSearchDetailBack;

  @NonNull
  public final TextView livetvEpgSearchDetailDesc;

  @NonNull
  public final TextView livetvEpgSearchDetailMeta;

  @NonNull
  public final TextView livetvEpgSearchDetailPlay;

  /**
   * This field and rootView are the same FrameLayout, since bind casts the root instead of
   * searching beneath it.
   */
  @NonNull
  public final FrameLayout livetvEpgSearchDetailRoot;

  @NonNull
  public final TextView livetvEpgSearchDetailTitle;

  private OverlayLivetvEpgSearchDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView livetvEpgSearchDetailBack, @NonNull TextView livetvEpgSearchDetailDesc,
      @NonNull TextView livetvEpgSearchDetailMeta, @NonNull TextView livetvEpgSearchDetailPlay,
      @NonNull FrameLayout livetvEpgSearchDetailRoot,
      @NonNull TextView livetvEpgSearchDetailTitle) {
    this.rootView = rootView;
    this.livetvEpgSearchDetailBack = livetvEpgSearchDetailBack;
    this.livetvEpgSearchDetailDesc = livetvEpgSearchDetailDesc;
    this.livetvEpgSearchDetailMeta = livetvEpgSearchDetailMeta;
    this.livetvEpgSearchDetailPlay = livetvEpgSearchDetailPlay;
    this.livetvEpgSearchDetailRoot = livetvEpgSearchDetailRoot;
    this.livetvEpgSearchDetailTitle = livetvEpgSearchDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLivetvEpgSearchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment means the root's XML layout params are dropped until a
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLivetvEpgSearchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_livetv_epg_search_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLivetvEpgSearchDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup stores its id first, so that breaking out of this block leaves the id of the
    // missing view ready for the message.
    missingId: {
      id = R.id.livetv_epgSearchDetailBack;
      TextView livetvEpgSearchDetailBack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDetailBack == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchDetailDesc;
      TextView livetvEpgSearchDetailDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDetailDesc == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchDetailMeta;
      TextView livetvEpgSearchDetailMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDetailMeta == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchDetailPlay;
      TextView livetvEpgSearchDetailPlay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDetailPlay == null) {
        break missingId;
      }

      // The cast sits between lookups but does no search. It fails with a ClassCastException if
      // the layout root is not a FrameLayout.
      FrameLayout livetvEpgSearchDetailRoot = (FrameLayout) rootView;

      id = R.id.livetv_epgSearchDetailTitle;
      TextView livetvEpgSearchDetailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDetailTitle == null) {
        break missingId;
      }

      return new OverlayLivetvEpgSearchDetailsBinding((FrameLayout) rootView,
          livetvEpgSearchDetailBack, livetvEpgSearchDetailDesc, livetvEpgSearchDetailMeta,
          livetvEpgSearchDetailPlay, livetvEpgSearchDetailRoot, livetvEpgSearchDetailTitle);
    }
    // Only the first missing id is reported. If both Meta and Title are absent, the message names
    // livetv_epgSearchDetailMeta, because Meta is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
