/*
 * Robolectric tests drive LiveTvPlayerActivity through launch intents and remote-control key
 * events against the stub server, then check its bindings, media player and overlays. Most tests
 * launch through live(), which fills the live-channel extras the player reads, while the catch-up
 * test builds its own intent with is_live false. key() sends a key-down and then drains the main
 * looper, so work the handler posts has run before the next assertion. signIn runs before every
 * test and clears any granted adult PIN, and defaultServer restores the default stub server after
 * each test, so a test that swaps server data does not affect the next one.
 */
package com.telranor.clearplayertv.livetv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.allViews
import com.telranor.clearplayertv.data.AdultPrefs
import com.telranor.clearplayertv.server
import com.telranor.clearplayertv.signedIn
import com.telranor.clearplayertv.waitFor
import com.telranor.clearplayertv.withText
import java.nio.file.Files
import java.nio.file.Path
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class LiveTvPlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var p: LiveTvPlayerActivity
    /**
     * Epoch seconds, the same unit as the prog_start_ts and prog_end_ts extras; the getter reads
     * the clock again on every use.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @Before
    fun signIn() {
        signedIn()
        // Revoking the PIN keeps a grant from an earlier test from letting an adult channel skip
        // the prompt that anAdultChannelAsksForThePinFirst expects.
        AdultPrefs(app).revokePin()
    }

    @After
    fun defaultServer() {
        server()
    }

    /**
     * By default the programme started 600 s ago and ends in an hour, so with now = 10_000 the
     * extras are prog_start_ts 9_400 and prog_end_ts 13_600, and zapping cycles through 101, 102,
     * 103 and 108.
     */
    private fun live(id: Int, progEnd: Long = now + 3600, zap: IntArray = intArrayOf(101, 102, 103, 108)): LiveTvPlayerActivity {
        val intent = Intent(app, LiveTvPlayerActivity::class.java)
            .putExtra("stream_url", "http://app.streamhost.example/live/$id.ts").putExtra("title", "Ch $id")
            .putExtra("channel_id", id).putExtra("is_live", true).putExtra("zap_ids", zap)
            .putExtra("prog_title", "Old show").putExtra("prog_start", "10:00").putExtra("prog_end", "11:00")
            .putExtra("prog_desc", "About it").putExtra("prog_start_ts", now - 600).putExtra("prog_end_ts", progEnd)
        // setup() takes the activity through create, start and resume, so it is on screen when
        // returned; p is kept for key() and playing().
        p = Robolectric.buildActivity(LiveTvPlayerActivity::class.java, intent).setup().get()
        return p
    }

    private fun key(code: Int) {
        p.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        ShadowLooper.idleMainLooper()
    }

    /**
     * This is false both when no player exists yet and when the player is paused.
     */
    private fun playing() = p.mediaPlayer?.isPlaying == true

    @Test
    fun livePlaysTheAdoptedPreviewPlayerAndShowsTheProgramme() {
        val lib = LibVLC(app, arrayListOf())
        val preview = MediaPlayer(lib)
        preview.media = Media(lib, android.net.Uri.parse("http://app.streamhost.example/live/102.ts"))
        preview.play()
        waitFor { preview.isPlaying }
        // The preview is already playing when it is stashed under its URL, and live(102) opens the
        // same URL, so the activity is expected to adopt this exact instance instead of building a
        // new player.
        LiveTvSharedPlayer.stash(lib, preview, "http://app.streamhost.example/live/102.ts")

        live(102)
        assertSame(preview, p.mediaPlayer)
        assertTrue(p.usingSharedPlayer)
        val b = p.liveBinding!!
        assertEquals("Ch 102", b.livetvTxtChannelName.text.toString())
        assertEquals("Old show", b.livetvTxtProgrammeTitle.text.toString())
        assertEquals("About it", b.livetvTxtProgrammeDesc.text.toString())
        // The stub server records which channel was reported as playing, and the report arrives
        // asynchronously, hence the wait.
        waitFor { StubServer.start().nowPlaying["live"] == 102 }
        assertEquals(102, StubServer.start().nowPlaying["live"])

        // Six seconds of looper time pass with no input, after which the info overlay must have
        // hidden itself.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(View.GONE, b.livetvLiveOverlay.visibility)
    }

    @Test
    fun whenTheProgrammeEndsTheOverlayMovesToTheNextOne() {
        // The next programme comes from today's guide, where the day's last programme has none
        // after it, so the device's clock reads noon whatever the hour.
        val zone = TimeZone.getDefault()
        // The offset is 12 minus the current UTC hour, so at 03:xx UTC the zone becomes +09:00 and
        // at 23:xx UTC it becomes -11:00, and the local hour is 12 either way.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            // An end one second in the past means the programme is already over at launch, so the
            // activity has to fetch and show the next one.
            live(101, progEnd = now - 1)
            waitFor { p.liveBinding!!.livetvTxtProgrammeTitle.text != "Old show" }
            val title = p.liveBinding!!.livetvTxtProgrammeTitle.text.toString()
            assertTrue(title, title.isNotBlank() && title != "Old show")
            assertTrue(p.progEndTs > now)
            assertTrue(p.liveBinding!!.livetvTxtProgrammeTime.text.contains("Next:"))
        } finally {
            // The default zone is JVM-wide, so it is restored in finally even when an assertion
            // fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun zapFollowsTheListOrderAndWraps() {
        live(103)
        waitFor { p.zapChannels.size == 4 }
        assertEquals(listOf(101, 102, 103, 108), p.zapChannels.map { it.id })
        // Starting from 103 at index 2, a step of -2 lands on index 0 and a step of +2 wraps from
        // index 4 back to 0, so both give 101.
        assertEquals(101, p.zapTarget(-2)!!.id)
        assertEquals(101, p.zapTarget(2)!!.id)
        // CHANNEL_DOWN steps back in the list (103 to 102), and DPAD_UP then steps forward again
        // (102 to 103).
        key(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals(102, p.liveChannelId)
        waitFor { playing() }
        assertTrue(p.mediaPlayer!!.media != null)
        key(KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(103, p.liveChannelId)
    }

    @Test
    fun anAdultChannelAsksForThePinFirst() {
        live(103)
        waitFor { p.zapChannels.size == 4 }
        // CHANNEL_UP from 103 targets 108, which needs the PIN, so the channel stays 103 while the
        // PIN overlay is open.
        key(KeyEvent.KEYCODE_CHANNEL_UP)
        val overlay = p.zapPinOverlay!!
        assertEquals(103, p.liveChannelId)
        "4321".forEach { p.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        assertTrue(allViews(overlay).any { (it as? TextView)?.text == "Incorrect PIN, try again" })
        "0000".forEach { p.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        // The second four digits are accepted: the overlay closes, the pending zap to 108
        // completes and the grant is saved in AdultPrefs.
        assertNull(p.zapPinOverlay)
        assertEquals(108, p.liveChannelId)
        assertTrue(AdultPrefs(app).isPinGranted())
    }

    @Test
    fun okOpensTheMenuPanelAndBackClosesIt() {
        live(101)
        waitFor { p.zapChannels.size == 4 }
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val panel = p.menuPanel!!
        withText(panel, "Channels").performClick()
        ShadowLooper.idleMainLooper()
        // The panel is read again after the click, because the channel list is expected in
        // whatever menuPanel now holds.
        val channels = p.menuPanel!!
        assertTrue(allViews(channels).any { (it as? TextView)?.text == "2  Sport Arena" })
        // BACK closes an open panel first and must not finish the activity.
        key(KeyEvent.KEYCODE_BACK)
        assertNull(p.menuPanel)
        assertFalse(p.isFinishing)
        p.liveBinding!!.livetvBtnSettings.performClick()
        withText(p.menuPanel!!, "Programme info").performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(allViews(p.menuPanel!!).any { (it as? TextView)?.text?.contains("About it") == true })
    }

    @Test
    fun bufferingSpinnerAndThePlayPauseIcon() {
        live(101)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        waitFor { playing() }
        assertEquals(View.GONE, p.centerBuffering.visibility)
        // No looper idle follows, so the pause icon is checked before its hide, posted one second
        // later, has run.
        p.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertFalse(playing())
        assertEquals(View.VISIBLE, p.centerStateIcon.visibility)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, p.centerStateIcon.visibility)
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        waitFor { playing() }
        assertTrue(playing())
    }

    @Test
    fun anOfflineStreamRetriesWithBackoffUntilItComesBack() {
        // The retry delay grows from 1200 ms on the first attempt to 8000 ms by the fifth and
        // stays at 8000 ms on the sixth.
        assertEquals(listOf(1200L, 2000L, 3000L, 5000L, 8000L, 8000L), (1..6).map { LiveTvPlayerActivity.retryDelayMs(it) })
        // Channel 107 is marked offline in the stub data, so playback fails and the activity keeps
        // retrying.
        live(107)
        waitFor { p.txtTrickMode?.visibility == View.VISIBLE }
        assertEquals("Channel offline — retrying", p.txtTrickMode!!.text.toString())
        assertEquals(View.VISIBLE, p.centerBuffering.visibility)

        // The stub data is copied to a temporary directory and the offline flag is flipped there,
        // so the channel comes back online without changing the files under stubs/data.
        val data = Files.createTempDirectory("stubs")
        Path.of("stubs/data").toFile().copyRecursively(data.toFile(), overwrite = true)
        Files.writeString(data.resolve("channels.json"), Files.readString(data.resolve("channels.json")).replace("\"offline\": true", "\"offline\": false"))
        StubServer.start(data)
        signedIn()
        StubServer.start(data)
        // Advancing looper time lets a pending retry fire against the updated server.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        waitFor { playing() }
        ShadowLooper.idleMainLooper()
        assertTrue(playing())
        assertEquals(View.GONE, p.txtTrickMode!!.visibility)
    }

    @Test
    fun catchUpShowsTheProgrammeSeeksAndEnds() {
        val start = LiveTvEpgActivity.dateStr(-1)
        // day is midnight UTC of the date string from dateStr(-1), in epoch seconds; adding 12 *
        // 3600 (43_200 s) gives noon, which matches the 12:00 programme in the catch-up URL.
        val day = java.time.LocalDate.parse(start).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()
        val intent = Intent(app, LiveTvPlayerActivity::class.java)
            .putExtra("stream_url", "http://app.streamhost.example/catchup/101/${day + 12 * 3600}.ts").putExtra("title", "News One")
            .putExtra("channel_id", 101).putExtra("is_live", false)
            .putExtra("prog_title", "Midday News").putExtra("prog_start", "12:00").putExtra("prog_end", "13:00")
            .putExtra("prog_desc", "Headlines at noon.")
        p = Robolectric.buildActivity(LiveTvPlayerActivity::class.java, intent).setup().get()
        val b = p.catchupBinding!!
        assertEquals("Midday News", b.livetvTxtCatchupTitle.text.toString())
        assertEquals("News One  •  12:00 - 13:00", b.livetvTxtCatchupMeta.text.toString())
        assertEquals("Headlines at noon.", b.livetvTxtCatchupDesc.text.toString())
        waitFor { playing() && p.mediaPlayer!!.length > 0 }
        // 3_600_000 ms is one hour, the span from 12:00 to 13:00.
        assertEquals(3_600_000L, p.mediaPlayer!!.length)

        // Fast forward jumps 30 s, shows the trick-mode label and moves the catch-up seek bar
        // forward; DPAD_LEFT jumps back 30 s the same way.
        key(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        assertEquals("▶▶ +30s", p.txtTrickMode!!.text.toString())
        assertTrue(b.livetvSeekCatchup.progress >= 8)
        key(KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals("◀◀ -30s", p.txtTrickMode!!.text.toString())

        // Jumping to 500 ms before the one-hour length lets playback reach the end quickly, where
        // the activity must show Ended and stop.
        p.mediaPlayer!!.time = 3_599_500L
        waitFor { p.txtTrickMode!!.text == "Ended" }
        assertEquals("Ended", p.txtTrickMode!!.text.toString())
        assertFalse(playing())
    }

    @Test
    fun backLeavesThePlayer() {
        live(101)
        // With no panel or overlay open, BACK finishes the activity.
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(p.isFinishing)
    }
}
