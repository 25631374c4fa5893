/*
 * Eight seconds after a preview starts, if the same URL is still current and the player is not
 * playing, shows the offline overlay on the UI thread and starts retrying.
 */
package com.telranor.clearplayertv.livetv

internal suspend fun LiveTvEpgActivity.previewWatchdog(url: String) {
    kotlinx.coroutines.delay(8000L)

    if (url != lastPreviewUrl) return

    val player = previewPlayer ?: return
    if (player.isPlaying) return

    runOnUiThread { onPreviewWatchdog(url) }
}

internal fun LiveTvEpgActivity.onPreviewWatchdog(url: String) {
    if (url != lastPreviewUrl) return
    showPreviewOffline("Channel Offline")
    startPreviewRetryLoop(url)
}
