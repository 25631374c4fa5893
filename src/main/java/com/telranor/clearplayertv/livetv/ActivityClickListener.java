/*
 * Routes a click to one of four static click helpers on LiveTvEpgActivity. The helper is chosen by
 * an int fixed at construction, and it receives both the activity and the view that was clicked.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

/**
 * View.OnClickListener that passes the activity and the clicked View to the
 * LiveTvEpgActivity click helper selected by {@code kind}.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;

    public final LiveTvEpgActivity activity;

    public ActivityClickListener(int kind, LiveTvEpgActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 2 each name a helper. Every other value, negatives included, falls to
        // onBindViewsClick, so an unknown kind never throws.
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.onActionButtonClick(activity, view);
                    return;
                    case 1:
                    LiveTvEpgActivity.onDatePillClick(activity, view);
                    return;
                    case 2:
                    LiveTvEpgActivity.onEpgSearchRowClick(activity, view);
                    return;
                    default:
                    LiveTvEpgActivity.onBindViewsClick(activity, view);
                    return;
                }
    }
}
