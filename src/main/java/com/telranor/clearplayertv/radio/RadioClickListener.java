/*
 * Routes a View click to one of three static RadioActivity handlers, forwarding both the stored
 * activity and the clicked view.
 */
package com.telranor.clearplayertv.radio;

import android.view.View;

/** Click listener dispatching to one of the RadioActivity click handlers, chosen by {@code kind}. */
public final class RadioClickListener implements View.OnClickListener {
    /**
     * 0 selects onPlayPauseClick and 1 selects zapPrevious. 2 and every other value go to zapNext.
     */
    public final int kind;
    public final RadioActivity activity;

    public RadioClickListener(RadioActivity radioActivity, int kind) {
        this.kind = kind;
        this.activity = radioActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RadioActivity.onPlayPauseClick(this.activity, view);
                return;
            case 1:
                RadioActivity.zapPrevious(this.activity, view);
                return;
            default:
                RadioActivity.zapNext(this.activity, view);
                return;
        }
    }
}
