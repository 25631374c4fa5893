/*
 * Runnable that, when posted, calls one of two LoginActivity focus helpers on a stored activity
 * and text field: mode 0 requests focus, and any other mode restores it.
 */
package com.telranor.clearplayertv;

import android.widget.EditText;

/** Posted login field action; {@code mode} selects which one runs. */
public final class LoginActionRunnable implements Runnable {
    public final int mode;
    public final LoginActivity activity;
    public final EditText text;

    /**
     * Mode is the last argument, after the activity and the field.
     */
    public LoginActionRunnable(LoginActivity activity, EditText text, int mode) {
        this.mode = mode; this.activity = activity; this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: LoginActivity.requestFieldFocus(activity, text); break;
            default: LoginActivity.restoreFieldFocus(activity, text); break;
        }
    }
}
