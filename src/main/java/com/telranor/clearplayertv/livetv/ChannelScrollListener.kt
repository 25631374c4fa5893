/*
 * Tracks the channel list's scroll state on the activity. While the list moves, it marks the
 * activity as scrolling. When the list settles to idle, it replays work deferred during the
 * scroll: a pending today-EPG load and a now/next refresh. It then posts a snap to a row boundary.
 */
package com.telranor.clearplayertv.livetv

import androidx.recyclerview.widget.RecyclerView

internal class ChannelScrollListener(private val activity: LiveTvEpgActivity) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            activity.isChannelListScrolling = (newState != RecyclerView.SCROLL_STATE_IDLE)
            if (!activity.isChannelListScrolling) {
                if (activity.pendingTodayEpgWork) {
                    val ch = activity.pendingTodayEpgChannel
                    activity.pendingTodayEpgWork = false
                    activity.pendingTodayEpgChannel = null
                    // The pending flags are cleared first, so stale work is dropped. The deferred
                    // load runs only if focus is still on the same channel.
                    if (ch != null && activity.lastFocusChannelId == ch.id) {
                        activity.scheduleTodayEpgLoad(ch)
                    }
                }
                if (activity.pendingNowNextRefresh) {
                    activity.pendingNowNextRefresh = false
                    activity.refreshChannelsNowNextFromServerImmutable()
                }
                activity.rvChannels.post { activity.snapChannelsToRowBoundaryIfNeeded() }
            }
        }

    companion object {
        /** The snap the listener posts once scrolling stops (EpgActivityRunnable's default kind). */
        @JvmStatic
        fun snapChannelsOnIdle(activity: LiveTvEpgActivity) = activity.snapChannelsToRowBoundaryIfNeeded()
    }
}
