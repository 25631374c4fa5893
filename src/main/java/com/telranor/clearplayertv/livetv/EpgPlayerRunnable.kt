package com.telranor.clearplayertv.livetv

import android.view.KeyEvent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Argument types follow the mode. Mode 0 expects a Ref.ObjectRef, RecyclerView and EditText. Any
 * other mode expects MediaPlayer, IVLCVout and the activity.
 */
class EpgPlayerRunnable(
    val first: Any,
    val second: Any,
    val activity: KeyEvent.Callback,
    val mode: Int
) : Runnable {
    /**
     * activity is typed KeyEvent.Callback so it can hold either an EditText or the activity.
     */
    override fun run(): Unit = when (mode) {
        0 -> EpgSearchTextChanged.scrollToTopAndFocus(
            first as kotlin.jvm.internal.Ref.ObjectRef<*>, second as RecyclerView, activity as EditText
        )
        else -> LiveTvEpgActivity.attachPreviewPlayer(
            first as MediaPlayer, second as IVLCVout, activity as LiveTvEpgActivity
        )
    }
}
