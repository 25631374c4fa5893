/*
 * Routes View clicks to one of six static VodMoviesActivity handlers, each receiving the stored
 * activity and the clicked view. Because kind is final, a listener keeps the same handler for its
 * whole life.
 */
package com.telranor.clearplayertv.vod;

import android.view.View;

/** Click listener dispatching to one of the VodMoviesActivity click handlers, chosen by {@code kind}. */
public final class VodClickListener implements View.OnClickListener {
    /**
     * 0 to 4 select named cases, and 5 and any other value call showMovieDetailsFromView. A
     * listener built with kind 7 therefore behaves exactly like one built with kind 5.
     */
    public final int kind;
    public final VodMoviesActivity activity;

    public VodClickListener(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.onMovieDetailsClick(this.activity, view);
                return;
            case 1:
                VodMoviesActivity.openManageRecentlyWatched(this.activity, view);
                return;
            case 2:
                VodMoviesActivity.onRailClick(this.activity, view);
                return;
            case 3:
                VodMoviesActivity.showSeriesDetailsFromView(this.activity, view);
                return;
            case 4:
                VodMoviesActivity.onSeriesDetailsClick(this.activity, view);
                return;
            default:
                VodMoviesActivity.showMovieDetailsFromView(this.activity, view);
                return;
        }
    }
}
