/*
 * Decides whether an API response means the server ended the session and, if so, clears the stored
 * session and sends the user back to login. check parses a response body and passes its status and
 * error to isSessionError, which a 401 or a matching error keyword makes true. handleKicked then
 * clears prefs on the UI thread and shows a non-cancelable dialog whose OK button calls goToLogin.
 */
package com.telranor.clearplayertv

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent

import com.telranor.clearplayertv.data.AuthPrefs

import org.json.JSONObject

/**
 * Detects server-side session loss and signs the user out.
 *
 * An API error that sounds session-related is treated as a kick signal.
 */
object SessionGuard {

    /**
     * Matched as lowercase substrings, so broad words such as "token" or "account" match any error
     * text containing them.
     */
    private val SESSION_ERROR_KEYWORDS = listOf(
        "token", "session", "logged in", "another device",
        "invalid user", "unauthorized", "account",
        "kicked", "force_logout", "already logged"
    )

    fun isSessionError(httpCode: Int = 0, apiStatus: String = "", apiError: String = ""): Boolean {
        if (httpCode == 401) return true
        // An OK status wins over any error text, and a blank error is never a session error. E.g.
        // status "ERROR" with error "Token expired" lowercases to contain "token" and returns
        // true.
        if (apiStatus.equals("OK", ignoreCase = true)) return false
        if (apiError.isBlank()) return false
        val err = apiError.lowercase()
        return SESSION_ERROR_KEYWORDS.any { kw -> err.contains(kw) }
    }

    fun check(activity: Activity, httpCode: Int, body: String): Boolean {
        if (httpCode == 401) { handleKicked(activity); return true }
        try {
            val json = JSONObject(body)
            // A missing status defaults to OK, so without one only a 401 counts; unparseable
            // bodies are swallowed and return false.
            val status = json.optString("status", "OK")
            val error  = json.optString("error", "")
            if (isSessionError(httpCode, status, error)) { handleKicked(activity); return true }
        } catch (_: Throwable) {}
        return false
    }

    fun handleKicked(activity: Activity) {
        activity.runOnUiThread {
            val prefs = AuthPrefs(activity)
            prefs.clearSession()
            prefs.userToken = ""
            prefs.cusAgentId = 0
            // Prefs are cleared even when the activity is finishing or destroyed; in that case no
            // dialog and no login navigation follow.
            if (!activity.isFinishing && !activity.isDestroyed) {
                AlertDialog.Builder(activity)
                    .setTitle("Session Ended")
                    .setMessage(
                        "Your account has been signed in on another device.\n\n" +
                        "You have been logged out. Please sign in again."
                    )
                    .setCancelable(false)
                    .setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                        goToLogin(activity)
                    }
                    .show()
            }
        }
    }

    private fun goToLogin(activity: Activity) {
        val intent = Intent(activity, LoginActivity::class.java).apply {
            // CLEAR_TASK empties the task, so Back cannot return to signed-in screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
