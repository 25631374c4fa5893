/*
 * Keeps activity.currentSeasonsCount equal to the seasons adapter's item count after full changes
 * and insertions. While the season dropdown is open, it also resizes the dropdown to the new count
 * and then scrolls it fully into view.
 */
package com.telranor.clearplayertv.vod

import androidx.recyclerview.widget.RecyclerView

class VodSeasonsObserver(private val activity: VodMoviesActivity, private val seasonsAdapter: VodMoviesActivity.SeriesSeasonsAdapter) : RecyclerView.AdapterDataObserver() {
        private fun onSeasonsChanged() {
            activity.currentSeasonsCount = seasonsAdapter.itemCount
            if (activity.isSeasonDropdownOpen) {
                // The posts are nested so the height is applied after the current layout, and the
                // visibility check waits one more pass to measure the resized wrapper.
                activity.seasonDropdownWrap?.post {
                    activity.applySeasonDropdownHeight(seasonsAdapter.itemCount)
                    activity.seasonDropdownWrap?.post {
                        activity.ensureSeasonDropdownFullyVisible()
                    }
                }
            }
        }

        override fun onChanged() = onSeasonsChanged()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onSeasonsChanged()

    companion object {
        /** VodMoviesTask's default kind: the open season list scrolled fully into view. */
        @JvmStatic
        fun ensureDropdownVisible(activity: VodMoviesActivity) = activity.ensureSeasonDropdownFullyVisible()
    }
}
