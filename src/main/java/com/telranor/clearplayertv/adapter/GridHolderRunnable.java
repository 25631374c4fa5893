/*
 * Posted step on a live TV grid row. run calls focusFirstBlock for mode 0 and syncBlocksScroll for
 * any other mode, and both get the same adapter and view holder pair.
 */
package com.telranor.clearplayertv.adapter;

/** Posted grid row step; {@code mode} selects which one runs. */
public final class GridHolderRunnable implements Runnable {
    public final int mode;
    public final LiveTvGridAdapter adapter;
    public final LiveTvGridAdapter.VH holder;

    public GridHolderRunnable(LiveTvGridAdapter adapter, LiveTvGridAdapter.VH holder, int mode) {
        this.mode = mode; this.adapter = adapter; this.holder = holder;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: LiveTvGridAdapter.focusFirstBlock(adapter, holder); break;
            default: LiveTvGridAdapter.syncBlocksScroll(adapter, holder); break;
        }
    }
}
