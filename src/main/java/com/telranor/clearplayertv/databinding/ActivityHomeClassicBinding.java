/*
 * Holds typed references to the views of the activity_home_classic layout so callers can use them
 * without calling findViewById or casting. The inflate overloads build the view tree from that
 * layout and hand its root to bind. bind looks up each required id in a fixed order. It returns a
 * binding only when every lookup succeeds, and otherwise throws an exception naming the first id
 * that was not found. All fields are final and are set once by the private constructor, so the set
 * of referenced views never changes after bind returns, though the views themselves stay live and
 * mutable. The layout's top element must be a ConstraintLayout, because bind casts the root to
 * that type.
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

/**
 * Instances are obtained only through inflate or bind. Holding one keeps every referenced view
 * reachable for as long as the binding itself is referenced.
 */
public final class ActivityHomeClassicBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as homeRoot, since bind passes
   * the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomRow;

  @NonNull
  public final ImageButton btnLogout;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ConstraintLayout centerGrid;

  /**
   * A Guideline is a ConstraintLayout helper that positions siblings and draws nothing, yet bind
   * still requires it to be present.
   */
  @NonNull
  public final Guideline guidelineLeftColumn;

  @NonNull
  public final ImageView homeBg;

  /**
   * Not found by id like the other fields: bind assigns the root view itself here, so this is
   * always identical to rootView.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  @NonNull
  public final ImageView imgCatchUp;

  @NonNull
  public final ImageView imgFavorites;

  @NonNull
  public final ImageView imgLiveTv;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMovies;

  @NonNull
  public final ImageView imgRadio;

  @NonNull
  public final ImageView imgSeries;

  @NonNull
  public final ConstraintLayout rightColumn;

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
  public final ConstraintLayout topRow;

  @NonNull
  public final TextView txtCatchup;

  /**
   * txtDate and txtTime are TextClock views, so the lookup fails with a ClassCastException if the
   * layout declares a plain TextView under either id.
   */
  @NonNull
  public final TextClock txtDate;

  @NonNull
  public final TextView txtLabelLogout;

  @NonNull
  public final TextView txtLabelSettings;

  @NonNull
  public final TextView txtTileFavourites;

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

  private ActivityHomeClassicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomRow, @NonNull ImageButton btnLogout,
      @NonNull ImageButton btnSettings, @NonNull ConstraintLayout centerGrid,
      @NonNull Guideline guidelineLeftColumn, @NonNull ImageView homeBg,
      @NonNull ConstraintLayout homeRoot, @NonNull ImageView imgCatchUp,
      @NonNull ImageView imgFavorites, @NonNull ImageView imgLiveTv, @NonNull ImageView imgLogo,
      @NonNull ImageView imgMovies, @NonNull ImageView imgRadio, @NonNull ImageView imgSeries,
      @NonNull ConstraintLayout rightColumn, @NonNull FrameLayout tileCatchUp,
      @NonNull FrameLayout tileFavorites, @NonNull FrameLayout tileLiveTv,
      @NonNull FrameLayout tileMovies, @NonNull FrameLayout tileRadio,
      @NonNull FrameLayout tileSeries, @NonNull LinearLayout timeDateWrap,
      @NonNull LinearLayout topRightIcons, @NonNull ConstraintLayout topRow,
      @NonNull TextView txtCatchup, @NonNull TextClock txtDate, @NonNull TextView txtLabelLogout,
      @NonNull TextView txtLabelSettings, @NonNull TextView txtTileFavourites,
      @NonNull TextView txtTileLiveTv, @NonNull TextView txtTileMovies,
      @NonNull TextView txtTileRadio, @NonNull TextView txtTileSeries, @NonNull TextClock txtTime,
      @NonNull TextView txtWeatherDesc, @NonNull TextView txtWeatherIcon,
      @NonNull TextView txtWeatherTemp) {
    // Plain stores with no copying or validation. The null checks were already done in bind,
    // before this constructor could be reached.
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.btnLogout = btnLogout;
    this.btnSettings = btnSettings;
    this.centerGrid = centerGrid;
    this.guidelineLeftColumn = guidelineLeftColumn;
    this.homeBg = homeBg;
    this.homeRoot = homeRoot;
    this.imgCatchUp = imgCatchUp;
    this.imgFavorites = imgFavorites;
    this.imgLiveTv = imgLiveTv;
    this.imgLogo = imgLogo;
    this.imgMovies = imgMovies;
    this.imgRadio = imgRadio;
    this.imgSeries = imgSeries;
    this.rightColumn = rightColumn;
    this.tileCatchUp = tileCatchUp;
    this.tileFavorites = tileFavorites;
    this.tileLiveTv = tileLiveTv;
    this.tileMovies = tileMovies;
    this.tileRadio = tileRadio;
    this.tileSeries = tileSeries;
    this.timeDateWrap = timeDateWrap;
    this.topRightIcons = topRightIcons;
    this.topRow = topRow;
    this.txtCatchup = txtCatchup;
    this.txtDate = txtDate;
    this.txtLabelLogout = txtLabelLogout;
    this.txtLabelSettings = txtLabelSettings;
    this.txtTileFavourites = txtTileFavourites;
    this.txtTileLiveTv = txtTileLiveTv;
    this.txtTileMovies = txtTileMovies;
    this.txtTileRadio = txtTileRadio;
    this.txtTileSeries = txtTileSeries;
    this.txtTime = txtTime;
    this.txtWeatherDesc = txtWeatherDesc;
    this.txtWeatherIcon = txtWeatherIcon;
    this.txtWeatherTemp = txtWeatherTemp;
  }

  /**
   * Returns the top view of the inflated tree, the one to pass to setContentView or to add to a
   * container. It returns the same object on every call.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Because of that, the LayoutInflater cannot turn the root element's
   * layout_* attributes into LayoutParams, and whoever attaches the root later supplies those.
   */
  @NonNull
  public static ActivityHomeClassicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent is still
    // passed so the inflater can build LayoutParams of the parent's type for the root, and the
    // attachment is then done by hand below.
    View root = inflater.inflate(R.layout.activity_home_classic, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so the root already has its parent when bind's
    // lookups run. Any missing id still surfaces as an exception from bind.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout, whether it came from inflate or from
   * a layout already set on an activity. A non-ConstraintLayout root passes every lookup and then
   * fails with a ClassCastException at the first cast of rootView.
   */
  @NonNull
  public static ActivityHomeClassicBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the throw at the end, where id still holds the id that was being looked up.
    missingId: {
      id = R.id.bottomRow;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. A
      // found view of the wrong class makes this cast throw a ClassCastException rather than the
      // missing-view error.
      ConstraintLayout bottomRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, and only the first absent id is reported.
      // For example, if btnLogout and txtTime are both missing, the loop stops with id set to
      // R.id.btnLogout, and the later ids are never checked.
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

      id = R.id.guidelineLeftColumn;
      Guideline guidelineLeftColumn = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftColumn == null) {
        break missingId;
      }

      id = R.id.homeBg;
      ImageView homeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeBg == null) {
        break missingId;
      }

      // No id lookup and no null check for this one, because the root is the view being bound and
      // was passed in as non-null. Placing it here keeps the fields in alphabetical order without
      // changing which id the error reports.
      ConstraintLayout homeRoot = (ConstraintLayout) rootView;

      id = R.id.imgCatchUp;
      ImageView imgCatchUp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCatchUp == null) {
        break missingId;
      }

      id = R.id.imgFavorites;
      ImageView imgFavorites = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgFavorites == null) {
        break missingId;
      }

      id = R.id.imgLiveTv;
      ImageView imgLiveTv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLiveTv == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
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

      // rightColumn, centerGrid, topRow and bottomRow are container views, but only their presence
      // is checked. Whether the tiles and labels are nested inside them is never verified.
      id = R.id.rightColumn;
      ConstraintLayout rightColumn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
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

      id = R.id.topRow;
      ConstraintLayout topRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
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

      id = R.id.txtLabelLogout;
      TextView txtLabelLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLabelLogout == null) {
        break missingId;
      }

      id = R.id.txtLabelSettings;
      TextView txtLabelSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLabelSettings == null) {
        break missingId;
      }

      id = R.id.txtTileFavourites;
      TextView txtTileFavourites = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTileFavourites == null) {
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

      // Like txtDate, this id must resolve to a TextClock, or the cast throws before the null
      // check runs.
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

      // This is the last lookup, so reaching the return below means all thirty-seven id-based
      // views were found.
      id = R.id.txtWeatherTemp;
      TextView txtWeatherTemp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtWeatherTemp == null) {
        break missingId;
      }

      // rootView is cast here a second time and passed as both rootView and homeRoot, so the two
      // fields share one object.
      return new ActivityHomeClassicBinding((ConstraintLayout) rootView, bottomRow, btnLogout,
          btnSettings, centerGrid, guidelineLeftColumn, homeBg, homeRoot, imgCatchUp, imgFavorites,
          imgLiveTv, imgLogo, imgMovies, imgRadio, imgSeries, rightColumn, tileCatchUp,
          tileFavorites, tileLiveTv, tileMovies, tileRadio, tileSeries, timeDateWrap,
          topRightIcons, topRow, txtCatchup, txtDate, txtLabelLogout, txtLabelSettings,
          txtTileFavourites, txtTileLiveTv, txtTileMovies, txtTileRadio, txtTileSeries, txtTime,
          txtWeatherDesc, txtWeatherIcon, txtWeatherTemp);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    // getResourceName gives the full package:type/entry form and throws a
    // Resources.NotFoundException if the id is not defined in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name, so callers see
    // which view the layout lacks rather than a bare null failure later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
