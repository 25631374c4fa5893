/*
 * Robolectric tests drive RadioActivity against the stub server, covering station loading,
 * playback controls, wrap-around navigation, search filtering, the volume bar, offline retry and a
 * rejected session. The view getters look their views up on every read, so they always reflect the
 * current activity. open() builds the activity and waits until the station list has rows, choose()
 * waits for a row's view holder and clicks it, and key() dispatches a key-down without idling the
 * looper. Each test signs in itself, and defaultServer restores the default stub server
 * afterwards, so tests that stop or swap the server leave nothing behind.
 */
package com.telranor.clearplayertv.radio

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.httpsOnly
import com.telranor.clearplayertv.server
import com.telranor.clearplayertv.signedIn
import com.telranor.clearplayertv.waitFor
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class RadioActivityTest {
    private lateinit var activity: RadioActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.radio_rvChannels)
    private val nowPlaying get() = activity.findViewById<TextView>(R.id.radio_txtNowPlaying).text.toString()
    private val station get() = activity.findViewById<TextView>(R.id.radio_txtStationName).text.toString()

    @After
    fun defaultServer() {
        server()
    }

    private fun open(): RadioActivity {
        activity = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        // Stations arrive asynchronously, so the adapter starts out empty.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun choose(pos: Int) {
        // A row has no view holder until the RecyclerView has laid it out, hence the wait before
        // clicking.
        waitFor { list.findViewHolderForAdapterPosition(pos) != null }
        list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }

    private fun key(code: Int) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

    /**
     * This returns the resource id the play/pause drawable was created from, so it can be compared
     * with the framework play and pause icons.
     */
    private fun icon() = shadowOf(activity.findViewById<ImageButton>(R.id.radio_btnPlayPause).drawable).createdFromResId

    @Test
    fun stationListLoads() = httpsOnly {
        signedIn()
        // Only create() runs at first, so the loading bar can be checked before start, resume and
        // the load complete.
        val controller = Robolectric.buildActivity(RadioActivity::class.java).create()
        activity = controller.get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.radio_loadingBar).visibility)
        controller.start().resume().visible()
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(6, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.radio_loadingBar).visibility)
    }

    @Test
    fun loadFailureShowsTheToast() {
        signedIn()
        // The server is stopped before launch, so the station request fails and the failure toast
        // appears.
        server().stop()
        activity = Robolectric.buildActivity(RadioActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to load stations.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun choosingAStationPlaysItAndPlayPauseFollowsThePlayer() {
        signedIn()
        open()
        choose(1)
        waitFor { nowPlaying == "Playing" }
        assertEquals("Jazz Lounge", station)
        assertEquals(android.R.drawable.ic_media_pause, icon())

        // A click stops playback synchronously, so the text and icon are checked without waiting.
        activity.findViewById<View>(R.id.radio_btnPlayPause).performClick()
        assertEquals("Stopped", nowPlaying)
        assertEquals(android.R.drawable.ic_media_play, icon())

        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        waitFor { nowPlaying == "Playing" }
        assertEquals("Jazz Lounge", station)
    }

    @Test
    fun nextAndPreviousWrapAtTheEnds() {
        signedIn()
        open()
        choose(0)
        waitFor { nowPlaying == "Playing" }
        // Position 0 is City Pop FM: Prev from it wraps to the last station, Country Roads,
        // CHANNEL_UP wraps forward to City Pop FM, and Next moves on to Jazz Lounge at position 1.
        activity.findViewById<View>(R.id.radio_btnPrev).performClick()
        waitFor { station == "Country Roads" }
        assertEquals("Country Roads", station)

        key(KeyEvent.KEYCODE_CHANNEL_UP)
        waitFor { station == "City Pop FM" }
        assertEquals("City Pop FM", station)
        activity.findViewById<View>(R.id.radio_btnNext).performClick()
        waitFor { station == "Jazz Lounge" }
        assertEquals("Jazz Lounge", station)
    }

    @Test
    fun searchFiltersAsYouTypeAndTheChosenStationKeepsItsRow() {
        signedIn()
        open()
        val search = activity.findViewById<EditText>(R.id.radio_searchInput)
        // The filter is applied on each text change, so counts are read right after setText: two
        // rows for "ro" and all six again when the search is cleared.
        search.setText("ro")
        assertEquals(2, list.adapter!!.itemCount)
        search.setText("")
        assertEquals(6, list.adapter!!.itemCount)

        // Position 3 holds News Talk 24; filtering by "jazz" hides it, so the selected position is
        // -1, and filtering by "n" puts it at row 1.
        choose(3)
        waitFor { nowPlaying == "Playing" }
        search.setText("jazz")
        assertEquals(-1, (list.adapter as RadioStationAdapter).getSelectedPos())
        search.setText("n")
        assertEquals(1, (list.adapter as RadioStationAdapter).getSelectedPos())
        // Play/pause still acts on the chosen station while the list is filtered.
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals("Stopped", nowPlaying)
        key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        waitFor { nowPlaying == "Playing" }
        assertEquals("News Talk 24", station)
    }

    @Test
    fun volumeBarFollowsAndSetsTheVolume() {
        signedIn()
        open()
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val bar = activity.findViewById<SeekBar>(R.id.radio_seekVolume)
        // A known starting volume of 3 makes the VOLUME_UP result, 4, checkable on both the stream
        // and the bar.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)

        key(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(4, bar.progress)
        // Calling the listener directly with fromUser true stands in for the user dragging the bar
        // to 9.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 9, true)
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun offlineStationShowsItAndRetriesTwelveSecondsLater() {
        signedIn()
        open()
        // Position 4 is Night Owl Radio, which the stub data marks as offline.
        choose(4)
        waitFor { nowPlaying == "Stream Offline" }
        assertEquals("Night Owl Radio", station)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.radio_loadingBar).visibility)

        // The station comes back on the server; the retry 12 s later plays it.
        val data = Files.createTempDirectory("stubs")
        Path.of("stubs/data").toFile().copyRecursively(data.toFile(), overwrite = true)
        // Removing the offline marker from the temporary copy brings the station back for the next
        // retry.
        Files.writeString(data.resolve("radio.json"), Files.readString(data.resolve("radio.json")).replace(", \"offline\": true", ""))
        StubServer.start(data)

        // After ten seconds of looper time plus a short real pause for network work, the station
        // must still show as offline, because the retry is due only after twelve seconds.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS)
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertEquals("Stream Offline", nowPlaying)
        // Two more seconds reach the twelve-second retry, which now finds the station online.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { nowPlaying == "Playing" }
        assertEquals("Playing", nowPlaying)
    }

    @Test
    fun rejectedSessionSignsOut() {
        signedIn()
        open()
        // A stale token makes the next request, made when a station is chosen, come back rejected,
        // and the activity then shows the Session Ended dialog.
        AuthPrefs(RuntimeEnvironment.getApplication()).userToken = "tok-stale"
        choose(0)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("Session Ended", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
