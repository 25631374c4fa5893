/*
 * Defers one of three single-argument helpers. The argument is kept as an Object whose real type
 * depends on kind.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.ProgressBar;

import org.videolan.libvlc.MediaPlayer;

import kotlin.jvm.functions.Function0;

/**
 * Runnable that calls a LiveTvEpgActivity or LiveTvPlayerActivity helper on a captured target.
 */
public final class LiveTvPlayerRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public LiveTvPlayerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 0 expects a Function0, kind 1 a libVLC MediaPlayer, and any other value a
        // ProgressBar. A wrong type throws ClassCastException only when run.
        switch (kind) {
                    case 0:
                    LiveTvEpgActivity.runCallback((Function0) target);
                    return;
                    case 1:
                    LiveTvPlayerActivity.onSharedPlayerCreated((MediaPlayer) target);
                    return;
                    default:
                    LiveTvPlayerActivity.setBufferingSpinner((ProgressBar) target);
                }
    }
}
