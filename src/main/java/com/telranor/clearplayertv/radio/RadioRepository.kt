/*
 * Fetches one page of radio stations from a remote endpoint and turns the JSON reply into
 * RadioStation objects. fetchStations builds a query URL with the URL-encoded login and token and
 * sends it through the shared OkHttp client with an app token header. runCatching wraps the whole
 * call, so a non-2xx reply, a status other than OK, or unparsable JSON comes back as a failed
 * Result instead of being thrown.
 */
package com.telranor.clearplayertv.radio

import com.telranor.clearplayertv.network.ApiClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

private const val BASE_URL = "https://app.streamhost.example/"

class RadioRepository {
    private val http = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .build()

    /**
     * Ensures exactly one slash before "radio.php"; the current constant already ends with one, so
     * it is returned unchanged.
     */
    private fun baseUrl(): String =
        if (BASE_URL.endsWith("/")) BASE_URL else BASE_URL + "/"

    /**
     * Only login and token go through this, since they are free text that may contain & or =.
     * Limit and offset are ints and are inserted directly.
     */
    private fun enc(v: String) = URLEncoder.encode(v, "UTF-8")

    fun fetchStations(
        login: String,
        userToken: String,
        limit: Int = 300,
        offset: Int = 0
    ): Result<List<RadioStation>> = runCatching {
        val url =
            baseUrl() +
            "radio.php?" +
            "login=${enc(login)}" +
            "&user_token=${enc(userToken)}" +
            "&limit=$limit" +
            "&offset=$offset"

        val req = Request.Builder()
            .url(url)
            .header("X-App-Token", ApiClient.appToken())
            .build()

        http.newCall(req).execute().use { resp ->
            val body = resp.body?.string().orEmpty().trim()
            // The body is read before this check so that the error message carries the server's
            // own text.
            if (!resp.isSuccessful) throw RuntimeException("HTTP ${resp.code}: $body")

            val root = JSONObject(body)
            val status = root.optString("status", "")
            // The comparison ignores case. A missing status becomes "", which fails the check and
            // surfaces the server's error field.
            if (!status.equals("OK", ignoreCase = true)) {
                throw RuntimeException(root.optString("error", "Unknown error"))
            }

            // A reply with no results array counts as success and gives an empty list.
            val arr = root.optJSONArray("results") ?: return@use emptyList()
            val out = ArrayList<RadioStation>(arr.length())

            for (i in 0 until arr.length()) {
                // Entries that are not JSON objects are skipped. Missing fields fall back to
                // defaults, for example a name of "Unknown" and a status of 1.
                val o = arr.optJSONObject(i) ?: continue
                out.add(
                    RadioStation(
                        id = o.optInt("id", 0),
                        name = o.optString("name", "Unknown"),
                        number = o.optInt("number", 0),
                        url = o.optString("url", ""),
                        status = o.optInt("status", 1),
                        volumeCorrection = o.optInt("volume_correction", 0),
                        monitoringStatus = o.optInt("monitoring_status", 0)
                    )
                )
            }
            out
        }
    }
}
