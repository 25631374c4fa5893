/*
 * Adapts View.OnKeyListener to five static key handlers. Each handler takes two captured values
 * ahead of the standard view, keyCode and event arguments. Both values are stored as Object and
 * cast in onKey according to kind.
 */
package com.telranor.clearplayertv.livetv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * View.OnKeyListener that forwards key events to the adapter, activity or
 * timezone-offset adapter key handler selected by {@code kind}.
 */
public final class LiveTvKeyListener implements View.OnKeyListener {
    public final int kind;

    /**
     * Kinds 0 and 1 expect a view holder here and its adapter in extra. Kinds 2 and 3 expect the
     * activity here, with a Function0 or the search EditText in extra. Any other kind expects a
     * RecyclerView.ViewHolder and a List.
     */
    public final Object target;
    public final Object extra;

    public LiveTvKeyListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // A mismatch between kind and the stored types throws ClassCastException when a key
        // arrives, not at construction.
        switch (kind) {
                    case 0:
                    return LiveTvEpgActivity.CategoriesAdapter.onRowKey((LiveTvEpgActivity.CategoriesAdapter.VH) target, (LiveTvEpgActivity.CategoriesAdapter) extra, view, keyCode, event);
                    case 1:
                    return LiveTvEpgActivity.EpgSearchRowsAdapter.onRowKey((LiveTvEpgActivity.EpgSearchRowsAdapter.VH) target, (LiveTvEpgActivity.EpgSearchRowsAdapter) extra, view, keyCode, event);
                    case 2:
                    return LiveTvEpgActivity.onActionKey((LiveTvEpgActivity) target, (Function0) extra, view, keyCode, event);
                    case 3:
                    return LiveTvEpgActivity.onEpgSearchKey((LiveTvEpgActivity) target, (EditText) extra, view, keyCode, event);
                    default:
                    return TimezoneOffsetAdapter.onOptionKey((RecyclerView.ViewHolder) target, (List) extra, view, keyCode, event);
                }
    }
}
