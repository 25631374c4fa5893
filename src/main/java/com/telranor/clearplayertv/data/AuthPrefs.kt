package com.telranor.clearplayertv.data

import android.content.Context

class AuthPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("clearplayer_prefs", Context.MODE_PRIVATE)

    var userToken: String
        get() = prefs.getString("user_token", "") ?: ""
        set(v) = prefs.edit().putString("user_token", v).apply()

    var cusAgentId: Int
        get() = prefs.getInt("cus_agent_id", 0)
        set(v) = prefs.edit().putInt("cus_agent_id", v).apply()

    var lastLiveTvChannelId: Int
        get() = prefs.getInt("last_livetv_channel_id", 0)
        set(v) = prefs.edit().putInt("last_livetv_channel_id", v).apply()

    var isPrime: Boolean
        get() = prefs.getBoolean("is_prime", false)
        set(v) = prefs.edit().putBoolean("is_prime", v).apply()

    var saveLogin: Boolean
        get() = prefs.getBoolean("save_login", false)
        set(v) = prefs.edit().putBoolean("save_login", v).apply()

    var savedUser: String
        get() = prefs.getString("saved_user", "") ?: ""
        set(v) = prefs.edit().putString("saved_user", v).apply()

    var savedPass: String
        get() = prefs.getString("saved_pass", "") ?: ""
        set(v) = prefs.edit().putString("saved_pass", v).apply()

    /**
     * When true, the user is not asked again to save credentials.
     */
    var neverAskSaveCredentials: Boolean
        get() = prefs.getBoolean("never_ask_save_creds", false)
        set(v) = prefs.edit().putBoolean("never_ask_save_creds", v).apply()

    /**
     * EPG timezone offset in hours.
     */
    var epgTimezoneOffsetHours: Int
        get() = prefs.getInt("epg_timezone_offset_hours", 0)
        set(v) = prefs.edit().putInt("epg_timezone_offset_hours", v).apply()

    /**
     * City/place name used by the weather widget. Empty string when not set yet.
     */
    var weatherCity: String
        get() = prefs.getString("weather_city", "") ?: ""
        set(v) = prefs.edit().putString("weather_city", v).apply()

    /** Wipe everything. */
    fun clearAll() {
        prefs.edit().clear().apply()
    }

    /**
     * Clear session-only state on logout. Keeps:
     *   - saved_user / saved_pass / save_login
     *
     * Wipes: token, agent id, favourites, last-played channel, and prime flag.
     */
    fun clearSession() {
        userToken = ""
        cusAgentId = 0
        isPrime = false
        lastLiveTvChannelId = 0
        favouriteChannelIds = emptySet()
    }

    /**
     * Channel IDs the user has pinned to Favourites, stored locally as a string set.
     */
    var favouriteChannelIds: Set<Int>
        get() {
            val raw = prefs.getStringSet("favourite_channel_ids", emptySet()) ?: emptySet()
            return raw.mapNotNull { it.toIntOrNull() }.toSet()
        }
        set(value) {
            prefs.edit().putStringSet("favourite_channel_ids", value.map { it.toString() }.toSet()).apply()
        }

    /**
     * Active home-screen theme key. Defaults to "nova".
     */
    var homeTheme: String
        get() = prefs.getString("home_theme", "nova") ?: "nova"
        set(v) = prefs.edit().putString("home_theme", v).apply()
}
