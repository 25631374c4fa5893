/*
 * Forwards key events from several EPG views to static LiveTvEpgActivity handlers picked by kind.
 * The bound activity is prepended to the usual view, key code and event arguments. The boolean
 * each handler returns goes straight back to Android, where true marks the event as consumed and
 * stops further dispatch for it.
 */
package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;

public final class EpgKeyListener implements View.OnKeyListener {
    public final LiveTvEpgActivity activity;
    public final int kind;

    public EpgKeyListener(int kind, LiveTvEpgActivity liveTvEpgActivity) {
        this.kind = kind;
        this.activity = liveTvEpgActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        // kinds 0 to 6 select specific handlers. Any other value, including a negative one,
        // reaches onEpgRootKey.
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.onEpgListKey(this.activity, v, keyCode, keyEvent);
            case 1:
                return LiveTvEpgActivity.onCategoriesPanelKey(this.activity, v, keyCode, keyEvent);
            case 2:
                return LiveTvEpgActivity.onDatePickerPanelKey(this.activity, v, keyCode, keyEvent);
            case 3:
                return LiveTvEpgActivity.onEpgOverlayKey(this.activity, v, keyCode, keyEvent);
            case 4:
                return LiveTvEpgActivity.onEpgPanelKey(this.activity, v, keyCode, keyEvent);
            case 5:
                return LiveTvEpgActivity.onDatePillKey(this.activity, v, keyCode, keyEvent);
            case 6:
                return LiveTvEpgActivity.onEpgSearchDetailsKey(this.activity, v, keyCode, keyEvent);
            default:
                return LiveTvEpgActivity.onEpgRootKey(this.activity, v, keyCode, keyEvent);
        }
    }
}
