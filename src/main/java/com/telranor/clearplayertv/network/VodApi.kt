/*
 * Makes blocking GET calls to the backend's vod.php for genres, a paged and optionally filtered
 * title list, and a series' episodes. Each call sends the app token header and returns the status
 * code with the raw body text. Helper methods then read that text as JSON and return null or ""
 * instead of throwing on malformed input.
 */
package com.telranor.clearplayertv.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray
import org.json.JSONObject

class VodApi(
    private val baseUrl: String,
    private val appToken: String
) {
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()

    fun genres(login: String, userToken: String, type: String): Pair<Int, String> {
        val req = Request.Builder()
            .url(url("vod.php?mode=genres&type=${enc(type)}&login=${enc(login)}&user_token=${enc(userToken)}"))
            .header("X-App-Token", appToken)
            .build()

        // The body is read inside use, so the response is closed afterwards; a missing body
        // becomes "".
        http.newCall(req).execute().use { resp ->
            return Pair(resp.code, resp.body?.string().orEmpty())
        }
    }

    fun list(login: String, userToken: String, type: String, limit: Int, offset: Int, genreId: Int, q: String?): Pair<Int, String> {
        val sb = StringBuilder()
        sb.append("vod.php?type=").append(enc(type))
        // A genreId of 0 or below leaves out the genre filter, and a null or blank q leaves out
        // the search term. Limit and offset are always sent exactly as given.
        if (genreId > 0) sb.append("&genre_id=").append(genreId)
        sb.append("&limit=").append(limit)
        sb.append("&offset=").append(offset)
        if (!q.isNullOrBlank()) sb.append("&q=").append(enc(q))
        sb.append("&login=").append(enc(login))
        sb.append("&user_token=").append(enc(userToken))

        val req = Request.Builder()
            .url(url(sb.toString()))
            .header("X-App-Token", appToken)
            .build()

        http.newCall(req).execute().use { resp ->
            return Pair(resp.code, resp.body?.string().orEmpty())
        }
    }

    /** A series' episodes, every season. */
    fun episodes(login: String, userToken: String, seriesId: Int): Pair<Int, String> {
        val req = Request.Builder()
            .url(url("vod.php?mode=episodes&type=series&series_id=$seriesId&login=${enc(login)}&user_token=${enc(userToken)}"))
            .header("X-App-Token", appToken)
            .build()

        http.newCall(req).execute().use { resp ->
            return Pair(resp.code, resp.body?.string().orEmpty())
        }
    }

    fun asJsonObject(body: String): JSONObject? = try { JSONObject(body) } catch (e: Throwable) { null }

    fun resultsArray(body: String): JSONArray? = try { JSONObject(body).optJSONArray("results") } catch (e: Throwable) { null }

    /**
     * errorCode and errorMessage read the error_code and error keys. Each returns "" when the key
     * is absent or when the body is not a JSON object.
     */
    fun errorCode(body: String): String = try { JSONObject(body).optString("error_code", "") } catch (e: Throwable) { "" }

    fun errorMessage(body: String): String = try { JSONObject(body).optString("error", "") } catch (e: Throwable) { "" }

    /**
     * Adds a slash to the base only when it lacks one and strips every leading slash from the
     * path, so exactly one slash joins them.
     */
    private fun url(path: String): String {
        val base = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        return base + path.trimStart('/')
    }

    private fun enc(s: String): String = java.net.URLEncoder.encode(s, "UTF-8")
}
