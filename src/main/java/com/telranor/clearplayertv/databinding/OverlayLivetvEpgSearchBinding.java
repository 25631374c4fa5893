/*
 * Holds typed references to the views of the overlay_livetv_epg_search layout, whose root must be
 * a FrameLayout. The views include a text input, a results RecyclerView, a count, hint, title and
 * description TextViews, and their container layouts. Callers get an instance either from inflate,
 * which builds the tree and forwards its root to bind, or from bind on a tree that already exists.
 * bind fills every field or throws, so each public field is non-null once construction returns.
 * Instances expose the views only and keep no other state.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class OverlayLivetvEpgSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView livetvEpgSearchCount;

  @NonNull
  public final LinearLayout livetvEpgSearchDescPanel;

  /**
   * This holds the root FrameLayout itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout livetvEpgSearchFrame;

  @NonNull
  public final TextView livetvEpgSearchHint;

  @NonNull
  public final EditText livetvEpgSearchInput;

  @NonNull
  public final TextView livetvEpgSearchPreviewDesc;

  @NonNull
  public final RecyclerView livetvEpgSearchResults;

  /**
   * Despite its name, this is a LinearLayout found below the root by id. It is not the root view,
   * which is livetvEpgSearchFrame.
   */
  @NonNull
  public final LinearLayout livetvEpgSearchRoot;

  @NonNull
  public final LinearLayout livetvEpgSearchSideBySide;

  @NonNull
  public final TextView livetvEpgSearchSideDesc;

  @NonNull
  public final TextView livetvEpgSearchTitle;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it passes only
   * views it has already checked.
   */
  private OverlayLivetvEpgSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView livetvEpgSearchCount, @NonNull LinearLayout livetvEpgSearchDescPanel,
      @NonNull FrameLayout livetvEpgSearchFrame, @NonNull TextView livetvEpgSearchHint,
      @NonNull EditText livetvEpgSearchInput, @NonNull TextView livetvEpgSearchPreviewDesc,
      @NonNull RecyclerView livetvEpgSearchResults, @NonNull LinearLayout livetvEpgSearchRoot,
      @NonNull LinearLayout livetvEpgSearchSideBySide, @NonNull TextView livetvEpgSearchSideDesc,
      @NonNull TextView livetvEpgSearchTitle) {
    this.rootView = rootView;
    this.livetvEpgSearchCount = livetvEpgSearchCount;
    this.livetvEpgSearchDescPanel = livetvEpgSearchDescPanel;
    this.livetvEpgSearchFrame = livetvEpgSearchFrame;
    this.livetvEpgSearchHint = livetvEpgSearchHint;
    this.livetvEpgSearchInput = livetvEpgSearchInput;
    this.livetvEpgSearchPreviewDesc = livetvEpgSearchPreviewDesc;
    this.livetvEpgSearchResults = livetvEpgSearchResults;
    this.livetvEpgSearchRoot = livetvEpgSearchRoot;
    this.livetvEpgSearchSideBySide = livetvEpgSearchSideBySide;
    this.livetvEpgSearchSideDesc = livetvEpgSearchSideDesc;
    this.livetvEpgSearchTitle = livetvEpgSearchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayLivetvEpgSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayLivetvEpgSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the root take layout params from parent while bind still
    // receives the layout's own root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.overlay_livetv_epg_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayLivetvEpgSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the field order of the class. The first missing view breaks out with id still
    // set to its id, and the views after it are never checked.
    missingId: {
      id = R.id.livetv_epgSearchCount;
      TextView livetvEpgSearchCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchCount == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchDescPanel;
      LinearLayout livetvEpgSearchDescPanel =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchDescPanel == null) {
        break missingId;
      }

      // The root needs no lookup, because it is rootView cast to FrameLayout. A layout whose root
      // is another type fails here with a ClassCastException.
      FrameLayout livetvEpgSearchFrame = (FrameLayout) rootView;

      id = R.id.livetv_epgSearchHint;
      TextView livetvEpgSearchHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchHint == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchInput;
      EditText livetvEpgSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchInput == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchPreviewDesc;
      TextView livetvEpgSearchPreviewDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchPreviewDesc == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchResults;
      RecyclerView livetvEpgSearchResults =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchResults == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchRoot;
      LinearLayout livetvEpgSearchRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchRoot == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchSideBySide;
      LinearLayout livetvEpgSearchSideBySide =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchSideBySide == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchSideDesc;
      TextView livetvEpgSearchSideDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchSideDesc == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchTitle;
      TextView livetvEpgSearchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as livetvEpgSearchFrame.
      return new OverlayLivetvEpgSearchBinding((FrameLayout) rootView, livetvEpgSearchCount,
          livetvEpgSearchDescPanel, livetvEpgSearchFrame, livetvEpgSearchHint, livetvEpgSearchInput,
          livetvEpgSearchPreviewDesc, livetvEpgSearchResults, livetvEpgSearchRoot,
          livetvEpgSearchSideBySide, livetvEpgSearchSideDesc, livetvEpgSearchTitle);
    }
    // getResourceName turns the int id back into its full resource name, in the form
    // package:type/entry. For example, a missing search input yields a message ending in
    // id/livetv_epgSearchInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
