package com.telranor.clearplayertv;

import android.app.Dialog;
import android.view.View;

/** Click listener for the login screen or a settings dialog, chosen by {@code mode}. */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * For mode 0 target must be a LoginActivity; any other mode casts it to Dialog on every click.
     */
    public DialogClickListener(int mode, Object target) {
        this.mode = mode; this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: LoginActivity.onLoginClick((LoginActivity) target, v); break;
            default: SettingsActivity.dismissDialog((Dialog) target, v); break;
        }
    }
}
