/*
 * Stand-in for LibVLC (org.videolan.libvlc), the video/audio renderer the app plays streams with.
 * It is not the real library: it holds only the members the app calls. See MediaPlayer.
 */
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;

public class LibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    /** Idempotent; players made from this library keep working. */
    public void release() {
    }
}
