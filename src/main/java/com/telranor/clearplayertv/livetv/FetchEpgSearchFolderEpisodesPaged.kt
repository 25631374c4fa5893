/*
 * Loads one folder's episodes through repeated page requests, then passes the list to onDone or a
 * message to onError. Paging starts at folderIndex times EPG_FOLDER_CAP and stops at folder.count
 * items. A failed attempt, including an exception thrown by onDone, is retried once after
 * EPG_EPISODES_RETRY_DELAY_MS; cancellation is rethrown, never reported.
 */
package com.telranor.clearplayertv.livetv

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

internal class FetchEpgSearchFolderEpisodesPaged(
    private val folder: LiveTvEpgActivity.EpgSearchRow.Folder,
    private val activity: LiveTvEpgActivity,
    private val onDone: (List<LiveTvEpgActivity.EpgSearchRow.Episode>) -> Unit,
    private val onError: (String) -> Unit
) {
    suspend fun fetch() {
        // A negative folderIndex clamps to 0; for example, index 2 with a cap of 50 starts at
        // offset 100.
        val offsetBase = max(0, folder.folderIndex) * activity.EPG_FOLDER_CAP
        val cap = folder.count

        // 1 attempt + 1 retry
        suspend fun doFetch(): List<LiveTvEpgActivity.EpgSearchRow.Episode> {
            if (cap <= 0) return emptyList()

            val all = ArrayList<LiveTvEpgActivity.EpgSearchRow.Episode>(cap)

            var off = offsetBase
            var left = cap
            var guard = 0

            // Also stops early on an empty page or one shorter than requested, since either means
            // the server has no more.
            while (left > 0 && guard < 6) { // до 6 страниц
                guard++
                val want = min(activity.EPG_EPISODES_PAGE_LIMIT, left)
                val page = activity.fetchEpgSearchEpisodesPage(folder.apiShowTitle, want, off)
                if (page.isEmpty()) break
                all.addAll(page)
                off += page.size
                left -= page.size
                if (page.size < want) break
            }

            return all
        }

        try {
            onDone(doFetch())
        } catch (e1: Throwable) {
            if (e1 is CancellationException) throw e1
            // ⬅️ одна повторная попытка ПОСЛЕ паузы
            try {
                delay(activity.EPG_EPISODES_RETRY_DELAY_MS)
                onDone(doFetch())
            } catch (e2: Throwable) {
                if (e2 is CancellationException) throw e2
                // The retry's own error is dropped; onError gets the first failure's message.
                onError(e1.message ?: "Episodes error")
            }
        }
    }
}
