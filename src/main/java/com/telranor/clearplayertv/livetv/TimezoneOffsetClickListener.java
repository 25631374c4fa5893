package com.telranor.clearplayertv.livetv;

import android.view.View;

/**
 * View.OnClickListener for a timezone-offset option row; passes the activity,
 * the row position and the clicked View to the overlay adapter.
 */
public final class TimezoneOffsetClickListener implements View.OnClickListener {
    public final LiveTvEpgActivity activity;
    public final int position;

    /**
     * position is fixed when the listener is created. A rebound row needs a new listener to report
     * its new position.
     */
    public TimezoneOffsetClickListener(int position, LiveTvEpgActivity activity) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TimezoneOffsetAdapter.onOptionClicked(activity, position, view);
    }
}
