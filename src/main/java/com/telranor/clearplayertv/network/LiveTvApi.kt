/*
 * Makes blocking HTTP GET calls to the live TV backend for the channel list, a token check, a
 * now-playing report and the programme guide. Each call sends the app token header and returns the
 * status code with the raw body text. Callers parse that text with asJsonObject or asResultsArray,
 * which return null instead of throwing. buildNowNext formats a channel item's guide fields for
 * display. Because the calls use execute, they block the calling thread.
 */
package com.telranor.clearplayertv.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

class LiveTvApi(
    private val baseUrl: String,
    private val appToken: String
) {
    /**
     * This client has no interceptor, so each request sets the app token header itself.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()

    fun channels(login: String, userToken: String): Pair<Int, String> {
        val req = Request.Builder()
            .url(url("channels.php?login=${enc(login)}&user_token=${enc(userToken)}"))
            .header("X-App-Token", appToken)
            .build()

        // use closes the response once the body is read. A missing body becomes "", and network
        // errors propagate to the caller as exceptions.
        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            return Pair(resp.code, body)
        }
    }

    fun tokenCheck(userToken: String): Pair<Int, String> {
        val req = Request.Builder()
            .url(url("token_check.php?user_token=${enc(userToken)}"))
            .header("X-App-Token", appToken)
            .build()

        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            return Pair(resp.code, body)
        }
    }

    fun reportNowPlaying(userToken: String, type: String, channelId: Int): Pair<Int, String> {
        val req = Request.Builder()
            .url(url("now_playing.php?type=${enc(type)}&id=$channelId&user_token=${enc(userToken)}"))
            .header("X-App-Token", appToken)
            .build()

        // Unlike the other calls, any failure here is caught and returned as status 0 with an
        // empty body, so a failed report never throws.
        return try {
            http.newCall(req).execute().use { resp ->
                val body = resp.body?.string().orEmpty()
                Pair(resp.code, body)
            }
        } catch (e: Throwable) {
            Pair(0, "")
        }
    }

    fun epg(login: String, userToken: String, channelId: Int, date: String, offsetHours: Int = 0): Pair<Int, String> {
        // Timestamp parameter defeats caching
        val ts = System.currentTimeMillis()
        val req = Request.Builder()
            .url(url("epg.php?login=${enc(login)}&user_token=${enc(userToken)}&channel_id=$channelId&date=${enc(date)}&offset_hours=$offsetHours&_=$ts"))
            .header("X-App-Token", appToken)
            .build()

        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty()
            return Pair(resp.code, body)
        }
    }

    fun asJsonObject(body: String): JSONObject? = try { JSONObject(body) } catch (e: Throwable) { null }

    /**
     * Returns null both for text that is not a JSON object and for an object whose results key is
     * missing or is not an array.
     */
    fun asResultsArray(body: String): JSONArray? = try {
        JSONObject(body).optJSONArray("results")
    } catch (e: Throwable) {
        null
    }

    fun buildNowNext(item: JSONObject): String {
        val nowTitle = item.optString("epg_now_title", "")
        val nowTime  = item.optString("epg_now_time", "")
        val nextTitle= item.optString("epg_next_title", "")
        val nextTime = item.optString("epg_next_time", "")

        // Blank parts are dropped before joining. For example, title "News" with time "18:00"
        // gives "News 18:00", and title "News" with an empty time gives just "News".
        val now = listOf(nowTitle, nowTime).filter { it.isNotBlank() }.joinToString(" ")
        val next = listOf(nextTitle, nextTime).filter { it.isNotBlank() }.joinToString(" ")

        if (now.isBlank() && next.isBlank()) return ""

        // With now "News 18:00" and next "Film 19:00", the result is "Now: News 18:00   •   Next:
        // Film 19:00". The separator appears only when both parts are present.
        return buildString {
            if (now.isNotBlank()) append("Now: $now")
            if (now.isNotBlank() && next.isNotBlank()) append("   •   ")
            if (next.isNotBlank()) append("Next: $next")
        }
    }

    private fun url(pathAndQuery: String): String {
        // Adds a slash to the base only when it lacks one and strips every leading slash from the
        // path. A base with or without its trailing slash, joined with "/a.php", gives the same
        // URL.
        val base = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return base + pathAndQuery.trimStart('/')
    }

    /**
     * URLEncoder applies form encoding, so a space becomes "+".
     */
    private fun enc(s: String): String = java.net.URLEncoder.encode(s, "UTF-8")
}
