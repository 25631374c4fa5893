/*
 * Executes req synchronously on activity.epgSearchHttp, blocking the caller; the returned Response
 * needs closing.
 */
package com.telranor.clearplayertv.livetv

import okhttp3.Request
import okhttp3.Response

internal class FetchEpgSearchEpisodesResponse(
    private val activity: LiveTvEpgActivity,
    private val req: Request
) {
    fun fetch(): Response = activity.epgSearchHttp.newCall(req).execute()
}
