/*
 * Turns nine static VodMoviesGridAdapter focus retry methods into Runnables bound to one adapter.
 * Each task stores only the adapter and a selector. Several tasks for the same adapter can
 * therefore exist side by side, each running a different retry.
 */
package com.telranor.clearplayertv.vod;

/** Runs one of the focus retry callbacks of VodMoviesGridAdapter, chosen by {@code kind}. */
public final class VodMoviesGridTask implements Runnable {
    /**
     * 0, 1, 2, 6 and 7 select the move and menu retries, and 3 to 5 select the first, second and
     * third passes. 8 and any other value run retryFocusAfterBind.
     */
    public final int kind;
    public final VodMoviesGridAdapter adapter;

    public VodMoviesGridTask(VodMoviesGridAdapter vodMoviesGridAdapter, int kind) {
        this.kind = kind;
        this.adapter = vodMoviesGridAdapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesGridAdapter.retryFocusAfterRightMove(this.adapter);
                return;
            case 1:
                VodMoviesGridAdapter.retryFocusAfterMenu(this.adapter);
                return;
            case 2:
                VodMoviesGridAdapter.retryFocusAfterUpMove(this.adapter);
                return;
            case 3:
                VodMoviesGridAdapter.retryFocusFirstPass(this.adapter);
                return;
            case 4:
                VodMoviesGridAdapter.retryFocusSecondPass(this.adapter);
                return;
            case 5:
                VodMoviesGridAdapter.retryFocusThirdPass(this.adapter);
                return;
            case 6:
                VodMoviesGridAdapter.retryFocusAfterDownMove(this.adapter);
                return;
            case 7:
                VodMoviesGridAdapter.retryFocusAfterLeftMove(this.adapter);
                return;
            default:
                VodMoviesGridAdapter.retryFocusAfterBind(this.adapter);
                return;
        }
    }
}
