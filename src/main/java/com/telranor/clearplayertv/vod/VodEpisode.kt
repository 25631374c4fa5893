/*
 * Holds one series episode identified by season and episode number, with a nullable stream URL.
 */
package com.telranor.clearplayertv.vod

data class VodEpisode(
    val seriesId: Int,
    val season: Int,
    val episode: Int,
    val title: String,
    val streamUrl: String?
)
