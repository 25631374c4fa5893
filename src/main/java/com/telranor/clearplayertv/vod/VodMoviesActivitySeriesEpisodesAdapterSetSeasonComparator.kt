/*
 * Orders episodes in ascending order of their episode field within a season.
 */
package com.telranor.clearplayertv.vod

internal class VodMoviesActivitySeriesEpisodesAdapterSetSeasonComparator : Comparator<VodEpisode> {

    override fun compare(
        a: VodEpisode,
        b: VodEpisode
    ): Int =
        compareValues(
            a.episode,
            b.episode
        )

}
