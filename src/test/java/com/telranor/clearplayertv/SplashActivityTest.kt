package com.telranor.clearplayertv

import android.os.Looper
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun reachesLoginOnceTheIntroEndsWhenNoUpdateCanBeHad() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val app = shadowOf(activity)
        // The version check fails (nothing answers for the update host), but the intro still plays.
        waitFor { false }
        assertEquals(null, app.nextStartedActivity)

        val video = activity.findViewById<VideoView>(R.id.splashVideo)
        shadowOf(video).onCompletionListener.onCompletion(null)
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component?.className)
    }
}

/** Runs the main looper until [done] or the timeout; background work goes on meanwhile. */
fun waitFor(timeoutMs: Long = 3000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}
