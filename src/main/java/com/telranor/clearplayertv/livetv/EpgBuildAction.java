/*
 * Packs the state of a PIN overlay on the EPG screen into one Function0: a digit buffer, two text
 * views, the activity and a follow-up callback. Each overlay step can then be handed around as a
 * no-argument callback. invoke() forwards all five values, in the same order, to the helper chosen
 * by kind and returns that helper's result unchanged.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes its captured builder, text views, activity and callback
 * to the LiveTvEpgActivity overlay helper selected by {@code kind}.
 */
public final class EpgBuildAction implements Function0 {
    /**
     * Selects the helper in invoke(). Any value outside 0 to 8, including negatives, falls through
     * to closeAdultPinOverlay, so a wrong kind runs that helper instead of throwing.
     */
    public final int kind;

    /**
     * Stored by reference, so edits one helper makes to the buffer are seen by any other action
     * built over the same StringBuilder.
     */
    public final StringBuilder builder;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LiveTvEpgActivity activity;
    /**
     * Passed through to every helper untouched. This class never invokes it itself.
     */
    public final Function0 callback;

    /**
     * kind is the last parameter, after the five captured values.
     */
    public EpgBuildAction(StringBuilder builder, TextView titleView, TextView subtitleView,
                   LiveTvEpgActivity activity, Function0 callback, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Each branch returns directly, so exactly one helper runs per call.
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.startAdultPinEntry(builder, titleView, subtitleView, activity, callback);
                    case 1:
                    return LiveTvEpgActivity.deleteAdultPinDigit(builder, titleView, subtitleView, activity, callback);
                    case 2:
                    return LiveTvEpgActivity.clearAdultPin(builder, titleView, subtitleView, activity, callback);
                    case 3:
                    return LiveTvEpgActivity.adultPinOverlayStep(builder, titleView, subtitleView, activity, callback);
                    case 4:
                    return LiveTvEpgActivity.rejectAdultPin(builder, titleView, subtitleView, activity, callback);
                    case 5:
                    return LiveTvEpgActivity.acceptAdultPin(builder, titleView, subtitleView, activity, callback);
                    case 6:
                    return LiveTvEpgActivity.adultPinOverlayConfirm(builder, titleView, subtitleView, activity, callback);
                    case 7:
                    return LiveTvEpgActivity.focusAdultPinKeypad(builder, titleView, subtitleView, activity, callback);
                    case 8:
                    return LiveTvEpgActivity.cancelAdultPin(builder, titleView, subtitleView, activity, callback);
                    default:
                    return LiveTvEpgActivity.closeAdultPinOverlay(builder, titleView, subtitleView, activity, callback);
                }
    }
}
