package com.telranor.clearplayertv

import android.app.DownloadManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun defaultServer() {
        server()
    }

    private fun endIntro(activity: SplashActivity) {
        shadowOf(activity.findViewById<VideoView>(R.id.splashVideo)).onCompletionListener.onCompletion(null)
    }

    @Test
    fun reachesLoginOnceTheIntroEndsWhenNoUpdateCanBeHad() {
        server()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val app = shadowOf(activity)
        waitFor(1500) { false }
        assertNull(app.nextStartedActivity)

        endIntro(activity)
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    @Test
    fun newerVersionShowsTheUpdateAndAsksForTheDownload() {
        val data = Files.createTempDirectory("stubs")
        Path.of("stubs/data").toFile().copyRecursively(data.toFile(), overwrite = true)
        Files.writeString(data.resolve("version.json"),
            """{"version_code": 7, "version_name": "1.7.0", "apk_url": "https://updates.example/update/clearplayer.apk"}""")
        StubServer.start(data)

        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        shadowOf(controller.get().packageManager).setCanRequestPackageInstalls(true)
        val activity = controller.setup().get()
        endIntro(activity)
        val panel = activity.findViewById<View>(R.id.updateContainer)
        waitFor { panel.visibility == View.VISIBLE }

        assertEquals("Update Available", activity.findViewById<TextView>(R.id.tvUpdateTitle).text.toString())
        val dm = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, dm.requestCount)
        assertEquals("https://updates.example/update/clearplayer.apk", shadowOf(dm.getRequest(0)).uri.toString())
    }
}
