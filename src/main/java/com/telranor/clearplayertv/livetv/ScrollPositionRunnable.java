/*
 * Scrolls either the EPG categories list (kind 0) or the dates list (any other kind) to a position
 * with an offset when run. It uses the stored LinearLayoutManager and RecyclerView, and both
 * handlers receive the same four values.
 */
package com.telranor.clearplayertv.livetv;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPositionRunnable implements Runnable {
    public final LinearLayoutManager lm;
    public final int offset;
    public final RecyclerView list;
    public final int pos;
    public final int kind;

    /**
     * Argument order is layout manager, position, offset, recycler, then kind. pos and offset are
     * both int, so swapping them compiles without error.
     */
    public ScrollPositionRunnable(LinearLayoutManager linearLayoutManager, int pos, int offset, RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.lm = linearLayoutManager;
        this.pos = pos;
        this.offset = offset;
        this.list = recyclerView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.scrollCategoriesTo(this.lm, this.pos, this.offset, this.list);
                break;
            default:
                LiveTvEpgActivity.scrollDatesTo(this.lm, this.pos, this.offset, this.list);
                break;
        }
    }
}
