package com.telranor.clearplayertv.data

/**
 * Single EPG programme entry.
 *
 *   - [startTs] / [endTs]: start and end timestamps.
 *   - [catchupUrl]: non-null when this programme has a playable catch-up source.
 */
data class EpgProgramme(
    val title: String,
    val start: String,
    val end: String,
    val description: String,
    val isPast: Boolean = false,
    val isNow: Boolean  = false,
    val isSpacer: Boolean = false, // placeholder row rather than a real programme
    val startTs: Long = 0L,
    val endTs: Long   = 0L,
    val catchupUrl: String? = null
)
