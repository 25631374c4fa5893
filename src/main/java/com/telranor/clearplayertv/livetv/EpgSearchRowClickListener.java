/*
 * Forwards a click on an EPG search result row to the adapter helper for that row's variant. It
 * carries the activity, view holder, adapter and row captured when the listener was built, and
 * kind decides both the cast and the helper.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

/**
 * View.OnClickListener for an EpgSearchRow. The row is either a
 * Group, Folder, or Episode; each click handler casts accordingly and
 * invokes the corresponding EpgSearchRowsAdapter helper.
 */
public final class EpgSearchRowClickListener implements View.OnClickListener {
    public final int kind;

    public final LiveTvEpgActivity activity;
    public final LiveTvEpgActivity.EpgSearchRowsAdapter.VH holder;
    /**
     * Held as the EpgSearchRow base type and narrowed in onClick, so a row whose real type does
     * not match kind throws ClassCastException.
     */
    public final LiveTvEpgActivity.EpgSearchRow row;
    public final LiveTvEpgActivity.EpgSearchRowsAdapter adapter;

    /**
     * Group-only constructor. kind is always 0, and the parameter type guarantees that the cast in
     * case 0 succeeds.
     */
    public EpgSearchRowClickListener(LiveTvEpgActivity activity,
                              LiveTvEpgActivity.EpgSearchRowsAdapter.VH holder,
                              LiveTvEpgActivity.EpgSearchRow.Group row,
                              LiveTvEpgActivity.EpgSearchRowsAdapter adapter) {
        this.kind = 0;
        this.activity = activity;
        this.holder = holder;
        this.row = row;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.EpgSearchRow.Group r =
                        (LiveTvEpgActivity.EpgSearchRow.Group) row;
                    // The group helper takes the row before the adapter, while the folder and
                    // episode helpers take the adapter first.
                    LiveTvEpgActivity.EpgSearchRowsAdapter.onGroupClick(activity, holder, r, this.adapter, view);
                    return;
                    case 1:
                    LiveTvEpgActivity.EpgSearchRow.Folder f =
                        (LiveTvEpgActivity.EpgSearchRow.Folder) row;
                    LiveTvEpgActivity.EpgSearchRowsAdapter.onFolderClick(activity, holder, this.adapter, f, view);
                    return;
                    default:
                    LiveTvEpgActivity.EpgSearchRow.Episode ep =
                        (LiveTvEpgActivity.EpgSearchRow.Episode) row;
                    LiveTvEpgActivity.EpgSearchRowsAdapter.onEpisodeClick(activity, holder, this.adapter, ep, view);
                    return;
                }
    }

    /**
     * General constructor for folder and episode rows. Kind 1 expects a Folder and any other value
     * an Episode, with no check at construction.
     */
    public EpgSearchRowClickListener(LiveTvEpgActivity activity,
                              LiveTvEpgActivity.EpgSearchRowsAdapter.VH holder,
                              LiveTvEpgActivity.EpgSearchRowsAdapter adapter,
                              LiveTvEpgActivity.EpgSearchRow row, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.holder = holder;
        this.adapter = adapter;
        this.row = row;
    }
}
