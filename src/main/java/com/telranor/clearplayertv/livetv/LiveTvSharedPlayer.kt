/*
 * Holds one LibVLC and MediaPlayer pair stored under a stream URL, so a later caller asking for
 * that same URL can take the pair over. Taking or clearing empties the slot, and stash replaces
 * any held pair without releasing it.
 */
package com.telranor.clearplayertv.livetv

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

object LiveTvSharedPlayer {
    private var lib: LibVLC? = null
    private var mp: MediaPlayer? = null
    private var url: String = ""
    private var armed: Boolean = false

    fun stash(lib: LibVLC?, mp: MediaPlayer?, streamUrl: String) {
        this.lib = lib
        this.mp = mp
        this.url = streamUrl
        this.armed = true
    }

    /**
     * Returns null and keeps the pair when nothing is armed, when either object is null, or when
     * the URLs are not equal.
     */
    fun takeIfMatches(streamUrl: String): Pair<LibVLC, MediaPlayer>? {
        if (!armed) return null
        val l = lib ?: return null
        val p = mp ?: return null
        if (url != streamUrl) return null

        // Consume: the caller takes ownership
        lib = null
        mp = null
        url = ""
        armed = false
        return Pair(l, p)
    }

    /**
     * Each release is wrapped on its own, so a failure in one still clears every field.
     */
    fun clearAndRelease() {
        // The player is released before its library.
        try { mp?.release() } catch (_: Throwable) {}
        mp = null
        try { lib?.release() } catch (_: Throwable) {}
        lib = null
        url = ""
        armed = false
    }
}
