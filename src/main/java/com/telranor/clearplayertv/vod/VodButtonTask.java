/*
 * Defers one of five static VodMoviesActivity methods that act on a single stored view. The first
 * four cases cast that view to Button, so a task built with kind 0 to 3 needs a Button, or run
 * throws ClassCastException.
 */
package com.telranor.clearplayertv.vod;

import android.view.View;
import android.widget.Button;

/** Runs a VodMoviesActivity callback on a view, chosen by {@code kind}. */
public final class VodButtonTask implements Runnable {
    /**
     * 0 to 3 select the movie and series details focus and click methods. 4 and any other value
     * call selectRailLabel.
     */
    public final int kind;
    public final View view;

    public VodButtonTask(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.showMovieDetailsButtonFocus((Button) this.view);
                return;
            case 1:
                VodMoviesActivity.showMovieDetailsButtonClick((Button) this.view);
                return;
            case 2:
                VodMoviesActivity.showSeriesDetailsButtonFocus((Button) this.view);
                return;
            case 3:
                VodMoviesActivity.showSeriesDetailsButtonClick((Button) this.view);
                return;
            // selectRailLabel takes the view without a cast.
            default:
                VodMoviesActivity.selectRailLabel(this.view);
                return;
        }
    }
}
