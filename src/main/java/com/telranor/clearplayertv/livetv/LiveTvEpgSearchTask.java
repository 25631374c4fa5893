/*
 * Bundles an adapter, a RecyclerView, an index, the activity and an EditText so that one of three
 * static LiveTvEpgActivity methods can run later with exactly those values. The constructor stores
 * all six values, and run uses kind to pick the target method. It then passes the other five
 * stored values, in the same order, to that method.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/** Runs one of the EPG search row callbacks of LiveTvEpgActivity, chosen by {@code kind}. */
public final class LiveTvEpgSearchTask implements Runnable {
    /**
     * Only 0 and 1 are listed. Every other value falls through to focusRestoredEpgSearchRow.
     */
    public final int kind;
    public final LiveTvEpgActivity.EpgSearchRowsAdapter adapter;
    public final RecyclerView recyclerView;
    /**
     * Passed through unchanged with no bounds check here, so its valid range is whatever the
     * target method accepts.
     */
    public final int index;
    public final LiveTvEpgActivity activity;
    public final EditText editText;

    /**
     * kind is the last parameter. The other five come in the same order that run forwards them to
     * the target.
     */
    public LiveTvEpgSearchTask(LiveTvEpgActivity.EpgSearchRowsAdapter epgSearchRowsAdapter, RecyclerView recyclerView, int index, LiveTvEpgActivity liveTvEpgActivity, EditText editText, int kind) {
        this.kind = kind;
        this.adapter = epgSearchRowsAdapter;
        this.recyclerView = recyclerView;
        this.index = index;
        this.activity = liveTvEpgActivity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.focusEpgSearchFolderRow(this.adapter, this.recyclerView, this.index, this.activity, this.editText);
                return;
            case 1:
                LiveTvEpgActivity.focusEpgSearchShowRow(this.adapter, this.recyclerView, this.index, this.activity, this.editText);
                return;
            default:
                LiveTvEpgActivity.focusRestoredEpgSearchRow(this.adapter, this.recyclerView, this.index, this.activity, this.editText);
                return;
        }
    }
}
