/*
 * Carries a search folder's context (row position, shared IntRef and rows ref, status view and
 * search field) and forwards one result to a LiveTvEpgActivity folder handler. Both secondary
 * constructors take the same values and differ only in order and in the mode they fix. Starting
 * with folder gives mode 0. Starting with ref, with folder placed after statusView, gives mode 1.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EpgSearchResultHandler private constructor(
    val mode: Int,
    val folder: LiveTvEpgActivity.EpgSearchRow.Folder,
    val ref: kotlin.jvm.internal.Ref.IntRef,
    val position: Int,
    val recyclerView: RecyclerView,
    val rowsRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val activity: LiveTvEpgActivity,
    val statusView: TextView,
    val searchField: EditText
) : (Any?) -> Any? {
    /**
     * Mode 0: the argument must be a List, forwarded to showEpgSearchFolderEpisodes.
     */
    constructor(
        folder: LiveTvEpgActivity.EpgSearchRow.Folder,
        ref: kotlin.jvm.internal.Ref.IntRef,
        position: Int,
        recyclerView: RecyclerView,
        rowsRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
        activity: LiveTvEpgActivity,
        statusView: TextView,
        searchField: EditText
    ) : this(0, folder, ref, position, recyclerView, rowsRef, activity, statusView, searchField)

    /**
     * Mode 1 casts the argument to String and passes folder after statusView, matching the order
     * of its constructor.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> LiveTvEpgActivity.showEpgSearchFolderEpisodes(
            folder, ref, position, recyclerView, rowsRef, activity, statusView, searchField, p1 as List<*>
        )
        else -> LiveTvEpgActivity.handleEpgSearchFolderResult(
            ref, position, recyclerView, rowsRef, activity, statusView, folder, searchField, p1 as String
        )
    }

    /**
     * Fixes mode 1, so the argument must be a String.
     */
    constructor(
        ref: kotlin.jvm.internal.Ref.IntRef,
        position: Int,
        recyclerView: RecyclerView,
        rowsRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
        activity: LiveTvEpgActivity,
        statusView: TextView,
        folder: LiveTvEpgActivity.EpgSearchRow.Folder,
        searchField: EditText
    ) : this(1, folder, ref, position, recyclerView, rowsRef, activity, statusView, searchField)
}
