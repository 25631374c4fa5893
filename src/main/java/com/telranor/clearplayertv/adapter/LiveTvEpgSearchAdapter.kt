/*
 * Shows EPG search results in the same layout as the catchup search, with one row per programme
 * showing its title, its times and channel, and a badge. The badge trusts the programme's own
 * isNow flag and then checks only the end time. A click passes the result to onResultClicked. A
 * Back key press goes to onBackPressed. The companion functions expose both actions as static
 * calls that take the adapter.
 */
package com.telranor.clearplayertv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.LiveTvEpgSearchResult

class LiveTvEpgSearchAdapter(
    private val onResultClicked: (LiveTvEpgSearchResult) -> Unit,
    private val onBackPressed: () -> Unit
) : RecyclerView.Adapter<LiveTvEpgSearchAdapter.VH>() {

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val root: View = v.findViewById(R.id.livetv_epgSearchItemRoot)
        val title: TextView = v.findViewById(R.id.livetv_epgSearchItemTitle)
        val meta: TextView = v.findViewById(R.id.livetv_epgSearchItemMeta)
        val badge: TextView = v.findViewById(R.id.livetv_epgSearchItemBadge)
    }

    private val items = mutableListOf<LiveTvEpgSearchResult>()

    fun submit(list: List<LiveTvEpgSearchResult>) {
        // The whole list is replaced and every row is rebound. The caller's list is copied, not
        // kept.
        items.clear(); items.addAll(list); notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_livetv_epg_search_result, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val row = items[position]
        val p = row.programme
        holder.title.text = p.title
        holder.meta.text = "${p.start} - ${p.end} • ${row.channelNumber} • ${row.channelName}"

        // Programme timestamps are in seconds
        holder.badge.text = when {
            // The programme's isNow flag wins over any timestamp check.
            p.isNow -> "NOW"
            // A row is past when endTs is positive and at or before now in seconds. For example,
            // an endTs of 1000 with now at 1000 is past. An endTs of 0 or less gives FUTURE, and
            // startTs is never checked.
            p.endTs > 0 && p.endTs <= System.currentTimeMillis() / 1000 -> {
                // The catchup URL is read from the programme, while the catchup flag comes from
                // the result row.
                if (row.hasCatchup && !p.catchupUrl.isNullOrBlank()) "CATCHUP" else "PAST"
            }
            else -> "FUTURE"
        }

        holder.root.setOnClickListener { onResultClicked.invoke(row) }
        // Only the down event of Back is consumed, so one press calls onBackPressed once. Other
        // keys pass through.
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
        fun onResultClick(a: LiveTvEpgSearchAdapter, row: LiveTvEpgSearchResult, v: View) = a.onResultClicked.invoke(row)

        @JvmStatic
        fun onBackKey(a: LiveTvEpgSearchAdapter, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // This matches the row's key listener, so either path behaves the same.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return false
            a.onBackPressed.invoke()
            return true
        }
    }
}
