/*
 * Maps the live-TV player layout's views onto typed, final fields so callers can skip repeated
 * lookups. Both inflate overloads build the layout from resources and pass the new root to bind.
 * bind finds each required child by id, casts it to its declared widget type, and throws a
 * NullPointerException naming the first id it cannot find. The player-root field and getRoot refer
 * to the same root object, and an instance holds nothing but these view references.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telranor.clearplayertv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * checked non-null before it is stored.
 */
public final class ActivityLivetvPlayerLiveBinding {
  /**
   * The inflated top-level view. It is the same object as livetvPlayerRoot, and getRoot hands it
   * out.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout livetvBtnSettings;

  @NonNull
  public final ProgressBar livetvCenterBuffering;

  @NonNull
  public final ImageView livetvCenterStateIcon;

  @NonNull
  public final LinearLayout livetvLiveOverlay;

  @NonNull
  public final FrameLayout livetvPlayerRoot;

  @NonNull
  public final ProgressBar livetvProgressLive;

  @NonNull
  public final TextView livetvTxtChannelName;

  @NonNull
  public final TextView livetvTxtProgrammeDesc;

  @NonNull
  public final TextView livetvTxtProgrammeTime;

  @NonNull
  public final TextView livetvTxtProgrammeTitle;

  @NonNull
  public final TextView livetvTxtTrickMode;

  /**
   * bind casts the found view to this libVLC layout type, so a different widget at this id throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final VLCVideoLayout livetvVlcVideo;

  /**
   * Stores references only and does no checks of its own; bind has already proved every argument
   * non-null.
   */
  private ActivityLivetvPlayerLiveBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout livetvBtnSettings, @NonNull ProgressBar livetvCenterBuffering,
      @NonNull ImageView livetvCenterStateIcon, @NonNull LinearLayout livetvLiveOverlay,
      @NonNull FrameLayout livetvPlayerRoot, @NonNull ProgressBar livetvProgressLive,
      @NonNull TextView livetvTxtChannelName, @NonNull TextView livetvTxtProgrammeDesc,
      @NonNull TextView livetvTxtProgrammeTime, @NonNull TextView livetvTxtProgrammeTitle,
      @NonNull TextView livetvTxtTrickMode, @NonNull VLCVideoLayout livetvVlcVideo) {
    this.rootView = rootView;
    this.livetvBtnSettings = livetvBtnSettings;
    this.livetvCenterBuffering = livetvCenterBuffering;
    this.livetvCenterStateIcon = livetvCenterStateIcon;
    this.livetvLiveOverlay = livetvLiveOverlay;
    this.livetvPlayerRoot = livetvPlayerRoot;
    this.livetvProgressLive = livetvProgressLive;
    this.livetvTxtChannelName = livetvTxtChannelName;
    this.livetvTxtProgrammeDesc = livetvTxtProgrammeDesc;
    this.livetvTxtProgrammeTime = livetvTxtProgrammeTime;
    this.livetvTxtProgrammeTitle = livetvTxtProgrammeTitle;
    this.livetvTxtTrickMode = livetvTxtTrickMode;
    this.livetvVlcVideo = livetvVlcVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivetvPlayerLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params against, so
    // the root's layout attributes from the XML are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivetvPlayerLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent. The call still returns the inflated view itself, not the parent, so attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_livetv_player_live, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivetvPlayerLiveBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // view that was not found. For example, if livetv_btnSettings is present but
    // livetv_centerBuffering is absent, the second break fires with id equal to
    // R.id.livetv_centerBuffering, and the message after the block names that id.
    missingId: {
      id = R.id.livetv_btnSettings;
      // findChildViewById searches only the descendants of rootView, never rootView itself, and
      // returns null when no descendant has the id.
      LinearLayout livetvBtnSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvBtnSettings == null) {
        break missingId;
      }

      id = R.id.livetv_centerBuffering;
      ProgressBar livetvCenterBuffering = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvCenterBuffering == null) {
        break missingId;
      }

      id = R.id.livetv_centerStateIcon;
      ImageView livetvCenterStateIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livetvCenterStateIcon == null) {
        break missingId;
      }

      id = R.id.livetv_liveOverlay;
      LinearLayout livetvLiveOverlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvLiveOverlay == null) {
        break missingId;
      }

      // The root needs no search, because the lookup skips it anyway; it is cast directly. A root
      // that is not a FrameLayout throws ClassCastException here instead of the missing-view
      // error.
      FrameLayout livetvPlayerRoot = (FrameLayout) rootView;

      id = R.id.livetv_progressLive;
      ProgressBar livetvProgressLive = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvProgressLive == null) {
        break missingId;
      }

      id = R.id.livetv_txtChannelName;
      TextView livetvTxtChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtChannelName == null) {
        break missingId;
      }

      id = R.id.livetv_txtProgrammeDesc;
      TextView livetvTxtProgrammeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtProgrammeDesc == null) {
        break missingId;
      }

      id = R.id.livetv_txtProgrammeTime;
      TextView livetvTxtProgrammeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtProgrammeTime == null) {
        break missingId;
      }

      id = R.id.livetv_txtProgrammeTitle;
      TextView livetvTxtProgrammeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtProgrammeTitle == null) {
        break missingId;
      }

      id = R.id.livetv_txtTrickMode;
      TextView livetvTxtTrickMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtTrickMode == null) {
        break missingId;
      }

      id = R.id.livetv_vlcVideo;
      VLCVideoLayout livetvVlcVideo = (VLCVideoLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvVlcVideo == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. rootView is passed both as the
      // private root and as livetvPlayerRoot.
      return new ActivityLivetvPlayerLiveBinding((FrameLayout) rootView, livetvBtnSettings,
          livetvCenterBuffering, livetvCenterStateIcon, livetvLiveOverlay, livetvPlayerRoot,
          livetvProgressLive, livetvTxtChannelName, livetvTxtProgrammeDesc, livetvTxtProgrammeTime,
          livetvTxtProgrammeTitle, livetvTxtTrickMode, livetvVlcVideo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
