/*
 * Routes key events from a PIN entry view to a static key handler on either the EPG activity or
 * the player activity. It passes along the item list, digit buffer and two TextViews captured when
 * the listener was made. The constructor used decides the kind, so callers never set it directly.
 */
package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * View.OnKeyListener for the PIN entry overlays: kind 0 forwards to
 * LiveTvEpgActivity with a callback, kind 1 to LiveTvPlayerActivity with
 * the overlay root.
 */
public final class LiveTvKeyHandler implements View.OnKeyListener {
    public final int kind;

    /**
     * Passed through unchanged to both handlers.
     */
    public final List items;
    /**
     * Typed as the shared AppCompatActivity base so one field serves both screens. The cast back
     * in onKey matches because each constructor pairs the activity type with its kind.
     */
    public final AppCompatActivity host;
    public final StringBuilder builder;
    public final TextView titleView;
    public final TextView timeView;
    /**
     * Holds the Function0 callback for kind 0 or the FrameLayout overlay root for kind 1.
     */
    public final Object target;

    /**
     * The subtitleView argument is stored in timeView.
     */
    public LiveTvKeyHandler(List items, LiveTvEpgActivity activity, StringBuilder builder,
                     TextView titleView, TextView subtitleView, Function0 callback) {
        this.kind = 0;
        this.items = items;
        this.host = activity;
        this.builder = builder;
        this.titleView = titleView;
        this.timeView = subtitleView;
        this.target = callback;
    }

    public LiveTvKeyHandler(List items, LiveTvPlayerActivity activity, FrameLayout root,
                     StringBuilder builder, TextView titleView, TextView subtitleView) {
        this.kind = 1;
        this.items = items;
        this.host = activity;
        this.target = root;
        this.builder = builder;
        this.titleView = titleView;
        this.timeView = subtitleView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The handler's boolean is returned as is. Under View.OnKeyListener, true marks the event
        // as consumed so it goes no further.
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.onAdultPinKey(items, (LiveTvEpgActivity) host, builder, titleView, timeView, (Function0) target, v, keyCode, event);
                    default:
                    return LiveTvPlayerActivity.handleZapPinKey(items, (LiveTvPlayerActivity) host, (FrameLayout) target, builder, titleView, timeView, v, keyCode, event);
                }
    }
}
