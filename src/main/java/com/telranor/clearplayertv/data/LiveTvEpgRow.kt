/*
 * Pairs a channel id with that channel's programme guide entries.
 */
package com.telranor.clearplayertv.data

data class LiveTvEpgRow(
    val channelId: Int,
    val programmes: List<EpgProgramme>,
)
