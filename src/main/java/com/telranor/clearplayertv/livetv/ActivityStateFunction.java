package com.telranor.clearplayertv.livetv;

import kotlin.jvm.functions.Function0;

/**
 * Callback that returns the result of a LiveTvEpgActivity helper taking only
 * the activity.
 */
public final class ActivityStateFunction implements Function0 {
    public final int kind;

    public final LiveTvEpgActivity activity;

    /**
     * kind comes first here, before the activity.
     */
    public ActivityStateFunction(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 5 pick a named helper. Any other value runs focusDatePill. The helper's
        // return value becomes the callback's result.
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.onMenuFavourite(activity);
                    case 1:
                    return LiveTvEpgActivity.onMenuCategories(activity);
                    case 2:
                    return LiveTvEpgActivity.onMenuChooseDay(activity);
                    case 3:
                    return LiveTvEpgActivity.onMenuSearchChannels(activity);
                    case 4:
                    return LiveTvEpgActivity.onMenuTimeOffset(activity);
                    case 5:
                    return LiveTvEpgActivity.backToChannelList(activity);
                    default:
                    return LiveTvEpgActivity.focusDatePill(activity);
                }
    }
}
