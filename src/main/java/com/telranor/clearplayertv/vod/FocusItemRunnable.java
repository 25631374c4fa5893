/*
 * Packs either an episode adapter with a position and a RecyclerView, or a NestedScrollView with a
 * view and a margin, into one Runnable. The constructor used sets kind. run then casts the stored
 * Object and View back to the types that constructor took.
 */
package com.telranor.clearplayertv.vod;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/** Runs a focus/scroll callback of VodMoviesActivity; the constructor used picks the callback. */
public final class FocusItemRunnable implements Runnable {
    public final int kind;
    /**
     * Holds a SeriesEpisodesAdapter for kind 0 and a NestedScrollView for kind 1. The casts in run
     * rely on this pairing.
     */
    public final Object target;
    public final View view;
    public final int index;

    /**
     * The margin is kept in index, which the kind 1 branch passes as the third argument to
     * ensureSeasonDropdownVisible.
     */
    public FocusItemRunnable(NestedScrollView nestedScrollView, View view, int margin) {
        this.kind = 1;
        this.target = nestedScrollView;
        this.view = view;
        this.index = margin;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.focusEpisodeAt((VodMoviesActivity.SeriesEpisodesAdapter) this.target, this.index, (RecyclerView) this.view);
                return;
            default:
                VodMoviesActivity.ensureSeasonDropdownVisible((NestedScrollView) this.target, this.view, this.index);
                return;
        }
    }

    public FocusItemRunnable(VodMoviesActivity.SeriesEpisodesAdapter seriesEpisodesAdapter, int position, RecyclerView recyclerView) {
        this.kind = 0;
        this.target = seriesEpisodesAdapter;
        this.index = position;
        this.view = recyclerView;
    }
}
