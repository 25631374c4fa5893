package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;

/**
 * Stateless key router. Handlers receive only the view, key code and event, with no activity
 * reference.
 */
public final class KeyDispatchListener implements View.OnKeyListener {
    public final int kind;

    public KeyDispatchListener(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Any kind other than 0 or 1 goes to onEpgSearchOverlayKey.
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.onLastDateKey(view, i, keyEvent);
            case 1:
                return LiveTvEpgActivity.onDatePickerKey(view, i, keyEvent);
            default:
                return LiveTvEpgActivity.onEpgSearchOverlayKey(view, i, keyEvent);
        }
    }
}
