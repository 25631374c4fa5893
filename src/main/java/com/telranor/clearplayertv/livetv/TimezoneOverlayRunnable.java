/*
 * Defers one of two steps that need only the activity. Kind 0 applies the channel search through
 * ChannelSearchTextWatcher, and any other value calls TimezoneOffsetAdapter.refocusChannel.
 */
package com.telranor.clearplayertv.livetv;

/**
 * Runnable that calls a channel-search or timezone-offset overlay helper with the activity.
 */
public final class TimezoneOverlayRunnable implements Runnable {
    public final int kind;

    public final LiveTvEpgActivity activity;

    /**
     * Here the kind comes before the activity.
     */
    public TimezoneOverlayRunnable(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
                    case 0:
                    ChannelSearchTextWatcher.applyChannelSearch(activity);
                    return;
                    default:
                    TimezoneOffsetAdapter.refocusChannel(activity);
                }
    }
}
