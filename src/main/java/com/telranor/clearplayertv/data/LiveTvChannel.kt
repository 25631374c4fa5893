/*
 * Immutable record of one live channel: identity, stream, logo, now/next programme info, catch-up
 * flag and category.
 */
package com.telranor.clearplayertv.data

/**
 * Only id, number, name and streamUrl must be passed; every other field has a default.
 */
data class LiveTvChannel(
    val id: Int,
    val number: Int,
    val name: String,
    val logoUrl: String? = null,
    val streamUrl: String,
    val nowNext: String = "",
    val epgNowTitle: String? = null,   // current programme on air
    val epgNowTime: String? = null,
    val epgNextTitle: String? = null,  // the programme after
    val epgNextTime: String? = null,
    val hasCatchup: Boolean = false,
    val category: String = "All",
    val censored: Int = 0,
)
