/*
 * Key listener that sends events to one of three static LiveTvEpgActivity key handlers by kind.
 * Those handlers take only the view, key code and event, so no activity reference is kept.
 */
package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;

public final class KeyDispatchListener implements View.OnKeyListener {
    public final int kind;

    public KeyDispatchListener(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the handler's result unchanged; true tells Android the key was consumed.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Any kind other than 0 or 1 goes to onEpgSearchOverlayKey.
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.onLastDateKey(view, keyCode, keyEvent);
            case 1:
                return LiveTvEpgActivity.onDatePickerKey(view, keyCode, keyEvent);
            default:
                return LiveTvEpgActivity.onEpgSearchOverlayKey(view, keyCode, keyEvent);
        }
    }
}
