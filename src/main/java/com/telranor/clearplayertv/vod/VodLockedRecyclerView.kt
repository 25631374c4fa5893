/*
 * A RecyclerView that keeps D-pad focus inside the list at its vertical edges. dispatchKeyEvent
 * consumes up and down presses on the first or last item. focusSearch returns that same edge item
 * for up and down searches, so both paths stop focus from leaving vertically. Edges are adapter
 * positions of the item holding focus, and left and right movement is untouched.
 */
package com.telranor.clearplayertv.vod

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VodLockedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private fun focusedAdapterPos(): Int {
        val fv = focusedChild ?: return NO_POSITION
        // The focused view may be nested inside a row, so its row root is looked up to get the
        // adapter position.
        val item = findContainingItemView(fv) ?: fv
        return getChildAdapterPosition(item)
    }

    // 1) D-pad up/down keys don't leave the list at the first/last item
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key presses are checked; the matching key releases pass on to the normal handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val pos = focusedAdapterPos()
            // With no adapter or an empty one, last is -1 and the lock is skipped.
            val last = (adapter?.itemCount ?: 0) - 1
            if (pos != NO_POSITION && last >= 0) {
                if ((event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && pos == last) ||
                    (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && pos == 0)
                ) {
                    return true // swallow the event
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // 2) keep focus on the edge item when searching up/down past it
    override fun focusSearch(focused: View, direction: Int): View? {
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
            // Edges are the first and last adapter items, not the first and last visible rows, so
            // moving within a scrolled list still works normally.
            val item = findContainingItemView(focused) ?: focused
            val pos = getChildAdapterPosition(item)
            val last = (adapter?.itemCount ?: 0) - 1
            if (pos != NO_POSITION && last >= 0) {
                if ((direction == View.FOCUS_DOWN && pos == last) ||
                    (direction == View.FOCUS_UP && pos == 0)
                ) {
                    return item // focus qotsin: item'ga qaytariladi
                }
            }
        }
        return super.focusSearch(focused, direction)
    }
}
