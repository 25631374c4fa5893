/*
 * Mutable tally holding a genre title, a count, and a best id with its count.
 */
package com.telranor.clearplayertv.vod

data class VodMoviesActivityLoadGenresAgg(
        var title: String,
        var count: Int,
        var bestId: Int,
        var bestCount: Int
    ) {
        override fun toString(): String =
            "Agg(title=$title, count=$count, bestId=$bestId, bestCount=$bestCount)"
    }
