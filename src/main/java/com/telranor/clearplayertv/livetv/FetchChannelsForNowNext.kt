/*
 * A suspend wrapper that passes login and token straight to the API's channels call.
 */
package com.telranor.clearplayertv.livetv

internal suspend fun LiveTvEpgActivity.fetchChannelsForNowNext(login: String, token: String) =
        api.channels(login, token)
