/*
 * Routes View key events to one of five static RadioActivity key handlers and returns the
 * handler's result unchanged. Whether the event counts as consumed is therefore decided entirely
 * by the handler.
 */
package com.telranor.clearplayertv.radio;

import android.view.KeyEvent;
import android.view.View;

/** Key listener dispatching to one of the RadioActivity key handlers, chosen by {@code kind}. */
public final class RadioKeyListener implements View.OnKeyListener {
    /**
     * 0 to 3 pick onSearchKey, onPlayPauseKey, onPrevKey and onNextKey. Any other value goes to
     * onChildKey.
     */
    public final int kind;
    public final RadioActivity activity;

    public RadioKeyListener(RadioActivity radioActivity, int kind) {
        this.kind = kind;
        this.activity = radioActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return RadioActivity.onSearchKey(this.activity, view, keyCode, keyEvent);
            case 1:
                return RadioActivity.onPlayPauseKey(this.activity, view, keyCode, keyEvent);
            case 2:
                return RadioActivity.onPrevKey(this.activity, view, keyCode, keyEvent);
            case 3:
                return RadioActivity.onNextKey(this.activity, view, keyCode, keyEvent);
            default:
                return RadioActivity.onChildKey(this.activity, view, keyCode, keyEvent);
        }
    }
}
