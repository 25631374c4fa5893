/*
 * Pairs a RecyclerView with a VodMoviesActivity and calls one of two season dropdown methods with
 * both values. The two constructors take the same types in opposite order, and that order alone
 * decides kind.
 */
package com.telranor.clearplayertv.vod;

import androidx.recyclerview.widget.RecyclerView;

/** Runs a season dropdown callback of VodMoviesActivity; the constructor used picks the callback. */
public final class VodRecyclerTask implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;
    public final VodMoviesActivity activity;

    /**
     * Putting the RecyclerView first selects kind 1, which runs openSeasonDropdownNow.
     */
    public VodRecyclerTask(RecyclerView recyclerView, VodMoviesActivity vodMoviesActivity) {
        this.kind = 1;
        this.recyclerView = recyclerView;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.openSeasonDropdownDeferred(this.recyclerView, this.activity);
                return;
            default:
                VodMoviesActivity.openSeasonDropdownNow(this.recyclerView, this.activity);
                return;
        }
    }

    /**
     * Putting the activity first selects kind 0, which runs openSeasonDropdownDeferred.
     */
    public VodRecyclerTask(VodMoviesActivity vodMoviesActivity, RecyclerView recyclerView) {
        this.kind = 0;
        this.activity = vodMoviesActivity;
        this.recyclerView = recyclerView;
    }
}
