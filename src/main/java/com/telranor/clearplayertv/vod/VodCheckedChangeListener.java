/*
 * Forwards a CompoundButton checked change to one of two VodMoviesActivity methods. The stored
 * check box, activity and card are placed in front of the event's button and its new checked
 * state.
 */
package com.telranor.clearplayertv.vod;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/** Checked-change listener for a card check box, dispatching by {@code kind}. */
public final class VodCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 calls onCardCheckedChanged. Every other value calls onCardCheckToggled with the same five
     * arguments.
     */
    public final int kind;
    public final CheckBox checkBox;
    public final VodMoviesActivity activity;
    public final VodMovieCard card;

    public VodCheckedChangeListener(CheckBox checkBox, VodMoviesActivity vodMoviesActivity, VodMovieCard vodMovieCard, int kind) {
        this.kind = kind;
        this.checkBox = checkBox;
        this.activity = vodMoviesActivity;
        this.card = vodMovieCard;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // compoundButton is the event source and is passed alongside the stored checkBox, so the
        // handler receives both.
        switch (this.kind) {
            case 0:
                VodMoviesActivity.onCardCheckedChanged(this.checkBox, this.activity, this.card, compoundButton, isChecked);
                return;
            default:
                VodMoviesActivity.onCardCheckToggled(this.checkBox, this.activity, this.card, compoundButton, isChecked);
                return;
        }
    }
}
