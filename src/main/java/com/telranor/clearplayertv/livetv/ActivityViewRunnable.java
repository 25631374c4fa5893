/*
 * Runs a text-view helper, chosen by kind, against one TextView captured at construction, so the
 * work can be posted and run later.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.TextView;

/**
 * Runnable that calls a LiveTvEpgActivity or LiveTvPlayerActivity helper on a captured TextView.
 */
public final class ActivityViewRunnable implements Runnable {
    public final int kind;

    public final TextView view;

    /**
     * The view comes first and the kind second here, unlike most sibling runnables. Kinds 0 to 3
     * go to LiveTvEpgActivity, and any other value goes to LiveTvPlayerActivity.hideTextView.
     */
    public ActivityViewRunnable(TextView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.refreshTextView(view);
                    return;
                    case 1:
                    LiveTvEpgActivity.resetTextView(view);
                    return;
                    case 2:
                    LiveTvEpgActivity.focusEpgSearchPlay(view);
                    return;
                    case 3:
                    LiveTvEpgActivity.selectChannelSearchText(view);
                    return;
                    default:
                    LiveTvPlayerActivity.hideTextView(view);
                }
    }
}
