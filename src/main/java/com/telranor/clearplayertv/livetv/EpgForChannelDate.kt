/*
 * Asks the API for one channel's EPG on a given date, passing the device's current UTC offset in
 * whole hours.
 */
package com.telranor.clearplayertv.livetv

import com.telranor.clearplayertv.data.LiveTvChannel
import java.util.TimeZone

internal fun LiveTvEpgActivity.epgForChannelDate(login: String, token: String, ch: LiveTvChannel, dateStr: String): Any? {
    // Includes DST; integer division truncates, so a +5:30 zone sends 5.
    val offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000
    return api.epg(login, token, ch.id, dateStr, offsetHours)
}
