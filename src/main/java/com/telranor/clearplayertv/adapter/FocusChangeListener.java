/*
 * Forwards focus gains and losses to a static handler in the channels, now/next or programme
 * blocks adapter, picked by mode, and passes the view and hasFocus flag unchanged.
 */
package com.telranor.clearplayertv.adapter;

import android.view.View;

import com.telranor.clearplayertv.data.EpgProgramme;

/** Focus listener that forwards to the adapter handler selected by {@code mode}. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * In mode 0 this is the channels view holder and item is the adapter. In modes 1 and 2 it is
     * the adapter and item is the EpgProgramme, so the pair order flips.
     */
    public final Object owner;
    public final Object item;

    public FocusChangeListener(Object owner, Object item, int mode) {
        this.mode = mode; this.owner = owner; this.item = item;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0: LiveTvChannelsAdapter.handleRowFocus((LiveTvChannelsAdapter.VH) owner, (LiveTvChannelsAdapter) item, v, hasFocus); break;
            case 1: LiveTvNowNextAdapter.dispatchProgrammeFocus((LiveTvNowNextAdapter) owner, (EpgProgramme) item, v, hasFocus); break;
            // Every mode other than 0 and 1 lands here.
            default: LiveTvProgrammeBlocksAdapter.dispatchProgrammeFocus((LiveTvProgrammeBlocksAdapter) owner, (EpgProgramme) item, v, hasFocus); break;
        }
    }
}
