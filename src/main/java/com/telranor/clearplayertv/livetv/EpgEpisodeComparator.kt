/*
 * Orders EPG search episodes by start timestamp, earliest first, when lists of them are sorted.
 */
package com.telranor.clearplayertv.livetv

/** Compares episodes by startTs ascending. */
internal class EpgEpisodeComparator : java.util.Comparator<LiveTvEpgActivity.EpgSearchRow.Episode> {
    override fun compare(
        a: LiveTvEpgActivity.EpgSearchRow.Episode,
        b: LiveTvEpgActivity.EpgSearchRow.Episode
    ): Int = compareValues(a.startTs, b.startTs)
}
