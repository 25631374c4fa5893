/*
 * Routes a view click to one of nine static handlers in the login, live TV, radio and VOD code,
 * chosen by an integer mode fixed at construction. The two Object fields carry the handler's first
 * two arguments. onClick casts them to the types the chosen case needs and passes them on with the
 * clicked view.
 */
package com.telranor.clearplayertv;

import android.view.View;

import com.telranor.clearplayertv.adapter.LiveTvCatchupSearchAdapter;
import com.telranor.clearplayertv.adapter.LiveTvCategoriesAdapter;
import com.telranor.clearplayertv.adapter.LiveTvChannelsAdapter;
import com.telranor.clearplayertv.adapter.LiveTvEpgSearchAdapter;
import com.telranor.clearplayertv.adapter.LiveTvNowNextAdapter;
import com.telranor.clearplayertv.data.AuthPrefs;
import com.telranor.clearplayertv.data.EpgProgramme;
import com.telranor.clearplayertv.data.LiveTvCatchupSearchRow;
import com.telranor.clearplayertv.data.LiveTvEpgSearchResult;
import com.telranor.clearplayertv.radio.RadioStationAdapter;
import com.telranor.clearplayertv.vod.VodGenre;
import com.telranor.clearplayertv.vod.VodGenresAdapter;

/** Click listener that forwards to the handler selected by {@code mode}. */
public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 have their own case; every other value, negative ones included, falls to the
     * VOD genre handler.
     */
    public final int mode;
    /**
     * Its type depends on mode: an AuthPrefs in mode 0, a view holder in modes 4 and 7, and an
     * adapter in the remaining cases.
     */
    public final Object first;
    public final Object second;

    /**
     * Mode comes last here, after the two payload objects.
     */
    public AdapterClickListener(Object first, Object second, int mode) {
        this.mode = mode; this.first = first; this.second = second;
    }

    @Override
    public final void onClick(View v) {
        // The casts run only when a click arrives, so an object of the wrong type for the mode
        // throws ClassCastException at click time, not at construction.
        switch (mode) {
            case 0: LoginActivity.onSavedAuthClick((AuthPrefs) first, (LoginActivity) second, v); break;
            case 1: LiveTvCatchupSearchAdapter.onGroupClick((LiveTvCatchupSearchAdapter) first, (LiveTvCatchupSearchRow.Group) second, v); break;
            case 2: LiveTvCatchupSearchAdapter.onEpisodeClick((LiveTvCatchupSearchAdapter) first, (LiveTvCatchupSearchRow.Episode) second, v); break;
            case 3: LiveTvCategoriesAdapter.onCategoryClick((LiveTvCategoriesAdapter) first, (String) second, v); break;
            case 4: LiveTvChannelsAdapter.handleRowClick((LiveTvChannelsAdapter.VH) first, (LiveTvChannelsAdapter) second, v); break;
            case 5: LiveTvEpgSearchAdapter.onResultClick((LiveTvEpgSearchAdapter) first, (LiveTvEpgSearchResult) second, v); break;
            case 6: LiveTvNowNextAdapter.dispatchProgrammeClick((LiveTvNowNextAdapter) first, (EpgProgramme) second, v); break;
            case 7: RadioStationAdapter.onPlayClick((RadioStationAdapter.VH) first, (RadioStationAdapter) second, v); break;
            default: VodGenresAdapter.onGenreItemClick((VodGenresAdapter) first, (VodGenre) second, v); break;
        }
    }
}
