/*
 * Forwards each libVLC player event to one of two LiveTvPlayerActivity handlers, with the activity
 * captured at construction. Kind 0 selects onVlcStartEvent, and any other value selects
 * onSharedPlayerEvent.
 */
package com.telranor.clearplayertv.livetv;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

/**
 * libVLC MediaPlayer.EventListener that dispatches on:
 * <ul>
 *   <li>0 — LiveTvPlayerActivity.onVlcStartEvent(activity, event)</li>
 *   <li>1 — LiveTvPlayerActivity.onSharedPlayerEvent(activity, event)</li>
 * </ul>
 */
public final class LiveTvPlayerEventListener implements MediaPlayer.EventListener {
    public final int kind;

    public final LiveTvPlayerActivity activity;

    public LiveTvPlayerEventListener(LiveTvPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onEvent(AbstractVLCEvent event) {
        // The downcast to MediaPlayer.Event expects the player to deliver only that event type to
        // this listener. Any other type throws ClassCastException.
        switch (kind) {
                    case 0:
                    LiveTvPlayerActivity.onVlcStartEvent(activity, (MediaPlayer.Event) event);
                    return;
                    default:
                    LiveTvPlayerActivity.onSharedPlayerEvent(activity, (MediaPlayer.Event) event);
                }
    }
}
