package com.telranor.clearplayertv

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Lets time pass on the main looper, as in real time, until [done] or the timeout. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
}

/** The stand-in server on the data files in stubs/data. */
fun server(): StubServer = StubServer.start()

/** Signs in through the app's own API against the stand-in server and keeps the session. */
fun signedIn(login: String = "demo", password: String = "demo123"): String {
    server()
    val resp = kotlinx.coroutines.runBlocking {
        com.telranor.clearplayertv.network.ApiClient.retrofit
            .create(com.telranor.clearplayertv.network.AuthApi::class.java)
            .login(com.telranor.clearplayertv.network.AuthRequest(login, password))
    }
    val prefs = com.telranor.clearplayertv.data.AuthPrefs(org.robolectric.RuntimeEnvironment.getApplication())
    prefs.userToken = resp.user_token!!
    prefs.savedUser = login
    return resp.user_token!!
}

/** Every view under [root], depth first. */
fun allViews(root: android.view.View): List<android.view.View> =
    listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

/** The view under [root] whose text is [text]. */
fun withText(root: android.view.View, text: String): android.view.View =
    allViews(root).first { (it as? android.widget.TextView)?.text?.toString() == text }

/** The dialog shown last, while it shows. */
fun shownDialog(): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** Runs [block] with the stand-in server answering HTTPS alone: its plain HTTP port moves off 80. */
fun httpsOnly(block: () -> Unit) {
    server().stop()
    System.setProperty("stubs.httpPort", "0")
    try {
        server()
        block()
    } finally {
        System.clearProperty("stubs.httpPort")
        server().stop()
        server()
    }
}
