package com.telranor.clearplayertv.radio;

import android.view.View;

/** Focus listener whose target type and handling depend on {@code kind}. */
public final class RadioFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * A RadioActivity for kind 0; other kinds do nothing.
     */
    public final Object target;

    public RadioFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                RadioActivity.onChildFocusChange((RadioActivity) this.target, view, hasFocus);
                return;
            default:
                return;
        }
    }
}
