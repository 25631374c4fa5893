/*
 * Starts playback for an episode picked from the EPG search overlay. After the token check it
 * resets the channel category and filter so all channels show. It then saves the overlay state for
 * later restoring, closes the overlay, and plays the episode either live or as catchup.
 */
package com.telranor.clearplayertv.livetv

import com.telranor.clearplayertv.data.EpgProgramme
import com.telranor.clearplayertv.data.LiveTvChannel

internal suspend fun LiveTvEpgActivity.playEpgSearchSelection(
    isNow: Boolean,
    ep: LiveTvEpgActivity.EpgSearchRow.Episode,
    chObj: LiveTvChannel,
    isPast: Boolean
) {
    try {
        // If the token check throws, nothing is changed and playback is abandoned.
        ensureTokenValidOrLogout()
    } catch (e: Throwable) {
        return
    }

    categoryBeforeChannelSearch = null
    currentCategory = "ALL"
    updateCategoriesTopBar()

    runCatching { channelsAdapter.setCategoryFilter("ALL") }
    runCatching { channelsAdapter.clearFilter() }
    isChannelFilterActive = false
    searchQueryPersisted = ""

    // The state is captured before the overlay closes, and the folder episodes are copied into a
    // new list.
    epgSearchRestoreState = LiveTvEpgActivity.EpgSearchRestoreState(
        query = epgSearchLastQuery,
        folderTitle = epgSearchLastSelectedGroupTitle,
        focusedPos = epgSearchLastFocusedPos,
        folderEpisodes = epgSearchActiveFolderEpisodes.toList(),
        detailsEpisode = epgSearchDetailsEpisode
    )

    closeEpgSearchOverlay()

    if (isNow) {
        val prog = EpgProgramme(
            title = ep.title,
            start = ep.startTime,
            end = ep.endTime,
            description = ep.description,
            isNow = true,
            startTs = ep.startTs,
            endTs = ep.endTs,
            catchupUrl = null
        )
        guardedPlayLive(chObj, prog)
        return
    }

    // Future episodes, and past ones on channels without catchup, stop here after the overlay has
    // already closed.
    if (!isPast) return
    if (!chObj.hasCatchup) return

    // A non-blank episode URL wins; otherwise the URL is built from the channel and the episode's
    // start and end timestamps.
    val catchupUrl =
        ep.catchupUrl?.takeIf { !it.isBlank() }
            ?: buildCatchupUrl(chObj, ep.startTs, ep.endTs)

    val prog = EpgProgramme(
        title = ep.title,
        start = ep.startTime,
        end = ep.endTime,
        description = ep.description,
        isPast = true,
        startTs = ep.startTs,
        endTs = ep.endTs,
        catchupUrl = catchupUrl
    )

    guardedStartPlayer(
        streamUrl = catchupUrl,
        title = chObj.name,
        isRestart = true,
        initialProgramme = prog,
        channelIdHint = chObj.id
    )
}
