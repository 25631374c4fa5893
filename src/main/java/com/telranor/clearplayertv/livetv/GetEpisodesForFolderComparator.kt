/*
 * Sorts Episode rows by ascending startTs; a null or non-Episode argument makes the cast throw.
 */
package com.telranor.clearplayertv.livetv

class GetEpisodesForFolderComparator : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as LiveTvEpgActivity.EpgSearchRow.Episode).startTs,
        (b as LiveTvEpgActivity.EpgSearchRow.Episode).startTs
    )
}
