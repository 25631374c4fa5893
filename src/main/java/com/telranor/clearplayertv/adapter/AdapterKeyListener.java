/*
 * Key listener that hands key events to the static onBackKey handler of either the catch-up search
 * adapter in mode 0 or the EPG search adapter in any other mode. It returns that handler's result,
 * so the view system knows whether the key was consumed.
 */
package com.telranor.clearplayertv.adapter;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Key listener for the catch-up or EPG search adapter, chosen by {@code mode}. */
public final class AdapterKeyListener implements View.OnKeyListener {
    public final int mode;
    /**
     * Typed as the base adapter class so one field serves both modes, and the cast in onKey must
     * match mode.
     */
    public final RecyclerView.Adapter adapter;

    public AdapterKeyListener(RecyclerView.Adapter adapter, int mode) {
        this.mode = mode; this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent ev) {
        switch (mode) {
            case 0: return LiveTvCatchupSearchAdapter.onBackKey((LiveTvCatchupSearchAdapter) adapter, v, keyCode, ev);
            default: return LiveTvEpgSearchAdapter.onBackKey((LiveTvEpgSearchAdapter) adapter, v, keyCode, ev);
        }
    }
}
