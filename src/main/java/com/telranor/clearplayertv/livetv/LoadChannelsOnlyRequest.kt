/*
 * Suspending wrapper that calls activity.api.channels with the stored login and token.
 */
package com.telranor.clearplayertv.livetv

class LoadChannelsOnlyRequest(
    private val activity: LiveTvEpgActivity,
    private val login: String,
    private val token: String
) {
    suspend fun fetch() = activity.api.channels(login, token)
}
