/*
 * Stand-in for LibVLC's video output: where a player would draw. Not the real library.
 */
package org.videolan.libvlc.interfaces;

import android.view.SurfaceView;

public interface IVLCVout {
    void setVideoView(SurfaceView view);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();
}
