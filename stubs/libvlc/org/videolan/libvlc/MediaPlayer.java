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
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        private final float buffering;

        Event(int type) {
            this(type, 0f);
        }

        Event(int type, float buffering) {
            super(type);
            this.buffering = buffering;
        }

        /** Percent of the buffer filled, for Buffering events. */
        public float getBuffering() {
            return buffering;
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
    };

    private volatile EventListener listener;
    private Media media;
    private volatile boolean playing;
    private volatile int generation;
    /** Position in ms at the last play or seek, the wall clock then, and the stream's length (0 if endless). */
    private volatile long baseTime;
    private volatile long baseClock;
    private volatile long length;
    private Object videoLayout;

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

    /** The player draws into this layout until detached. */
    public void attachViews(org.videolan.libvlc.util.VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    /** Playback position in ms: it moves with the wall clock while playing. */
    public long getTime() {
        long t = playing ? baseTime + (System.currentTimeMillis() - baseClock) : baseTime;
        return length > 0 ? Math.min(t, length) : t;
    }

    public void setTime(long time) {
        baseTime = Math.max(0, time);
        baseClock = System.currentTimeMillis();
    }

    /** The stream's length in ms, from its server's X-Duration-Ms header; 0 for a live stream. */
    public long getLength() {
        return length;
    }

    public boolean isSeekable() {
        return length > 0;
    }

    /** The stand-in decodes no subtitle tracks. */
    public int getSpuTracksCount() {
        return 0;
    }

    private int spuTrack = -1;

    public int getSpuTrack() {
        return spuTrack;
    }

    public void setSpuTrack(int track) {
        spuTrack = track;
    }

    public void play() {
        final Media current = media;
        if (current == null) return;
        if (length > 0 && !playing && baseClock > 0) {
            // resume after pause
            baseClock = System.currentTimeMillis();
            playing = true;
            emit(generation, Event.Playing);
            return;
        }
        final int start = ++generation;
        Thread opener = new Thread(() -> open(current, start), "libvlc-stand-in");
        opener.setDaemon(true);
        opener.start();
    }

    public void pause() {
        if (!playing) return;
        baseTime = getTime();
        playing = false;
        emit(generation, Event.Paused);
    }

    public void stop() {
        boolean was = playing;
        playing = false;
        baseClock = 0;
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
        baseTime = 0;
        baseClock = 0;
        length = 0;
        emit(start, Event.Opening);
        emit(start, Event.Buffering);
        boolean ok;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(current.uri.toString()).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            int code = conn.getResponseCode();
            ok = code >= 200 && code < 300;
            length = conn.getHeaderFieldLong("X-Duration-Ms", 0L);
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
        baseClock = System.currentTimeMillis();
        if (ok && length > 0) emit(start, Event.LengthChanged);
        emit(start, ok ? Event.Playing : Event.EncounteredError);
        // A stream with a length ends: EndReached once the position reaches it.
        while (ok && length > 0 && start == generation) {
            if (playing && getTime() >= length) {
                playing = false;
                baseTime = length;
                baseClock = 0;
                emit(start, Event.EndReached);
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void emit(int start, int type) {
        EventListener l = listener;
        if (l != null && start == generation) l.onEvent(new Event(type, type == Event.Buffering ? 0f : 100f));
    }
}
