/*
 * Wraps helpers that take exactly three values as a no-argument callback. Kinds 0 to 3 treat the
 * captured values as a digit StringBuilder plus two TextViews and call the PIN digit or reset
 * helpers of the EPG or player screen. Any other kind reuses the same three slots for an activity,
 * a channel and a programme.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.TextView;

import com.telranor.clearplayertv.data.EpgProgramme;
import com.telranor.clearplayertv.data.LiveTvChannel;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes its three captured values to a LiveTvEpgActivity or
 * LiveTvPlayerActivity helper selected by {@code kind}.
 */
public final class EpgTextFunction implements Function0 {
    public final int kind;

    /**
     * All three slots are Object because their meaning changes with kind. The casts in invoke()
     * throw ClassCastException when a stored type does not match, though a null passes any cast.
     */
    public final Object builder;
    public final Object titleView;
    public final Object timeView;

    public EpgTextFunction(Object builder, Object titleView, Object timeView, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.titleView = titleView;
        this.timeView = timeView;
    }

    @Override
    public Object invoke() {
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.onAdultPinDigit((StringBuilder) builder, (TextView) titleView, (TextView) timeView);
                    case 1:
                    return LiveTvEpgActivity.adultPinReset((StringBuilder) builder, (TextView) titleView, (TextView) timeView);
                    case 2:
                    return LiveTvPlayerActivity.onZapPinDigit((StringBuilder) builder, (TextView) titleView, (TextView) timeView);
                    case 3:
                    return LiveTvPlayerActivity.zapPinReset((StringBuilder) builder, (TextView) titleView, (TextView) timeView);
                    default:
                    return LiveTvEpgActivity.playChannelAfterPin((LiveTvEpgActivity) builder, (LiveTvChannel) titleView, (EpgProgramme) timeView);
                }
    }
}
