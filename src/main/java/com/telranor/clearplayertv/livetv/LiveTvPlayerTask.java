/*
 * Wraps a LiveTvPlayerActivity and a fixed selector so that any of ten static LiveTvPlayerActivity
 * methods can be handed around as a plain Runnable. Each target takes only the activity, so tasks
 * built for the same activity differ only in kind.
 */
package com.telranor.clearplayertv.livetv;

/** Runs one of several LiveTvPlayerActivity callbacks, chosen by {@code kind}. */
public final class LiveTvPlayerTask implements Runnable {
    /**
     * Set once in the constructor and never changed, so a task always runs the same method. Values
     * 0 to 8 map to named cases; any other value, including 9 or a negative number, reaches
     * runStartVlcAction.
     */
    public final int kind;
    public final LiveTvPlayerActivity activity;

    /**
     * No range check is done, so an unlisted kind is accepted here and only shows up as a call to
     * the default branch.
     */
    public LiveTvPlayerTask(LiveTvPlayerActivity liveTvPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = liveTvPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvPlayerActivity.refreshSubtitleAvailability(this.activity);
                return;
            case 1:
                LiveTvPlayerActivity.finishPendingResume(this.activity);
                return;
            case 2:
                LiveTvPlayerActivity.attachSharedPlayer(this.activity);
                return;
            case 3:
                LiveTvPlayerActivity.runAttachSharedPlayer(this.activity);
                return;
            case 4:
                LiveTvPlayerActivity.attachSharedPlayerInit(this.activity);
                return;
            case 5:
                LiveTvPlayerActivity.runOverlayFadeOut(this.activity);
                return;
            case 6:
                LiveTvPlayerActivity.startVlcPlayer(this.activity);
                return;
            case 7:
                LiveTvPlayerActivity.startVlcPlayback(this.activity);
                return;
            case 8:
                LiveTvPlayerActivity.startVlcAfterAttach(this.activity);
                return;
            default:
                LiveTvPlayerActivity.runStartVlcAction(this.activity);
                return;
        }
    }
}
