/*
 * Binds the movies screen layout (R.layout.activity_vod_movies) to its ConstraintLayout root and
 * fourteen public references, one of which, vodRoot, is the root itself. bind looks up thirteen
 * children by id in a fixed order, takes vodRoot by casting the root, and hands everything to the
 * private constructor. The first absent id aborts with a NullPointerException naming it. The grid
 * is typed as the project's VodLockedRecyclerView, so code using it gets that subclass's members
 * without a cast.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telranor.clearplayertv.R;
import com.telranor.clearplayertv.vod.VodLockedRecyclerView;

public final class ActivityVodMoviesBinding implements ViewBinding {
  /**
   * Same object as vodRoot. This one is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView vodBg;

  @NonNull
  public final LinearLayout vodLeftContent;

  @NonNull
  public final FrameLayout vodLeftPanel;

  @NonNull
  public final FrameLayout vodLeftRail;

  @NonNull
  public final FrameLayout vodLoadingFooter;

  @NonNull
  public final ProgressBar vodLoadingSpinner;

  @NonNull
  public final Button vodManageRwBtn;

  @NonNull
  public final FrameLayout vodOverlayHost;

  /**
   * The root under a second, public name. Both it and rootView refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout vodRoot;

  @NonNull
  public final RecyclerView vodRvGenres;

  /**
   * Typed as VodLockedRecyclerView. The view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VodLockedRecyclerView vodRvGrid;

  @NonNull
  public final EditText vodSearchInput;

  @NonNull
  public final TextView vodTxtRailLabel;

  /**
   * Receives the root twice, as rootView and as vodRoot, in that argument order.
   */
  private ActivityVodMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLogo, @NonNull ImageView vodBg,
      @NonNull LinearLayout vodLeftContent, @NonNull FrameLayout vodLeftPanel,
      @NonNull FrameLayout vodLeftRail, @NonNull FrameLayout vodLoadingFooter,
      @NonNull ProgressBar vodLoadingSpinner, @NonNull Button vodManageRwBtn,
      @NonNull FrameLayout vodOverlayHost, @NonNull ConstraintLayout vodRoot,
      @NonNull RecyclerView vodRvGenres, @NonNull VodLockedRecyclerView vodRvGrid,
      @NonNull EditText vodSearchInput, @NonNull TextView vodTxtRailLabel) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.vodBg = vodBg;
    this.vodLeftContent = vodLeftContent;
    this.vodLeftPanel = vodLeftPanel;
    this.vodLeftRail = vodLeftRail;
    this.vodLoadingFooter = vodLoadingFooter;
    this.vodLoadingSpinner = vodLoadingSpinner;
    this.vodManageRwBtn = vodManageRwBtn;
    this.vodOverlayHost = vodOverlayHost;
    this.vodRoot = vodRoot;
    this.vodRvGenres = vodRvGenres;
    this.vodRvGrid = vodRvGrid;
    this.vodSearchInput = vodSearchInput;
    this.vodTxtRailLabel = vodTxtRailLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so no LayoutParams come from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_vod_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodMoviesBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was missing.
    int id;
    missingId: {
      // Order matters for reporting. When several ids are absent, only the earliest one in this
      // sequence appears in the exception.
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.vodBg;
      ImageView vodBg = ViewBindings.findChildViewById(rootView, id);
      if (vodBg == null) {
        break missingId;
      }

      id = R.id.vod_leftContent;
      LinearLayout vodLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (vodLeftContent == null) {
        break missingId;
      }

      id = R.id.vod_leftPanel;
      FrameLayout vodLeftPanel = ViewBindings.findChildViewById(rootView, id);
      if (vodLeftPanel == null) {
        break missingId;
      }

      id = R.id.vod_leftRail;
      FrameLayout vodLeftRail = ViewBindings.findChildViewById(rootView, id);
      if (vodLeftRail == null) {
        break missingId;
      }

      id = R.id.vod_loadingFooter;
      FrameLayout vodLoadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (vodLoadingFooter == null) {
        break missingId;
      }

      id = R.id.vod_loadingSpinner;
      ProgressBar vodLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (vodLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.vod_manageRwBtn;
      Button vodManageRwBtn = ViewBindings.findChildViewById(rootView, id);
      if (vodManageRwBtn == null) {
        break missingId;
      }

      id = R.id.vod_overlayHost;
      FrameLayout vodOverlayHost = ViewBindings.findChildViewById(rootView, id);
      if (vodOverlayHost == null) {
        break missingId;
      }

      // The root is not looked up by id, since findChildViewById searches the root's descendants
      // and not the root. Its reference is taken by casting directly. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout vodRoot = (ConstraintLayout) rootView;

      id = R.id.vod_rvGenres;
      RecyclerView vodRvGenres = ViewBindings.findChildViewById(rootView, id);
      if (vodRvGenres == null) {
        break missingId;
      }

      id = R.id.vod_rvGrid;
      // The cast to the project subclass happens at this assignment. A plain RecyclerView with
      // this id fails with ClassCastException rather than the missing-id message.
      VodLockedRecyclerView vodRvGrid = ViewBindings.findChildViewById(rootView, id);
      if (vodRvGrid == null) {
        break missingId;
      }

      id = R.id.vod_searchInput;
      EditText vodSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (vodSearchInput == null) {
        break missingId;
      }

      id = R.id.vod_txtRailLabel;
      TextView vodTxtRailLabel = ViewBindings.findChildViewById(rootView, id);
      if (vodTxtRailLabel == null) {
        break missingId;
      }

      // rootView appears twice in effect: cast as the root argument and already cast as vodRoot.
      return new ActivityVodMoviesBinding((ConstraintLayout) rootView, imgLogo, vodBg,
          vodLeftContent, vodLeftPanel, vodLeftRail, vodLoadingFooter, vodLoadingSpinner,
          vodManageRwBtn, vodOverlayHost, vodRoot, vodRvGenres, vodRvGrid, vodSearchInput,
          vodTxtRailLabel);
    }
    // Converts the failing int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
