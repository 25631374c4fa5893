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
    public final String login;
    public final String token;

    /**
     * Argument order picks the overload: putting the activity first selects the VOD callback.
     */
    public RadioDeferredCall(VodMoviesActivity vodMoviesActivity, String login, String token) {
        this.kind = 1;
        this.activity = vodMoviesActivity;
        this.login = login;
        this.token = token;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return RadioActivity.fetchStations(this.login, this.token, (RadioActivity) this.activity);
            default:
                return VodMoviesActivity.loadGenresCallback((VodMoviesActivity) this.activity, this.login, this.token);
        }
    }

    /**
     * Putting the activity last selects the radio callback, and fetchStations gets login and
     * token before the activity.
     */
    public RadioDeferredCall(String login, String token, RadioActivity radioActivity) {
        this.kind = 0;
        this.login = login;
        this.token = token;
        this.activity = radioActivity;
    }
}
