/*
 * Runs one of three LiveTvEpgActivity steps for EPG search results when executed. kind 0 restores
 * the search state, kind 1 restores the search rows, and any other kind opens an episode. value is
 * typed Object because it holds an EpgSearchRestoreState for kinds 0 and 1 and an Episode
 * otherwise; run casts it to match.
 */
package com.telranor.clearplayertv.livetv;

public final class RestoreStateRunnable implements Runnable {
    public final LiveTvEpgActivity activity;
    public final int kind;
    public final Object value;

    public RestoreStateRunnable(LiveTvEpgActivity liveTvEpgActivity, Object value, int kind) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.restoreEpgSearchState(this.activity, (LiveTvEpgActivity.EpgSearchRestoreState) this.value);
                return;
            case 1:
                LiveTvEpgActivity.restoreEpgSearchRows(this.activity, (LiveTvEpgActivity.EpgSearchRestoreState) this.value);
                return;
            default:
                LiveTvEpgActivity.openEpgSearchEpisode(this.activity, (LiveTvEpgActivity.EpgSearchRow.Episode) this.value);
                return;
        }
    }
}
