package com.telranor.clearplayertv

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Runs the main looper until [done] or the timeout; background work goes on meanwhile. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}

/** The stand-in server on the data files in stubs/data. */
fun server(): StubServer = StubServer.start()
