/*
 * Routes a click to one of three static LiveTvEpgActivity handlers chosen by kind, passing the
 * stored owner and item along with the clicked view. For kind 0 and kind 1, owner is the
 * categories or date picker adapter and item is the clicked entry. Every other kind sends the
 * click to onEpgSearchEpisodeClick.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

public final class EpgClickListener implements View.OnClickListener {
    public final Object item;
    public final int kind;
    public final Object owner;

    public EpgClickListener(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.CategoriesAdapter.handleItemClick((LiveTvEpgActivity.CategoriesAdapter) this.owner, (String) this.item, view);
                return;
            case 1:
                LiveTvEpgActivity.DatePickerAdapter.handleItemClick((LiveTvEpgActivity.DatePickerAdapter) this.owner, (LiveTvEpgActivity.DateOption) this.item, view);
                return;
            // In this branch the roles swap: owner must hold the Episode and item the
            // LiveTvEpgActivity, or the casts throw ClassCastException.
            default:
                LiveTvEpgActivity.onEpgSearchEpisodeClick((LiveTvEpgActivity.EpgSearchRow.Episode) this.owner, (LiveTvEpgActivity) this.item, view);
                return;
        }
    }
}
