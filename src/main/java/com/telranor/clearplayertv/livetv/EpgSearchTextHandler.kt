/*
 * Forwards a String argument, together with a status view, shared ref and search field, to one of
 * two handlers: mode 0 calls EpgSearchTextChanged.showStatusMessage and any other mode calls
 * LiveTvEpgActivity.openEpgSearchMessage.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView

class EpgSearchTextHandler(
    val textView: TextView,
    val ref: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val searchField: EditText,
    val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (mode) {
        0 -> EpgSearchTextChanged.showStatusMessage(
            textView, ref, searchField, p1 as String
        )
        else -> LiveTvEpgActivity.openEpgSearchMessage(
            textView, ref, searchField, p1 as String
        )
    }
}
