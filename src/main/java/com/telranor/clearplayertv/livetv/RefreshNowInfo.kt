/*
 * Fetches now-playing info for the current live channel and applies it to the UI, ignoring any
 * failure. epgRefreshPending is reset in finally, even when either step throws.
 */
package com.telranor.clearplayertv.livetv

 suspend fun LiveTvPlayerActivity.refreshNowInfo()
{
                    try {
                        val pair = fetchNowForChannel(
                            liveChannelId
                        )
                        try {
                            applyNowInfoToLiveUi(pair)
                        } catch (_: Throwable) {}
                    } catch (_: Throwable) {}
                    finally {
                        epgRefreshPending = false
                    }
                }
