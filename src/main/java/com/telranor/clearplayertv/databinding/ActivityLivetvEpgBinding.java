/*
 * Binds the views of the activity_livetv_epg layout to typed final fields so callers reach them
 * without repeated lookups. Callers get an instance through inflate, which inflates the layout and
 * hands the new tree to bind, or through bind on a tree they already hold. bind searches for each
 * required id below the root and casts it to its declared type. It throws a NullPointerException
 * naming the first absent id, and calls the private constructor only when every lookup succeeded,
 * so no field of a returned binding is null.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

/**
 * An instance holds only the view references captured at bind time, so it stays tied to the one
 * tree it was built from; inflating again yields a new tree and needs a new binding.
 */
public final class ActivityLivetvEpgBinding {
  /**
   * Private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout livetvBody;

  @NonNull
  public final TextView livetvBtnDatePill;

  @NonNull
  public final ConstraintLayout livetvDateRow;

  @NonNull
  public final ConstraintLayout livetvHeaderBar;

  @NonNull
  public final ConstraintLayout livetvInfoBox;

  @NonNull
  public final TextView livetvInfoLine1;

  @NonNull
  public final TextView livetvInfoLine2;

  @NonNull
  public final TextView livetvInfoTitle;

  @NonNull
  public final FrameLayout livetvOverlayContent;

  @NonNull
  public final View livetvOverlayDim;

  @NonNull
  public final FrameLayout livetvOverlayHost;

  @NonNull
  public final TextView livetvPreviewAdultOverlay;

  @NonNull
  public final FrameLayout livetvPreviewBox;

  @NonNull
  public final LinearLayout livetvPreviewOfflineCard;

  @NonNull
  public final ConstraintLayout livetvPreviewOfflineOverlay;

  @NonNull
  public final ProgressBar livetvPreviewOfflineSpinner;

  @NonNull
  public final TextView livetvPreviewOfflineText;

  @NonNull
  public final SurfaceView livetvPreviewVideo;

  @NonNull
  public final FrameLayout livetvPreviewVideoInset;

  @NonNull
  public final LinearLayout livetvRemoteLegend;

  /**
   * Refers to the root view itself rather than a descendant, so it is always the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout livetvRoot;

  @NonNull
  public final RecyclerView livetvRvChannels;

  @NonNull
  public final RecyclerView livetvRvNowNext;

  @NonNull
  public final ConstraintLayout livetvTopArea;

  @NonNull
  public final TextView livetvTxtCategoriesState;

  @NonNull
  public final TextView livetvTxtChannelHeader;

  @NonNull
  public final TextView livetvTxtChannelZap;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks
   * and relies on bind having rejected any missing view first.
   */
  private ActivityLivetvEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout livetvBody, @NonNull TextView livetvBtnDatePill,
      @NonNull ConstraintLayout livetvDateRow, @NonNull ConstraintLayout livetvHeaderBar,
      @NonNull ConstraintLayout livetvInfoBox, @NonNull TextView livetvInfoLine1,
      @NonNull TextView livetvInfoLine2, @NonNull TextView livetvInfoTitle,
      @NonNull FrameLayout livetvOverlayContent, @NonNull View livetvOverlayDim,
      @NonNull FrameLayout livetvOverlayHost, @NonNull TextView livetvPreviewAdultOverlay,
      @NonNull FrameLayout livetvPreviewBox, @NonNull LinearLayout livetvPreviewOfflineCard,
      @NonNull ConstraintLayout livetvPreviewOfflineOverlay,
      @NonNull ProgressBar livetvPreviewOfflineSpinner, @NonNull TextView livetvPreviewOfflineText,
      @NonNull SurfaceView livetvPreviewVideo, @NonNull FrameLayout livetvPreviewVideoInset,
      @NonNull LinearLayout livetvRemoteLegend, @NonNull ConstraintLayout livetvRoot,
      @NonNull RecyclerView livetvRvChannels, @NonNull RecyclerView livetvRvNowNext,
      @NonNull ConstraintLayout livetvTopArea, @NonNull TextView livetvTxtCategoriesState,
      @NonNull TextView livetvTxtChannelHeader, @NonNull TextView livetvTxtChannelZap) {
    this.rootView = rootView;
    this.livetvBody = livetvBody;
    this.livetvBtnDatePill = livetvBtnDatePill;
    this.livetvDateRow = livetvDateRow;
    this.livetvHeaderBar = livetvHeaderBar;
    this.livetvInfoBox = livetvInfoBox;
    this.livetvInfoLine1 = livetvInfoLine1;
    this.livetvInfoLine2 = livetvInfoLine2;
    this.livetvInfoTitle = livetvInfoTitle;
    this.livetvOverlayContent = livetvOverlayContent;
    this.livetvOverlayDim = livetvOverlayDim;
    this.livetvOverlayHost = livetvOverlayHost;
    this.livetvPreviewAdultOverlay = livetvPreviewAdultOverlay;
    this.livetvPreviewBox = livetvPreviewBox;
    this.livetvPreviewOfflineCard = livetvPreviewOfflineCard;
    this.livetvPreviewOfflineOverlay = livetvPreviewOfflineOverlay;
    this.livetvPreviewOfflineSpinner = livetvPreviewOfflineSpinner;
    this.livetvPreviewOfflineText = livetvPreviewOfflineText;
    this.livetvPreviewVideo = livetvPreviewVideo;
    this.livetvPreviewVideoInset = livetvPreviewVideoInset;
    this.livetvRemoteLegend = livetvRemoteLegend;
    this.livetvRoot = livetvRoot;
    this.livetvRvChannels = livetvRvChannels;
    this.livetvRvNowNext = livetvRvNowNext;
    this.livetvTopArea = livetvTopArea;
    this.livetvTxtCategoriesState = livetvTxtCategoriesState;
    this.livetvTxtChannelHeader = livetvTxtChannelHeader;
    this.livetvTxtChannelZap = livetvTxtChannelZap;
  }

  /**
   * The one-argument inflate leaves this view detached, so callers using it must attach the root
   * themselves, for example with setContentView.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivityLivetvEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because the code calls parent.addView
   * on it directly.
   */
  @NonNull
  public static ActivityLivetvEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach; the parent,
    // if given, only supplies layout params for the root, and attaching happens next so that bind
    // receives the new root and not the parent.
    View root = inflater.inflate(R.layout.activity_livetv_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a layout edit drops or renames a required id, this call throws instead of returning a
    // partial binding.
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout; a root of another type fails with
   * ClassCastException at the casts below, not with the missing-id error.
   */
  @NonNull
  public static ActivityLivetvEpgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it with id
    // still holding the failing resource id; success leaves through the return inside the block,
    // so that code runs only on failure.
    missingId: {
      // Each id goes into the shared variable before its lookup, which lets the error path name
      // the exact view that was absent.
      id = R.id.livetv_body;
      // findChildViewById searches below rootView; a view with this id that is not a
      // ConstraintLayout makes the cast throw ClassCastException, which the missing-id path does
      // not handle.
      ConstraintLayout livetvBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvBody == null) {
        break missingId;
      }

      id = R.id.livetv_btnDatePill;
      TextView livetvBtnDatePill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvBtnDatePill == null) {
        break missingId;
      }

      id = R.id.livetv_dateRow;
      ConstraintLayout livetvDateRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvDateRow == null) {
        break missingId;
      }

      id = R.id.livetv_headerBar;
      ConstraintLayout livetvHeaderBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvHeaderBar == null) {
        break missingId;
      }

      id = R.id.livetv_infoBox;
      ConstraintLayout livetvInfoBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvInfoBox == null) {
        break missingId;
      }

      id = R.id.livetv_infoLine1;
      TextView livetvInfoLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvInfoLine1 == null) {
        break missingId;
      }

      id = R.id.livetv_infoLine2;
      TextView livetvInfoLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvInfoLine2 == null) {
        break missingId;
      }

      id = R.id.livetv_infoTitle;
      TextView livetvInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvInfoTitle == null) {
        break missingId;
      }

      id = R.id.livetv_overlayContent;
      FrameLayout livetvOverlayContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvOverlayContent == null) {
        break missingId;
      }

      id = R.id.livetv_overlayDim;
      // No cast here, so a view of any type carrying this id is accepted.
      View livetvOverlayDim = ViewBindings.findChildViewById(rootView, id);
      if (livetvOverlayDim == null) {
        break missingId;
      }

      id = R.id.livetv_overlayHost;
      FrameLayout livetvOverlayHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvOverlayHost == null) {
        break missingId;
      }

      id = R.id.livetv_previewAdultOverlay;
      TextView livetvPreviewAdultOverlay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewAdultOverlay == null) {
        break missingId;
      }

      id = R.id.livetv_previewBox;
      FrameLayout livetvPreviewBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewBox == null) {
        break missingId;
      }

      id = R.id.livetv_previewOfflineCard;
      LinearLayout livetvPreviewOfflineCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewOfflineCard == null) {
        break missingId;
      }

      id = R.id.livetv_previewOfflineOverlay;
      ConstraintLayout livetvPreviewOfflineOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewOfflineOverlay == null) {
        break missingId;
      }

      id = R.id.livetv_previewOfflineSpinner;
      ProgressBar livetvPreviewOfflineSpinner = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewOfflineSpinner == null) {
        break missingId;
      }

      id = R.id.livetv_previewOfflineText;
      TextView livetvPreviewOfflineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewOfflineText == null) {
        break missingId;
      }

      id = R.id.livetv_previewVideo;
      SurfaceView livetvPreviewVideo = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewVideo == null) {
        break missingId;
      }

      id = R.id.livetv_previewVideoInset;
      FrameLayout livetvPreviewVideoInset = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvPreviewVideoInset == null) {
        break missingId;
      }

      id = R.id.livetv_remoteLegend;
      LinearLayout livetvRemoteLegend = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvRemoteLegend == null) {
        break missingId;
      }

      // Not looked up: it is rootView itself, which cannot be null here, so there is no null check
      // and id is left unchanged.
      ConstraintLayout livetvRoot = (ConstraintLayout) rootView;

      id = R.id.livetv_rvChannels;
      RecyclerView livetvRvChannels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (livetvRvChannels == null) {
        break missingId;
      }

      id = R.id.livetv_rvNowNext;
      RecyclerView livetvRvNowNext = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (livetvRvNowNext == null) {
        break missingId;
      }

      id = R.id.livetv_topArea;
      ConstraintLayout livetvTopArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvTopArea == null) {
        break missingId;
      }

      id = R.id.livetv_txtCategoriesState;
      TextView livetvTxtCategoriesState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtCategoriesState == null) {
        break missingId;
      }

      id = R.id.livetv_txtChannelHeader;
      TextView livetvTxtChannelHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtChannelHeader == null) {
        break missingId;
      }

      id = R.id.livetv_txtChannelZap;
      TextView livetvTxtChannelZap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtChannelZap == null) {
        break missingId;
      }

      // Reached only when all 26 lookups above succeeded; rootView is passed both as the private
      // root and again as livetvRoot.
      return new ActivityLivetvEpgBinding((ConstraintLayout) rootView, livetvBody,
          livetvBtnDatePill, livetvDateRow, livetvHeaderBar, livetvInfoBox, livetvInfoLine1,
          livetvInfoLine2, livetvInfoTitle, livetvOverlayContent, livetvOverlayDim, livetvOverlayHost,
          livetvPreviewAdultOverlay, livetvPreviewBox, livetvPreviewOfflineCard,
          livetvPreviewOfflineOverlay, livetvPreviewOfflineSpinner, livetvPreviewOfflineText,
          livetvPreviewVideo, livetvPreviewVideoInset, livetvRemoteLegend, livetvRoot,
          livetvRvChannels, livetvRvNowNext, livetvTopArea, livetvTxtCategoriesState,
          livetvTxtChannelHeader, livetvTxtChannelZap);
    }
    // Turns the numeric id left by the failed lookup into its full package:type/entry resource
    // name; this local shares its name with the label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported, so when several views are missing,
    // fixing one may reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
