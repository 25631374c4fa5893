/*
 * Holds typed references to the views of the activity_home layout: the ConstraintLayout root, two
 * buttons, two guidelines, six tile frames with image and text views named after them, the time
 * and date clocks and the weather texts. inflate builds the layout from a LayoutInflater and hands
 * the view to bind, which finds each child by ID and casts it to its declared type. Only after
 * every lookup succeeds does bind call the private constructor, so a returned binding holds no
 * null view; otherwise bind stops at the first missing child and throws.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding {
  /**
   * Returned by getRoot; bind sets it to the view it was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ConstraintLayout centerGrid;

  /**
   * Guidelines are found by ID like the other views, so a missing guideline fails bind just as a
   * missing tile would.
   */
  @NonNull
  public final Guideline guideH;

  @NonNull
  public final Guideline guideV;

  @NonNull
  public final ImageView homeBg;

  /**
   * Not looked up by ID: bind casts rootView itself, so homeRoot and getRoot() are one object.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final ImageView imgCatchUp;

  @NonNull
  public final ImageView imgLiveTv;

  @NonNull
  public final ImageView imgMovies;

  @NonNull
  public final ImageView imgRadio;

  @NonNull
  public final ImageView imgSeries;

  /**
   * The six tile frames; bind requires each one, including tileFavorites, which has no image or
   * text field named after it here.
   */
  @NonNull
  public final FrameLayout tileCatchUp;

  @NonNull
  public final FrameLayout tileFavorites;

  @NonNull
  public final FrameLayout tileLiveTv;

  @NonNull
  public final FrameLayout tileMovies;

  @NonNull
  public final FrameLayout tileRadio;

  @NonNull
  public final FrameLayout tileSeries;

  @NonNull
  public final LinearLayout timeDateWrap;

  @NonNull
  public final LinearLayout topRightIcons;

  @NonNull
  public final TextView txtCatchup;

  /**
   * txtDate and txtTime are typed TextClock, so the layout views with these IDs must be TextClock
   * or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextClock txtDate;

  @NonNull
  public final TextView txtTileLiveTv;

  @NonNull
  public final TextView txtTileMovies;

  @NonNull
  public final TextView txtTileRadio;

  @NonNull
  public final TextView txtTileSeries;

  @NonNull
  public final TextClock txtTime;

  @NonNull
  public final TextView txtWeatherDesc;

  @NonNull
  public final TextView txtWeatherIcon;

  @NonNull
  public final TextView txtWeatherTemp;

  @NonNull
  public final LinearLayout weatherWidget;

  /**
   * Only bind calls this, after every lookup succeeded. All arguments are positional and many
   * share a type, so swapping two views of the same type in the call would still compile and bind
   * the wrong views.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnLogout,
      @NonNull ImageButton btnSettings, @NonNull ConstraintLayout centerGrid,
      @NonNull Guideline guideH, @NonNull Guideline guideV, @NonNull ImageView homeBg,
      @NonNull ConstraintLayout homeRoot, @NonNull ImageView imgCatchUp,
      @NonNull ImageView imgLiveTv, @NonNull ImageView imgMovies, @NonNull ImageView imgRadio,
      @NonNull ImageView imgSeries, @NonNull FrameLayout tileCatchUp,
      @NonNull FrameLayout tileFavorites, @NonNull FrameLayout tileLiveTv,
      @NonNull FrameLayout tileMovies, @NonNull FrameLayout tileRadio,
      @NonNull FrameLayout tileSeries, @NonNull LinearLayout timeDateWrap,
      @NonNull LinearLayout topRightIcons, @NonNull TextView txtCatchup, @NonNull TextClock txtDate,
      @NonNull TextView txtTileLiveTv, @NonNull TextView txtTileMovies,
      @NonNull TextView txtTileRadio, @NonNull TextView txtTileSeries, @NonNull TextClock txtTime,
      @NonNull TextView txtWeatherDesc, @NonNull TextView txtWeatherIcon,
      @NonNull TextView txtWeatherTemp, @NonNull LinearLayout weatherWidget) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.centerGrid = centerGrid;
    this.guideH = guideH;
    this.guideV = guideV;
    this.homeBg = homeBg;
    this.homeRoot = homeRoot;
    this.imgCatchUp = imgCatchUp;
    this.imgLiveTv = imgLiveTv;
    this.imgMovies = imgMovies;
    this.imgRadio = imgRadio;
    this.imgSeries = imgSeries;
    this.tileCatchUp = tileCatchUp;
    this.tileFavorites = tileFavorites;
    this.tileLiveTv = tileLiveTv;
    this.tileMovies = tileMovies;
    this.tileRadio = tileRadio;
    this.tileSeries = tileSeries;
    this.timeDateWrap = timeDateWrap;
    this.topRightIcons = topRightIcons;
    this.txtCatchup = txtCatchup;
    this.txtDate = txtDate;
    this.txtTileLiveTv = txtTileLiveTv;
    this.txtTileMovies = txtTileMovies;
    this.txtTileRadio = txtTileRadio;
    this.txtTileSeries = txtTileSeries;
    this.txtTime = txtTime;
    this.txtWeatherDesc = txtWeatherDesc;
    this.txtWeatherIcon = txtWeatherIcon;
    this.txtWeatherTemp = txtWeatherTemp;
    this.weatherWidget = weatherWidget;
  }

  /**
   * Returns the view that was passed to bind, the same object as homeRoot.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must attach it.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only supplies layout params.
    // Attaching is done by addView below so that inflate returns the layout's own root, not the
    // parent, and bind receives that root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; passing true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated activity_home tree, not only one from inflate. Throws ClassCastException
   * if rootView is not a ConstraintLayout or a child has another type, and NullPointerException
   * naming the first missing ID.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported below.
    int id;
    // Labeled block: a break jumps past the return to the error path, so the return runs only when
    // every lookup found its view.
    missingId: {
      // id is set before each lookup so that on a break it still holds the ID that failed;
      // swapping these two steps would report the previous ID.
      id = R.id.btnLogout;
      ImageButton btnLogout = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.centerGrid;
      ConstraintLayout centerGrid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerGrid == null) {
        break missingId;
      }

      id = R.id.guideH;
      Guideline guideH = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideH == null) {
        break missingId;
      }

      id = R.id.guideV;
      Guideline guideV = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideV == null) {
        break missingId;
      }

      id = R.id.homeBg;
      ImageView homeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeBg == null) {
        break missingId;
      }

      // No lookup or null check is needed because this only casts rootView; id keeps its last
      // value and is not used for this view.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.imgCatchUp;
      ImageView imgCatchUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCatchUp == null) {
        break missingId;
      }

      id = R.id.imgLiveTv;
      ImageView imgLiveTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLiveTv == null) {
        break missingId;
      }

      id = R.id.imgMovies;
      ImageView imgMovies = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMovies == null) {
        break missingId;
      }

      id = R.id.imgRadio;
      ImageView imgRadio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgRadio == null) {
        break missingId;
      }

      id = R.id.imgSeries;
      ImageView imgSeries = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSeries == null) {
        break missingId;
      }

      id = R.id.tileCatchUp;
      FrameLayout tileCatchUp = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileCatchUp == null) {
        break missingId;
      }

      id = R.id.tileFavorites;
      FrameLayout tileFavorites = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileFavorites == null) {
        break missingId;
      }

      id = R.id.tileLiveTv;
      FrameLayout tileLiveTv = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileLiveTv == null) {
        break missingId;
      }

      id = R.id.tileMovies;
      FrameLayout tileMovies = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileMovies == null) {
        break missingId;
      }

      id = R.id.tileRadio;
      FrameLayout tileRadio = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileRadio == null) {
        break missingId;
      }

      id = R.id.tileSeries;
      FrameLayout tileSeries = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tileSeries == null) {
        break missingId;
      }

      id = R.id.timeDateWrap;
      LinearLayout timeDateWrap = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeDateWrap == null) {
        break missingId;
      }

      id = R.id.topRightIcons;
      LinearLayout topRightIcons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topRightIcons == null) {
        break missingId;
      }

      id = R.id.txtCatchup;
      TextView txtCatchup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtCatchup == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextClock txtDate = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTileLiveTv;
      TextView txtTileLiveTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTileLiveTv == null) {
        break missingId;
      }

      id = R.id.txtTileMovies;
      TextView txtTileMovies = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTileMovies == null) {
        break missingId;
      }

      id = R.id.txtTileRadio;
      TextView txtTileRadio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTileRadio == null) {
        break missingId;
      }

      id = R.id.txtTileSeries;
      TextView txtTileSeries = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTileSeries == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextClock txtTime = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtWeatherDesc;
      TextView txtWeatherDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherDesc == null) {
        break missingId;
      }

      id = R.id.txtWeatherIcon;
      TextView txtWeatherIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherIcon == null) {
        break missingId;
      }

      id = R.id.txtWeatherTemp;
      TextView txtWeatherTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherTemp == null) {
        break missingId;
      }

      id = R.id.weatherWidget;
      LinearLayout weatherWidget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (weatherWidget == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor's
      // parameter list.
      return new ActivityHomeBinding((ConstraintLayout) rootView, btnLogout, btnSettings,
          centerGrid, guideH, guideV, homeBg, homeRoot, imgCatchUp, imgLiveTv, imgMovies, imgRadio,
          imgSeries, tileCatchUp, tileFavorites, tileLiveTv, tileMovies, tileRadio, tileSeries,
          timeDateWrap, topRightIcons, txtCatchup, txtDate, txtTileLiveTv, txtTileMovies,
          txtTileRadio, txtTileSeries, txtTime, txtWeatherDesc, txtWeatherIcon, txtWeatherTemp,
          weatherWidget);
    }
    // This point is reachable only through a break, so id holds the ID whose lookup returned null.
    // getResourceName gives its full package:type/entry form, such as
    // com.telranor.clearplayertv:id/txtTime.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one ID is reported: with btnLogout and weatherWidget both absent, the first lookup
    // breaks and the message names btnLogout, while weatherWidget is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
