/*
 * Shows a list of "HH:mm" strings as rows of time ticks. submit parses each entry into minutes
 * since midnight, drops invalid or non-increasing ones, stores the rest zero-padded and refreshes
 * every row.
 */
package com.telranor.clearplayertv.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telranor.clearplayertv.R

class LiveTvTimelineAdapter : RecyclerView.Adapter<LiveTvTimelineAdapter.VH>() {

    private val items = ArrayList<String>()

    private fun fmtMinutes(min: Int): String {
        // Wraps any value into 0..1439, so -30 becomes "23:30" and 1500 becomes "01:00".
        val m = ((min % 1440) + 1440) % 1440
        return "%02d:%02d".format(m / 60, m % 60)
    }

    private fun toMinutesSafe(hhmm: String): Int? {
        val s = hhmm.trim()
        if (s.isEmpty()) return null
        val parts = s.split(":")
        // Extra fields are ignored, so "7:05:30" parses to 425.
        if (parts.size < 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        if (h !in 0..23 || m !in 0..59) return null
        return h * 60 + m
    }

    fun submit(times: List<String>) {
        items.clear()

        // Keep only valid times that are strictly later than the previous one
        var lastMin = -1
        times.forEach { t ->
            val min = toMinutesSafe(t) ?: return@forEach
            // lastMin starting at -1 lets "00:00" through. Entries that wrap past midnight, such
            // as "00:10" after "23:50", are dropped.
            if (min > lastMin) {
                items.add(fmtMinutes(min))
                lastMin = min
            }
        }

        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val time: TextView = v.findViewById(R.id.livetv_txtTimeTick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_livetv_time_tick, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.time.text = items[position]
    }

    override fun getItemCount(): Int = items.size
}
