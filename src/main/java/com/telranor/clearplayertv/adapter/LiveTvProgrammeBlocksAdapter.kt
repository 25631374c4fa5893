/*
 * Renders EPG programmes as horizontal tiles whose width grows with duration in 30-minute cells,
 * with past programmes dimmed and a progress fill on the current one. submit replaces the whole
 * list, and each bind sizes a tile from its "HH:mm" start and end strings. The progress fill
 * instead uses the epoch startTs/endTs and the wall clock at bind time. D-pad LEFT leaves the row
 * through onLeftFromFirstTile only when focus search would land outside the parent RecyclerView;
 * UP and DOWN always go to onRequestVerticalMove with the tile's mid-time in minutes of the day.
 * Spacers keep their computed width but are invisible and cannot take focus.
 */
package com.telranor.clearplayertv.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.EpgProgramme
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.roundToInt

class LiveTvProgrammeBlocksAdapter(
    private val onFocused: (EpgProgramme) -> Unit,
    private val onLeftFromFirstTile: () -> Unit,
    private val onRequestVerticalMove: (direction: Int, anchorMinutes: Int) -> Unit
) : RecyclerView.Adapter<LiveTvProgrammeBlocksAdapter.VH>() {

    private val items = mutableListOf<EpgProgramme>()

    // Width in dp of one CELL_MINUTES slot; converted to px at bind time.
    private val CELL_WIDTH_DP = 150f
    /**
     * Minutes covered by one cell; a duration is divided by this and rounded up to whole cells.
     */
    private val CELL_MINUTES = 30f
    private val timeFmt = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * The entries are copied into items, so later changes to the caller's list only show after the
     * next submit.
     */
    fun submit(list: List<EpgProgramme>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.livetv_txtProgrammeTitle)
        val time: TextView = v.findViewById(R.id.livetv_txtProgrammeTime)
        val nowRemainder: View = v.findViewById(R.id.livetv_nowRemainder)
        val nowProgress: View = v.findViewById(R.id.livetv_nowProgress)
        val pastDim: View = v.findViewById(R.id.livetv_pastDim)
        val badgePast: View = v.findViewById(R.id.livetv_badgePast)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_livetv_programme_block, parent, false)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val p = items[position]

        // Width based on duration
        val dm = holder.itemView.resources.displayMetrics
        // Pixel width of one cell; at density 2.0 this is 300px per 30 minutes.
        val cellPx = (CELL_WIDTH_DP * dm.density)

        // A 20:00-21:15 programme is 75 min, so ceil(2.5) = 3 cells = 450dp. An end before the
        // start runs past midnight (23:30-00:30 is 60 min); a parse failure or a zero duration gets
        // one cell.
        val widthPx: Float = try {
            val start = LocalTime.parse(p.start, timeFmt)
            val end = LocalTime.parse(p.end, timeFmt)
            val durMin = Duration.between(start, end).toMinutes().let { if (it < 0) it + 1440 else it }.toFloat()
            val mins = if (durMin <= 0f) CELL_MINUTES else durMin
            val units = max(1, kotlin.math.ceil(mins / CELL_MINUTES).toInt())
            cellPx * units
        } catch (_: Throwable) {
            cellPx
        }

        (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            // At least 2px wide, and the margins are zeroed, so tiles sit edge to edge and each
            // tile's x offset follows the summed durations before it.
            width = widthPx.roundToInt().coerceAtLeast(2)
            leftMargin = 0
            rightMargin = 0

            holder.itemView.layoutParams = this
        }

        // A spacer keeps the width computed above but is fully transparent, so it still fills its
        // time slot. The listeners are cleared because a recycled holder may still carry a real
        // tile's handlers.
        if (p.isSpacer) {
            holder.itemView.isFocusable = false
            holder.itemView.isFocusableInTouchMode = false
            holder.itemView.isClickable = false
            holder.itemView.alpha = 0f

            holder.title.text = ""
            holder.time.text = ""
            holder.pastDim.visibility = View.GONE
            holder.badgePast.visibility = View.GONE
            holder.nowRemainder.visibility = View.GONE
            holder.nowProgress.visibility = View.GONE

            holder.itemView.onFocusChangeListener = null
            holder.itemView.setOnKeyListener(null)
            return
        }

        // These reset what a spacer bind changed when the holder is reused for a real programme.
        holder.itemView.alpha = 1f
        holder.itemView.isFocusable = true
        holder.itemView.isFocusableInTouchMode = true

        holder.title.text = p.title
        holder.time.text = "${p.start} - ${p.end}"

        holder.pastDim.visibility = if (p.isPast) View.VISIBLE else View.GONE
        holder.badgePast.visibility = if (p.isPast) View.VISIBLE else View.GONE

        // isNow and isPast come from the item and are not recomputed here. The fill reflects the
        // clock only at bind time.
        if (p.isNow) {
            val progress = computeNowProgressFraction(p).coerceIn(0f, 1f) // 0..1

            holder.nowRemainder.visibility = View.VISIBLE
            holder.nowProgress.visibility = View.VISIBLE

            // Anchor at left so the progress grows from left to right.
            holder.nowProgress.pivotX = 0f

            // Progress section grows with elapsed time.
            holder.nowProgress.scaleX = progress
        } else {
            holder.nowRemainder.visibility = View.GONE
            holder.nowProgress.visibility = View.GONE
        }

        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onFocused(p)
        }

        holder.itemView.setOnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // On the first tile, a left search yields null or a view outside this
                    // RecyclerView, so inside is false and the key is consumed. If the parent is
                    // not a RecyclerView, inside is also false.
                    val next = v.focusSearch(View.FOCUS_LEFT)
                    val inside = (v.parent as? RecyclerView)?.let { rv ->
                        next != null && isDescendantOf(rv, next)
                    } ?: false

                    if (!inside) {
                        onLeftFromFirstTile()
                        true
                    } else {
                        false
                    }
                }

                // Both keys are always consumed, so the default focus search never moves
                // vertically out of this row and the caller picks the target.
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // anchor = center-time of the currently focused programme
                    val anchorMinutes = programmeMidMinutes(p)

                    val dir = if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) +1 else -1
                    onRequestVerticalMove(dir, anchorMinutes)

                    true
                }

                else -> false
            }
        }
    }

    /**
     * For example, startTs 1000, endTs 4600 and a current time of 2800 give 1800 / 3600 = 0.5.
     * Missing or inverted epochs give 0.
     */
    private fun computeNowProgressFraction(p: EpgProgramme): Float {

        return try {
            val start = p.startTs
            val end = p.endTs
            if (start > 0 && end > start) {
                val nowSec = System.currentTimeMillis() / 1000L
                val total = (end - start).coerceAtLeast(1)
                val elapsed = (nowSec - start).coerceIn(0, total)
                elapsed.toFloat() / total.toFloat()
            } else 0f
        } catch (_: Throwable) {
            0f
        }
    }

    /**
     * Walks up the parent chain until it reaches the given parent or a parent that is not a View.
     */
    private fun isDescendantOf(parent: ViewGroup, v: View?): Boolean {
        var cur = v
        while (cur != null) {
            if (cur === parent) return true
            cur = (cur.parent as? View)
        }
        return false
    }

    // Returns minutes-of-day representing the center of the given programme.
    private fun programmeMidMinutes(item: EpgProgramme): Int {
        // For 23:30-00:30, sm is 1410 and em is 30 + 1440 = 1470, so mid is 1440, which wraps to
        // 0. Equal start and end are taken as a 24-hour span. A parse failure falls back to the
        // current time.
        return try {
            val s = LocalTime.parse(item.start, timeFmt)
            val e = LocalTime.parse(item.end, timeFmt)

            val sm = s.toSecondOfDay() / 60
            var em = e.toSecondOfDay() / 60
            if (em <= sm) em += 24 * 60 // handle past-midnight

            val mid = sm + (em - sm) / 2
            mid % (24 * 60) // minutes-of-day
        } catch (_: Throwable) {
            // fallback: current minutes-of-day
            (LocalTime.now().toSecondOfDay() / 60)
        }
    }

    companion object {
        /** A block's focus (FocusChangeListener's default kind); the block's own listener does the same. */
        @JvmStatic
        fun dispatchProgrammeFocus(a: LiveTvProgrammeBlocksAdapter, p: EpgProgramme, v: View, hasFocus: Boolean) {
            // Only a gain of focus is forwarded; losing focus does nothing.
            if (hasFocus) a.onFocused(p)
        }
    }
}
