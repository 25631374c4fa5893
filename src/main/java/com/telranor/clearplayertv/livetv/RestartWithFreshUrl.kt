/*
 * Restarts playback through startVlc with the given URL and true.
 */
package com.telranor.clearplayertv.livetv

suspend fun LiveTvPlayerActivity.restartWithFreshUrl(freshUrl: String)
{
                    startVlc(freshUrl, true)
                }
