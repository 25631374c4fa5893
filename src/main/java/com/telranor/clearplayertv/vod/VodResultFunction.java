/*
 * Implements Kotlin's Function1 so that a VodMoviesActivity handler can be passed where a
 * one-argument function is expected. The expected type of the argument depends on kind.
 */
package com.telranor.clearplayertv.vod;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.functions.Function1;

/** One-argument function dispatching to a VodMoviesActivity handler, chosen by {@code kind}. */
public final class VodResultFunction implements Function1 {
    /**
     * Kind 0 expects an OnBackPressedCallback, kind 1 an Integer, and any other value a VodGenre.
     * An argument of another type makes invoke throw ClassCastException.
     */
    public final int kind;
    public final VodMoviesActivity activity;

    public VodResultFunction(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return VodMoviesActivity.makeOnBackCallback(this.activity, (OnBackPressedCallback) obj);
            case 1:
                // Unboxing happens here, so a null argument for kind 1 throws
                // NullPointerException.
                int value = ((Integer) obj).intValue();
                return VodMoviesActivity.showSeriesDetailsTitle(this.activity, value);
            default:
                return VodMoviesActivity.onGenreSelected(this.activity, (VodGenre) obj);
        }
    }
}
