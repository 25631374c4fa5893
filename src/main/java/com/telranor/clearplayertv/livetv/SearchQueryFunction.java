/*
 * Adapts two LiveTvEpgActivity search message helpers to Kotlin Function1. invoke takes a String
 * and passes it with the stored title TextView, rows adapter and EditText, then returns the
 * helper's result. kind 0 uses epgSearchBackMessage, and any other kind uses
 * showRestoredEpgSearchMessage.
 */
package com.telranor.clearplayertv.livetv;

import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

public final class SearchQueryFunction implements Function1 {
    public final LiveTvEpgActivity.EpgSearchRowsAdapter adapter;
    public final int kind;
    public final TextView title;

    /**
     * The EditText is the third argument here but is stored in text, which is declared at the end
     * of the class.
     */
    public SearchQueryFunction(TextView textView, LiveTvEpgActivity.EpgSearchRowsAdapter epgSearchRowsAdapter, EditText editText, int kind) {
        this.kind = kind;
        this.title = textView;
        this.adapter = epgSearchRowsAdapter;
        this.text = editText;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LiveTvEpgActivity.epgSearchBackMessage(this.title, this.adapter, this.text, (String) obj);
            default:
                return LiveTvEpgActivity.showRestoredEpgSearchMessage(this.title, this.adapter, this.text, (String) obj);
        }
    }

    /**
     * Declared after invoke but still assigned in the constructor; where a field appears in the
     * class does not affect when it is set.
     */
    public final EditText text;
}
