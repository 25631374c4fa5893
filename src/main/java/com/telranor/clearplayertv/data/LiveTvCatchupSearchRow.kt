package com.telranor.clearplayertv.data

/**
 * Row model for the LiveTV-page catch-up search.
 *
 *   • [Episode] — one programme from a specific channel.
 *
 *   • [Group] — an inline section header.
 */
sealed class LiveTvCatchupSearchRow {

    /**
     * A searchable programme row.
     *
     * @param programme       The programme metadata (title, description, timestamps).
     * @param channelId       Owning channel's id.
     * @param channelNumber   Channel's display number.
     * @param channelName     Channel name.
     * @param logoUrl         Channel logo (may be null).
     * @param hasCatchup      True when this channel+programme is replayable.
     * @param catchupUrl      Catch-up URL, if any.
     */
    data class Episode(
        val programme: EpgProgramme,
        val channelId: Int,
        val channelNumber: Int,
        val channelName: String,
        val logoUrl: String?,
        val hasCatchup: Boolean,
        val catchupUrl: String?
    ) : LiveTvCatchupSearchRow()

    /**
     * A section header.
     *
     * @param title   Header text.
     * @param count   How many rows fall under this header.
     * @param isNow   True for the group of currently-airing programmes.
     */
    data class Group(
        val title: String,
        val count: Int,
        val isNow: Boolean = false
    ) : LiveTvCatchupSearchRow()
}
