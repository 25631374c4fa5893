/*
 * Shows catchup search results as a mixed list of show groups and single programmes, and binds
 * each row to a shared layout with a title, a meta line and a status badge. submit replaces the
 * whole list and redraws it. currentItems hands back a copy of the list. Clicks go to the group or
 * episode callback, depending on the row's type. A Back key press on any row goes to
 * onBackPressed. The companion functions offer the same three actions as static calls that take
 * the adapter.
 */
package com.telranor.clearplayertv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.LiveTvCatchupSearchRow

class LiveTvCatchupSearchAdapter(
    private val onGroupClicked: (LiveTvCatchupSearchRow.Group) -> Unit,
    private val onEpisodeClicked: (LiveTvCatchupSearchRow.Episode) -> Unit,
    private val onBackPressed: () -> Unit
) : RecyclerView.Adapter<LiveTvCatchupSearchAdapter.VH>() {

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val root: View = v.findViewById(R.id.livetv_epgSearchItemRoot)
        val title: TextView = v.findViewById(R.id.livetv_epgSearchItemTitle)
        val meta: TextView = v.findViewById(R.id.livetv_epgSearchItemMeta)
        val badge: TextView = v.findViewById(R.id.livetv_epgSearchItemBadge)
    }

    private val items = mutableListOf<LiveTvCatchupSearchRow>()

    fun submit(list: List<LiveTvCatchupSearchRow>) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter, and notifyDataSetChanged rebinds every row.
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    /**
     * Returns a snapshot, so callers cannot change the rows the adapter is showing.
     */
    fun currentItems(): List<LiveTvCatchupSearchRow> = items.toList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_livetv_epg_search_result, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (val row = items[position]) {
            is LiveTvCatchupSearchRow.Group -> {
                // For example, a group titled "News" with count 3 shows "News (3)", and its badge
                // is NOW or SHOW depending only on isNow.
                holder.title.text = "${row.title} (${row.count})"
                holder.meta.text = "Open show"
                holder.badge.text = if (row.isNow) "NOW" else "SHOW"
                holder.root.setOnClickListener { onGroupClicked.invoke(row) }
            }
            is LiveTvCatchupSearchRow.Episode -> {
                val p = row.programme
                holder.title.text = p.title
                holder.meta.text = "${p.start} - ${p.end} • ${row.channelNumber} • ${row.channelName}"
                // Programme timestamps are in seconds
                val now = System.currentTimeMillis() / 1000
                // Times count only when both are positive and the end is after the start.
                // Otherwise the programme is neither live nor past, so its badge falls through to
                // FUTURE.
                val hasTs = p.startTs > 0 && p.endTs > 0 && p.endTs > p.startTs
                // Live means startTs <= now < endTs. For example, with start 1000 and end 2000, a
                // now of 2000 is past rather than live.
                val isLive = hasTs && now < p.endTs && p.startTs <= now
                val isPast = hasTs && p.endTs <= now

                holder.badge.text = when {
                    isLive -> "NOW"
                    // CATCHUP needs all three: the programme is past, the row's catchup flag is
                    // set, and its URL is not blank. A past row missing any of these shows PAST.
                    isPast && row.hasCatchup && !row.catchupUrl.isNullOrBlank() -> "CATCHUP"
                    isPast -> "PAST"
                    else -> "FUTURE"
                }
                holder.root.setOnClickListener { onEpisodeClicked.invoke(row) }
            }
        }
        // The listener is set again on every bind because holders are reused. Only ACTION_DOWN is
        // handled, so one press fires once. Back is consumed, and other keys return false so focus
        // movement still works.
        holder.root.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed.invoke()
                true
            } else false
        }
    }

    companion object {
        // AdapterClickListener and AdapterKeyListener call these; the rows' own listeners do the same.
        @JvmStatic
        fun onGroupClick(a: LiveTvCatchupSearchAdapter, row: LiveTvCatchupSearchRow.Group, v: View) = a.onGroupClicked.invoke(row)

        @JvmStatic
        fun onEpisodeClick(a: LiveTvCatchupSearchAdapter, row: LiveTvCatchupSearchRow.Episode, v: View) = a.onEpisodeClicked.invoke(row)

        @JvmStatic
        fun onBackKey(a: LiveTvCatchupSearchAdapter, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // This follows the same rule as the row's key listener: only the down event of Back is
            // consumed.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return false
            a.onBackPressed.invoke()
            return true
        }
    }
}
