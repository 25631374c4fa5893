/*
 * Stops and releases a player and then its library, each step guarded so a null or a failure does
 * not skip the rest.
 */
package com.telranor.clearplayertv.livetv

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer

 suspend fun releasePreviewPlayer(playerToStop: MediaPlayer?, libToRelease: LibVLC?)
{
    try { playerToStop?.stop() } catch (_: Throwable) {}
    try { playerToStop?.release() } catch (_: Throwable) {}
    try { libToRelease?.release() } catch (_: Throwable) {}
}
