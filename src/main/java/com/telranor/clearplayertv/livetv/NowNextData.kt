/*
 * Holds one channel's now and next titles and times, plus an integer censored value.
 */
package com.telranor.clearplayertv.livetv

internal data class NowNextData(
    val nowNext: String,
    val nowTitle: String?,
    val nowTime: String?,
    val nextTitle: String?,
    val nextTime: String?,
    val censored: Int
)
