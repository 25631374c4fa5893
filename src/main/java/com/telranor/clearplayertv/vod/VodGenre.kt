/*
 * Holds one VOD genre: its id, display title and the item count shown beside it in the genre list.
 */
package com.telranor.clearplayertv.vod

data class VodGenre(val id: Int, val title: String, val count: Int)
