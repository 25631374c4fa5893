/*
 * Routes focus changes to one of twelve static handlers, each getting the stored activity, the
 * view and the new focus state. Eleven handlers are on VodMoviesActivity itself. The twelfth is on
 * VodGenreRowsAttachListener but receives the same three arguments.
 */
package com.telranor.clearplayertv.vod;

import android.view.View;

/** Focus listener dispatching to one of the VodMoviesActivity focus handlers, chosen by {@code kind}. */
public final class VodFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * 0 to 10 select VodMoviesActivity handlers, and 11 and every other value fall to
     * handleGenreFocus. For example, kind 8 calls onMovieHeroFocusChange, while kind 42 calls
     * handleGenreFocus.
     */
    public final int kind;
    public final VodMoviesActivity activity;

    public VodFocusChangeListener(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is forwarded unchanged, so the same handler runs both when the view gains focus
        // and when it loses it. Telling the two apart is left to the handler.
        switch (this.kind) {
            case 0:
                VodMoviesActivity.onRailFocusChange(this.activity, view, hasFocus);
                return;
            case 1:
                VodMoviesActivity.onSeriesRowFocus(this.activity, view, hasFocus);
                return;
            case 2:
                VodMoviesActivity.onSeriesMyListFocus(this.activity, view, hasFocus);
                return;
            case 3:
                VodMoviesActivity.onSeriesDetailsFocusChanged(this.activity, view, hasFocus);
                return;
            case 4:
                VodMoviesActivity.onSeriesFocusChange(this.activity, view, hasFocus);
                return;
            case 5:
                VodMoviesActivity.onSeriesDetailsFocus(this.activity, view, hasFocus);
                return;
            case 6:
                VodMoviesActivity.onSeriesFocusChanged(this.activity, view, hasFocus);
                return;
            case 7:
                VodMoviesActivity.onMovieFocusChanged(this.activity, view, hasFocus);
                return;
            case 8:
                VodMoviesActivity.onMovieHeroFocusChange(this.activity, view, hasFocus);
                return;
            case 9:
                VodMoviesActivity.onMovieCardFocusChanged(this.activity, view, hasFocus);
                return;
            case 10:
                VodMoviesActivity.onMovieDetailFocus(this.activity, view, hasFocus);
                return;
            default:
                VodGenreRowsAttachListener.handleGenreFocus(this.activity, view, hasFocus);
                return;
        }
    }
}
