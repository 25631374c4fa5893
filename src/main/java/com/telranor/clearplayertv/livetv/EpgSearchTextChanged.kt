/*
 * Runs the EPG search box. After a short wait, queries under three characters empty the list.
 * Longer queries show a searching status and ask the activity for grouped results. On success, it
 * shows the show count, caches the query and groups on the activity, fills the adapter and links
 * focus between the input and the results. On failure, it shows the message and empties the list.
 * The static wrappers let other helpers reach these steps through a Ref holding the adapter, which
 * is read only when each step runs.
 */
package com.telranor.clearplayertv.livetv

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import kotlinx.coroutines.delay

internal object EpgSearchTextChanged {
    private fun statusMessageLambda(
        count: TextView,
        rowsAdapter: () -> LiveTvEpgActivity.EpgSearchRowsAdapter,
        input: EditText,
        message: String
    ) {
        count.text = message
        rowsAdapter().submit(emptyList())
        input.requestFocus()
    }

    suspend fun LiveTvEpgActivity.run(
        query: String,
        count: TextView,
        rowsAdapter: () -> LiveTvEpgActivity.EpgSearchRowsAdapter,
        input: EditText,
        rv: RecyclerView
    ) {
        // Waits 260 ms before doing anything, so cancelling the coroutine during this wait skips
        // the search.
        delay(260)

        val q = query
        // For example, "ab" (length 2) clears the list and returns here, while "abc" goes on to
        // search.
        if (q.length < 3) {
            count.text = "Type 3+ letters"
            rowsAdapter().submit(emptyList())
            return
        }
        count.text = "Searching…"
        fetchEpgSearchGroups(
            q,
            { groups -> searchResultsLambda(count, q, rowsAdapter, input, rv, groups) },
            { message -> statusMessageLambda(count, rowsAdapter, input, message) }
        )
    }

    private fun LiveTvEpgActivity.searchResultsLambda(
        count: TextView,
        q: String,
        rowsAdapter: () -> LiveTvEpgActivity.EpgSearchRowsAdapter,
        input: EditText,
        rv: RecyclerView,
        groups: List<LiveTvEpgListingSearchGroup>
    ) {
        count.text = "${countShowsInStage1(groups)} shows"
        // The query and its groups are cached together here, so the cached rows match the cached
        // query.
        epgSearchStage1QueryCache = q
        epgSearchStage1RowsCache = groups
        rowsAdapter().submit(groups)
        input.nextFocusDownId = R.id.livetv_epgSearchResults
        rv.nextFocusUpId = R.id.livetv_epgSearchInput
        // The scroll is posted so it runs after the submit, and the jump to index 0 is skipped
        // when the list is empty.
        rv.post { scrollToTopLambda(rowsAdapter, rv, input) }
    }

    // The posted and callback steps that the livetv/ helpers run (EpgPlayerRunnable,
    // EpgSearchQueryHandler, EpgSearchTextHandler), over a reference to the rows adapter.
    @JvmStatic
    fun scrollToTopAndFocus(ref: kotlin.jvm.internal.Ref.ObjectRef<*>, rv: RecyclerView, input: EditText) =
        scrollToTopLambda({ ref.element as LiveTvEpgActivity.EpgSearchRowsAdapter }, rv, input)

    @JvmStatic
    fun showStatusMessage(count: TextView, ref: kotlin.jvm.internal.Ref.ObjectRef<*>, input: EditText, message: String) =
        statusMessageLambda(count, { ref.element as LiveTvEpgActivity.EpgSearchRowsAdapter }, input, message)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun openEpgSearchOverlay2ByWatcher(
        count: TextView, activity: LiveTvEpgActivity, q: String, ref: kotlin.jvm.internal.Ref.ObjectRef<*>,
        input: EditText, rv: RecyclerView, groups: List<*>
    ) = activity.searchResultsLambda(count, q, { ref.element as LiveTvEpgActivity.EpgSearchRowsAdapter }, input, rv,
        groups as List<LiveTvEpgListingSearchGroup>)

    private fun scrollToTopLambda(
        rowsAdapter: () -> LiveTvEpgActivity.EpgSearchRowsAdapter,
        rv: RecyclerView,
        input: EditText
    ) {
        if (rowsAdapter().safeItemCount() > 0) rv.scrollToPosition(0)
        input.requestFocus()
    }
}
