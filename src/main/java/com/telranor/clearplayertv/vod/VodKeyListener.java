/*
 * Routes View key events to one of six handlers and returns whatever the handler returns. The
 * stored target is untyped because its expected type changes with kind.
 */
package com.telranor.clearplayertv.vod;

import android.view.KeyEvent;
import android.view.View;

import java.util.List;

/** Key listener whose target type and handler depend on {@code kind}. */
public final class VodKeyListener implements View.OnKeyListener {
    public final int kind;
    /**
     * Must be a VodMoviesActivity for kinds 0 to 4 and a List for any other value. A mismatch
     * makes the cast in onKey throw ClassCastException.
     */
    public final Object target;

    public VodKeyListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return VodMoviesActivity.onSearchKey((VodMoviesActivity) this.target, view, keyCode, keyEvent);
            case 1:
                return VodMoviesActivity.onManageRecentlyWatchedKey((VodMoviesActivity) this.target, view, keyCode, keyEvent);
            case 2:
                return VodMoviesActivity.onRailKey((VodMoviesActivity) this.target, view, keyCode, keyEvent);
            case 3:
                return VodMoviesActivity.onMovieDetailsKey((VodMoviesActivity) this.target, view, keyCode, keyEvent);
            case 4:
                return VodGenreRowsAttachListener.handleGenreKey((VodMoviesActivity) this.target, view, keyCode, keyEvent);
            // This is a raw List cast, so the element type is not checked here. onResumePromptKey
            // receives the list as it was stored.
            default:
                return VodMoviesActivity.onResumePromptKey((List) this.target, view, keyCode, keyEvent);
        }
    }
}
