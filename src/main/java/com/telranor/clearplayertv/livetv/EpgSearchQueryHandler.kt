/*
 * Routes one argument, which must be a List in every mode, to one of three search handlers. Each
 * secondary constructor fixes its own mode: mode 0 calls showRestoredEpgSearchGroups with the rows
 * adapter as holder, mode 1 calls EpgSearchTextChanged.openEpgSearchOverlay2ByWatcher with a
 * Ref.ObjectRef holder, and mode 2 calls onEpgSearchGroupClick. query and holder change type with
 * the mode, and invoke casts them back.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * query holds a String in modes 0 and 1 and a Ref.ObjectRef in mode 2, hence Serializable.
 * holder's type varies with the mode too.
 */
class EpgSearchQueryHandler private constructor(
    val mode: Int,
    val textView: TextView,
    val activity: LiveTvEpgActivity,
    val query: Serializable,
    val searchField: EditText,
    val recyclerView: RecyclerView,
    val holder: Any
) : (Any?) -> Any? {
    /**
     * Fixes mode 1: query is the String text and holder is a Ref.ObjectRef.
     */
    constructor(
        textView: TextView,
        activity: LiveTvEpgActivity,
        query: String,
        holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
        searchField: EditText,
        recyclerView: RecyclerView
    ) : this(1, textView, activity, query, searchField, recyclerView, holder)

    /**
     * p1 is cast to List in every branch, so callers must pass a list whatever the mode.
     */
    override operator fun invoke(p1: Any?): Any? = when (mode) {
        0 -> LiveTvEpgActivity.showRestoredEpgSearchGroups(
            activity, query as String, textView, holder as LiveTvEpgActivity.EpgSearchRowsAdapter, recyclerView,
            searchField, p1 as List<*>
        )
        // Mode 1 passes textView before activity, the reverse of mode 0's order.
        1 -> EpgSearchTextChanged.openEpgSearchOverlay2ByWatcher(
            textView, activity, query as String, holder as kotlin.jvm.internal.Ref.ObjectRef<*>, searchField, recyclerView,
            p1 as List<*>
        )
        else -> LiveTvEpgActivity.onEpgSearchGroupClick(
            textView,
            activity,
            query as kotlin.jvm.internal.Ref.ObjectRef<*>,
            holder as LiveTvEpgActivity.EpgSearchRow.Group,
            recyclerView,
            searchField,
            p1 as List<*>
        )
    }

    /**
     * Mode 2: query carries a Ref.ObjectRef and holder the Group, despite their names.
     */
    constructor(
        activity: LiveTvEpgActivity,
        textView: TextView,
        query: kotlin.jvm.internal.Ref.ObjectRef<*>,
        searchField: EditText,
        recyclerView: RecyclerView,
        holder: LiveTvEpgActivity.EpgSearchRow.Group
    ) : this(2, textView, activity, query, searchField, recyclerView, holder)

    /**
     * Fixes mode 0, the only branch that casts holder to the rows adapter.
     */
    constructor(
        activity: LiveTvEpgActivity,
        query: String,
        textView: TextView,
        holder: LiveTvEpgActivity.EpgSearchRowsAdapter,
        recyclerView: RecyclerView,
        searchField: EditText
    ) : this(0, textView, activity, query, searchField, recyclerView, holder)
}
