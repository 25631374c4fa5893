/*
 * Debounces live search typed into the search field. Each edit first cancels any pending search
 * runnable. Clearing the text resets paging state and reloads movies, but only if a query was
 * active. Text with fewer than two trimmed characters does nothing more, and any other text posts
 * commitSearch(false) on searchHandler after 250 ms.
 */
package com.telranor.clearplayertv.vod

import android.text.Editable
import android.text.TextWatcher

class VodSearchTextWatcher(
    private val activity: VodMoviesActivity
) : TextWatcher {

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {}

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {}

        override fun afterTextChanged(s: Editable?) {
            val text =
                s?.toString().orEmpty()

            // Cancelling first means only the latest edit can search, so fast typing runs one
            // search 250 ms after the last keystroke.
            activity.liveSearchRunnable
                ?.let(
                    activity
                        .searchHandler
                        ::removeCallbacks
                )

            if (
                text.isBlank()
            ) {
                // This guard avoids a reload when the list is already unfiltered, such as when
                // deleting text that never reached two characters.
                if (
                    activity.query
                        .isNotBlank()
                ) {

                    activity.query =
                        ""

                    // Paging fields are zeroed before the reload so that the unfiltered list
                    // starts again from offset 0.
                    activity.offset =
                        0

                    activity.hasMore =
                        true

                    activity
                        .lastPageSize =
                        0

                    activity
                        .hasInstantPreview =
                        false

                    activity
                        .loadMovies(
                            true
                        )
                }

                return
            }

            // Text like " a " trims to length 1 and is ignored, and the earlier cancel has already
            // dropped any older pending search.
            if (
                text.trim().length
                < 2
            ) {
                return
            }

            activity
                .liveSearchRunnable =
                Runnable {
                    activity
                        .commitSearch(
                            false
                        )
                }

            activity
                .searchHandler
                .postDelayed(
                    activity
                        .liveSearchRunnable!!,
                    250L
                )
        }

    companion object {
        /** The debounced search (VodMoviesTask's kind 15). */
        @JvmStatic
        fun commitLiveSearch(activity: VodMoviesActivity) = activity.commitSearch(false)
    }
}
