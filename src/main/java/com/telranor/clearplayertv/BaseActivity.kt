package com.telranor.clearplayertv

import android.view.KeyEvent
import i.l_2
import java.util.WeakHashMap
import n0.m0_2
import n0.w0_2

/**
 * Base activity that maps the media "previous" key (KEYCODE_MEDIA_PREVIOUS) to BACK.
 *
 * This is done by intercepting the key at the dispatchKeyEvent level so
 * it works regardless of which view currently holds focus.
 */
open class BaseActivity : l_2() {

    /**
     * The media previous key is routed through BACK handling here.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            // Re-dispatch the same event as a KEYCODE_BACK event.
            val backEvent = KeyEvent(
                event.downTime,
                event.eventTime,
                event.action,
                KeyEvent.KEYCODE_BACK,
                event.repeatCount,
                event.metaState
            )
            return super.dispatchKeyEvent(backEvent)
        }
        return super.dispatchKeyEvent(event)
    }

    /** True when running on a Fire TV device. */
    fun isFireTv(): Boolean =
        packageManager.hasSystemFeature("amazon.hardware.fire_tv")

    /**
     * Returns false when the decor view has no insets.
     */
    fun isImeVisible(): Boolean {
        val decorView = window.decorView
        val viewMap: WeakHashMap<*, *> = w0_2.a
        val insets = m0_2.a(decorView) ?: return false
        // Type mask 8 selects the IME insets.
        return insets.a.o(8)
    }
}
