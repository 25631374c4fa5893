/*
 * Kotlin Function2 bound to a grid adapter and row holder. It forwards two integer arguments to
 * LiveTvGridAdapter.focusProgrammeOffset and returns its result.
 */
package com.telranor.clearplayertv.adapter;

import kotlin.jvm.functions.Function2;

/** Two-argument callback forwarding a programme offset to the grid adapter. */
public final class GridRowFunction implements Function2 {
    public final LiveTvGridAdapter adapter;
    public final LiveTvGridAdapter.VH holder;

    public GridRowFunction(LiveTvGridAdapter adapter, LiveTvGridAdapter.VH holder) {
        this.adapter = adapter; this.holder = holder;
    }

    @Override
    public final Object invoke(Object startObj, Object endObj) {
        // Unboxing throws NullPointerException if either argument is null, and the cast throws
        // ClassCastException if either is not an Integer.
        int s = (Integer) startObj, e = (Integer) endObj;
        return LiveTvGridAdapter.focusProgrammeOffset(holder, adapter, s, e);
    }
}
