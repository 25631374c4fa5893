/*
 * Holds the arguments for one of three static LiveTvEpgActivity search steps and performs that
 * step when run, so the step can be scheduled as a Runnable. kind fixes which step runs. The list
 * field holds a List for kinds 0 and 1, but the EpgSearchRowsAdapter for kind 2.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class EpgSearchRunnable implements Runnable {
    public final LiveTvEpgActivity activity;
    public final EditText edit;
    public final int kind;
    /**
     * Typed as Object because it holds a different type depending on kind; run casts it back.
     */
    public final Object list;
    public final RecyclerView recycler;

    /**
     * This constructor always sets kind 2, the only path that stores an adapter, so instances
     * built here run stepEpgSearchBack.
     */
    public EpgSearchRunnable(LiveTvEpgActivity liveTvEpgActivity, LiveTvEpgActivity.EpgSearchRowsAdapter epgSearchRowsAdapter, RecyclerView recyclerView, EditText editText) {
        this.kind = 2;
        this.list = epgSearchRowsAdapter;
        this.recycler = recyclerView;
        this.activity = liveTvEpgActivity;
        this.edit = editText;
    }

    /**
     * kind should be 0 or 1. Any other value falls to the default branch, which casts the List to
     * EpgSearchRowsAdapter and throws ClassCastException.
     */
    public EpgSearchRunnable(List list, RecyclerView recyclerView, LiveTvEpgActivity liveTvEpgActivity, EditText editText, int kind) {
        this.kind = kind;
        this.list = list;
        this.recycler = recyclerView;
        this.activity = liveTvEpgActivity;
        this.edit = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.openSearchFolder((List) this.list, this.recycler, this.activity, this.edit);
                break;
            case 1:
                LiveTvEpgActivity.focusEpgSearchRowsOnOpen((List) this.list, this.recycler, this.activity, this.edit);
                break;
            default:
                LiveTvEpgActivity.stepEpgSearchBack(this.activity, (LiveTvEpgActivity.EpgSearchRowsAdapter) this.list, this.recycler, this.edit);
                break;
        }
    }
}
