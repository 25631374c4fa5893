/*
 * Stores the login name and user token in a private preferences file and reads them back as empty
 * strings when absent. A session counts as logged in only when both values are non-blank.
 */
package com.telranor.clearplayertv.net

import android.content.Context

class SessionManager(ctx: Context) {
    private val prefs = ctx.getSharedPreferences("simpletv_session", Context.MODE_PRIVATE)

    fun save(login: String, userToken: String) {
        prefs.edit()
            .putString("login", login)
            .putString("user_token", userToken)
            .apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun getLogin(): String = prefs.getString("login", "") ?: ""
    fun getUserToken(): String = prefs.getString("user_token", "") ?: ""
    fun isLoggedIn(): Boolean = !getLogin().isBlank() && !getUserToken().isBlank()
}
