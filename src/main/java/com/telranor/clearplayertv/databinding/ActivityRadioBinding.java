/*
 * Maps the radio screen layout's views onto typed, final fields so the screen's code can reach
 * headers, panels, playback controls, the channel list, the search box, the volume bar and the
 * overlay parts directly. The inflate overloads build the layout from resources and pass the new
 * root to bind. bind checks each required child by id in a fixed order, casts it to the declared
 * type, and stops at the first id not found, throwing a NullPointerException that carries that
 * id's resource name. radioRoot and getRoot give the same root object, and an instance holds only
 * these references.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Once built, every public
 * field is final and non-null.
 */
public final class ActivityRadioBinding {
  /**
   * The inflated top-level view. radioRoot holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout radioBody;

  @NonNull
  public final ImageButton radioBtnNext;

  @NonNull
  public final ImageButton radioBtnPlayPause;

  @NonNull
  public final ImageButton radioBtnPrev;

  @NonNull
  public final LinearLayout radioCategoryRow;

  @NonNull
  public final LinearLayout radioControlsRow;

  @NonNull
  public final ConstraintLayout radioHeaderBar;

  @NonNull
  public final ImageView radioImgLogo;

  @NonNull
  public final FrameLayout radioLeftPanel;

  @NonNull
  public final ProgressBar radioLoadingBar;

  @NonNull
  public final FrameLayout radioOverlayContent;

  /**
   * Declared as plain View, so bind does no cast for it and accepts any widget type at this id.
   */
  @NonNull
  public final View radioOverlayDim;

  @NonNull
  public final FrameLayout radioOverlayHost;

