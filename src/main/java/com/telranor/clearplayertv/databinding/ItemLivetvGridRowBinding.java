/*
 * Gives typed access to the views of the item_livetv_grid_row layout, including a RecyclerView.
 * inflate creates the layout, adds it to a parent only on request, and passes it to bind. bind
 * finds seven required children by id and casts the root to ConstraintLayout. It fails with a
 * NullPointerException naming the first id it cannot find.
 */
package com.telranor.clearplayertv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telranor.clearplayertv.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLivetvGridRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id below the root rather than the root itself, so it is a
   * different view from livetvGridRowRoot.
   */
  @NonNull
  public final ConstraintLayout livetvChannelCell;

  @NonNull
  public final ConstraintLayout livetvGridRowRoot;

  @NonNull
  public final ImageView livetvImgCatchup;

  @NonNull
  public final ImageView livetvImgChannelLogo;

  @NonNull
  public final View livetvRowDivider;

  /**
   * bind only stores this reference; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView livetvRvProgrammeBlocks;

  @NonNull
  public final TextView livetvTxtChannelName;

  @NonNull
  public final TextView livetvTxtChannelNumber;

  private ItemLivetvGridRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout livetvChannelCell, @NonNull ConstraintLayout livetvGridRowRoot,
      @NonNull ImageView livetvImgCatchup, @NonNull ImageView livetvImgChannelLogo,
      @NonNull View livetvRowDivider, @NonNull RecyclerView livetvRvProgrammeBlocks,
      @NonNull TextView livetvTxtChannelName, @NonNull TextView livetvTxtChannelNumber) {
    this.rootView = rootView;
    this.livetvChannelCell = livetvChannelCell;
    this.livetvGridRowRoot = livetvGridRowRoot;
    this.livetvImgCatchup = livetvImgCatchup;
    this.livetvImgChannelLogo = livetvImgChannelLogo;
    this.livetvRowDivider = livetvRowDivider;
    this.livetvRvProgrammeBlocks = livetvRvProgrammeBlocks;
    this.livetvTxtChannelName = livetvTxtChannelName;
    this.livetvTxtChannelNumber = livetvTxtChannelNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLivetvGridRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLivetvGridRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflate would otherwise
    // return parent and bind would cast that instead of the row.
    View root = inflater.inflate(R.layout.item_livetv_grid_row, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; addView places the row after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLivetvGridRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves the id of the view that was not found.
      id = R.id.livetv_channelCell;
      ConstraintLayout livetvChannelCell =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (livetvChannelCell == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after
      // livetv_channelCell was found.
      ConstraintLayout livetvGridRowRoot = (ConstraintLayout) rootView;

      id = R.id.livetv_imgCatchup;
      ImageView livetvImgCatchup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livetvImgCatchup == null) {
        break missingId;
      }

      id = R.id.livetv_imgChannelLogo;
      ImageView livetvImgChannelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livetvImgChannelLogo == null) {
        break missingId;
      }

      id = R.id.livetv_rowDivider;
      View livetvRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (livetvRowDivider == null) {
        break missingId;
      }

      id = R.id.livetv_rvProgrammeBlocks;
      // A view with this id that is not a RecyclerView throws ClassCastException; only a null
      // result takes the break.
      RecyclerView livetvRvProgrammeBlocks =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (livetvRvProgrammeBlocks == null) {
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

      // Reached only when all seven lookups succeed; rootView and livetvGridRowRoot receive the
      // same view.
      return new ItemLivetvGridRowBinding((ConstraintLayout) rootView, livetvChannelCell,
          livetvGridRowRoot, livetvImgCatchup, livetvImgChannelLogo, livetvRowDivider,
          livetvRvProgrammeBlocks, livetvTxtChannelName, livetvTxtChannelNumber);
    }
    // Only the failed id reaches this line; getResourceName turns it into a package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
