/*
 * Defers one of four static VodMoviesActivity methods, each of which takes only the stored
 * RecyclerView and no activity reference.
 */
package com.telranor.clearplayertv.vod;

import androidx.recyclerview.widget.RecyclerView;

/** Runs a VodMoviesActivity callback on a RecyclerView, chosen by {@code kind}. */
public final class VodListTask implements Runnable {
    /**
     * 0 and 1 select the two dispatchKeyEvent scroll helpers, and 2 selects
     * afterSeriesDetailsLayout. Any other value calls showSeriesDetailsScroll.
     */
    public final int kind;
    public final RecyclerView recyclerView;

    public VodListTask(RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.dispatchKeyEventScroll(this.recyclerView);
                return;
            case 1:
                VodMoviesActivity.dispatchKeyEventScrollNested(this.recyclerView);
                return;
            case 2:
                VodMoviesActivity.afterSeriesDetailsLayout(this.recyclerView);
                return;
            default:
                VodMoviesActivity.showSeriesDetailsScroll(this.recyclerView);
                return;
        }
    }
}