  /**
   * Declared as plain View like radioOverlayDim, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View radioRemoteLegend;

  @NonNull
  public final ConstraintLayout radioRightPanel;

  /**
   * Not looked up by id; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout radioRoot;

  /**
   * bind checks only that this list exists. Any adapter or layout manager it needs is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView radioRvChannels;

  @NonNull
  public final EditText radioSearchInput;

  @NonNull
  public final SeekBar radioSeekVolume;

  @NonNull
  public final TextView radioTxtChannelZap;

  @NonNull
  public final TextView radioTxtClock;

  @NonNull
  public final TextView radioTxtHeader;

  @NonNull
  public final TextView radioTxtNowPlaying;

  @NonNull
  public final TextView radioTxtStationName;

  @NonNull
  public final LinearLayout radioVolumeRow;

  /**
   * Assigns each argument to its field with no checks, relying on bind having verified all of
   * them.
   */
  private ActivityRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout radioBody, @NonNull ImageButton radioBtnNext,
      @NonNull ImageButton radioBtnPlayPause, @NonNull ImageButton radioBtnPrev,
      @NonNull LinearLayout radioCategoryRow, @NonNull LinearLayout radioControlsRow,
      @NonNull ConstraintLayout radioHeaderBar, @NonNull ImageView radioImgLogo,
      @NonNull FrameLayout radioLeftPanel, @NonNull ProgressBar radioLoadingBar,
      @NonNull FrameLayout radioOverlayContent, @NonNull View radioOverlayDim,
      @NonNull FrameLayout radioOverlayHost, @NonNull View radioRemoteLegend,
      @NonNull ConstraintLayout radioRightPanel, @NonNull ConstraintLayout radioRoot,
      @NonNull RecyclerView radioRvChannels, @NonNull EditText radioSearchInput,
      @NonNull SeekBar radioSeekVolume, @NonNull TextView radioTxtChannelZap,
      @NonNull TextView radioTxtClock, @NonNull TextView radioTxtHeader,
      @NonNull TextView radioTxtNowPlaying, @NonNull TextView radioTxtStationName,
      @NonNull LinearLayout radioVolumeRow) {
    this.rootView = rootView;
    this.radioBody = radioBody;
    this.radioBtnNext = radioBtnNext;
    this.radioBtnPlayPause = radioBtnPlayPause;
    this.radioBtnPrev = radioBtnPrev;
    this.radioCategoryRow = radioCategoryRow;
    this.radioControlsRow = radioControlsRow;
    this.radioHeaderBar = radioHeaderBar;
    this.radioImgLogo = radioImgLogo;
    this.radioLeftPanel = radioLeftPanel;
    this.radioLoadingBar = radioLoadingBar;
    this.radioOverlayContent = radioOverlayContent;
    this.radioOverlayDim = radioOverlayDim;
    this.radioOverlayHost = radioOverlayHost;
    this.radioRemoteLegend = radioRemoteLegend;
    this.radioRightPanel = radioRightPanel;
    this.radioRoot = radioRoot;
    this.radioRvChannels = radioRvChannels;
    this.radioSearchInput = radioSearchInput;
    this.radioSeekVolume = radioSeekVolume;
    this.radioTxtChannelZap = radioTxtChannelZap;
    this.radioTxtClock = radioTxtClock;
    this.radioTxtHeader = radioTxtHeader;
    this.radioTxtNowPlaying = radioTxtNowPlaying;
    this.radioTxtStationName = radioTxtStationName;
    this.radioVolumeRow = radioVolumeRow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout attributes without a container to resolve
    // them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attachToRoot is false lets the inflater build the root's layout params
    // for that parent. The return value stays the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_radio, parent, false);
    // Callers that pass true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRadioBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run in the order shown, and each sets id first, so the first absent view ends the
    // block with id pointing at it. For example, if everything from radio_body through
    // radio_overlayHost is found but radio_remoteLegend is not, the break fires with id equal to
    // R.id.radio_remoteLegend, and the message after the block names that id.
    missingId: {
      id = R.id.radio_body;
      // findChildViewById walks only the descendants of rootView and gives null when no descendant
      // has the id.
      ConstraintLayout radioBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioBody == null) {
        break missingId;
      }

      id = R.id.radio_btnNext;
      ImageButton radioBtnNext = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnNext == null) {
        break missingId;
      }

      id = R.id.radio_btnPlayPause;
      ImageButton radioBtnPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnPlayPause == null) {
        break missingId;
      }

      id = R.id.radio_btnPrev;
      ImageButton radioBtnPrev = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnPrev == null) {
        break missingId;
      }

      id = R.id.radio_categoryRow;
      LinearLayout radioCategoryRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioCategoryRow == null) {
        break missingId;
      }

      id = R.id.radio_controlsRow;
      LinearLayout radioControlsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioControlsRow == null) {
        break missingId;
      }

      id = R.id.radio_headerBar;
      ConstraintLayout radioHeaderBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioHeaderBar == null) {
        break missingId;
      }

      id = R.id.radio_imgLogo;
      ImageView radioImgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (radioImgLogo == null) {
        break missingId;
      }

      id = R.id.radio_leftPanel;
      FrameLayout radioLeftPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioLeftPanel == null) {
        break missingId;
      }

      id = R.id.radio_loadingBar;
      ProgressBar radioLoadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (radioLoadingBar == null) {
        break missingId;
      }

      id = R.id.radio_overlayContent;
      FrameLayout radioOverlayContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioOverlayContent == null) {
        break missingId;
      }

      id = R.id.radio_overlayDim;
      // No cast is needed here; the view is used as it was found.
      View radioOverlayDim = ViewBindings.findChildViewById(rootView, id);
      if (radioOverlayDim == null) {
        break missingId;
      }

      id = R.id.radio_overlayHost;
      FrameLayout radioOverlayHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioOverlayHost == null) {
        break missingId;
      }

      id = R.id.radio_remoteLegend;
      View radioRemoteLegend = ViewBindings.findChildViewById(rootView, id);
      if (radioRemoteLegend == null) {
        break missingId;
      }

      id = R.id.radio_rightPanel;
      ConstraintLayout radioRightPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioRightPanel == null) {
        break missingId;
      }

      // id is not updated here because nothing is searched. If rootView is not a ConstraintLayout,
      // a ClassCastException propagates instead of the missing-view error.
      ConstraintLayout radioRoot = (ConstraintLayout) rootView;

      id = R.id.radio_rvChannels;
      RecyclerView radioRvChannels = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (radioRvChannels == null) {
        break missingId;
      }

      id = R.id.radio_searchInput;
      EditText radioSearchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (radioSearchInput == null) {
        break missingId;
      }

      id = R.id.radio_seekVolume;
      SeekBar radioSeekVolume = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (radioSeekVolume == null) {
        break missingId;
      }

      id = R.id.radio_txtChannelZap;
      TextView radioTxtChannelZap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioTxtChannelZap == null) {
        break missingId;
      }

      id = R.id.radio_txtClock;
      TextView radioTxtClock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioTxtClock == null) {
        break missingId;
      }

      id = R.id.radio_txtHeader;
      TextView radioTxtHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioTxtHeader == null) {
        break missingId;
      }

      id = R.id.radio_txtNowPlaying;
      TextView radioTxtNowPlaying = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioTxtNowPlaying == null) {
        break missingId;
      }

      id = R.id.radio_txtStationName;
      TextView radioTxtStationName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioTxtStationName == null) {
        break missingId;
      }

      id = R.id.radio_volumeRow;
      // The last lookup. If this one fails, the error still reports the correct id because of the
      // assignment just above.
      LinearLayout radioVolumeRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioVolumeRow == null) {
        break missingId;
      }

      // Reached only after all required children were found. rootView is passed twice, once as the
      // private root and once as radioRoot.
      return new ActivityRadioBinding((ConstraintLayout) rootView, radioBody, radioBtnNext,
          radioBtnPlayPause, radioBtnPrev, radioCategoryRow, radioControlsRow, radioHeaderBar,
          radioImgLogo, radioLeftPanel, radioLoadingBar, radioOverlayContent, radioOverlayDim,
          radioOverlayHost, radioRemoteLegend, radioRightPanel, radioRoot, radioRvChannels,
          radioSearchInput, radioSeekVolume, radioTxtChannelZap, radioTxtClock, radioTxtHeader,
          radioTxtNowPlaying, radioTxtStationName, radioVolumeRow);
    }
    // Only reachable through a break. getResourceName renders the stored id as package:type/name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
