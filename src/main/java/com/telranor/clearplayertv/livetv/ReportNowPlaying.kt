/*
 * Reports the current item to the API and ignores any failure.
 */
package com.telranor.clearplayertv.livetv

suspend fun LiveTvPlayerActivity.reportNowPlaying(token: String, type: String, id: Int)
{
                    try { api.reportNowPlaying(token, type, id) } catch (_: Throwable) {}
                }
