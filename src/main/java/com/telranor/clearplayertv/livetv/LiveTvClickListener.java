/*
 * Click listener that hands a stored Kotlin Function0 callback and the clicked view to a static
 * handler picked by kind. kind 0 goes to onAdultPinButtonClick in LiveTvEpgActivity, kind 1 to
 * onMenuItemClick in LiveTvPlayerActivity, and any other kind to bindZapPinKey. Whether the
 * callback is invoked is up to the chosen handler.
 */
package com.telranor.clearplayertv.livetv;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LiveTvClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final int kind;

    public LiveTvClickListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                LiveTvEpgActivity.onAdultPinButtonClick(this.callback, view);
                return;
            case 1:
                LiveTvPlayerActivity.onMenuItemClick(this.callback, view);
                return;
            default:
                LiveTvPlayerActivity.bindZapPinKey(this.callback, view);
                return;
        }
    }
}
