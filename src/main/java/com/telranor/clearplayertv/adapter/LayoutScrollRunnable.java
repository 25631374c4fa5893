/*
 * Runnable posted to move focus or scroll in live TV lists; by mode, it calls a grid adapter
 * helper or one of two EPG activity helpers. The four-argument constructor always sets mode 2 for
 * the EPG list scroll. The five-argument constructor takes a RecyclerView and an explicit mode for
 * the grid path (0) or the EPG search path (1).
 */
package com.telranor.clearplayertv.adapter;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telranor.clearplayertv.livetv.LiveTvEpgActivity;

/** Posted focus/scroll step; {@code mode} selects the grid, EPG search or EPG list variant. */
public final class LayoutScrollRunnable implements Runnable {
    public final int mode;
    public final int position;
    /**
     * Holds a RecyclerView in modes 0 and 1 but the LiveTvEpgActivity in mode 2, and
     * KeyEvent.Callback is a type both satisfy.
     */
    public final KeyEvent.Callback recyclerView;
    /**
     * The grid adapter in mode 0, the EPG activity in mode 1 and the LinearLayoutManager in mode
     * 2.
     */
    public final Object target;
    public final int offset;

    public LayoutScrollRunnable(int position, LiveTvEpgActivity activity, LinearLayoutManager target, int offset) {
        this.mode = 2; this.position = position; this.recyclerView = activity; this.target = target; this.offset = offset;
    }
    public LayoutScrollRunnable(RecyclerView recyclerView, int position, Object target, int offset, int mode) {
        this.mode = mode; this.recyclerView = recyclerView; this.position = position; this.target = target; this.offset = offset;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: LiveTvGridAdapter.focusProgrammeAt((RecyclerView) recyclerView, position, (LiveTvGridAdapter) target, offset); break;
            case 1: LiveTvEpgActivity.focusEpgSearchIndexWithRetries((RecyclerView) recyclerView, position, (LiveTvEpgActivity) target, offset); break;
            // Any mode other than 0 or 1 ends here, including one passed to the five-argument
            // constructor, and recyclerView is then cast to the activity.
            default: LiveTvEpgActivity.scrollAndFocusEpgRow(position, (LiveTvEpgActivity) recyclerView, (LinearLayoutManager) target, offset); break;
        }
    }
}
