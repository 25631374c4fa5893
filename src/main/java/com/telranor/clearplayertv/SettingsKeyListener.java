package com.telranor.clearplayertv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/** Key listener for the login screen or the settings city results, chosen by {@code mode}. */
public final class SettingsKeyListener implements View.OnKeyListener {
    public final int mode;
    public final KeyEvent.Callback target;

    /**
     * target must be a LoginActivity for mode 0 and a LinearLayout for any other mode, or onKey
     * throws ClassCastException.
     */
    public SettingsKeyListener(KeyEvent.Callback target, int mode) {
        this.mode = mode; this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: return LoginActivity.onLoginKey((LoginActivity) target, v, keyCode, event);
            default: return SettingsActivity.onCityResultsKey((LinearLayout) target, v, keyCode, event);
        }
    }
}
