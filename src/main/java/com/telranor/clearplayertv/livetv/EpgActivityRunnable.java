package com.telranor.clearplayertv.livetv;

/**
 * Runnable that calls a LiveTvEpgActivity helper taking only the activity.
 */
public final class EpgActivityRunnable implements Runnable {
    /**
     * Picks one of 29 named branches below. Any value outside 0 to 28 runs snapChannelsOnIdle.
     * Callers pass the number, not the helper, so renumbering a case changes what every existing
     * caller runs.
     */
    public final int kind;

    public final LiveTvEpgActivity activity;

    /**
     * The activity is held in a final field for as long as this runnable stays referenced.
     */
    public EpgActivityRunnable(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kinds 0 to 3 call helpers on LiveTvEpgActivity$loadChannelsOnly$1, and the default calls
        // LiveTvEpgActivity$setupLists$4. Look for them there, not on the activity.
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
                    LiveTvEpgActivity.runDeferredUpdate(activity);
                    return;
                    case 5:
                    LiveTvEpgActivity.showVirtualColourMenu5(activity);
                    return;
                    case 6:
                    LiveTvEpgActivity.categoriesOverlayAction(activity);
                    return;
                    case 7:
                    LiveTvEpgActivity.closeVirtualColourMenu2(activity);
                    return;
                    case 8:
                    LiveTvEpgActivity.closeSearchBoxKeepFilter2(activity);
                    return;
                    case 9:
                    LiveTvEpgActivity.startPreviewVlc4(activity);
                    return;
                    case 10:
                    LiveTvEpgActivity.showTimezoneOffsetOverlay2(activity);
                    return;
                    case 11:
                    LiveTvEpgActivity.runDeferredFocus(activity);
                    return;
                    case 12:
                    LiveTvEpgActivity.showNowNextForChannel3(activity);
                    return;
                    case 13:
                    LiveTvEpgActivity.refreshNowNextForChannelAsync(activity);
                    return;
                    case 14:
                    LiveTvEpgActivity.showVirtualColourMenu3(activity);
                    return;
                    case 15:
                    LiveTvEpgActivity.showCategoriesOverlay2(activity);
                    return;
                    case 16:
                    LiveTvEpgActivity.showNowNextForChannel2(activity);
                    return;
                    case 17:
                    LiveTvEpgActivity.refreshNowNextForChannel(activity);
                    return;
                    case 18:
                    LiveTvEpgActivity.showVirtualColourMenu4(activity);
                    return;
                    case 19:
                    LiveTvEpgActivity.runScreenSaver(activity);
                    return;
                    case 20:
                    LiveTvEpgActivity.runOkHoldAction(activity);
                    return;
                    case 21:
                    LiveTvEpgActivity.runChannelZapHide(activity);
                    return;
                    case 22:
                    LiveTvEpgActivity.closeEpgSearchOverlay2(activity);
                    return;
                    case 23:
                    LiveTvEpgActivity.runDeferredRefresh(activity);
                    return;
                    case 24:
                    LiveTvEpgActivity.onKeyDispatchPrimary(activity);
                    return;
                    case 25:
                    LiveTvEpgActivity.handleDispatchKeyEvent(activity);
                    return;
                    case 26:
                    LiveTvEpgActivity.onKeyDispatchSecondary(activity);
                    return;
                    case 27:
                    LiveTvEpgActivity.onKeyDispatchAction(activity);
                    return;
                    case 28:
                    LiveTvEpgActivity.runDeferredCleanup(activity);
                    return;
                    default:
                    ChannelScrollListener.snapChannelsOnIdle(activity);
                }
    }
}
