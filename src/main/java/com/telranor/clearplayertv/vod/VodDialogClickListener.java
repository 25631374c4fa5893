/*
 * Lets one click listener class serve an episode holder, a season holder or a Dialog, all held in
 * one untyped target field.
 */
package com.telranor.clearplayertv.vod;

import android.app.Dialog;
import android.view.View;

/** Click listener whose target type and handler depend on {@code kind}. */
public final class VodDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must match kind: a SeriesEpisodeVH for 0, a SeriesSeasonsVH for 1, and a Dialog for any
     * other value. A mismatch makes the cast in onClick throw ClassCastException.
     */
    public final Object target;

    public VodDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.SeriesEpisodeVH.onEpisodeClick((VodMoviesActivity.SeriesEpisodeVH) this.target, view);
                return;
            case 1:
                VodMoviesActivity.SeriesSeasonsVH.onSeasonClick((VodMoviesActivity.SeriesSeasonsVH) this.target, view);
                return;
            default:
                VodMoviesActivity.onResumePromptClick((Dialog) this.target, view);
                return;
        }
    }
}
