/*
 * Gives seventeen activity-level actions a common Runnable form, each taking only the stored
 * VodMoviesActivity. Cases 0 to 14 call static methods of VodMoviesActivity, while the last two
 * call into VodSearchTextWatcher and VodSeasonsObserver. kind is final and checked on each run, so
 * running a task twice calls the same method twice.
 */
package com.telranor.clearplayertv.vod;

/** Runs one of several VodMoviesActivity callbacks, chosen by {@code kind}. */
public final class VodMoviesTask implements Runnable {
    /**
     * Values 0 to 15 have explicit cases. 16 and any other value, such as -1, go to
     * ensureDropdownVisible.
     */
    public final int kind;
    public final VodMoviesActivity activity;

    /**
     * No range check is done, so an unlisted kind is accepted silently and only shows up as a call
     * to the default branch.
     */
    public VodMoviesTask(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.expandGenresAndFocusSelected(this.activity);
                return;
            case 1:
                VodMoviesActivity.restoreGenresState(this.activity);
                return;
            case 2:
                VodMoviesActivity.collapseGenresAndFocusGrid(this.activity);
                return;
            case 3:
                VodMoviesActivity.handleDispatchKey(this.activity);
                return;
            case 4:
                VodMoviesActivity.dispatchKeyEventBackAlt(this.activity);
                return;
            case 5:
                VodMoviesActivity.dispatchKeyEventBack(this.activity);
                return;
            case 6:
                VodMoviesActivity.onManageRecentlyWatchedConfirm(this.activity);
                return;
            case 7:
                VodMoviesActivity.onCloseMovieDetails(this.activity);
                return;
            case 8:
                VodMoviesActivity.cancelPendingSearches(this.activity);
                return;
            case 9:
                VodMoviesActivity.runGuardedLaunch(this.activity);
                return;
            case 10:
                VodMoviesActivity.showManageRecentlyWatchedDialogNow(this.activity);
                return;
            case 11:
                VodMoviesActivity.onManageRecentlyWatchedAction(this.activity);
                return;
            case 12:
                VodMoviesActivity.loadFirstPage(this.activity);
                return;
            case 13:
                VodMoviesActivity.closeMovieDetailsAfter(this.activity);
                return;
            case 14:
                VodMoviesActivity.scheduleGenrePreviewLoadNow(this.activity);
                return;
            // Case 15 and the default call helpers on the search watcher and the seasons observer
            // instead of VodMoviesActivity. They still receive the same activity.
            case 15:
                VodSearchTextWatcher.commitLiveSearch(this.activity);
                return;
            default:
                VodSeasonsObserver.ensureDropdownVisible(this.activity);
                return;
        }
    }
}
