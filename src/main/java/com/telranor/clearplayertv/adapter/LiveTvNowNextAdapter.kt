package com.telranor.clearplayertv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.EpgProgramme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Rows for one channel's programme list. Each row's now/past/future state is judged against nowSec
 * in epoch seconds, and spacer rows render blank and unfocusable.
 */
class LiveTvNowNextAdapter(
    private val onProgrammeFocused: (EpgProgramme) -> Unit,
    private val onProgrammeClicked: (EpgProgramme) -> Unit,
    private val onLeftBackToChannels: () -> Unit,
    private val onUpFromTopToDatePill: () -> Unit
) : RecyclerView.Adapter<LiveTvNowNextAdapter.VH>() {

    private val items = mutableListOf<EpgProgramme>()
    /**
     * Epoch seconds, the same unit as startTs/endTs (tsToTime multiplies by 1000). Until
     * setNowTimeMs is called it holds the construction time.
     */
    private var nowSec: Long = System.currentTimeMillis() / 1000

    // Whether the channel offers catchup. Past rows read fully opaque
    // only when this is true; otherwise they are dimmed.
    private var channelHasCatchup: Boolean = false

    // EPG timezone offset in hours for this panel.
    private var epgOffsetHours: Int = 0

    fun setChannelHasCatchup(channelHasCatchup: Boolean) {
        this.channelHasCatchup = channelHasCatchup
    }

    fun setEpgTimezoneOffset(hours: Int) {
        epgOffsetHours = hours
    }

    // Single notify path for time-based state refresh (now-row flip,
    // row-to-row transitions, progress bar). Avoids full rebinds for a
    // wall-clock tick; partial updates keep focus stable.
    fun notifyTimeTick() {
        // An empty list has no range to notify.
        if (itemCount == 0) return
        notifyItemRangeChanged(0, itemCount, PAYLOAD_TIME_TICK)
    }

    // Updates the wall-clock reference used for the now/past/future row state.
    fun setNowTimeMs(ms: Long) {
        // Integer division drops the milliseconds, so 1_700_000_999 ms becomes 1_700_000 s. This
        // does not notify; notifyTimeTick has to follow for rows to change.
        nowSec = ms / 1000
    }

    fun submit(list: List<EpgProgramme>) {
        items.clear()
        items.addAll(list)
        // This is a full rebind, so focus may not survive it, unlike a time tick.
        notifyDataSetChanged()
    }

    // The rows currently rendered. Returned reference is the live
    // in-memory list — copy before binding onto another adapter.
    fun currentList(): List<EpgProgramme> = items

    // Index of [target] in [items], matched by (startTs, endTs) when both
    // are set. Falls back to title/start/end when timestamps are missing
    // or no timestamp match is found. Spacers are never a valid target.
    fun findIndexForProgramme(target: EpgProgramme): Int {
        if (target.isSpacer) return -1
        // A timestamp of zero or less is treated as missing.
        if (target.startTs > 0 && target.endTs > 0) {
            val i = items.indexOfFirst {
                !it.isSpacer && it.startTs == target.startTs && it.endTs == target.endTs
            }
            if (i >= 0) return i
        }
        return items.indexOfFirst {
            !it.isSpacer &&
                it.title == target.title &&
                it.start == target.start &&
                it.end == target.end
        }
    }

    // Index by raw (startTs, endTs), for callers that don't have an
    // EpgProgramme to search with.
    fun findIndexForTs(startTs: Long, endTs: Long): Int {
        if (startTs <= 0 || endTs <= 0) return -1
        return items.indexOfFirst {
            !it.isSpacer && it.startTs == startTs && it.endTs == endTs
        }
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val root: View = v.findViewById(R.id.livetv_nowNextRowRoot)
        val title: TextView = v.findViewById(R.id.livetv_nowNextTitle)
        val time: TextView = v.findViewById(R.id.livetv_nowNextTime)
        val nowBadge: TextView = v.findViewById(R.id.livetv_nowNextBadge)
        val progress: ProgressBar = v.findViewById(R.id.livetv_nowNextProgress)
    }

    init {
        // Stable ids let partial-payload updates keep focus on the same row.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val p = items.getOrNull(position) ?: return RecyclerView.NO_ID
        // Spacers are offset from the bottom of the range so they don't
        // collide with epoch-based ids.
        if (p.isSpacer) return Long.MIN_VALUE + position
        // Epoch-window composite.
        if (p.startTs > 0 && p.endTs > 0) {
            // The shift keeps startTs and endTs in separate bit ranges. With startTs=1 and
            // endTs=3600 this gives 1048576 xor 3600 = 1052176.
            return (p.startTs shl 20) xor p.endTs
        }
        // Without epochs, fall back to a title-based hash mixed with the position.
        return (p.title.hashCode().toLong() shl 1) xor position.toLong()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_livetv_now_next, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val item = items.getOrNull(position) ?: return
        if (item.isSpacer) { bindSpacer(holder); return }
        // A tick rebinds only the time-dependent views, so listeners and title stay from the last
        // full bind. Any other payload falls through to a full bind.
        if (payloads.contains(PAYLOAD_TIME_TICK)) {
            bindTimeOnly(holder, item)
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Unlike the payload overload, an out-of-range position throws here.
        val item = items[position]
        if (item.isSpacer) {
            bindSpacer(holder)
            return
        }
        holder.title.text = item.title
        // A missing timestamp formats as "", so the text can read " - ".
        holder.time.text = "${tsToTime(item.startTs)} - ${tsToTime(item.endTs)}"
        bindTimeOnly(holder, item)

        holder.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onProgrammeFocused(item)
        }

        // Click handler: DPAD_CENTER fires onClick on TV. What a click
        // does is decided by the caller.
        holder.root.setOnClickListener { onProgrammeClicked(item) }

        // Only ACTION_DOWN is handled. Returning true consumes the key, so RecyclerView's own
        // focus search does not run.
        holder.root.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                // Only the top row hands UP over to the date pill.
                KeyEvent.KEYCODE_DPAD_UP -> when {
                    position == 0 -> { onUpFromTopToDatePill(); true }
                    else -> false
                }
                // LEFT leaves the list from every row, not just the first.
                KeyEvent.KEYCODE_DPAD_LEFT -> { onLeftBackToChannels(); true }
                else -> false
            }
        }
    }

    /**
     * Holders are recycled, so clearing the listeners and focusability stops a spacer from keeping
     * the callbacks of a programme previously bound to it.
     */
    private fun bindSpacer(holder: VH) {
        holder.title.text = ""
        holder.time.text = ""
        holder.nowBadge.visibility = View.GONE
        holder.progress.visibility = View.GONE
        holder.progress.progress = 0
        holder.root.alpha = 0.35f
        holder.root.isFocusable = false
        holder.root.isFocusableInTouchMode = false
        holder.root.isClickable = false
        holder.root.setOnClickListener(null)
        holder.root.onFocusChangeListener = null
        holder.root.setOnKeyListener(null)
    }

    /**
     * This re-enables focus on every call, so callers must send spacers to bindSpacer first, as
     * both bind paths do.
     */
    private fun bindTimeOnly(holder: VH, item: EpgProgramme) {
        // Without valid ordered times a row is neither now, past nor future. It then reads opaque
        // only when the channel has catchup.
        val hasTimes = item.startTs > 0 && item.endTs > 0 && item.endTs > item.startTs
        // The window is half-open. At nowSec == endTs the row is already past, so back-to-back
        // programmes never both show NOW.
        val isNow = hasTimes && item.startTs <= nowSec && nowSec < item.endTs
        val passed = hasTimes && item.endTs <= nowSec
        val future = hasTimes && item.startTs > nowSec

        // Every row stays focusable and clickable, including future ones.
        holder.root.alpha = 1f
        holder.root.isFocusable = true
        holder.root.isFocusableInTouchMode = true
        holder.root.isClickable = true

        holder.nowBadge.visibility = if (isNow) View.VISIBLE else View.GONE
        holder.progress.visibility = if (isNow) View.VISIBLE else View.GONE
        if (isNow) {
            holder.nowBadge.text = "NOW PLAYING"
            val durationSec = (item.endTs - item.startTs).coerceAtLeast(1)
            val elapsedSec = (nowSec - item.startTs).coerceIn(0, durationSec)
            // With start 1000, end 4600 and now 1900, this gives 900 / 3600 = 25.
            holder.progress.progress = ((elapsedSec.toDouble() / durationSec.toDouble()) * 100.0)
                .roundToInt()
                .coerceIn(0, 100)
        } else {
            holder.progress.progress = 0
        }

        // Alpha is set directly so repeated binds give the same result.
        if (isNow || (!future && channelHasCatchup)) {
            // The NOW row always reads fully opaque; other non-future
            // rows do too when the channel has catchup.
            holder.title.alpha = 1f
            holder.time.alpha  = 1f
            holder.nowBadge.alpha = 1f
        } else {
            // Future rows, and the remaining rows when the channel has
            // no catchup, are dimmed.
            holder.title.alpha = 0.55f
            holder.time.alpha  = 0.45f
            holder.nowBadge.alpha = 0.75f
        }
    }

    private fun tsToTime(ts: Long): String {
        if (ts <= 0) return ""
        // The device's timezone, moved by the EPG offset chosen in the timezone overlay.
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date((ts + epgOffsetHours * 3600L) * 1000L))
    }

    companion object {
        // AdapterClickListener and FocusChangeListener call these; the rows' own listeners do the same.
        @JvmStatic
        fun dispatchProgrammeClick(a: LiveTvNowNextAdapter, p: EpgProgramme, v: View) = a.onProgrammeClicked(p)

        @JvmStatic
        fun dispatchProgrammeFocus(a: LiveTvNowNextAdapter, p: EpgProgramme, v: View, hasFocus: Boolean) {
            if (hasFocus) a.onProgrammeFocused(p)
        }

        private const val PAYLOAD_TIME_TICK = "PAYLOAD_TIME_TICK"
    }
}
