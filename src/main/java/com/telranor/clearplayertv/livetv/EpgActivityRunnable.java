/*
 * Wraps a deferred action on the EPG screen in a Runnable. The constructor captures a kind and the
 * activity, and run() later calls the static helper for that kind with the activity as its only
 * argument. One class covers thirty helpers, so a caller picks the behaviour purely through the
 * int it passes. Whatever a helper returns is discarded, so any result has to reach the rest of
 * the screen through the activity itself.
 */
package com.telranor.clearplayertv.livetv;

/**
 * Runnable that calls a LiveTvEpgActivity helper taking only the activity.
 */
public final class EpgActivityRunnable implements Runnable {
    /**
     * Values 0 to 28 each select one helper below, and any other value, negatives included,
     * reaches the default branch. The value is fixed for the object's life, so a different action
     * needs a new instance.
     */
    public final int kind;

    public final LiveTvEpgActivity activity;

    /**
     * Both fields are final and set only here. The activity stays reachable for as long as this
     * runnable is referenced.
     */
    public EpgActivityRunnable(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * equals and hashCode are not overridden, so two instances with the same kind and activity are
     * distinct objects. Cancelling a posted instance through Handler.removeCallbacks, which
     * matches by identity, therefore needs the very instance that was posted.
     */
    @Override
    public void run() {
        // Kinds 0 to 3 call helpers in LoadChannelsOnly.kt, and the default calls
        // ChannelScrollListener's. Look for them there, not on the activity.
        switch (kind) {
                    case 0:
                    LoadChannelsOnlyKt.scheduleRowPaddingFix(activity);
                    return;
                    case 1:
                    LoadChannelsOnlyKt.scrollToSelectedChannel(activity);
                    return;
                    case 2:
                    LoadChannelsOnlyKt.openEpgSearch(activity);
                    return;
                    case 3:
                    LoadChannelsOnlyKt.adjustRowPadding(activity);
                    return;
                    case 4:
                    LiveTvEpgActivity.onMinuteTick(activity);
                    return;
                    case 5:
                    LiveTvEpgActivity.focusFirstMenuEntry(activity);
                    return;
                    case 6:
                    LiveTvEpgActivity.showFirstChannelOfCategory(activity);
                    return;
                    case 7:
                    LiveTvEpgActivity.refocusChannelAfterMenu(activity);
                    return;
                    case 8:
                    LiveTvEpgActivity.refocusChannelAfterSearchBox(activity);
                    return;
                    case 9:
                    LiveTvEpgActivity.onPreviewPlaying(activity);
                    return;
                    case 10:
                    LiveTvEpgActivity.scrollTimezoneOffsetsToCurrent(activity);
                    return;
                    case 11:
                    LiveTvEpgActivity.refocusChannelAfterOverlay(activity);
                    return;
                    case 12:
                    LiveTvEpgActivity.scrollGuideToNow(activity);
                    return;
                    case 13:
                    LiveTvEpgActivity.refreshNowNextForChannelAsync(activity);
                    return;
                    case 14:
                    LiveTvEpgActivity.openVirtualColourMenu(activity);
                    return;
                    case 15:
                    LiveTvEpgActivity.openCategoriesOverlay(activity);
                    return;
                    case 16:
                    LiveTvEpgActivity.showSelectedChannelGuide(activity);
                    return;
                    case 17:
                    LiveTvEpgActivity.refreshNowNextForChannel(activity);
                    return;
                    case 18:
                    LiveTvEpgActivity.closeOverlay(activity);
                    return;
                    case 19:
                    LiveTvEpgActivity.runScreenSaver(activity);
                    return;
                    case 20:
                    LiveTvEpgActivity.runOkHoldAction(activity);
                    return;
                    case 21:
                    LiveTvEpgActivity.finishChannelZap(activity);
                    return;
                    case 22:
                    LiveTvEpgActivity.refocusChannelAfterEpgSearch(activity);
                    return;
                    case 23:
                    LiveTvEpgActivity.refreshAfterPlayer(activity);
                    return;
                    case 24:
                    LiveTvEpgActivity.onChannelUpKey(activity);
                    return;
                    case 25:
                    LiveTvEpgActivity.restartIdleTimer(activity);
                    return;
                    case 26:
                    LiveTvEpgActivity.onChannelDownKey(activity);
                    return;
                    case 27:
                    LiveTvEpgActivity.onInfoKey(activity);
                    return;
                    case 28:
                    LiveTvEpgActivity.releaseOnDestroy(activity);
                    return;
                    // Reached for 29 and for every value outside 0 to 28, so a kind that is one
                    // past the last case runs snapChannelsOnIdle instead of failing.
                    default:
                    ChannelScrollListener.snapChannelsOnIdle(activity);
                }
    }
}
