/*
 * Packs the activity, text, a position and two more values into a Runnable that calls one of three
 * LiveTvEpgActivity methods, chosen by mode. Modes 0 and 1 share a constructor that takes the
 * mode, a String, a callback lambda and an IntRef. Mode 2 has its own constructor whose values of
 * different types sit in the same fields, so callback and ref are typed Any.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * text is Serializable so it can hold either a String or a Ref.ObjectRef.
 */
class EpgTextRunnable private constructor(
    val mode: Int,
    val activity: LiveTvEpgActivity,
    val text: Serializable,
    val position: Int,
    val callback: Any,
    val ref: Any
) : Runnable {
    /**
     * Takes the mode as given. Modes 0 and 1 read these fields in exactly the types this
     * constructor accepts.
     */
    constructor(
        activity: LiveTvEpgActivity,
        text: String,
        position: Int,
        callback: () -> Unit,
        ref: kotlin.jvm.internal.Ref.IntRef,
        mode: Int
    ) : this(mode, activity, text, position, callback, ref)

    /**
     * The cast of callback to a function type cannot be checked at runtime, so the warning is
     * suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(): Unit = when (mode) {
        0 -> LiveTvEpgActivity.ensureEpgCachedThen(
            activity, text as String, position, callback as () -> Unit, ref as kotlin.jvm.internal.Ref.IntRef
        )
        1 -> LiveTvEpgActivity.pollEpgCache(
            activity, text as String, position, callback as () -> Unit, ref as kotlin.jvm.internal.Ref.IntRef
        )
        else -> LiveTvEpgActivity.onEpgSearchGroupClicked(
            text as kotlin.jvm.internal.Ref.ObjectRef<*>, callback as RecyclerView, position, activity, ref as EditText
        )
    }

    /**
     * Mode 2: text carries a Ref.ObjectRef and callback a RecyclerView, despite their names.
     */
    constructor(
        text: kotlin.jvm.internal.Ref.ObjectRef<*>,
        callback: RecyclerView,
        position: Int,
        activity: LiveTvEpgActivity,
        ref: EditText
    ) : this(2, activity, text, position, callback, ref)
}
