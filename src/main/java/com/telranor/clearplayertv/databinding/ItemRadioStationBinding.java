/*
 * Gives typed access to the item_radio_station layout: a LinearLayout root and two required
 * TextViews found by id. inflate creates the layout and passes it to bind, which throws a
 * NullPointerException naming the first missing id.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemRadioStationBinding implements ViewBinding {
  /**
   * No public field refers to the root here, so callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView radioItemName;

  @NonNull
  public final TextView radioItemNumber;

  private ItemRadioStationBinding(@NonNull LinearLayout rootView, @NonNull TextView radioItemName,
      @NonNull TextView radioItemNumber) {
    this.rootView = rootView;
    this.radioItemName = radioItemName;
    this.radioItemNumber = radioItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root; when parent is given, it only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadioStationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // radio_item_name is checked first, so it is the one reported when both ids are missing.
      id = R.id.radio_item_name;
      TextView radioItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioItemName == null) {
        break missingId;
      }

      id = R.id.radio_item_number;
      TextView radioItemNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (radioItemNumber == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported ahead of a
      // root that is not a LinearLayout.
      return new ItemRadioStationBinding((LinearLayout) rootView, radioItemName, radioItemNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
