/*
 * Defers one of two LiveTvEpgActivity folder steps until the runnable runs, using the same eight
 * captured values: mode 0 calls tryOpenEpgFolder and any other mode calls loadEpgSearchFolder.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class EpgSearchFolderRunnable(
    val activity: LiveTvEpgActivity,
    val folder: LiveTvEpgActivity.EpgSearchRow.Folder,
    val ref: kotlin.jvm.internal.Ref.IntRef,
    val position: Int,
    val recyclerView: RecyclerView,
    val rowsRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val textView: TextView,
    val searchField: EditText,
    val mode: Int
) : Runnable {
    /**
     * ref and rowsRef are Ref holders, so any changes a handler makes through them are seen by
     * every other holder of the same objects.
     */
    override fun run(): Unit = when (mode) {
        0 -> LiveTvEpgActivity.tryOpenEpgFolder(
            folder, ref, position, recyclerView, rowsRef, activity, textView, searchField
        )
        else -> LiveTvEpgActivity.loadEpgSearchFolder(
            folder, ref, position, recyclerView, rowsRef, activity, textView, searchField
        )
    }
}
