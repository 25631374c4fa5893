/*
 * Key listener shared by the login field, EPG adult-PIN and player zap-PIN key handlers. Each
 * constructor fixes the mode and stores its arguments in the same generic fields, whose meaning
 * changes per mode. onKey casts them back, passes them with the key event to the matching static
 * handler, and returns that handler's result as the consumed flag.
 */
package com.telranor.clearplayertv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telranor.clearplayertv.livetv.LiveTvEpgActivity;
import com.telranor.clearplayertv.livetv.LiveTvPlayerActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

/** Key listener that forwards to the login, EPG or player handler selected by {@code mode}. */
public final class MultiScreenKeyListener implements View.OnKeyListener {
    public final int mode;
    /**
     * Holds the login input field in mode 0 and a List in modes 1 and 2.
     */
    public final Object input;
    /**
     * Holds the LoginActivity in mode 0, the search StringBuilder in mode 1 and the FrameLayout in
     * mode 2.
     */
    public final Object host;
    public final TextView label;
    public final TextView hint;
    public final TextView status;
    /**
     * Holds a View in mode 0, the Function0 callback in mode 1 and the StringBuilder in mode 2, so
     * modes 1 and 2 swap which of host and extra carries the StringBuilder.
     */
    public final Object extra;
    /**
     * Typed as KeyEvent.Callback so it can hold either an EditText in mode 0 or an activity in
     * modes 1 and 2, since views and activities both implement that interface.
     */
    public final KeyEvent.Callback target;

    public MultiScreenKeyListener(EditText input, TextView label, TextView hint, TextView status, LoginActivity host, View extra, EditText target) {
        this.mode = 0; this.input = input; this.label = label; this.hint = hint; this.status = status; this.host = host; this.extra = extra; this.target = target;
    }
    public MultiScreenKeyListener(List actions, TextView list, LiveTvEpgActivity activity, StringBuilder search, TextView hint, TextView dateLabel, Function0 applyFilters) {
        this.mode = 1; this.input = actions; this.label = list; this.target = (KeyEvent.Callback) activity; this.host = search; this.hint = hint; this.status = dateLabel; this.extra = applyFilters;
    }
    public MultiScreenKeyListener(List listeners, TextView list, LiveTvPlayerActivity activity, FrameLayout fl, StringBuilder sb, TextView hint, TextView badge) {
        this.mode = 2; this.input = listeners; this.label = list; this.target = (KeyEvent.Callback) activity; this.host = fl; this.extra = sb; this.hint = hint; this.status = badge;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the constructors set mode, to 0, 1 or 2, and any value besides 0 and 1 reaches the
        // player handler.
        switch (mode) {
            case 0:
                return LoginActivity.handleLoginFieldKey((EditText) input, label, hint, status, (LoginActivity) host, (View) extra, (EditText) target, v, keyCode, event);
            case 1:
                return LiveTvEpgActivity.handleAdultPinKey((List) input, label, (LiveTvEpgActivity) target, (StringBuilder) host, hint, status, (Function0) extra, v, keyCode, event);
            default:
                return LiveTvPlayerActivity.handleZapPinKey((List) input, label, (LiveTvPlayerActivity) target, (FrameLayout) host, (StringBuilder) extra, hint, status, v, keyCode, event);
        }
    }
}
