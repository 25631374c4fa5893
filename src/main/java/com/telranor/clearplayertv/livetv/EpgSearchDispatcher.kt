/*
 * Bundles the EPG search views and the activity with a mode, so one function object can pass a
 * single argument to one of four LiveTvEpgActivity handlers. Each constructor either fixes the
 * mode or takes it from the caller. invoke then casts holder and the argument to the types that
 * mode's handler expects: a List for modes 0 and 3, a Group row for mode 1 and a Folder row for
 * mode 2. No state is shared between instances, and every call only forwards the stored views.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * holder is typed Any because modes 0–2 store a Ref.ObjectRef and mode 3 stores the rows adapter.
 */
class EpgSearchDispatcher private constructor(
    val mode: Int,
    val activity: LiveTvEpgActivity,
    val textView: TextView,
    val holder: Any,
    val searchField: EditText,
    val recyclerView: RecyclerView
) : (Any?) -> Any? {
    /**
     * Fixes mode 3, the only branch that casts holder to the rows adapter rather than to a
     * Ref.ObjectRef.
     */
    constructor(
        textView: TextView,
        activity: LiveTvEpgActivity,
        holder: LiveTvEpgActivity.EpgSearchRowsAdapter,
        recyclerView: RecyclerView,
        searchField: EditText
    ) : this(3, activity, textView, holder, searchField, recyclerView)

    /**
     * Each handler takes its arguments in its own order, so each branch lists them to match its
     * target; mode 3, for example, passes textView before activity.
     */
    override operator fun invoke(p1: Any?): Any? = when (mode) {
        0 -> LiveTvEpgActivity.showEpgSearchGroups(
            activity, textView, holder as kotlin.jvm.internal.Ref.ObjectRef<*>, recyclerView, searchField, p1 as List<*>
        )
        1 -> LiveTvEpgActivity.openEpgSearchGroup(
            activity, textView, holder as kotlin.jvm.internal.Ref.ObjectRef<*>, searchField, recyclerView,
            p1 as LiveTvEpgActivity.EpgSearchRow.Group
        )
        2 -> LiveTvEpgActivity.openEpgSearchFolder(
            activity, textView, holder as kotlin.jvm.internal.Ref.ObjectRef<*>, recyclerView, searchField,
            p1 as LiveTvEpgActivity.EpgSearchRow.Folder
        )
        else -> LiveTvEpgActivity.showEpgSearchGroupsAfterBack(
            textView, activity, holder as LiveTvEpgActivity.EpgSearchRowsAdapter, recyclerView, searchField,
            p1 as List<*>
        )
    }

    /**
     * Fixes mode 1, so invoke expects a Group row. searchField comes before recyclerView here, the
     * reverse of the constructor that takes a mode.
     */
    constructor(
        activity: LiveTvEpgActivity,
        textView: TextView,
        holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
        searchField: EditText,
        recyclerView: RecyclerView
    ) : this(1, activity, textView, holder, searchField, recyclerView)

    /**
     * Mode is chosen by the caller. Any value other than 0, 1 or 2 reaches the adapter cast and
     * fails with a Ref.ObjectRef holder.
     */
    constructor(
        activity: LiveTvEpgActivity,
        textView: TextView,
        holder: kotlin.jvm.internal.Ref.ObjectRef<*>,
        recyclerView: RecyclerView,
        searchField: EditText,
        mode: Int
    ) : this(mode, activity, textView, holder, searchField, recyclerView)
}
