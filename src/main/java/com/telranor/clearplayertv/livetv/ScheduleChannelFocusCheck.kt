/*
 * After one second, it requests the EPG for the selected date, only if focus stayed on the channel
 * and the list is idle. If today is selected, it stops after setting the flags.
 */
package com.telranor.clearplayertv.livetv

import com.telranor.clearplayertv.data.LiveTvChannel
import kotlinx.coroutines.delay

internal suspend fun LiveTvEpgActivity.scheduleChannelFocusCheck(channel: LiveTvChannel) {
        delay(1000)
        if (lastFocusChannelId != channel.id) return
        if (isChannelListScrolling) return
        pendingPreviewWork = false
        pendingInitialSnapToNow = true
        if (isTodaySelected()) return
        requestEpgForChannelDate(channel, selectedDateStr)
    }
