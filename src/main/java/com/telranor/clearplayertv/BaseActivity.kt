package com.telranor.clearplayertv

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Base activity that maps the media "previous" key (KEYCODE_MEDIA_PREVIOUS) to BACK.
 *
 * This is done by intercepting the key at the dispatchKeyEvent level so
 * it works regardless of which view currently holds focus.
 */
open class BaseActivity : AppCompatActivity() {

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
        val insets = ViewCompat.getRootWindowInsets(decorView) ?: return false
        return insets.isVisible(WindowInsetsCompat.Type.ime())
    }
}
