/*
 * Binds the settings screen layout (R.layout.activity_settings) to typed references. inflate turns
 * the layout into a view tree. bind looks up 22 required child views by id, and the private
 * constructor stores them in final fields next to the ConstraintLayout root. A caller inflates
 * once, passes getRoot() to its window or parent, and then reads the public fields instead of
 * calling findViewById. If a required id is absent, bind stops at the first gap and throws a
 * NullPointerException naming that id, so no binding object ever exists with a null field.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telranor.clearplayertv.R;

/**
 * Instances are immutable holders. Every field is final and is set once by the private
 * constructor, which only bind calls, so holders of a binding can read any field without null
 * checks.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the very object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView settingsBtnChangePin;

  @NonNull
  public final TextView settingsBtnSetCity;

  @NonNull
  public final TextView settingsBtnThemeClassic;

  @NonNull
  public final TextView settingsBtnThemeNova;

  @NonNull
  public final FrameLayout settingsContentPanel;

  @NonNull
  public final LinearLayout settingsFolderAdult;

  @NonNull
  public final TextView settingsFolderAdultArrow;

  @NonNull
  public final LinearLayout settingsFolderList;

  @NonNull
  public final LinearLayout settingsFolderTheme;

  @NonNull
  public final TextView settingsFolderThemeArrow;

  @NonNull
  public final LinearLayout settingsFolderWeather;

  @NonNull
  public final TextView settingsFolderWeatherArrow;

  /**
   * A ConstraintLayout nested under the root and found by id. It is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout settingsHeaderBar;

  /**
   * Typed as a plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View settingsHeaderDivider;

  @NonNull
  public final LinearLayout settingsMainPanel;

  @NonNull
  public final LinearLayout settingsPanelAdult;

  @NonNull
  public final LinearLayout settingsPanelTheme;

  @NonNull
  public final LinearLayout settingsPanelWeather;

  /**
   * Declared as a TextView despite its name, so it has no checked state of its own. Only TextView
   * members are available without a cast.
   */
  @NonNull
  public final TextView settingsSwitchHide;

  @NonNull
  public final TextView settingsTxtClock;

  @NonNull
  public final TextView settingsTxtCurrentCity;

  @NonNull
  public final TextView tvAppVersion;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView settingsBtnChangePin, @NonNull TextView settingsBtnSetCity,
      @NonNull TextView settingsBtnThemeClassic, @NonNull TextView settingsBtnThemeNova,
      @NonNull FrameLayout settingsContentPanel, @NonNull LinearLayout settingsFolderAdult,
      @NonNull TextView settingsFolderAdultArrow, @NonNull LinearLayout settingsFolderList,
      @NonNull LinearLayout settingsFolderTheme, @NonNull TextView settingsFolderThemeArrow,
      @NonNull LinearLayout settingsFolderWeather, @NonNull TextView settingsFolderWeatherArrow,
      @NonNull ConstraintLayout settingsHeaderBar, @NonNull View settingsHeaderDivider,
      @NonNull LinearLayout settingsMainPanel, @NonNull LinearLayout settingsPanelAdult,
      @NonNull LinearLayout settingsPanelTheme, @NonNull LinearLayout settingsPanelWeather,
      @NonNull TextView settingsSwitchHide, @NonNull TextView settingsTxtClock,
      @NonNull TextView settingsTxtCurrentCity, @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.settingsBtnChangePin = settingsBtnChangePin;
    this.settingsBtnSetCity = settingsBtnSetCity;
    this.settingsBtnThemeClassic = settingsBtnThemeClassic;
    this.settingsBtnThemeNova = settingsBtnThemeNova;
    this.settingsContentPanel = settingsContentPanel;
    this.settingsFolderAdult = settingsFolderAdult;
    this.settingsFolderAdultArrow = settingsFolderAdultArrow;
    this.settingsFolderList = settingsFolderList;
    this.settingsFolderTheme = settingsFolderTheme;
    this.settingsFolderThemeArrow = settingsFolderThemeArrow;
    this.settingsFolderWeather = settingsFolderWeather;
    this.settingsFolderWeatherArrow = settingsFolderWeatherArrow;
    this.settingsHeaderBar = settingsHeaderBar;
    this.settingsHeaderDivider = settingsHeaderDivider;
    this.settingsMainPanel = settingsMainPanel;
    this.settingsPanelAdult = settingsPanelAdult;
    this.settingsPanelTheme = settingsPanelTheme;
    this.settingsPanelWeather = settingsPanelWeather;
    this.settingsSwitchHide = settingsSwitchHide;
    this.settingsTxtClock = settingsTxtClock;
    this.settingsTxtCurrentCity = settingsTxtCurrentCity;
    this.tvAppVersion = tvAppVersion;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without casting, e.g. setContentView(binding.getRoot()).
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
   * LayoutParams from the root's layout_ attributes.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used so the root gets LayoutParams of the parent's type.
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that inflate returns the layout's own root. With true it would
    // return the parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one that came from inflate.
   * The root itself must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still holds the id that failed, for
    // the error message below.
    int id;
    // Labeled block: a null lookup breaks out to the error path. The block ends in a return, so
    // code after it runs only when a view was missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one id is ever
      // reported. If both settings_btnChangePin and settings_txtClock are absent, the message
      // names settings_btnChangePin.
      id = R.id.settings_btnChangePin;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // with this id but an unrelated type throws ClassCastException here instead of a missing-id
      // error.
      TextView settingsBtnChangePin = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnChangePin == null) {
        break missingId;
      }

      id = R.id.settings_btnSetCity;
      TextView settingsBtnSetCity = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnSetCity == null) {
        break missingId;
      }

      id = R.id.settings_btnThemeClassic;
      TextView settingsBtnThemeClassic = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnThemeClassic == null) {
        break missingId;
      }

      id = R.id.settings_btnThemeNova;
      TextView settingsBtnThemeNova = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnThemeNova == null) {
        break missingId;
      }

      id = R.id.settings_contentPanel;
      FrameLayout settingsContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsContentPanel == null) {
        break missingId;
      }

      id = R.id.settings_folderAdult;
      LinearLayout settingsFolderAdult = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderAdult == null) {
        break missingId;
      }

      id = R.id.settings_folderAdultArrow;
      TextView settingsFolderAdultArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderAdultArrow == null) {
        break missingId;
      }

      id = R.id.settings_folderList;
      LinearLayout settingsFolderList = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderList == null) {
        break missingId;
      }

      id = R.id.settings_folderTheme;
      LinearLayout settingsFolderTheme = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderTheme == null) {
        break missingId;
      }

      id = R.id.settings_folderThemeArrow;
      TextView settingsFolderThemeArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderThemeArrow == null) {
        break missingId;
      }

      id = R.id.settings_folderWeather;
      LinearLayout settingsFolderWeather = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderWeather == null) {
        break missingId;
      }

      id = R.id.settings_folderWeatherArrow;
      TextView settingsFolderWeatherArrow = ViewBindings.findChildViewById(rootView, id);
      if (settingsFolderWeatherArrow == null) {
        break missingId;
      }

      id = R.id.settings_headerBar;
      ConstraintLayout settingsHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderBar == null) {
        break missingId;
      }

      id = R.id.settings_headerDivider;
      View settingsHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderDivider == null) {
        break missingId;
      }

      id = R.id.settings_mainPanel;
      LinearLayout settingsMainPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsMainPanel == null) {
        break missingId;
      }

      id = R.id.settings_panelAdult;
      LinearLayout settingsPanelAdult = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanelAdult == null) {
        break missingId;
      }

      id = R.id.settings_panelTheme;
      LinearLayout settingsPanelTheme = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanelTheme == null) {
        break missingId;
      }

      id = R.id.settings_panelWeather;
      LinearLayout settingsPanelWeather = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanelWeather == null) {
        break missingId;
      }

      id = R.id.settings_switchHide;
      TextView settingsSwitchHide = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchHide == null) {
        break missingId;
      }

      id = R.id.settings_txtClock;
      TextView settingsTxtClock = ViewBindings.findChildViewById(rootView, id);
      if (settingsTxtClock == null) {
        break missingId;
      }

      id = R.id.settings_txtCurrentCity;
      TextView settingsTxtCurrentCity = ViewBindings.findChildViewById(rootView, id);
      if (settingsTxtCurrentCity == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned a view.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, settingsBtnChangePin,
          settingsBtnSetCity, settingsBtnThemeClassic, settingsBtnThemeNova, settingsContentPanel,
          settingsFolderAdult, settingsFolderAdultArrow, settingsFolderList, settingsFolderTheme,
          settingsFolderThemeArrow, settingsFolderWeather, settingsFolderWeatherArrow,
          settingsHeaderBar, settingsHeaderDivider, settingsMainPanel, settingsPanelAdult,
          settingsPanelTheme, settingsPanelWeather, settingsSwitchHide, settingsTxtClock,
          settingsTxtCurrentCity, tvAppVersion);
    }
    // Turns the numeric id back into its full resource name, in package:type/entry form. For
    // example, the message ends in id/settings_btnSetCity when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle a bad
    // layout in bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
