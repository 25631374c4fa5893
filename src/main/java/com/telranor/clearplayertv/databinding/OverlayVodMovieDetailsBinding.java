/*
 * Holds typed references to the views of the overlay_vod_movie_details layout, whose root
 * FrameLayout is also exposed as vodDetailsDimRoot. Beneath it sit a dim view, a panel with a
 * poster card, a scrollable text column for title, meta, description, cast and date added, a
 * progress bar with its text, and a row with play and back buttons and a my-list checkbox. inflate
 * builds the tree and passes its root to bind. bind resolves twenty child views by id, casting
 * each to its declared type, and only calls the private constructor once all have been found. Any
 * absent id stops binding with an exception naming that id, so callers can rely on every public
 * field being non-null.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class OverlayVodMovieDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button vodDetailsBack;

  @NonNull
  public final LinearLayout vodDetailsButtonsRow;

  @NonNull
  public final TextView vodDetailsCast;

  @NonNull
  public final LinearLayout vodDetailsContentRow;

  @NonNull
  public final TextView vodDetailsDateAdded;

  @NonNull
  public final TextView vodDetailsDesc;

  /**
   * This field is typed as a plain View, so the element with this id can be of any view class
   * without breaking the binding.
   */
  @NonNull
  public final View vodDetailsDim;

  /**
   * This is the same object as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout vodDetailsDimRoot;

  @NonNull
  public final FrameLayout vodDetailsHeroCard;

  @NonNull
  public final ImageView vodDetailsHeroPoster;

  @NonNull
  public final LinearLayout vodDetailsHeroWrap;

  @NonNull
  public final TextView vodDetailsMeta;

  @NonNull
  public final FrameLayout vodDetailsPanel;

  @NonNull
  public final Button vodDetailsPlay;

  @NonNull
  public final ProgressBar vodDetailsProgressBar;

  @NonNull
  public final TextView vodDetailsProgressText;

  @NonNull
  public final LinearLayout vodDetailsProgressWrap;

  @NonNull
  public final ScrollView vodDetailsScroll;

  @NonNull
  public final LinearLayout vodDetailsScrollContent;

  @NonNull
  public final TextView vodDetailsTitle;

  @NonNull
  public final CheckBox vodMovieMyListCheck;

  /**
   * The constructor is private and only stores references. All checks happen in bind before it is
   * called.
   */
  private OverlayVodMovieDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull Button vodDetailsBack, @NonNull LinearLayout vodDetailsButtonsRow,
      @NonNull TextView vodDetailsCast, @NonNull LinearLayout vodDetailsContentRow,
      @NonNull TextView vodDetailsDateAdded, @NonNull TextView vodDetailsDesc,
      @NonNull View vodDetailsDim, @NonNull FrameLayout vodDetailsDimRoot,
      @NonNull FrameLayout vodDetailsHeroCard, @NonNull ImageView vodDetailsHeroPoster,
      @NonNull LinearLayout vodDetailsHeroWrap, @NonNull TextView vodDetailsMeta,
      @NonNull FrameLayout vodDetailsPanel, @NonNull Button vodDetailsPlay,
      @NonNull ProgressBar vodDetailsProgressBar, @NonNull TextView vodDetailsProgressText,
      @NonNull LinearLayout vodDetailsProgressWrap, @NonNull ScrollView vodDetailsScroll,
      @NonNull LinearLayout vodDetailsScrollContent, @NonNull TextView vodDetailsTitle,
      @NonNull CheckBox vodMovieMyListCheck) {
    this.rootView = rootView;
    this.vodDetailsBack = vodDetailsBack;
    this.vodDetailsButtonsRow = vodDetailsButtonsRow;
    this.vodDetailsCast = vodDetailsCast;
    this.vodDetailsContentRow = vodDetailsContentRow;
    this.vodDetailsDateAdded = vodDetailsDateAdded;
    this.vodDetailsDesc = vodDetailsDesc;
    this.vodDetailsDim = vodDetailsDim;
    this.vodDetailsDimRoot = vodDetailsDimRoot;
    this.vodDetailsHeroCard = vodDetailsHeroCard;
    this.vodDetailsHeroPoster = vodDetailsHeroPoster;
    this.vodDetailsHeroWrap = vodDetailsHeroWrap;
    this.vodDetailsMeta = vodDetailsMeta;
    this.vodDetailsPanel = vodDetailsPanel;
    this.vodDetailsPlay = vodDetailsPlay;
    this.vodDetailsProgressBar = vodDetailsProgressBar;
    this.vodDetailsProgressText = vodDetailsProgressText;
    this.vodDetailsProgressWrap = vodDetailsProgressWrap;
    this.vodDetailsScroll = vodDetailsScroll;
    this.vodDetailsScrollContent = vodDetailsScrollContent;
    this.vodDetailsTitle = vodDetailsTitle;
    this.vodMovieMyListCheck = vodMovieMyListCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This returns the root as FrameLayout, which narrows the View type declared by ViewBinding,
    // so callers can add children or read its params without a cast.
    return rootView;
  }

  @NonNull
  public static OverlayVodMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayVodMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent affects only the root's layout params, and the
    // view is added manually when the flag is set. This keeps the argument to bind the layout
    // root.
    View root = inflater.inflate(R.layout.overlay_vod_movie_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayVodMovieDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups follow the field order of the class, from vod_detailsBack through
    // vod_movieMyListCheck. A break at any step skips every lookup after it and jumps to the throw
    // below.
    missingId: {
      id = R.id.vod_detailsBack;
      Button vodDetailsBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsBack == null) {
        break missingId;
      }

      id = R.id.vod_detailsButtonsRow;
      LinearLayout vodDetailsButtonsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsButtonsRow == null) {
        break missingId;
      }

      id = R.id.vod_detailsCast;
      TextView vodDetailsCast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsCast == null) {
        break missingId;
      }

      id = R.id.vod_detailsContentRow;
      LinearLayout vodDetailsContentRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsContentRow == null) {
        break missingId;
      }

      id = R.id.vod_detailsDateAdded;
      TextView vodDetailsDateAdded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsDateAdded == null) {
        break missingId;
      }

      id = R.id.vod_detailsDesc;
      TextView vodDetailsDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsDesc == null) {
        break missingId;
      }

      id = R.id.vod_detailsDim;
      // There is no cast here, unlike the other lookups, because the field is a plain View and any
      // found view fits.
      View vodDetailsDim = ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsDim == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout raises a
      // ClassCastException here, before any later lookup runs.
      FrameLayout vodDetailsDimRoot = (FrameLayout) rootView;

      id = R.id.vod_detailsHeroCard;
      // Each cast assumes the XML type matches. If the id exists but its element has another
      // class, such as a LinearLayout here, the result is a ClassCastException rather than the
      // missing-view message.
      FrameLayout vodDetailsHeroCard = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsHeroCard == null) {
        break missingId;
      }

      id = R.id.vod_detailsHeroPoster;
      ImageView vodDetailsHeroPoster = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsHeroPoster == null) {
        break missingId;
      }

      id = R.id.vod_detailsHeroWrap;
      LinearLayout vodDetailsHeroWrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsHeroWrap == null) {
        break missingId;
      }

      id = R.id.vod_detailsMeta;
      TextView vodDetailsMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsMeta == null) {
        break missingId;
      }

      id = R.id.vod_detailsPanel;
      FrameLayout vodDetailsPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsPanel == null) {
        break missingId;
      }

      id = R.id.vod_detailsPlay;
      Button vodDetailsPlay = (Button) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsPlay == null) {
        break missingId;
      }

      id = R.id.vod_detailsProgressBar;
      ProgressBar vodDetailsProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsProgressBar == null) {
        break missingId;
      }

      id = R.id.vod_detailsProgressText;
      TextView vodDetailsProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsProgressText == null) {
        break missingId;
      }

      id = R.id.vod_detailsProgressWrap;
      LinearLayout vodDetailsProgressWrap =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsProgressWrap == null) {
        break missingId;
      }

      id = R.id.vod_detailsScroll;
      ScrollView vodDetailsScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsScroll == null) {
        break missingId;
      }

      id = R.id.vod_detailsScrollContent;
      LinearLayout vodDetailsScrollContent =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsScrollContent == null) {
        break missingId;
      }

      id = R.id.vod_detailsTitle;
      TextView vodDetailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodDetailsTitle == null) {
        break missingId;
      }

      // This is the last check. Reaching the return means all twenty lookups succeeded.
      id = R.id.vod_movieMyListCheck;
      CheckBox vodMovieMyListCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (vodMovieMyListCheck == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout a second time and passed alongside vodDetailsDimRoot, so
      // both fields end up holding the same root.
      return new OverlayVodMovieDetailsBinding((FrameLayout) rootView, vodDetailsBack,
          vodDetailsButtonsRow, vodDetailsCast, vodDetailsContentRow, vodDetailsDateAdded,
          vodDetailsDesc, vodDetailsDim, vodDetailsDimRoot, vodDetailsHeroCard, vodDetailsHeroPoster,
          vodDetailsHeroWrap, vodDetailsMeta, vodDetailsPanel, vodDetailsPlay, vodDetailsProgressBar,
          vodDetailsProgressText, vodDetailsProgressWrap, vodDetailsScroll, vodDetailsScrollContent,
          vodDetailsTitle, vodMovieMyListCheck);
    }
    // Only the one id that failed is reported. For example, if the progress bar and the title were
    // both absent, id would still hold R.id.vod_detailsProgressBar, because the block exits at the
    // first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
