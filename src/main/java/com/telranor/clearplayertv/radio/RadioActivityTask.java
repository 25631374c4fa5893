/*
 * Lets one Runnable class stand for ten RadioActivity callbacks, each of which receives only the
 * stored activity. The callback is fixed at construction by kind and looked up again on every run,
 * so running a task twice calls the same callback twice.
 */
package com.telranor.clearplayertv.radio;

/** Runs one of several RadioActivity callbacks, chosen by {@code kind}. */
public final class RadioActivityTask implements Runnable {
    /**
     * Values 0 to 8 select explicit cases. Every other value, for example 9 or -1, falls through
     * to onVlcEndReached.
     */
    public final int kind;
    public final RadioActivity activity;

    public RadioActivityTask(RadioActivity radioActivity, int kind) {
        this.kind = kind;
        this.activity = radioActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RadioActivity.onVlcPlaying(this.activity);
                return;
            case 1:
                RadioActivity.showLoadFailedToast(this.activity);
                return;
            case 2:
                RadioActivity.focusFirstItem(this.activity);
                return;
            case 3:
                RadioActivity.focusLastPosition(this.activity);
                return;
            case 4:
                RadioActivity.onVlcPaused(this.activity);
                return;
            case 5:
                RadioActivity.scrollListToTop(this.activity);
                return;
            case 6:
                RadioActivity.retryPlayback(this.activity);
                return;
            case 7:
                RadioActivity.handleKickedSession(this.activity);
                return;
            case 8:
                RadioActivity.onVlcError(this.activity);
                return;
            default:
                RadioActivity.onVlcEndReached(this.activity);
                return;
        }
    }
}
