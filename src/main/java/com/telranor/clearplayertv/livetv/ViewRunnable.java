/*
 * Runs a single-view step when executed. kind 0 calls focusIfNothingFocused, kind 1 calls
 * fadeOverlayOutEnd, and any other kind calls closeMenuPanel. Only the view is stored, so each
 * handler works from it alone.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final View root;

    public ViewRunnable(View view, int kind) {
        this.kind = kind;
        this.root = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.focusIfNothingFocused(this.root);
                return;
            case 1:
                LiveTvPlayerActivity.fadeOverlayOutEnd(this.root);
                return;
            default:
                LiveTvPlayerActivity.closeMenuPanel(this.root);
                return;
        }
    }
}
