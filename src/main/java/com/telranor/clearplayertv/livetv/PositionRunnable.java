package com.telranor.clearplayertv.livetv;

/**
 * Defers focusing a row, using a handler chosen by kind.
 */
public final class PositionRunnable implements Runnable {
    public final LiveTvEpgActivity activity;
    public final int kind;
    public final int row;
    public final int side;

    /**
     * kind is the last argument, after row and side. Both values are fixed at construction.
     */
    public PositionRunnable(LiveTvEpgActivity liveTvEpgActivity, int i, int i2, int i3) {
        this.kind = i3;
        this.activity = liveTvEpgActivity;
        this.row = i;
        this.side = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.focusEpgIndex(this.activity, this.row, this.side);
                return;
            default:
                LiveTvEpgActivity.retryChannelFocus(this.activity, this.row, this.side);
                return;
        }
    }
}
