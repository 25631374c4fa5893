package com.telranor.clearplayertv.data

import android.content.Context

/**
 * Adult content settings.
 *
 * Defaults applied on first run:
 *   - adultHidden = false  → adult categories show in the categories list
 *   - adultPin = "0000"    → user must enter 0000 to access adult content
 *
 * The defaults are written once, guarded by the `defaults_applied` flag.
 */
class AdultPrefs(context: Context) {

    private val prefs = context.getSharedPreferences("clearplayer_adult", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_DEFAULTS_APPLIED = "defaults_applied"

        /** Default PIN. */
        const val DEFAULT_PIN = "0000"

        /** In-memory grant — cleared on process death. */
        @Volatile private var pinGrantedUntilMs: Long = 0L
    }

    init {
        // First-run defaults: adult categories shown, PIN set to the default
        if (!prefs.getBoolean(KEY_DEFAULTS_APPLIED, false)) {
            prefs.edit()
                .putBoolean("adult_hidden", false)
                .putString("adult_pin", DEFAULT_PIN)
                .putBoolean(KEY_DEFAULTS_APPLIED, true)
                .apply()
        }
    }

    // True = adult categories hidden entirely, even with PIN.
    var adultHidden: Boolean
        get() = prefs.getBoolean("adult_hidden", false)
        set(v) = prefs.edit().putBoolean("adult_hidden", v).apply()

    // PIN gate for adult categories: always on. The getter always returns true
    // and the setter is a no-op.
    @Suppress("UNUSED_PARAMETER")
    var pinEnabled: Boolean
        get() = true
        set(value) {
            // Intentional no-op. PIN gate for adult content is mandatory.
        }

    // Current user PIN. Defaults to 0000.
    var adultPin: String
        get() = prefs.getString("adult_pin", DEFAULT_PIN) ?: DEFAULT_PIN
        set(v) = prefs.edit().putString("adult_pin", v).apply()

    /** True if the user entered correct PIN within the last 5 minutes. */
    fun isPinGranted(): Boolean = System.currentTimeMillis() < pinGrantedUntilMs

    /** Call after correct PIN is entered. Grants access for 5 minutes. */
    fun grantPin() {
        pinGrantedUntilMs = System.currentTimeMillis() + 300000L
    }

    /** Ends the grant so the next entry re-prompts immediately. */
    fun revokePin() {
        pinGrantedUntilMs = 0L
    }

    /** Returns true if entered PIN matches the user's PIN. */
    fun isPinCorrect(input: String): Boolean =
        input == adultPin
}
