/*
 * Schedulable work that either scrolls the EPG timezone offset list or applies the season dropdown
 * height in VodMoviesActivity. Which one depends on the constructor used: the first sets kind 0
 * and the second kind 1. Both store their differently typed arguments in shared fields, which run
 * casts back according to kind.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.vod.VodMoviesActivity;

import com.telranor.clearplayertv.BaseActivity;

public final class ListScrollRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;
    public final RecyclerView list;
    /**
     * Holds the target position for kind 0, but the count argument for kind 1.
     */
    public final int pos;
    /**
     * Holds a LinearLayoutManager for kind 0 and a View for kind 1, which is why it is typed as
     * Object.
     */
    public final Object view;

    public ListScrollRunnable(LinearLayoutManager linearLayoutManager, int pos, LiveTvEpgActivity liveTvEpgActivity, RecyclerView recyclerView) {
        this.kind = 0;
        this.view = linearLayoutManager;
        this.pos = pos;
        this.activity = liveTvEpgActivity;
        this.list = recyclerView;
    }

    /**
     * Parameter order differs from the first constructor: view, activity, list, then count.
     */
    public ListScrollRunnable(View view, VodMoviesActivity vodMoviesActivity, RecyclerView recyclerView, int count) {
        this.kind = 1;
        this.view = view;
        this.activity = vodMoviesActivity;
        this.list = recyclerView;
        this.pos = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.scrollTimezoneOffsetsTo((LinearLayoutManager) this.view, this.pos, (LiveTvEpgActivity) this.activity, this.list);
                break;
            default:
                VodMoviesActivity.applySeasonDropdownHeightNow((View) this.view, (VodMoviesActivity) this.activity, this.list, this.pos);
                break;
        }
    }
}
