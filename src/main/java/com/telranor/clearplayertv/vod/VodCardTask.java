package com.telranor.clearplayertv.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** Runs a details-panel callback of VodMoviesActivity for a card, chosen by {@code kind}. */
public final class VodCardTask implements Runnable {
    public final int kind;
    public final Button button;
    public final VodMovieCard card;
    public final View dim;
    public final View panel;
    public final ViewGroup host;
    public final VodMoviesActivity activity;
    public final View hero;
    public final View content;

    /**
     * The parameter order differs from the field order: card first, button and kind last. Both
     * callbacks get the same eight values, in card, views, host, activity, views, button order.
     */
    public VodCardTask(VodMovieCard card, View dim, View panel, ViewGroup host, VodMoviesActivity activity, View hero, View content, Button button, int kind) {
        this.kind = kind;
        this.card = card;
        this.dim = dim;
        this.panel = panel;
        this.host = host;
        this.activity = activity;
        this.hero = hero;
        this.content = content;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.showMovieDetailsPanel(this.card, this.dim, this.panel, this.host, this.activity, this.hero, this.content, this.button);
                return;
            // Any kind other than 0 runs the series callback.
            default:
                VodMoviesActivity.onSeriesDetailsAction(this.card, this.dim, this.panel, this.host, this.activity, this.hero, this.content, this.button);
                return;
        }
    }
}
