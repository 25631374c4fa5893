/*
 * Captures a RecyclerView and an adapter position so that a list positioning helper can run later
 * with them.
 */
package com.telranor.clearplayertv.livetv;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Runnable that passes a captured RecyclerView and position to the
 * LiveTvEpgActivity list helper selected by {@code kind}.
 */
public final class RecyclerScrollRunnable implements Runnable {
    public final int kind;

    public final RecyclerView recyclerView;
    /**
     * Passed unchanged, with no bounds check here.
     */
    public final int position;

    public RecyclerScrollRunnable(RecyclerView recyclerView, int position, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        // Kind 0 calls scrollListTo and 1 calls focusListItem. Any other value, negatives
        // included, calls centerListOn.
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.scrollListTo(recyclerView, position);
                    return;
                    case 1:
                    LiveTvEpgActivity.focusListItem(recyclerView, position);
                    return;
                    default:
                    LiveTvEpgActivity.centerListOn(recyclerView, position);
                }
    }
}
