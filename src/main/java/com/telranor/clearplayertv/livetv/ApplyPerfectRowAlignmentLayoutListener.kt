/*
 * Detaches itself after the first layout change, saves the RecyclerView's base paddings and posts
 * a runnable that pads the list to whole rows once layout settles.
 */
package com.telranor.clearplayertv.livetv

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ApplyPerfectRowAlignmentLayoutListener(
    private val rv: RecyclerView,
    private val activity: LiveTvEpgActivity,
    private val rowHeightDp: Float
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first, so the padding change it triggers can't fire it again.
        v.removeOnLayoutChangeListener(this)

        // Use stored base bottom padding per RV
        val baseBottom = (rv.tag as? Int) ?: rv.paddingBottom.also { rv.tag = it }
        val baseTop = rv.paddingTop

        // Measure rows after the current layout pass
        rv.post(ApplyPerfectRowAlignmentRunnable(rv, activity, rowHeightDp, baseTop, baseBottom))
    }
}
