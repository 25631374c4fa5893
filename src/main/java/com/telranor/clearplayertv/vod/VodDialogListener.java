/*
 * Turns a DialogInterface button press into a call to one of two static VodMoviesActivity methods.
 * The stored activity is passed along with the dialog and the pressed button's which value.
 */
package com.telranor.clearplayertv.vod;

import android.content.DialogInterface;

/** Dialog button listener dispatching to a VodMoviesActivity handler, chosen by {@code kind}. */
public final class VodDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 calls onRecentlyWatchedDialogAction. Any other value calls onManageRecentlyWatchedClick.
     */
    public final int kind;
    public final VodMoviesActivity activity;

    public VodDialogListener(VodMoviesActivity vodMoviesActivity, int kind) {
        this.kind = kind;
        this.activity = vodMoviesActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                VodMoviesActivity.onRecentlyWatchedDialogAction(this.activity, dialogInterface, which);
                return;
            default:
                VodMoviesActivity.onManageRecentlyWatchedClick(this.activity, dialogInterface, which);
                return;
        }
    }
}
