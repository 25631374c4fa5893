/*
 * Attaches focus and key handling to each genre row as the RecyclerView attaches it. When a row
 * gains focus, its adapter position becomes a genre id. The id looks up the header title, which
 * falls back to activity.allTitle(), and then a preview load is scheduled. Keys are handled only
 * on key-down while the genre list is not collapsed. DOWN on the last row is swallowed unless the
 * manage button is visible, RIGHT clicks the row, and other keys pass through.
 */
package com.telranor.clearplayertv.vod

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VodGenreRowsAttachListener(private val activity: VodMoviesActivity): RecyclerView.OnChildAttachStateChangeListener {

        override fun onChildViewAttachedToWindow(view: View) {
            // The listeners are set again on every attach, so a recycled row view always carries
            // handlers tied to this activity.
            view.setOnFocusChangeListener { v, hasFocus -> handleGenreFocus(activity, v, hasFocus) }
            view.setOnKeyListener { v, keyCode, onKey -> handleGenreKey(activity, v, keyCode, onKey) }
        }

        override fun onChildViewDetachedFromWindow(view: View) {}

    companion object {
        // The genre rows' focus and key handling (VodFocusChangeListener and VodKeyListener call
        // these too).
        @JvmStatic
        fun handleGenreFocus(activity: VodMoviesActivity, v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    // A view outside the list gives a null holder, which becomes NO_POSITION, so
                    // the title update is skipped.
                    val position = activity.genresRv.findContainingViewHolder(v)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                    if (position != RecyclerView.NO_POSITION) {
                        // getItemId returns a Long, and it is narrowed to Int to match the keys of
                        // genreTitleById.
                        val genreId = activity.genresAdapter.getItemId(position).toInt()
                        activity.currentGenreTitle = activity.genreTitleById[genreId] ?: activity.allTitle()
                        activity.updateHeaderTitle()
                    }
                    // This runs even when the position is unknown, so any focused row schedules a
                    // preview.
                    activity.scheduleGenrePreviewLoad()
                }
            }

        @JvmStatic
        fun handleGenreKey(activity: VodMoviesActivity, v: View, keyCode: Int, onKey: KeyEvent): Boolean = with(activity) {
                if (activity.isGenresCollapsed || onKey.action != KeyEvent.ACTION_DOWN) return@with false
                val position = activity.genresRv.getChildAdapterPosition(v)
                if (position == RecyclerView.NO_POSITION) return@with false
                val lastIndex = activity.genresAdapter.itemCount - 1
                return@with when (keyCode) {
                    // DOWN is consumed on the last item so focus can't leave the list, unless the
                    // Manage recently watched button shows below it.
                    KeyEvent.KEYCODE_DPAD_DOWN -> position == lastIndex && activity.binding.vodManageRwBtn.visibility != View.VISIBLE
                    KeyEvent.KEYCODE_DPAD_UP -> false
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // RIGHT acts as select: it runs the row's click listener and consumes the
                        // key.
                        v.performClick()
                        true
                    }
                    else -> false
                }
            }
        }
    }
