package com.telranor.clearplayertv.vod;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/** Runs a details-panel callback of VodMoviesActivity for a card, chosen by {@code kind}. */
public final class VodCardTask implements Runnable {
    public final int kind;
    public final Button button;
    public final VodMovieCard card;
    public final View firstView;
    public final View secondView;
    public final ViewGroup container;
    public final VodMoviesActivity activity;
    public final View thirdView;
    public final View fourthView;

    /**
     * The parameter order differs from the field order: card first, button and kind last. Both
     * callbacks get the same eight values, in card, views, container, activity, views, button
     * order.
     */
    public VodCardTask(VodMovieCard vodMovieCard, View view, View view2, ViewGroup viewGroup, VodMoviesActivity vodMoviesActivity, View view3, View view4, Button button, int kind) {
        this.kind = kind;
        this.card = vodMovieCard;
        this.firstView = view;
        this.secondView = view2;
        this.container = viewGroup;
        this.activity = vodMoviesActivity;
        this.thirdView = view3;
        this.fourthView = view4;
        this.button = button;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.showMovieDetailsPanel(this.card, this.firstView, this.secondView, this.container, this.activity, this.thirdView, this.fourthView, this.button);
                return;
            // Any kind other than 0 runs the series callback.
            default:
                VodMoviesActivity.onSeriesDetailsAction(this.card, this.firstView, this.secondView, this.container, this.activity, this.thirdView, this.fourthView, this.button);
                return;
        }
    }
}
