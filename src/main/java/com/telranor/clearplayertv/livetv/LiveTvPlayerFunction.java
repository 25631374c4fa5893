/*
 * Packs the state of the player screen's zap PIN entry into a no-argument callback: the digit
 * buffer, two text views, the activity and the overlay layout. invoke() hands all five values, in
 * the same order, to the helper selected by kind. Several callbacks built over the same builder
 * and views therefore act on one shared PIN entry.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

/**
 * Callback that passes its captured builder, text views, activity and layout
 * to the LiveTvPlayerActivity zap-lock PIN overlay helper selected by {@code kind}.
 */
public final class LiveTvPlayerFunction implements Function0 {
    /**
     * Values 0 to 8 select named helpers. Any other value runs startZapPinEntry. The helper's
     * return value becomes the callback's result.
     */
    public final int kind;

    /**
     * Stored by reference, so digits appended by one helper stay visible to later callbacks that
     * captured the same builder.
     */
    public final StringBuilder builder;
    public final TextView titleView;
    public final TextView timeView;
    public final LiveTvPlayerActivity activity;
    /**
     * Handed to every helper. This class neither reads nor changes it.
     */
    public final FrameLayout layout;

    /**
     * kind comes last, after the five values in the order the helpers take them.
     */
    public LiveTvPlayerFunction(StringBuilder builder, TextView titleView, TextView timeView,
                         LiveTvPlayerActivity activity, FrameLayout layout, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.titleView = titleView;
        this.timeView = timeView;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        // Exactly one helper runs per call, and its return value goes straight back to the caller
        // of invoke().
        switch (kind) {
                    case 0:
                    return LiveTvPlayerActivity.zapPinAppendDigit(builder, titleView, timeView, activity, layout);
                    case 1:
                    return LiveTvPlayerActivity.zapPinOverlayKey(builder, titleView, timeView, activity, layout);
                    case 2:
                    return LiveTvPlayerActivity.zapPinOverlayCancel(builder, titleView, timeView, activity, layout);
                    case 3:
                    return LiveTvPlayerActivity.showZapPinOverlayAction(builder, titleView, timeView, activity, layout);
                    case 4:
                    return LiveTvPlayerActivity.zapPinConfirm(builder, titleView, timeView, activity, layout);
                    case 5:
                    return LiveTvPlayerActivity.rejectZapPin(builder, titleView, timeView, activity, layout);
                    case 6:
                    return LiveTvPlayerActivity.acceptZapPin(builder, titleView, timeView, activity, layout);
                    case 7:
                    return LiveTvPlayerActivity.zapPinOverlayDigit(builder, titleView, timeView, activity, layout);
                    case 8:
                    return LiveTvPlayerActivity.zapPinOverlayDismiss(builder, titleView, timeView, activity, layout);
                    default:
                    return LiveTvPlayerActivity.startZapPinEntry(builder, titleView, timeView, activity, layout);
                }
    }
}
