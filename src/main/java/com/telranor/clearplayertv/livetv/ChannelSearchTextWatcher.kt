/*
 * Coalesces typing in the channel search box into filter passes on the channel list. Each text
 * change stores the query on the activity and swaps any queued runnable on the list for a new one.
 * That runnable later applies the stored query to the channels adapter. The watcher and the static
 * apply method share state only through activity fields, so the query must be stored before the
 * runnable runs.
 */
package com.telranor.clearplayertv.livetv

import android.text.Editable
import android.text.TextWatcher

class ChannelSearchTextWatcher(private val activity: LiveTvEpgActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(q: CharSequence?, start: Int, before: Int, count: Int) {
            val qq = q?.toString().orEmpty()
            activity.pendingFilterQuery = qq
            activity.searchQueryPersisted = activity.pendingFilterQuery

            // Removing the earlier runnable before posting keeps only the latest query's pass
            // queued, so a burst of keystrokes handled before the queue drains gives one filter
            // pass.
            activity.filterPost?.let { activity.rvChannels.removeCallbacks(it) }
            activity.filterPost = Runnable { applyChannelSearch(activity) }.also {
                activity.rvChannels.post(it)
            }
        }

    override fun afterTextChanged(s: Editable?) = Unit

    companion object {
        @JvmStatic
        fun applyChannelSearch(activity: LiveTvEpgActivity) {
                activity.channelSearchBox ?: return
                val query = activity.pendingFilterQuery.trim()
                
                // Focus callbacks are muted while the adapter changes selection; the finally block
                // lifts the flag even when filtering throws.
                activity.suppressChannelFocusCallbacks = true
                try {
                if (query.isBlank()) {
                    activity.channelsAdapter.clearFilter()
                    activity.isChannelFilterActive = false

                    val current = activity.selectedChannelIndex
                    val maxIndex = (activity.channelsAdapter.itemCount - 1).coerceAtLeast(0)
                    // A cleared filter restores the earlier selection, clamped to the list: index
                    // 7 with 5 items becomes 4, and an empty list gives 0.
                    val restoredIndex = current.coerceIn(0, maxIndex)
                    activity.channelsAdapter.setSelectedIndex(restoredIndex)
                } else {
                    // Filter by the query and select the first match
                    activity.channelsAdapter.setFilter(query)
                    activity.isChannelFilterActive = true

                    if (activity.channelsAdapter.itemCount > 0) {
                        activity.selectedChannelIndex = 0
                        activity.channelsAdapter.setSelectedIndex(0)

                        val ch = activity.channelsAdapter.getChannelAt(0)
                        if (ch != null) {
                            // The first match also becomes the saved last channel in the
                            // preferences.
                            activity.selectedChannelId = ch.id
                            activity.authPrefs.lastLiveTvChannelId = ch.id
                        }
                    }
                }
                } catch (e: Throwable) {
                    // Filtering errors are ignored
                } finally {
                    activity.suppressChannelFocusCallbacks = false
                }
            }
    }
}
