package com.telranor.clearplayertv;

import android.widget.TextView;

/** Posted label update from the login screen; {@code mode} selects which one runs. */
public final class TextViewRunnable implements Runnable {
    public final int mode;
    public final TextView view;

    public TextViewRunnable(TextView view, int mode) {
        this.mode = mode; this.view = view;
    }

    @Override
    public final void run() {
        // Mode 0 updates the label; every other value resets it, so callers need only 0 and one
        // other value.
        switch (mode) {
            case 0: LoginActivity.updateLabel(view); break;
            default: LoginActivity.resetLabel(view); break;
        }
    }
}
