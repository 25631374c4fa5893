/*
 * Stand-in for LibVLC's MediaPlayer. Not the real renderer: it decodes and shows nothing. play()
 * opens the media's address on a background thread, as a real player would, and reports what a
 * player reports: Opening and Buffering, then Playing when the stream answers with a success
 * status, or EncounteredError when it cannot be reached or answers with an error. pause() and
 * stop() change its state; after stop() or release() it reports nothing more for that start.
 */
package org.videolan.libvlc;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import android.view.SurfaceView;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {

    public static class Event extends AbstractVLCEvent {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        Event(int type) {
            super(type);
        }
    }

    public interface EventListener {
        void onEvent(AbstractVLCEvent event);
    }

    /** The surface the player would draw on; attaching needs one, and only once. */
    private final IVLCVout vout = new IVLCVout() {
        private SurfaceView view;
        private boolean attached;

        @Override
        public void setVideoView(SurfaceView v) {
            view = v;
        }

        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void attachViews() {
            if (view == null || attached) throw new IllegalStateException("no view set, or views already attached");
            attached = true;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }
    };

    private volatile EventListener listener;
    private Media media;
    private volatile boolean playing;
    private volatile int generation;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        final Media current = media;
        if (current == null) return;
        final int start = ++generation;
        Thread opener = new Thread(() -> open(current, start), "libvlc-stand-in");
        opener.setDaemon(true);
        opener.start();
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        emit(generation, Event.Paused);
    }

    public void stop() {
        boolean was = playing;
        playing = false;
        int start = ++generation;
        if (was) emit(start, Event.Stopped);
        generation++;
    }

    public void release() {
        playing = false;
        generation++;
        listener = null;
    }

    private void open(Media current, int start) {
        emit(start, Event.Opening);
        emit(start, Event.Buffering);
        boolean ok;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(current.uri.toString()).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            ok = code >= 200 && code < 300;
            if (ok) {
                try (InputStream in = conn.getInputStream()) {
                    ok = in.read(new byte[1024]) > 0;
                }
            }
            conn.disconnect();
        } catch (Exception e) {
            ok = false;
        }
        if (start != generation) return;
        playing = ok;
        emit(start, ok ? Event.Playing : Event.EncounteredError);
    }

    private void emit(int start, int type) {
        EventListener l = listener;
        if (l != null && start == generation) l.onEvent(new Event(type));
    }
}
