/*
 * Gives typed access to the views of the item_livetv_epg_search_result layout, whose root must be
 * a LinearLayout. inflate creates the layout and hands it to bind. bind finds four required
 * children by id and throws a NullPointerException naming the first one absent, so each public
 * field of a returned binding is set.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvEpgSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView livetvEpgSearchItemBadge;

  @NonNull
  public final ProgressBar livetvEpgSearchItemLoading;

  @NonNull
  public final TextView livetvEpgSearchItemMeta;

  @NonNull
  public final LinearLayout livetvEpgSearchItemRoot;

  @NonNull
  public final TextView livetvEpgSearchItemTitle;

  private ItemLivetvEpgSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView livetvEpgSearchItemBadge,
      @NonNull ProgressBar livetvEpgSearchItemLoading, @NonNull TextView livetvEpgSearchItemMeta,
      @NonNull LinearLayout livetvEpgSearchItemRoot, @NonNull TextView livetvEpgSearchItemTitle) {
    this.rootView = rootView;
    this.livetvEpgSearchItemBadge = livetvEpgSearchItemBadge;
    this.livetvEpgSearchItemLoading = livetvEpgSearchItemLoading;
    this.livetvEpgSearchItemMeta = livetvEpgSearchItemMeta;
    this.livetvEpgSearchItemRoot = livetvEpgSearchItemRoot;
    this.livetvEpgSearchItemTitle = livetvEpgSearchItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvEpgSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and comes
    // back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvEpgSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout parameters while inflate still
    // returns the item root that bind expects.
    View root = inflater.inflate(R.layout.item_livetv_epg_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvEpgSearchResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Checked in field-name order; when both the badge and the title are missing, only
      // livetv_epgSearchItemBadge is reported.
      id = R.id.livetv_epgSearchItemBadge;
      TextView livetvEpgSearchItemBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchItemBadge == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchItemLoading;
      // A view with this id that is not a ProgressBar throws ClassCastException; only a null
      // result counts as missing.
      ProgressBar livetvEpgSearchItemLoading =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchItemLoading == null) {
        break missingId;
      }

      id = R.id.livetv_epgSearchItemMeta;
      TextView livetvEpgSearchItemMeta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchItemMeta == null) {
        break missingId;
      }

      // Cast only after three lookups pass, so a missing child is reported ahead of a root that is
      // not a LinearLayout.
      LinearLayout livetvEpgSearchItemRoot = (LinearLayout) rootView;

      id = R.id.livetv_epgSearchItemTitle;
      TextView livetvEpgSearchItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvEpgSearchItemTitle == null) {
        break missingId;
      }

      return new ItemLivetvEpgSearchResultBinding((LinearLayout) rootView, livetvEpgSearchItemBadge,
          livetvEpgSearchItemLoading, livetvEpgSearchItemMeta, livetvEpgSearchItemRoot,
          livetvEpgSearchItemTitle);
    }
    // Reached only by a break, and id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
