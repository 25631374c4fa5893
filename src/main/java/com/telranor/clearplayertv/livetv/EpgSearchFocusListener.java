/*
 * Turns a focus change into a call to a search-screen focus helper. The single captured target is
 * read according to kind: a row view holder for kinds 0 and 1, the search EditText otherwise.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;
import android.widget.EditText;

/**
 * View.OnFocusChangeListener that invokes the matching EpgSearchRowsAdapter
 * focus helper with the captured holder, or the activity's search-box focus
 * helper with the captured EditText.
 */
public final class EpgSearchFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public final LiveTvEpgActivity activity;
    /**
     * Typed as Object so one class can hold either a view holder or an EditText. The cast in
     * onFocusChange throws ClassCastException if kind and target disagree.
     */
    public final Object target;

    public EpgSearchFocusListener(LiveTvEpgActivity activity, Object target, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The view and hasFocus are forwarded as received, so the helpers see focus being lost as
        // well as gained.
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.EpgSearchRowsAdapter.VH h =
                        (LiveTvEpgActivity.EpgSearchRowsAdapter.VH) target;
                    LiveTvEpgActivity.EpgSearchRowsAdapter.onFolderFocusChange(activity, h, view, hasFocus);
                    return;
                    case 1:
                    LiveTvEpgActivity.EpgSearchRowsAdapter.VH hh =
                        (LiveTvEpgActivity.EpgSearchRowsAdapter.VH) target;
                    LiveTvEpgActivity.EpgSearchRowsAdapter.onGroupFocusChange(activity, hh, view, hasFocus);
                    return;
                    default:
                    EditText searchBox = (EditText) target;
                    LiveTvEpgActivity.onEpgSearchFocusChanged(activity, searchBox, view, hasFocus);
                    return;
                }
    }
}
