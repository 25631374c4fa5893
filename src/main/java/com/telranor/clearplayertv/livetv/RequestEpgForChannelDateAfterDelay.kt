/*
 * Loads a channel's EPG for a date, first waiting 120 ms unless immediate, so cancelling during
 * that wait skips the load.
 */
package com.telranor.clearplayertv.livetv

import com.telranor.clearplayertv.data.LiveTvChannel
import kotlinx.coroutines.delay

internal suspend fun LiveTvEpgActivity.requestEpgForChannelDateAfterDelay(ch: LiveTvChannel, dateStr: String, immediate: Boolean) {
        if (!immediate) delay(120)
        loadEpgForChannelDate(ch, dateStr)
    }
