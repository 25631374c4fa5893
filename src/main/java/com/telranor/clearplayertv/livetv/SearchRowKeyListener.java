/*
 * Key listener for the EPG categories list, the timezone offsets list and individual search rows,
 * dispatching to static LiveTvEpgActivity handlers by kind. The first constructor takes kind 0 or
 * 1 and stores a RecyclerView and a List. The second fixes kind 2 for a row's view holder and its
 * adapter. The list and adapter fields hold different types depending on kind, and onKey casts
 * them back.
 */
package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SearchRowKeyListener implements View.OnKeyListener {
    /**
     * Despite its name, holds the List for kinds 0 and 1, and the EpgSearchRowsAdapter for kind 2.
     */
    public final Object adapter;
    public final LiveTvEpgActivity activity;
    public final int kind;
    /**
     * Holds the RecyclerView for kinds 0 and 1, and the row's VH for kind 2.
     */
    public final Object list;

    /**
     * kind must be 0 or 1. Other values reach the default branch, whose casts expect a VH and an
     * adapter and throw ClassCastException on these arguments.
     */
    public SearchRowKeyListener(LiveTvEpgActivity liveTvEpgActivity, RecyclerView recyclerView, List list, int kind) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
        this.list = recyclerView;
        this.adapter = list;
    }

    public SearchRowKeyListener(LiveTvEpgActivity.EpgSearchRowsAdapter.VH vh, LiveTvEpgActivity.EpgSearchRowsAdapter epgSearchRowsAdapter, LiveTvEpgActivity liveTvEpgActivity) {
        this.kind = 2;
        this.list = vh;
        this.adapter = epgSearchRowsAdapter;
        this.activity = liveTvEpgActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The handler's boolean goes straight back to Android, where true means the key was
        // consumed.
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.onCategoriesKey(this.activity, (RecyclerView) this.list, (List) this.adapter, view, keyCode, keyEvent);
            case 1:
                return LiveTvEpgActivity.onTimezoneOffsetsKey(this.activity, (RecyclerView) this.list, (List) this.adapter, view, keyCode, keyEvent);
            default:
                return LiveTvEpgActivity.EpgSearchRowsAdapter.onRowKeyPress((LiveTvEpgActivity.EpgSearchRowsAdapter.VH) this.list, (LiveTvEpgActivity.EpgSearchRowsAdapter) this.adapter, this.activity, view, keyCode, keyEvent);
        }
    }
}
