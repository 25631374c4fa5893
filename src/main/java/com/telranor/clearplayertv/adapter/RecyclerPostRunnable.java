/*
 * Posted focus step on a RecyclerView at a given position. Mode 0 focuses a channel cell in the
 * live TV grid, mode 1 restores episode focus, and any other mode focuses a grid position in the
 * movies screen.
 */
package com.telranor.clearplayertv.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.vod.VodMoviesActivity;

/** Posted list focus step; {@code mode} selects which one runs. */
public final class RecyclerPostRunnable implements Runnable {
    public final int mode;
    public final RecyclerView view;
    public final int position;

    /**
     * No range check is made here, and the position goes to the handler as given.
     */
    public RecyclerPostRunnable(RecyclerView view, int position, int mode) {
        this.mode = mode; this.view = view; this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: LiveTvGridAdapter.focusChannelCellAt(view, position); break;
            case 1: VodMoviesActivity.restoreEpisodeFocus(view, position); break;
            default: VodMoviesActivity.focusGridPosition(view, position); break;
        }
    }
}
