/*
 * Runs one of three LiveTvEpgActivity search steps on the stored EditText when executed. kind 0
 * calls onEpgSearchQuery and kind 1 calls openChannelSearchOverlay. Binding the activity and field
 * at construction lets the step be scheduled as a Runnable.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.EditText;

public final class SearchFieldRunnable implements Runnable {
    public final LiveTvEpgActivity activity;
    public final EditText edit;
    public final int kind;

    /**
     * kind comes last. The activity and field are passed unchanged to whichever handler run
     * selects.
     */
    public SearchFieldRunnable(LiveTvEpgActivity liveTvEpgActivity, EditText editText, int kind) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
        this.edit = editText;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 routes to showEpgSearchKeyboard.
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.onEpgSearchQuery(this.activity, this.edit);
                return;
            case 1:
                LiveTvEpgActivity.openChannelSearchOverlay(this.activity, this.edit);
                return;
            default:
                LiveTvEpgActivity.showEpgSearchKeyboard(this.activity, this.edit);
                return;
        }
    }
}
