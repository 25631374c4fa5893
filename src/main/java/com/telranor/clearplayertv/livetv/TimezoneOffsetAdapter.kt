/*
 * Lists the EPG timezone offset choices as focusable text rows and marks the active offset.
 * Picking a row stores the new offset, clears the per-date EPG cache and updates the now/next
 * adapter. It then hides the overlay, refocuses the selected channel and requests the EPG again
 * for the selected date. Key handling keeps D-pad focus inside the list and turns center or enter
 * into a click.
 */
package com.telranor.clearplayertv.livetv

import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R

/**
 * Adapter showing the timezone offset options.
 * Each row is a focusable TextView; the currently-active offset shows a check mark.
 */
internal class TimezoneOffsetAdapter(
    private val options: List<Pair<Int, String>>,
    private val currentOffset: Int,
    private val activity: LiveTvEpgActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    companion object {
        // The statics the livetv/ helpers call (TimezoneOffsetClickListener, TimezoneOverlayRunnable,
        // LiveTvKeyListener); the rows' own listeners run the same code.
        @JvmStatic
        fun onOptionClicked(activity: LiveTvEpgActivity, offset: Int, view: View) {
            activity.authPrefs.epgTimezoneOffsetHours = offset
            // The cached EPG was fetched with the previous offset, so it is cleared before the
            // reload below.
            activity.epgCacheByDate.clear()
            activity.nowNextAdapter.setEpgTimezoneOffset(offset)
            activity.hideOverlay()
            refocusChannel(activity)
            val channel = activity.getSelectedChannel()
            if (channel != null) {
                activity.requestEpgForChannelDate(channel, activity.selectedDateStr, true)
            }
        }

        @JvmStatic
        fun refocusChannel(activity: LiveTvEpgActivity) {
            // Posting to the list defers the focus call until after the overlay has been hidden.
            activity.rvChannels.post {
                activity.focusChannelWithRetries(activity.selectedChannelIndex, 10)
            }
        }

        @JvmStatic
        fun onOptionKey(
            holder: RecyclerView.ViewHolder,
            options: List<*>,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-down events are handled; key-up returns false so the event passes on.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            when (keyCode) {
                // Returning true for up on the first row, or down on the last row, consumes the
                // press so focus cannot leave the list. On other rows false lets the default focus
                // movement run.
                KeyEvent.KEYCODE_DPAD_UP -> return (holder as VH).bindingAdapterPosition == 0
                KeyEvent.KEYCODE_DPAD_DOWN -> return (holder as VH).bindingAdapterPosition == options.lastIndex
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    view.performClick()
                    return true
                }
                // Left and right are always consumed, so focus cannot move sideways out of the
                // list.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> return true
                else -> return false
            }
    }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                // These padding values are raw pixels, since setPadding does not scale by screen
                // density.
                setPadding(18, 14, 18, 14)
                textSize = 14f
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                isFocusable = true
                isFocusableInTouchMode = true
                setBackgroundResource(R.drawable.bg_focus_rect_tight_selector)
            }
            return VH(tv)
        }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (offset, label) = options[position]
            val vh = holder as VH
            val isActive = offset == currentOffset
            // Inactive rows get three spaces so their labels start at about the same place as the
            // check-marked row.
            val check = if (isActive) "✓  " else "   "
            vh.tv.text = "$check$label"
            vh.tv.setTextColor(if (isActive) 0xFFE676FF.toInt() else 0xBFD1FFFF.toInt())
            vh.tv.alpha = 1.0f

            // Both listeners are set on every bind, which replaces the ones left from the row's
            // earlier position.
            vh.tv.setOnClickListener { onOptionClicked(activity, offset, it) }

            // Manual DPAD navigation: trap up/down at list edges and left/right
            vh.tv.setOnKeyListener { v, keyCode, event ->
                onOptionKey(holder, options, v, keyCode, event)
            }
        }
}
