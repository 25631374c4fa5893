/*
 * Carries a row and a retry count for one of two LiveTvEpgActivity focus steps and runs it as a
 * Runnable. kind 0 calls focusEpgIndex, and any other kind calls retryChannelFocus, each with the
 * same activity, row and retries. All fields are final, so a different row or retry count needs a
 * new instance.
 */
package com.telranor.clearplayertv.livetv;

public final class PositionRunnable implements Runnable {
    public final LiveTvEpgActivity activity;
    public final int kind;
    public final int row;
    public final int retries;

    /**
     * kind is the last argument, after row and retries. Both values are fixed at construction.
     */
    public PositionRunnable(LiveTvEpgActivity liveTvEpgActivity, int row, int retries, int kind) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
        this.row = row;
        this.retries = retries;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.focusEpgIndex(this.activity, this.row, this.retries);
                return;
            default:
                LiveTvEpgActivity.retryChannelFocus(this.activity, this.row, this.retries);
                return;
        }
    }
}
