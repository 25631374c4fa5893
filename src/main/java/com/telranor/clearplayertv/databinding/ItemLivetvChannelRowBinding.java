/*
 * Gives typed access to the views of the item_livetv_channel_row layout. Either inflate overload
 * creates the layout, adds it to a parent only when asked, and passes it to bind. bind can also be
 * called on its own for a view inflated elsewhere. It looks up seven required children by id and
 * treats the root itself as a ConstraintLayout. It throws a NullPointerException naming the first
 * id it cannot find, so a binding it returns holds a view in each field.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvChannelRowBinding implements ViewBinding {
  /**
   * Same object as livetvChannelRowRoot; getRoot returns it already typed as ConstraintLayout, so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView livetvBadgeCatchupIcon;

  @NonNull
  public final ConstraintLayout livetvChannelRowRoot;

  @NonNull
  public final View livetvFavGlow;

  @NonNull
  public final ImageView livetvImgChannelLogo;

  @NonNull
  public final LinearLayout livetvTextBlock;

  @NonNull
  public final TextView livetvTxtChannelName;

  @NonNull
  public final TextView livetvTxtChannelNumber;

  @NonNull
  public final TextView livetvTxtNowOnly;

  /**
   * Private, so an instance exists only through bind, after each child lookup has returned a view.
   */
  private ItemLivetvChannelRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView livetvBadgeCatchupIcon, @NonNull ConstraintLayout livetvChannelRowRoot,
      @NonNull View livetvFavGlow, @NonNull ImageView livetvImgChannelLogo,
      @NonNull LinearLayout livetvTextBlock, @NonNull TextView livetvTxtChannelName,
      @NonNull TextView livetvTxtChannelNumber, @NonNull TextView livetvTxtNowOnly) {
    this.rootView = rootView;
    this.livetvBadgeCatchupIcon = livetvBadgeCatchupIcon;
    this.livetvChannelRowRoot = livetvChannelRowRoot;
    this.livetvFavGlow = livetvFavGlow;
    this.livetvImgChannelLogo = livetvImgChannelLogo;
    this.livetvTextBlock = livetvTextBlock;
    this.livetvTxtChannelName = livetvTxtChannelName;
    this.livetvTxtChannelNumber = livetvTxtChannelNumber;
    this.livetvTxtNowOnly = livetvTxtNowOnly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvChannelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root rather than parent, and bind
    // needs that root. When parent is given, here it only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_livetv_channel_row, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the row; attachToParent true therefore
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvChannelRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Lookups run in field-name order, so if several ids are missing the message names the
      // earliest missing one, starting with livetv_badgeCatchupIcon.
      id = R.id.livetv_badgeCatchupIcon;
      ImageView livetvBadgeCatchupIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livetvBadgeCatchupIcon == null) {
        break missingId;
      }

      // The root is not searched for but cast directly, so a root of another type throws
      // ClassCastException here, though only once the badge lookup has succeeded.
      ConstraintLayout livetvChannelRowRoot = (ConstraintLayout) rootView;

      id = R.id.livetv_favGlow;
      View livetvFavGlow = ViewBindings.findChildViewById(rootView, id);
      if (livetvFavGlow == null) {
        break missingId;
      }

      id = R.id.livetv_imgChannelLogo;
      ImageView livetvImgChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livetvImgChannelLogo == null) {
        break missingId;
      }

      id = R.id.livetv_textBlock;
      LinearLayout livetvTextBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvTextBlock == null) {
        break missingId;
      }

      id = R.id.livetv_txtChannelName;
      TextView livetvTxtChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtChannelName == null) {
        break missingId;
      }

      id = R.id.livetv_txtChannelNumber;
      TextView livetvTxtChannelNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtChannelNumber == null) {
        break missingId;
      }

      id = R.id.livetv_txtNowOnly;
      TextView livetvTxtNowOnly = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (livetvTxtNowOnly == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the same root goes in twice, as rootView and
      // as livetvChannelRowRoot.
      return new ItemLivetvChannelRowBinding((ConstraintLayout) rootView,
          livetvBadgeCatchupIcon, livetvChannelRowRoot, livetvFavGlow, livetvImgChannelLogo,
          livetvTextBlock, livetvTxtChannelName, livetvTxtChannelNumber, livetvTxtNowOnly);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving for example a
    // message ending in id/livetv_favGlow when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
