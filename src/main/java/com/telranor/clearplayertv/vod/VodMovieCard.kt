/*
 * Immutable movie card with id, title, optional poster, year and timestamps.
 */
package com.telranor.clearplayertv.vod

data class VodMovieCard(
    val id: Int,
    val title: String,
    val posterUrl: String?,
    val year: String?,
    val addedTimestamp: Long? = null,
    val updatedTimestamp: Long? = null
)
