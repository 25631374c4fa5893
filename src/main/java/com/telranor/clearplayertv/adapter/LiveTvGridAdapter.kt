/*
 * Builds a TV programme guide as a vertical list in which each item is a channel cell beside its
 * own horizontal list of programme blocks. submit sets the channels with empty schedules, and
 * updateRow fills in one channel's programmes later. On bind, those programmes are snapped to a
 * half-hour grid inside one shared time window and handed to LiveTvProgrammeBlocksAdapter. The
 * timeline and every bound block list share one horizontal offset, sharedScrollX: a scroll in any
 * of them updates it and repositions the others, and the syncing flag stops those repositionings
 * from being counted again. D-pad keys and block callbacks move focus between rows through
 * focusChannelCell and focusProgrammeByTime, which only work while the adapter is attached to its
 * parent list.
 */
package com.telranor.clearplayertv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.EpgProgramme
import com.telranor.clearplayertv.data.LiveTvChannel
import kotlin.math.abs

/**
 * Live TV grid: one row per channel, with its programme blocks clipped to a shared
 * time window (gridStart shifted by epgOffsetHours, windowMinutes long).
 *
 * Gaps inside the window are filled with spacer programmes, and horizontal scrolling
 * is kept in sync across all rows and the attached timeline.
 */
class LiveTvGridAdapter(
    private val gridStart: String,
    private val windowMinutes: Int,
    private val epgOffsetHours: Int = 0,
    private val onChannelFocused: (position: Int, channel: LiveTvChannel) -> Unit,
    private val onChannelClicked: (position: Int, channel: LiveTvChannel) -> Unit,
    private val onProgrammeFocused: (programme: EpgProgramme) -> Unit
) : RecyclerView.Adapter<LiveTvGridAdapter.VH>() {

    /**
     * A channel paired with its raw, unnormalised programmes; submit creates every row with an
     * empty list.
     */
    data class Row(val channel: LiveTvChannel, val programmes: List<EpgProgramme>)

    /**
     * Indices here are the adapter positions used throughout, including as keys of
     * normalisedCache.
     */
    private val rows = mutableListOf<Row>()
    /**
     * Block lists of the rows bound right now, kept so that a scroll in one can be mirrored to all
     * of them; recycling removes entries, and the set stops a rebind from adding one twice.
     */
    private val rowRvs = LinkedHashSet<RecyclerView>()
    /**
     * Normalised programme lists by row position, written on bind and read by focusProgrammeByTime
     * so it picks an index in the same list the blocks adapter shows; submit clears it and
     * updateRow drops one entry.
     */
    private val normalisedCache = HashMap<Int, List<EpgProgramme>>()

    /**
     * Offset in pixels, never below zero because each scroll delta is added and the sum is then
     * coerced at 0.
     */
    private var sharedScrollX: Int = 0
    /**
     * True while positions are being applied in code, so the onScrolled calls those scrolls
     * trigger are ignored instead of adding their dx a second time.
     */
    private var syncing = false

    /**
     * Non-null only while attached; the focus helpers return early when it is null.
     */
    private var parentRv: RecyclerView? = null
    private var timelineRv: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        parentRv = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        parentRv = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Scrolling the timeline moves every bound row to match; row scrolls reach the timeline back
     * through timelineRv.
     */
    fun attachTimeline(rv: RecyclerView) {
        timelineRv = rv

        // Prevent multiple listeners (same guard as blocks).
        rv.clearOnScrollListeners()
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A dx of 0 carries no horizontal movement, and calls made during syncing come
                // from the repositioning itself.
                if (dx == 0 || syncing) return
                sharedScrollX = (sharedScrollX + dx).coerceAtLeast(0)
                syncing = true
                rowRvs.forEach { applySharedScroll(it) }
                syncing = false
            }
        })
    }

    private fun applySharedScroll(rv: RecyclerView) {
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        // Putting item 0 at -sharedScrollX shows content from that pixel onward; an offset of 300
        // places the first block 300 px left of the row's start.
        lm.scrollToPositionWithOffset(0, -sharedScrollX)
    }

    /**
     * At density 1.5, 120 dp gives 180 px; fractions are truncated.
     */
    private fun RecyclerView.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun getItemCount(): Int = rows.size

    /**
     * Has no effect until the adapter is attached, since focusChannelCell needs parentRv.
     */
    fun requestInitialFocus() {
        focusChannelCell(0)
    }

    private fun focusChannelCell(position: Int) {
        val parent = parentRv ?: return
        val lm = parent.layoutManager as? LinearLayoutManager
        if (lm != null) {
            // The row is placed 120 dp below the top of the list rather than at the edge, so the
            // rows above it stay in view.
            lm.scrollToPositionWithOffset(position, parent.dp(120))
        } else {
            parent.scrollToPosition(position)
        }

        // The holder only exists after the scroll's layout pass, so the lookup is posted; if the
        // row is still not laid out, focus is not moved.
        parent.post {
            (parent.findViewHolderForAdapterPosition(position) as? VH)
                ?.channelCell
                ?.requestFocus()
        }
    }

    /**
     * Scrolls to the row at position and focuses the block that covers nowMinutes there, or the
     * nearest one, as chosen by pickProgrammeIndexByTime.
     */
    private fun focusProgrammeByTime(position: Int, nowMinutes: Int) {
        val parent = parentRv ?: return
        val lm = parent.layoutManager as? LinearLayoutManager
        if (lm != null) {
            lm.scrollToPositionWithOffset(position, parent.dp(120))
        } else {
            parent.scrollToPosition(position)
        }

        parent.post {
            val vh = parent.findViewHolderForAdapterPosition(position) as? VH ?: return@post
            // The row may have just been bound at its own scroll position, so it is aligned to the
            // shared offset before any block is focused.
            applySharedScroll(vh.rvBlocks)

            // The normalised list is used so that idx matches the blocks adapter's positions; a
            // row that has not been bound yet has no entry, and focus is left alone.
            val list = normalisedCache[position] ?: return@post
            if (list.isEmpty()) return@post

            val idx = pickProgrammeIndexByTime(list, nowMinutes)
            if (idx >= 0) {
                vh.rvBlocks.scrollToPosition(idx)
                // Scrolling to idx may lay out new children, so the focus request waits for one
                // more post.
                vh.rvBlocks.post {
                    vh.rvBlocks
                        .findViewHolderForAdapterPosition(idx)
                        ?.itemView
                        ?.requestFocus()
                }
            }
        }
    }

    /**
     * Every row starts with no programmes; the cache is cleared because the same positions may now
     * hold different channels.
     */
    fun submit(channels: List<LiveTvChannel>) {
        rows.clear()
        normalisedCache.clear()
        rows.addAll(channels.map { Row(it, emptyList()) })
        notifyDataSetChanged()
    }

    fun updateRow(position: Int, programmes: List<EpgProgramme>) {
        // Positions outside the current rows are ignored, for example a late result for a list
        // that a later submit has made shorter.
        if (position < 0 || position >= rows.size) return
        val old = rows[position]
        rows[position] = old.copy(programmes = programmes)
        // The rebind requested by notifyItemChanged stores the new normalised list.
        normalisedCache.remove(position)
        notifyItemChanged(position)
    }

    /**
     * rvBlocks keeps its layout manager, adapter and scroll listener across rebinds to other
     * channels.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val channelCell: View = v.findViewById(R.id.livetv_channelCell)
        val txtNum: TextView = v.findViewById(R.id.livetv_txtChannelNumber)
        val imgLogo: ImageView = v.findViewById(R.id.livetv_imgChannelLogo)
        val txtName: TextView = v.findViewById(R.id.livetv_txtChannelName)
        val imgCatchup: ImageView = v.findViewById(R.id.livetv_imgCatchup)
        val rvBlocks: RecyclerView = v.findViewById(R.id.livetv_rvProgrammeBlocks)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_livetv_grid_row, parent, false)
        return VH(v)
    }

    /** Parses "HH:mm" into minutes of the day; unparsable parts count as 0. */
    private fun toMin(s: String): Int {
        // For example, "21:45" gives 1305, and "7" gives 420 because, with no colon,
        // substringAfter returns the fallback "0".
        val h = s.substringBefore(":").toIntOrNull() ?: 0
        val m = s.substringAfter(":", "0").toIntOrNull() ?: 0
        return h * 60 + m
    }

    private fun fmt(minutes: Int): String {
        // Folds any value into 0..1439 first, so 1500 becomes "01:00" and -30 becomes "23:30".
        val m = (minutes % 1440 + 1440) % 1440
        return "%02d:%02d".format(m / 60, m % 60)
    }

    /** Programme span in minutes, rolled past midnight when it ends before it starts or the window wraps. */
    private fun expandedSpan(start: Int, end: Int, windowStart: Int): Pair<Int, Int> {
        var s = start
        var e = end
        // 23:30–00:30 becomes 1410..1470; an end equal to the start counts as a full day here.
        if (e <= s) e += 1440
        // In a window from 22:00 lasting 240 minutes, a programme from 00:30 to 01:00 becomes
        // 1470..1500.
        if (s < windowStart && windowStart + windowMinutes > 1440) {
            s += 1440
            e += 1440
        }
        return Pair(s, e)
    }

    /**
     * Clips and snaps programmes to the visible time window (30-minute grid),
     * filling any gaps inside the window with spacer programmes.
     */
    private fun normaliseToWindow(list: List<EpgProgramme>): List<EpgProgramme> {
        // gridStart "23:00" with an offset of 2 gives (120 + 1380 + 1440) % 1440 = 60; a windowEnd
        // above 1440 marks a window that crosses midnight.
        val windowStart = (epgOffsetHours * 60 + toMin(gridStart) + 1440) % 1440
        val windowEnd = windowStart + windowMinutes

        // For example, 47 snaps down to 30 and up to 60; exact half hours stay as they are.
        fun snapDown(m: Int): Int = (m / 30) * 30
        fun snapUp(m: Int): Int = ((m + 29) / 30) * 30

        // Programmes with a blank start or end are dropped before sorting.
        val cleaned = list
            .filter { !it.start.isBlank() && !it.end.isBlank() }
            // Sorted by start after the wrap below, so early-morning programmes of a window crossing
            // midnight come after the late evening.
            .sortedBy { toMin(it.start).let { s -> if (s < windowStart && windowEnd > 1440) s + 1440 else s } }

        val out = ArrayList<EpgProgramme>()
        var cursor = windowStart

        for (p in cleaned) {
            var s = toMin(p.start)
            var e = toMin(p.end)
            // An end before the start runs past midnight; an end equal to the start counts as 30
            // minutes.
            if (e <= s) e = if (e < s) e + 1440 else s + 30

            // wrap past midnight if the window crosses it
            if (s < windowStart && windowEnd > 1440) {
                s += 1440
                e += 1440
            }

            // Programmes that end by the window start are skipped; because the list is sorted, the
            // first one starting at or after windowEnd ends the loop.
            if (e <= windowStart) continue
            if (s >= windowEnd) break

            val clippedS = s.coerceAtLeast(windowStart)
            val clippedE = e.coerceAtMost(windowEnd)

            // Never before the cursor, so a block cannot overlap the one before it in its half hour.
            val snappedS = (snapDown(clippedS)).coerceAtLeast(cursor)
            // In a window from 20:00 to 22:00, 20:10–20:40 becomes 20:00–21:00, and a following
            // 20:40–21:10 becomes 21:00–21:30 because its start is raised to the cursor.
            val snappedE = (snapUp(clippedE)).coerceAtLeast(snappedS + 30).coerceAtMost(windowEnd)

            // spacer if we had a gap
            if (snappedS > cursor) {
                out += EpgProgramme(
                    title = "",
                    start = fmt(cursor),
                    end = fmt(snappedS),
                    description = "",
                    isSpacer = true
                )
            }

            val startText = fmt(snappedS)
            val endText = fmt(snappedE)
            // The next block or spacer starts here; once the cursor reaches windowEnd, the row is
            // full.
            cursor = snappedE
            // Only the times change, so titles, descriptions and other fields are kept.
            out += p.copy(start = startText, end = endText, isSpacer = false)
            if (cursor >= windowEnd) break
        }

        // End-window spacer
        if (cursor < windowEnd) {
            // Fills the space from the last block to the window end, so an empty programme list
            // becomes a single spacer spanning the whole window.
            out += EpgProgramme(
                title = "",
                start = fmt(cursor),
                end = fmt(windowEnd),
                description = "",
                isSpacer = true
            )
        }

        return out
    }

    /**
     * Index of the shortest programme covering [minutes], otherwise of the programme
     * starting nearest to it (preferring one that started earlier on ties); -1 if none.
     */
    private fun pickProgrammeIndexByTime(list: List<EpgProgramme>, minutes: Int): Int {
        val windowStart = (epgOffsetHours * 60 + toMin(gridStart) + 1440) % 1440
        val windowEnd = windowStart + windowMinutes
        var target = minutes
        // With a window from 22:00, a time of 00:15 (15) is read as 1455 on the next day.
        if (target < windowStart) target += 1440

        var bestCoverSpan = Int.MAX_VALUE
        var bestDistance = Int.MAX_VALUE
        var bestIsBefore = false
        var coverIdx = -1
        var nearestIdx = -1

        for (i in 0 until list.size) {
            val p = list[i]
            // Only real programmes can be chosen, so a list of spacers only gives -1.
            if (p.isSpacer) continue
            val (s, rawE) = expandedSpan(toMin(p.start), toMin(p.end), windowStart)
            // The end is capped at windowEnd, and spans that are empty after the cap are skipped.
            val e = if (rawE > windowEnd) windowEnd else rawE
            if (e <= s) continue

            if (s <= target && target < e) {
                val span = e - s
                // The strict comparison keeps the lowest index among covers of equal length.
                if (span < bestCoverSpan) {
                    coverIdx = i
                    bestCoverSpan = span
                }
            } else {
                // Target 600: a block starting at 630 and a block running 570–600, which does not
                // cover the target, are both 30 away, and the earlier one wins whichever comes
                // first.
                val distance = abs(s - target)
                val isBefore = s <= target
                if (distance < bestDistance) {
                    nearestIdx = i
                    bestDistance = distance
                    bestIsBefore = isBefore
                } else if (distance == bestDistance && isBefore && !bestIsBefore) {
                    nearestIdx = i
                    bestIsBefore = true
                }
            }
        }

        // Any covering programme wins over one that only starts nearer.
        return if (coverIdx != -1) coverIdx else nearestIdx
    }

    /**
     * Layout order is followed, and fully transparent or hidden children are passed over; null
     * means the right key moves nothing.
     */
    private fun firstFocusableChild(rv: RecyclerView): View? {
        for (i in 0 until rv.childCount) {
            val child = rv.getChildAt(i) ?: continue
            if (child.isFocusable && child.visibility == View.VISIBLE && child.alpha > 0f) {
                return child
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val row = rows[position]
        val channel = row.channel

        // Channel numbers of zero or below show as an empty label.
        holder.txtNum.text = if (channel.number > 0) channel.number.toString() else ""
        holder.txtName.text = channel.name

        val logoUrl = channel.logoUrl?.trim().orEmpty()
        val rvBlocks = holder.rvBlocks

        // A null or blank URL hides the logo view, so a recycled holder shows no image from the
        // channel it held before.
        if (logoUrl.isEmpty()) {
            holder.imgLogo.visibility = View.GONE
        } else {
            holder.imgLogo.visibility = View.VISIBLE
            val loader = Coil.imageLoader(holder.imgLogo.context)
            val req = ImageRequest.Builder(holder.imgLogo.context)
                .data(logoUrl)
                .target(holder.imgLogo)
                .crossfade(true)
                .build()
            loader.enqueue(req)
        }

        holder.imgCatchup.visibility = if (channel.hasCatchup) View.VISIBLE else View.GONE

        // The listeners are replaced on every bind and read bindingAdapterPosition when the event
        // comes, while channel is the one captured at bind time.
        holder.channelCell.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onChannelFocused(pos, channel)
            }
        }
        holder.channelCell.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onChannelClicked(pos, channel)
        }
        holder.channelCell.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false

            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnKeyListener false

            // Returning true consumes up and down even at the first or last row, so the default
            // focus search does not run there; right focuses the row's first block after a post.
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val next = pos + 1
                    if (next < itemCount) focusChannelCell(next)
                    true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val prev = pos - 1
                    if (prev >= 0) focusChannelCell(prev)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    rvBlocks.post {
                        firstFocusableChild(rvBlocks)?.requestFocus()
                    }
                    true
                }
                else -> false
            }
        }

        // Set once per row view; the holder keeps them across rebinds.
        if (rvBlocks.layoutManager == null) {
            rvBlocks.layoutManager = LinearLayoutManager(rvBlocks.context, LinearLayoutManager.HORIZONTAL, false)
            rvBlocks.setHasFixedSize(true)
            rvBlocks.itemAnimator = null
        }

        // Created once per row view; the callbacks capture the holder, not a position, so they
        // stay correct after the view is rebound to another channel.
        val blocksAdapter = (rvBlocks.adapter as? LiveTvProgrammeBlocksAdapter)
        if (blocksAdapter == null) {
            rvBlocks.adapter =
                LiveTvProgrammeBlocksAdapter(
                    onProgrammeFocused,
                    // leaving the blocks to the left returns focus to the channel cell
                    { holder.channelCell.requestFocus() },
                    // moving up/down from a block focuses the programme at the same time in the target row
                    { offset, nowMinutes ->
                        val channelPos = holder.bindingAdapterPosition
                        if (channelPos != RecyclerView.NO_POSITION) {
                            val target = channelPos + offset
                            if (target in 0 until itemCount) {
                                focusProgrammeByTime(target, nowMinutes)
                            }
                        }
                    }
                )
        }

        // Normalised afresh on each bind from the raw programmes in rows.
        val normalised = normaliseToWindow(row.programmes)
        normalisedCache[position] = normalised
        (rvBlocks.adapter as LiveTvProgrammeBlocksAdapter).submit(normalised)
        rowRvs.add(rvBlocks)

        // A rebound view keeps the scroll position of its previous row, so it is aligned to the
        // shared offset after a post.
        rvBlocks.post { applySharedScroll(rvBlocks) }

        // Removes the previous bind's listener, and any others, so that only one is active per
        // row.
        rvBlocks.clearOnScrollListeners()
        rvBlocks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dx == 0 || syncing) return
                sharedScrollX = (sharedScrollX + dx).coerceAtLeast(0)
                syncing = true
                timelineRv?.let { applySharedScroll(it) }
                // The row that scrolled is skipped because it is already at the new offset.
                rowRvs.forEach { rv -> if (rv !== recyclerView) applySharedScroll(rv) }
                syncing = false
            }
        })
    }

    override fun onViewRecycled(holder: VH) {
        // A recycled row stops receiving synced scrolls, and its listener is removed so it stops
        // sending them.
        rowRvs.remove(holder.rvBlocks)
        holder.rvBlocks.clearOnScrollListeners()
        super.onViewRecycled(holder)
    }

    companion object {
        // The steps the adapter/ helpers (DeferredActionRunnable, GridHolderRunnable, GridRowFunction,
        // LayoutScrollRunnable, RecyclerPostRunnable) run; the grid's own listeners run the same code.
        @JvmStatic
        fun focusProgrammeItem(vh: VH, idx: Int) {
            // Focuses nothing when block idx is not laid out yet.
            vh.rvBlocks.findViewHolderForAdapterPosition(idx)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun focusFirstBlock(a: LiveTvGridAdapter, vh: VH) {
            // Focuses nothing when the row has no focusable block.
            a.firstFocusableChild(vh.rvBlocks)?.requestFocus()
        }

        @JvmStatic
        fun syncBlocksScroll(a: LiveTvGridAdapter, vh: VH) = a.applySharedScroll(vh.rvBlocks)

        @JvmStatic
        fun focusProgrammeOffset(vh: VH, a: LiveTvGridAdapter, offset: Int, nowMinutes: Int): Any {
            // Checks the same bounds as the up/down callback in onBindViewHolder; offset is
            // counted from the holder's current position.
            val channelPos = vh.bindingAdapterPosition
            if (channelPos != RecyclerView.NO_POSITION) {
                val target = channelPos + offset
                if (target in 0 until a.itemCount) a.focusProgrammeByTime(target, nowMinutes)
            }
            return Unit
        }

        @JvmStatic
        fun focusProgrammeAt(rv: RecyclerView, position: Int, a: LiveTvGridAdapter, nowMinutes: Int) =
            a.focusProgrammeByTime(position, nowMinutes)

        @JvmStatic
        fun focusChannelCellAt(rv: RecyclerView, position: Int) {
            (rv.adapter as? LiveTvGridAdapter)?.focusChannelCell(position)
        }
    }
}
