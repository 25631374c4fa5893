/*
 * Runnable carrying a position and a target, run later to focus a programme item in a grid row
 * holder in mode 0 or to report a genre selection to the movies activity in mode 1.
 */
package com.telranor.clearplayertv.adapter;

import android.view.View;

import com.telranor.clearplayertv.vod.VodMoviesActivity;

/** Posted action taking a position; {@code mode} selects the target. */
public final class DeferredActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int position;

    /**
     * The parameter order is position, mode, target, unlike the field order.
     */
    public DeferredActionRunnable(int position, int mode, Object target) {
        this.mode = mode; this.target = target; this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: LiveTvGridAdapter.focusProgrammeItem((LiveTvGridAdapter.VH) target, position); break;
            case 1: VodMoviesActivity.onGenreSelected((VodMoviesActivity) target, position); break;
            // Any other mode does nothing when run.
            default: break;
        }
    }
}
