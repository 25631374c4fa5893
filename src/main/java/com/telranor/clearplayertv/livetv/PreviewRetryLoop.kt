/*
 * Retries the preview stream after waits of 1.2, 2, 3 and 5 seconds, then every 8 seconds after
 * that. It stops once the coroutine is cancelled, the preview URL changes, or the offline overlay
 * is no longer visible.
 */
package com.telranor.clearplayertv.livetv

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

internal suspend fun LiveTvEpgActivity.previewRetryLoop(url: String) {
    var attempt = 0

    while (true) {
        if (!coroutineContext.isActive) return
        if (url != lastPreviewUrl) return

        attempt++

        val delayMs = when (attempt) {
            1 -> 1200L
            2 -> 2000L
            3 -> 3000L
            4 -> 5000L
            else -> 8000L
        }

        kotlinx.coroutines.delay(delayMs)

        val offlineVisible = previewOfflineOverlay?.visibility == android.view.View.VISIBLE
        if (!offlineVisible) return
        if (url != lastPreviewUrl) return

        startPreviewVlc(url, isRetry = true)
    }
}
