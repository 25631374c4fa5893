/*
 * Defers an EPG focus step that depends on one int. It captures that index with the activity and
 * hands both to the helper chosen by kind when run() fires.
 */
package com.telranor.clearplayertv.livetv;

/**
 * Runnable that calls a LiveTvEpgActivity helper with a captured index and the activity.
 */
public final class EpgIndexRunnable implements Runnable {
    public final int kind;

    /**
     * Passed to the helper unchanged, with no range check here, so handling out-of-range or
     * negative values is left to each helper.
     */
    public final int index;
    public final LiveTvEpgActivity activity;

    /**
     * The two overloads differ by parameter order. This one takes the activity, then the index,
     * then an explicit kind.
     */
    public EpgIndexRunnable(LiveTvEpgActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    /**
     * Shorthand that fixes kind to 1, so run() calls focusEpgNowOrTop. Here the index comes before
     * the activity, unlike the three-argument form.
     */
    public EpgIndexRunnable(int index, LiveTvEpgActivity activity) {
        this.kind = 1;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every helper takes the index first, then the activity. Kinds 0 to 6 are named. Any other
        // value, including negatives, runs focusFirstRealEpgRow.
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.refocusChannelAfterPin(index, activity);
                    return;
                    case 1:
                    LiveTvEpgActivity.focusEpgNowOrTop(index, activity);
                    return;
                    case 2:
                    LiveTvEpgActivity.moveChannelFocus(index, activity);
                    return;
                    case 3:
                    LiveTvEpgActivity.moveEpgFocus(index, activity);
                    return;
                    case 4:
                    LiveTvEpgActivity.clearFilterKeepChannelFocus(index, activity);
                    return;
                    case 5:
                    LiveTvEpgActivity.restoreChannelFocusAt(index, activity);
                    return;
                    case 6:
                    LiveTvEpgActivity.focusChannelAfterFilterClear(index, activity);
                    return;
                    default:
                    LiveTvEpgActivity.focusFirstRealEpgRow(index, activity);
                }
    }
}
