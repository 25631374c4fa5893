/*
 * Binds the activity_livetv_player_catchup layout to typed final fields: its FrameLayout root,
 * also exposed as livetvPlayerRoot, and thirteen required descendants, among them a
 * VLCVideoLayout, a SeekBar, a ProgressBar and several text views. inflate inflates the layout
 * detached and passes it to bind. bind looks up each id in a fixed order, casts it to its declared
 * type and throws a NullPointerException with the resource name of the first id it cannot find.
 * The private constructor runs only after every lookup succeeds, so no field of a returned binding
 * is null.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telranor.clearplayertv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityLivetvPlayerCatchupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout livetvBtnSettings;

  @NonNull
  public final LinearLayout livetvCatchupBottom;

  @NonNull
  public final LinearLayout livetvCatchupTop;

  @NonNull
  public final ProgressBar livetvCenterBuffering;

  @NonNull
  public final ImageView livetvCenterStateIcon;

  /**
   * Same object as rootView and getRoot, since bind takes it from the root rather than searching
   * for it.
   */
  @NonNull
  public final FrameLayout livetvPlayerRoot;

  @NonNull
  public final SeekBar livetvSeekCatchup;

  @NonNull
  public final TextView livetvTxtCatchupDesc;

  @NonNull
  public final TextView livetvTxtCatchupMeta;

  @NonNull
  public final TextView livetvTxtCatchupTime;

  @NonNull
  public final TextView livetvTxtCatchupTitle;

  @NonNull
  public final TextView livetvTxtHint;

  @NonNull
  public final TextView livetvTxtTrickMode;

  @NonNull
  public final VLCVideoLayout livetvVlcVideo;

  /**
   * Private, and only called by bind once every lookup has passed; the root arrives twice, as
   * rootView and as livetvPlayerRoot.
   */
  private ActivityLivetvPlayerCatchupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout livetvBtnSettings, @NonNull LinearLayout livetvCatchupBottom,
      @NonNull LinearLayout livetvCatchupTop, @NonNull ProgressBar livetvCenterBuffering,
      @NonNull ImageView livetvCenterStateIcon, @NonNull FrameLayout livetvPlayerRoot,
      @NonNull SeekBar livetvSeekCatchup, @NonNull TextView livetvTxtCatchupDesc,
      @NonNull TextView livetvTxtCatchupMeta, @NonNull TextView livetvTxtCatchupTime,
      @NonNull TextView livetvTxtCatchupTitle, @NonNull TextView livetvTxtHint,
      @NonNull TextView livetvTxtTrickMode, @NonNull VLCVideoLayout livetvVlcVideo) {
    this.rootView = rootView;
    this.livetvBtnSettings = livetvBtnSettings;
    this.livetvCatchupBottom = livetvCatchupBottom;
    this.livetvCatchupTop = livetvCatchupTop;
    this.livetvCenterBuffering = livetvCenterBuffering;
    this.livetvCenterStateIcon = livetvCenterStateIcon;
    this.livetvPlayerRoot = livetvPlayerRoot;
    this.livetvSeekCatchup = livetvSeekCatchup;
    this.livetvTxtCatchupDesc = livetvTxtCatchupDesc;
    this.livetvTxtCatchupMeta = livetvTxtCatchupMeta;
    this.livetvTxtCatchupTime = livetvTxtCatchupTime;
    this.livetvTxtCatchupTitle = livetvTxtCatchupTitle;
    this.livetvTxtHint = livetvTxtHint;
    this.livetvTxtTrickMode = livetvTxtTrickMode;
    this.livetvVlcVideo = livetvVlcVideo;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivetvPlayerCatchupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivetvPlayerCatchupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent, when given, only supplies layout params, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_livetv_player_catchup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivetvPlayerCatchupBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the error code
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.livetv_btnSettings;
      // The cast applies to whatever view carries this id, so a view of another class throws
      // ClassCastException instead of the missing-id error.
      LinearLayout livetvBtnSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvBtnSettings == null) {
        break missingId;
      }

      id = R.id.livetv_catchupBottom;
      LinearLayout livetvCatchupBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvCatchupBottom == null) {
        break missingId;
      }

      id = R.id.livetv_catchupTop;
      LinearLayout livetvCatchupTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvCatchupTop == null) {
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

      // Taken from the root itself, which cannot be null, so this step neither checks for null nor
      // changes id; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout livetvPlayerRoot = (FrameLayout) rootView;

      id = R.id.livetv_seekCatchup;
      SeekBar livetvSeekCatchup = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvSeekCatchup == null) {
        break missingId;
      }

      id = R.id.livetv_txtCatchupDesc;
      TextView livetvTxtCatchupDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtCatchupDesc == null) {
        break missingId;
      }

      id = R.id.livetv_txtCatchupMeta;
      TextView livetvTxtCatchupMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtCatchupMeta == null) {
        break missingId;
      }

      id = R.id.livetv_txtCatchupTime;
      TextView livetvTxtCatchupTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtCatchupTime == null) {
        break missingId;
      }

      id = R.id.livetv_txtCatchupTitle;
      TextView livetvTxtCatchupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtCatchupTitle == null) {
        break missingId;
      }

      id = R.id.livetv_txtHint;
      TextView livetvTxtHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtHint == null) {
        break missingId;
      }

      id = R.id.livetv_txtTrickMode;
      TextView livetvTxtTrickMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtTrickMode == null) {
        break missingId;
      }

      // Looked up last, so if both this view and an earlier one are absent, the earlier one is the
      // one reported.
      id = R.id.livetv_vlcVideo;
      VLCVideoLayout livetvVlcVideo = (VLCVideoLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvVlcVideo == null) {
        break missingId;
      }

      // rootView is cast again for the private root, so it and livetvPlayerRoot refer to the same
      // view.
      return new ActivityLivetvPlayerCatchupBinding((FrameLayout) rootView, livetvBtnSettings,
          livetvCatchupBottom, livetvCatchupTop, livetvCenterBuffering, livetvCenterStateIcon,
          livetvPlayerRoot, livetvSeekCatchup, livetvTxtCatchupDesc, livetvTxtCatchupMeta,
          livetvTxtCatchupTime, livetvTxtCatchupTitle, livetvTxtHint, livetvTxtTrickMode,
          livetvVlcVideo);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown, so callers are not forced to handle it, and a
    // layout missing a view fails at bind time unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
