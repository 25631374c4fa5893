/*
 * Fetches the channel list off the main thread, rebuilds the in-memory channel list from the JSON
 * "results" array, and pushes it into the adapter with the saved adult, favourite and category
 * settings. Any search filter is then cleared, the last watched channel is restored as the
 * selection, and the list scrolls to and focuses it after layout. The padding helpers run from
 * posted callbacks so row heights are measured only after layout. Any failure along the way is
 * caught and shown in the info text fields instead of propagating.
 */
package com.telranor.clearplayertv.livetv

import androidx.recyclerview.widget.LinearLayoutManager
import com.telranor.clearplayertv.data.LiveTvChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

// Adds bottom padding so the list's visible height holds a whole number of rows.
fun LiveTvEpgActivity.adjustRowPadding() {
    val lm = rvChannels.layoutManager as? LinearLayoutManager ?: return
    val anyChild = rvChannels.getChildAt(0) ?: return
    val rowH = lm.getDecoratedMeasuredHeight(anyChild)
    if (rowH <= 0) return
    val maxH = rvChannels.height - rvChannels.paddingTop
    // Bottom padding is set to the remainder, not added to it: height 1000, top 40, row 90 gives
    // maxH 960 and rem 60, leaving 900 for ten rows.
    val rem = maxH % rowH
    if (rem > 0) rvChannels.setPadding(rvChannels.paddingLeft, rvChannels.paddingTop, rvChannels.paddingRight, rem)
}

fun LiveTvEpgActivity.openEpgSearch() = openEpgSearchOverlay()

// Posted once more so the rows have been laid out before measuring.
fun LiveTvEpgActivity.scheduleRowPaddingFix() {
    rvChannels.post { adjustRowPadding() }
}

fun LiveTvEpgActivity.scrollToSelectedChannel() {
    val total = channelsAdapter.itemCount
    // With an empty adapter the range collapses to 0..0, so pos is 0.
    val pos = selectedChannelIndex.coerceIn(0, (total - 1).coerceAtLeast(0))
    rvChannels.scrollToPosition(pos)
    focusChannelWithRetries(pos, 10)
}

internal suspend fun LiveTvEpgActivity.loadChannelsOnly() {
    try {
        // Runs before reading savedUser and userToken so the request uses the current credentials.
        ensureTokenValidOrLogout()

        val savedUser = authPrefs.savedUser
        val userToken = authPrefs.userToken
        val result = withContext(Dispatchers.IO) {
            requestChannels(savedUser, userToken)
        }
        // Non-200 responses throw here and end up in the catch block at the bottom.
        if (result.first != 200) throw RuntimeException("channels HTTP ${result.first}")

        val root = api.asJsonObject(result.second) ?: throw RuntimeException("channels bad JSON")
        // A missing "results" array is treated as an empty list, so the clears below still empty
        // the screen.
        val results = root.optJSONArray("results") ?: JSONArray()

        channels.clear()
        // Cached EPG is keyed to the old channel set, so it is dropped along with it.
        epgCacheByDate.clear()

        var i = 0
        while (i < results.length()) {
            val o = results.getJSONObject(i)

            val logoRaw = o.optString("logo", "").trim()
            val logoFull = if (logoRaw.isNotEmpty()) logoRaw else null

            val nowNext = api.buildNowNext(o)

            // Falls back from "id" to "channel_id" to "ch_id", and finally to 0.
            val id = o.optInt(
                "id",
                o.optInt("channel_id", o.optInt("ch_id", 0))
            )

            val ch = LiveTvChannel(
                id = id,
                number = o.optInt("number", 0),
                name = o.optString("name", "Channel"),
                logoUrl = logoFull,
                streamUrl = o.optString("url", "").trim(),
                nowNext = nowNext,

                epgNowTitle = o.optString("epg_now_title", "").trim().let { if (it.isBlank() || it == "null") null else it },
                epgNowTime  = tsToHHmm(o.optLong("epg_now_start_ts", 0), authPrefs.epgTimezoneOffsetHours),
                epgNextTitle = o.optString("epg_next_title", "").trim().let { if (it.isBlank() || it == "null") null else it },
                epgNextTime  = tsToHHmm(o.optLong("epg_next_start_ts", 0), authPrefs.epgTimezoneOffsetHours),

                hasCatchup = o.optBoolean("has_catchup", false),
                category = o.optString("category", "All"),
                censored = o.optInt("censored", 0)
            )

            channels.add(ch)
            i++
        }

        channelsAdapter.submit(channels)
        try {
            channelsAdapter.setAdultHidden(adultPrefs.adultHidden)
        } catch (_: Throwable) {
        }
        channelsAdapter.setFavouriteIds(authPrefs.favouriteChannelIds)

        // Combined with the post inside scheduleRowPaddingFix, the measurement runs two
        // main-thread turns later.
        rvChannels.post { scheduleRowPaddingFix() }

        currentCategory = startCategory?.takeIf { it.isNotBlank() } ?: "ALL"
        // A saved Adult start category is overridden while adult channels are hidden.
        if (adultPrefs.adultHidden && currentCategory.equals("Adult", ignoreCase = true)) {
            currentCategory = "ALL"
        }
        updateCategoriesTopBar()
        try {
            channelsAdapter.setCategoryFilter(currentCategory)
        } catch (_: Throwable) {
        }

        searchQueryPersisted = ""
        isChannelFilterActive = false
        try {
            channelsAdapter.clearFilter()
        } catch (_: Throwable) {
        }

        run {
            val lastId = authPrefs.lastLiveTvChannelId
            var foundIndex = -1
            if (lastId > 0) foundIndex = channels.indexOfFirst { it.id == lastId }
            // Falls back to the first channel when the saved id is unset or no longer in the list.
            if (foundIndex < 0) foundIndex = if (channels.isEmpty()) 0 else 0
            selectedChannelIndex = foundIndex
            selectedChannelId = channels.getOrNull(selectedChannelIndex)?.id ?: 0
            if (selectedChannelId != 0) authPrefs.lastLiveTvChannelId = selectedChannelId
        }

        // Clamped against the adapter's count, and the id is re-read from the adapter so the saved
        // channel matches what the adapter holds at that index.
        selectedChannelIndex = selectedChannelIndex.coerceIn(0, (channelsAdapter.itemCount - 1).coerceAtLeast(0))
        channelsAdapter.setSelectedIndex(selectedChannelIndex)
        channelsAdapter.getChannelAt(selectedChannelIndex)?.let {
            selectedChannelId = it.id
            authPrefs.lastLiveTvChannelId = it.id
        }

        lastChannelIndexBeforeEpg = selectedChannelIndex
        rvChannels.post { scrollToSelectedChannel() }

        if (pendingOpenEpgSearchFromHome) {
            // Cleared before posting so the search overlay opens only once per request.
            pendingOpenEpgSearchFromHome = false
            overlayHost.post { openEpgSearch() }
        }

        getSelectedChannel()?.let { selCh ->
            startPreviewForChannel(selCh)
            pendingInitialSnapToNow = true
            // Sets pendingInitialSnapToNow first so the EPG load for selectedDateStr can jump to
            // the current programme.
            requestEpgForChannelDate(selCh, selectedDateStr, true)
        }
    } catch (t: Throwable) {
        // Shows the exception message in the info panel instead of rethrowing.
        infoTitle.text = "Error"
        infoLine1.text = t.message ?: ""
        infoLine2.text = ""
    }
}
