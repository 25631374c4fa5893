/*
 * Shows the current weather in three text views and refreshes it every hour on a coroutine. start
 * launches a loop that calls fetch immediately and then once an hour. fetch finds coordinates
 * either from the saved city name or from the device's last known location. It then asks the
 * Open-Meteo forecast API for the temperature and weather code. Results or error text are always
 * written on the main thread, while network and geocoder work runs on the IO dispatcher.
 */
package com.telranor.clearplayertv

import android.content.Context
import android.location.Geocoder
import android.widget.TextView
import com.telranor.clearplayertv.data.AuthPrefs
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object WeatherManager {
    /**
     * The one running refresh loop, shared by start and stop.
     */
    private var job: Job? = null
    private suspend fun fetch(context: Context, iconView: TextView, tempView: TextView, descView: TextView) {
        withContext(Dispatchers.IO) { try {
            val prefs = AuthPrefs(context)
            val cityName = prefs.weatherCity.trim()
            // Latitude and longitude both 0.0 mean no location has been found yet; the checks
            // below rely on this.
            var lat = 0.0; var lon = 0.0; var displayName = "London"
            if (cityName.isNotEmpty()) {
                displayName = cityName
                // Try geocoding API first
                try {
                    // The city name is form-encoded, so a space becomes '+'.
                    val geoUrl = "https://geocoding-api.open-meteo.com/v1/search?name=${java.net.URLEncoder.encode(cityName, "UTF-8")}&count=1&language=en&format=json"
                    // The request asks for count=1, so at most one match is read, and only the
                    // first result's coordinates are used.
                    val geo = JSONObject(URL(geoUrl).readBytes().toString(Charsets.UTF_8))
                    val results = geo.optJSONArray("results")
                    if (results != null && results.length() > 0) {
                        val r = results.getJSONObject(0)
                        lat = r.getDouble("latitude"); lon = r.getDouble("longitude")
                    }
                } catch (_: Exception) {}
                // Fallback: Android Geocoder
                if (lat == 0.0 && lon == 0.0) {
                    // Runs only when the geocoding request threw or returned no results.
                    try {
                        val geocoder = Geocoder(context, Locale.getDefault())
                        val addrList = geocoder.getFromLocationName(cityName, 1)
                        if (addrList != null && addrList.isNotEmpty()) {
                            lat = addrList[0].latitude
                            lon = addrList[0].longitude
                        }
                    } catch (_: Exception) {}
                }
                if (lat == 0.0 && lon == 0.0) {
                    // Neither lookup found the city, so the forecast request is skipped:
                    // return@withContext leaves the IO block after this message is shown.
                    withContext(Dispatchers.Main) { iconView.text = "\u2753"; tempView.text = "--\u00b0C"; descView.text = "City not found: $cityName" }
                    return@withContext
                }
            } else {
                // GPS-based location
                val lm = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
                // Providers are tried in this order, and the first one with a cached fix wins. A
                // null fix or a thrown exception, such as a missing permission, moves on to the
                // next provider.
                for (provider in listOf(android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.PASSIVE_PROVIDER)) {
                    try {
                        val loc = lm.getLastKnownLocation(provider) ?: continue
                        lat = loc.latitude; lon = loc.longitude
                        try {
                            val geocoder = Geocoder(context, Locale.getDefault())
                            @Suppress("DEPRECATION") val addrList = geocoder.getFromLocation(lat, lon, 1)
                            // The label falls back from locality to sub-admin area to admin area,
                            // keeping the current name if all three are null.
                            if (addrList != null && addrList.isNotEmpty()) displayName = addrList[0].locality ?: addrList[0].subAdminArea ?: addrList[0].adminArea ?: displayName
                        } catch (_: Exception) {}
                        break
                    } catch (_: Exception) { }
                }
                // No provider had a fix, so fixed default coordinates are used, matching the
                // London label.
                if (lat == 0.0 && lon == 0.0) { lat = 51.5074; lon = -0.1278 }
            }
            val weatherUrl = "https://api.open-meteo.com/v1/forecast?latitude=$lat&longitude=$lon&current=temperature_2m,weathercode&temperature_unit=celsius&forecast_days=1"
            val json = JSONObject(URL(weatherUrl).readBytes().toString(Charsets.UTF_8))
            val current = json.getJSONObject("current")
            // toInt truncates toward zero, so 12.8 shows as 12 and -3.7 as -3.
            val temp = current.getDouble("temperature_2m").toInt()
            val code = current.getInt("weathercode")
            val (emoji, desc) = weatherInfo(code)
            withContext(Dispatchers.Main) { iconView.text = emoji; tempView.text = "${temp}\u00b0C"; descView.text = "$displayName \u2022 $desc" }
        } catch (_: Exception) { withContext(Dispatchers.Main) { iconView.text = "\ud83c\udf21"; tempView.text = "--\u00b0C"; descView.text = "Unavailable" } } }
    }
    /**
     * Several codes share one entry, such as 61, 63 and 65 for Rain. Any code not listed, such as
     * 4, falls to the thermometer and "Unknown".
     */
    private fun weatherInfo(code: Int): Pair<String, String> = when (code) { 0 -> "\u2600\ufe0f" to "Clear"; 1 -> "\ud83c\udf24" to "Mainly Clear"; 2 -> "\u26c5" to "Partly Cloudy"; 3 -> "\u2601\ufe0f" to "Overcast"; 45, 48 -> "\ud83c\udf2b" to "Foggy"; 51, 53, 55 -> "\ud83c\udf26" to "Drizzle"; 61, 63, 65 -> "\ud83c\udf27" to "Rain"; 71, 73, 75 -> "\u2744\ufe0f" to "Snow"; 77 -> "\ud83c\udf28" to "Snow Grains"; 80, 81, 82 -> "\ud83c\udf26" to "Showers"; 85, 86 -> "\ud83c\udf28" to "Snow Showers"; 95, 96, 99 -> "\u26c8" to "Thunderstorm"; else -> "\ud83c\udf21" to "Unknown" }
    fun start(context: Context, iconView: TextView, tempView: TextView, descView: TextView, scope: CoroutineScope) {
        // Cancelling first keeps a repeated start from running two loops. The delay is 3,600,000
        // ms, one hour, and it is cancellable, so the loop ends when the job or the scope is
        // cancelled.
        job?.cancel(); job = scope.launch { while (isActive) { fetch(context, iconView, tempView, descView); delay(60 * 60 * 1000L) } }
    }
    /**
     * Clearing the job makes a second stop a no-op.
     */
    fun stop() { job?.cancel(); job = null }
}
