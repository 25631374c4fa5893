/*
 * Adapts a two-argument callback into a call to one of two channel-selection helpers on
 * LiveTvEpgActivity, with the activity captured up front.
 */
package com.telranor.clearplayertv.livetv;

import com.telranor.clearplayertv.data.LiveTvChannel;

import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback taking a position and a channel.
 */
public final class EpgChannelFunction implements Function2 {
    public final int kind;

    public final LiveTvEpgActivity activity;

    public EpgChannelFunction(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // The casts expect a boxed Integer and a LiveTvChannel. A null position throws on
        // unboxing, and other types throw ClassCastException. Kind 0 calls
        // setupListsChannelSelected, and every other value calls setupChannelSelection.
        int position = (Integer) arg1;
        LiveTvChannel channel = (LiveTvChannel) arg2;
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.setupListsChannelSelected(activity, position, channel);
                    default:
                    return LiveTvEpgActivity.setupChannelSelection(activity, position, channel);
                }
    }
}
