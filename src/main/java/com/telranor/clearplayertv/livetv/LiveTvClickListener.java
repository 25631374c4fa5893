package com.telranor.clearplayertv.livetv;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Forwards a click, together with the captured callback, to a static handler chosen by kind.
 */
public final class LiveTvClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final int kind;

    public LiveTvClickListener(Function0 action0, int i) {
        this.kind = i;
        this.callback = action0;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Function0 action0 = this.callback;
        // Any kind other than 0 or 1 goes to bindZapPinKey.
        switch (i) {
            case 0:
                LiveTvEpgActivity.onAdultPinButtonClick(action0, view);
                return;
            case 1:
                LiveTvPlayerActivity.onMenuItemClick(action0, view);
                return;
            default:
                LiveTvPlayerActivity.bindZapPinKey(action0, view);
                return;
        }
    }
}
