package com.telranor.clearplayertv.radio;

import android.view.View;

import r2.c_2;
import r2.j;

/** Focus listener whose target type and handling depend on {@code kind}. */
public final class RadioFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * The type must match kind: RadioActivity for 0, c_2 for 1, j otherwise. A mismatch throws
     * ClassCastException when focus changes.
     */
    public final Object target;

    public RadioFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                RadioActivity$setupAdapter$2.onChildFocusChange((RadioActivity) this.target, view, hasFocus);
                return;
            // hasFocus is ignored here, and the holder's own t() result goes to s().
            case 1:
                c_2 holder = (c_2) this.target;
                holder.s(holder.t());
                return;
            default:
                // l is written before p() runs, so p() sees the new focus state.
                j holder2 = (j) this.target;
                holder2.l = hasFocus;
                holder2.p();
                if (!hasFocus) {
                    holder2.s(false);
                    holder2.m = false;
                    return;
                }
                return;
        }
    }
}
