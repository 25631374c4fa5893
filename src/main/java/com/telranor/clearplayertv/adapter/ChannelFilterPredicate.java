/*
 * Kotlin Function1 used as a channel filter. invoke casts its argument to LiveTvChannel and
 * returns the result of one of three LiveTvChannelsAdapter checks: by category, by query text or
 * by favourite status.
 */
package com.telranor.clearplayertv.adapter;

import com.telranor.clearplayertv.data.LiveTvChannel;

import kotlin.jvm.functions.Function1;

/** Channel filter; {@code mode} selects the category, query or favourite check. */
public final class ChannelFilterPredicate implements Function1 {
    public final int mode;
    /**
     * A String in modes 0 and 1, but the LiveTvChannelsAdapter itself in any other mode.
     */
    public final Object query;

    public ChannelFilterPredicate(int mode, Object query) {
        this.mode = mode; this.query = query;
    }

    @Override
    public final Object invoke(Object channelObject) {
        LiveTvChannel ch = (LiveTvChannel) channelObject;
        switch (mode) {
            case 0: return LiveTvChannelsAdapter.matchesCategory((String) query, ch);
            case 1: return LiveTvChannelsAdapter.matchesQuery((String) query, ch);
            default: return LiveTvChannelsAdapter.isFavouriteChannel((LiveTvChannelsAdapter) query, ch);
        }
    }
}
