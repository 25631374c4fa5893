package com.telranor.clearplayertv.vod


class VodMoviesActivityLoadRecentlyWatchedComparator : Comparator<Any?> {
    /**
     * o2 comes before o1, so the largest first value sorts first. A null first sorts last, and
     * non-Pair items throw.
     */
    override fun compare(o1: Any?, o2: Any?) = compareValues((o2 as Pair<*, *>).first as Long?, (o1 as Pair<*, *>).first as Long?)
}
