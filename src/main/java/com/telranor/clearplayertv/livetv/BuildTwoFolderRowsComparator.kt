/*
 * Orders EpgSearchRow.Episode items by ascending startTs; a null or any other type makes the cast
 * throw.
 */
package com.telranor.clearplayertv.livetv

class BuildTwoFolderRowsComparator : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int {
        val ar = a as LiveTvEpgActivity.EpgSearchRow.Episode
        val br = b as LiveTvEpgActivity.EpgSearchRow.Episode
        return compareValues(ar.startTs, br.startTs)
    }
}
