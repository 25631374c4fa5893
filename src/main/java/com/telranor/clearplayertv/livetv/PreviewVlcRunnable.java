/*
 * Defers work on the EPG preview player for a single stream URL captured with the activity.
 */
package com.telranor.clearplayertv.livetv;

/**
 * Runnable for the EPG-preview VLC with a captured URL. Dispatches on:
 * <ul>
 *   <li>kind 0 — PreviewWatchdogKt.onPreviewWatchdog(activity, url)</li>
 *   <li>kind 1 — LiveTvEpgActivity.createPreviewPlayer(activity, url)</li>
 * </ul>
 */
public final class PreviewVlcRunnable implements Runnable {
    public final int kind;

    public final LiveTvEpgActivity activity;
    public final String url;

    /**
     * The two constructors differ only in parameter order. URL first gives kind 0, the watchdog,
     * and activity first gives kind 1, player creation. Swapping the arguments therefore silently
     * changes what run() does.
     */
    public PreviewVlcRunnable(String url, LiveTvEpgActivity activity) {
        this.kind = 0;
        this.url = url;
        this.activity = activity;
    }

    public PreviewVlcRunnable(LiveTvEpgActivity activity, String url) {
        this.kind = 1;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        switch (kind) {
                    case 0:
                    String u = url;
                    PreviewWatchdogKt.onPreviewWatchdog(activity, u);
                    return;
                    default:
                    LiveTvEpgActivity.createPreviewPlayer(activity, url);
                }
    }
}
