/*
 * Grows the RecyclerView's bottom padding so the space inside the base paddings holds a whole
 * number of rows, sized from the first child or the dp fallback.
 */
package com.telranor.clearplayertv.livetv

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

internal class ApplyPerfectRowAlignmentRunnable(
    private val rv: RecyclerView,
    private val activity: LiveTvEpgActivity,
    private val rowHeightDp: Float,
    private val baseTop: Int,
    private val baseBottom: Int
) : Runnable {
    override fun run() {
        val first = rv.getChildAt(0)
        val measuredRowPx = first?.height ?: 0
        // With no laid-out child, uses rowHeightDp in pixels, kept at least 1 so the modulo below
        // can't divide by zero.
        val targetRowPx = if (measuredRowPx > 0) measuredRowPx else max(1, activity.dpToPx(rowHeightDp))

        val containerH = rv.height - baseTop - baseBottom
        if (containerH <= 0) return

        // Example: 1000 px at 120 px rows leaves 40, so bottom padding becomes baseBottom + 40 and
        // 960 px show 8 rows.
        val remainder = containerH % targetRowPx
        if (remainder == 0) {
            rv.setPadding(rv.paddingLeft, baseTop, rv.paddingRight, baseBottom)
            rv.clipToPadding = false
            return
        }

        // Extra bottom padding so the visible height is a whole number of rows
        rv.setPadding(rv.paddingLeft, baseTop, rv.paddingRight, baseBottom + remainder)
        rv.clipToPadding = false
    }
}
