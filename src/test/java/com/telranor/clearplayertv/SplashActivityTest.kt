/*
 * Robolectric tests run the splash screen. With the test server's usual data it moves to Login
 * only after the intro video ends. With a newer version.json it shows the update panel and queues
 * the APK with DownloadManager. Request statuses are set through the manager's shadow to cover a
 * retry after a failed or removed download and a new offer after the installer is cancelled.
 * @After restarts the default server because updateOffered() points StubServer at a temporary
 * copy.
 */
package com.telranor.clearplayertv

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @After
    fun defaultServer() {
        server()
    }

    /**
     * Calls the video view's completion listener directly; this is how these tests end the intro.
     */
    private fun endIntro(activity: SplashActivity) {
        shadowOf(activity.findViewById<VideoView>(R.id.splashVideo)).onCompletionListener.onCompletion(null)
    }

    @Test
    fun reachesLoginOnceTheIntroEndsWhenNoUpdateCanBeHad() {
        server()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val app = shadowOf(activity)
        // Nothing is launched within 1.5 s while the intro is still playing.
        waitFor(1500) { false }
        assertNull(app.nextStartedActivity)

        endIntro(activity)
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    /** A newer version on the server; the splash shows its update panel once the intro ends. */
    private fun updateOffered(): SplashActivity {
        // Copies the stub data to a temp directory and overwrites version.json with version_code
        // 7, so the server reports a newer build than the app.
        val data = Files.createTempDirectory("stubs")
        Path.of("stubs/data").toFile().copyRecursively(data.toFile(), overwrite = true)
        Files.writeString(data.resolve("version.json"),
            """{"version_code": 7, "version_name": "1.7.0", "apk_url": "https://updates.example/update/clearplayer.apk"}""")
        StubServer.start(data)

        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        // The install permission is granted before setup(), so it already holds when the activity
        // is created.
        shadowOf(controller.get().packageManager).setCanRequestPackageInstalls(true)
        val activity = controller.setup().get()
        endIntro(activity)
        val panel = activity.findViewById<View>(R.id.updateContainer)
        waitFor { panel.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun newerVersionShowsTheUpdateAndAsksForTheDownload() {
        val activity = updateOffered()
        assertEquals("Update Available", activity.findViewById<TextView>(R.id.tvUpdateTitle).text.toString())
        val dm = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one download is queued, and it is for the apk_url from version.json.
        assertEquals(1, dm.requestCount)
        assertEquals("https://updates.example/update/clearplayer.apk", shadowOf(dm.getRequest(0)).uri.toString())
    }

    @Test
    fun aFailedOrLostDownloadStartsAgainAndAnUpdateNotInstalledIsOfferedAgain() {
        val activity = updateOffered()
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val dm = shadowOf(manager)
        // Marking request 0 failed shows the retry text. After 5 s of main-looper time a second
        // request exists.
        shadowOf(dm.getRequest(0)).status = DownloadManager.STATUS_FAILED
        waitFor { activity.findViewById<TextView>(R.id.tvProgress).text == "Download failed — retrying…" }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertNotNull(dm.getRequest(1))
        // Removing the download with id 1 loses it. After 6 s more a third request is queued.
        manager.remove(1)
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertNotNull(dm.getRequest(2))

        // The download completes, and the installer closes without installing it.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clearplayer_update.apk").writeText("apk")
        shadowOf(dm.getRequest(2)).status = DownloadManager.STATUS_SUCCESSFUL
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val install = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_VIEW, install.action)
        // A cancelled install result leaves the update pending, so a new splash offers it again.
        shadowOf(activity).receiveResult(install, Activity.RESULT_CANCELED, null)

        val again = updateOffered()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.updateContainer).visibility)
    }
}
