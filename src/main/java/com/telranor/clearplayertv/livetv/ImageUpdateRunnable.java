/*
 * Runs one of two LiveTvPlayerActivity steps on the stored ImageView, chosen by kind, so the step
 * can be scheduled as a Runnable. kind 0 calls fadeCenterStateIcon, and any other kind calls
 * flashCenterIconFadeEnd.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.ImageView;

public final class ImageUpdateRunnable implements Runnable {
    public final ImageView image;
    public final int kind;

    public ImageUpdateRunnable(ImageView imageView, int kind) {
        this.kind = kind;
        this.image = imageView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveTvPlayerActivity.fadeCenterStateIcon(this.image);
                return;
            default:
                LiveTvPlayerActivity.flashCenterIconFadeEnd(this.image);
                return;
        }
    }
}
