package com.telranor.clearplayertv.data

/** A programme matching a search query, together with the channel it airs on. */
data class LiveTvEpgSearchResult(
    val programme: EpgProgramme,
    val channelId: Int,
    val channelNumber: Int,
    val channelName: String,
    val logoUrl: String?,
    val hasCatchup: Boolean,
)
