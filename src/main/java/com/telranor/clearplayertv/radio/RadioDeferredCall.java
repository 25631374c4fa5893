package com.telranor.clearplayertv.radio;

import com.telranor.clearplayertv.vod.VodMoviesActivity;

import androidx.appcompat.app.AppCompatActivity;

/** Deferred call taking two strings, for either RadioActivity (kind 0) or VodMoviesActivity (kind 1). */
public final class RadioDeferredCall implements kotlin.jvm.functions.Function0 {
    /**
     * Only the constructors set this, to 0 for RadioActivity and 1 for VodMoviesActivity. invoke()
     * casts activity to match.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final String first;
    public final String second;

    /**
     * Argument order picks the overload: putting the activity first selects the VOD callback.
     */
    public RadioDeferredCall(VodMoviesActivity vodMoviesActivity, String str, String str2) {
        this.kind = 1;
        this.activity = vodMoviesActivity;
        this.first = str;
        this.second = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                RadioActivity radioActivity = (RadioActivity) this.activity;
                return RadioActivity.fetchStations(this.first, this.second, radioActivity);
            default:
                return VodMoviesActivity.loadGenresCallback((VodMoviesActivity) this.activity, this.first, this.second);
        }
    }

    /**
     * Putting the activity last selects the radio callback, and fetchStations gets first and
     * second before the activity.
     */
    public RadioDeferredCall(String str, String str2, RadioActivity radioActivity) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.activity = radioActivity;
    }
}
