/*
 * Holds one radio station as parsed by RadioRepository from the station list reply.
 */
package com.telranor.clearplayertv.radio

data class RadioStation(
    val id: Int,
    val name: String,
    val number: Int,
    val url: String,
    val status: Int,
    val volumeCorrection: Int,
    val monitoringStatus: Int
)
