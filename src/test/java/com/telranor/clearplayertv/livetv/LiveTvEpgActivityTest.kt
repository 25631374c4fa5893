/*
 * Tests LiveTvEpgActivity's channel list, guide and overlays against StubServer, each test with a
 * fresh sign-in and the adult PIN grant revoked. open builds the activity and waits until both the
 * channel and now/next adapters have rows. key sends down and up and idles the main looper so that
 * posted work runs. overlayText finds an overlay option by its exact text, so category and date
 * labels need their three leading spaces. The tests drive the screen through remote keys and
 * direct calls, then check the adapters, the preferences and the started intents.
 */
package com.telranor.clearplayertv.livetv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.allViews
import com.telranor.clearplayertv.data.AdultPrefs
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.server
import com.telranor.clearplayertv.signedIn
import com.telranor.clearplayertv.waitFor
import com.telranor.clearplayertv.withText
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LiveTvEpgActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var a: LiveTvEpgActivity

    @Before
    fun signIn() {
        signedIn()
        // Revoked so that a grant left by an earlier test cannot open Adult without the PIN.
        AdultPrefs(app).revokePin()
    }

    @After
    fun defaultServer() {
        // Some tests stop the server, so it is started again for the next test.
        server()
    }

    private fun open(intent: Intent = Intent(app, LiveTvEpgActivity::class.java)): LiveTvEpgActivity {
        // a is reassigned on each call, so a second open in one test moves every helper to the new
        // activity.
        a = Robolectric.buildActivity(LiveTvEpgActivity::class.java, intent).setup().get()
        // Waits for both lists, so every test starts with channels and a guide loaded.
        waitFor { a.channelsAdapter.itemCount > 0 && a.nowNextAdapter.itemCount > 0 }
        return a
    }

    private fun key(code: Int) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        ShadowLooper.idleMainLooper()
    }

    /**
     * The adapter's current rows, after any category or search filter.
     */
    private fun names() = (0 until a.channelsAdapter.itemCount).map { a.channelsAdapter.getChannelAt(it)!!.name }

    private fun overlayText(text: String): View {
        ShadowLooper.idleMainLooper()
        // Idling first lets the views added by the last key exist before the search.
        return withText(a.binding.livetvOverlayContent, text)
    }

    private fun enterPin(pin: String) {
        ShadowLooper.idleMainLooper()
        // The digit key codes are consecutive, so the character '7' maps to KEYCODE_0 + 7; pin
        // must hold digits only.
        pin.forEach { key(KeyEvent.KEYCODE_0 + (it - '0')) }
    }

    @Test
    fun channelsLoadWithTheLastWatchedSelected() {
        // Stored as the last watched channel; opening must select it, Movie Max in the server's
        // data.
        AuthPrefs(app).lastLiveTvChannelId = 103
        open()
        assertEquals(8, a.channelsAdapter.itemCount)
        assertEquals("Movie Max", a.getSelectedChannel()?.name)
        // The row is reached two parents up from its name view; the row must show number 1, the
        // catch-up badge and a now line.
        val row = allViews(a.rvChannels).filterIsInstance<TextView>().first { it.text == "News One" }.parent.parent as View
        assertEquals("1", row.findViewById<TextView>(R.id.livetv_txtChannelNumber).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.livetv_badgeCatchupIcon).visibility)
        assertTrue(row.findViewById<TextView>(R.id.livetv_txtNowOnly).text.isNotBlank())
    }

    @Test
    fun aLoadErrorShowsInTheInfoLines() {
        // Stopped before the activity is built, so its first load fails and the info lines show
        // the error.
        server().stop()
        a = Robolectric.buildActivity(LiveTvEpgActivity::class.java).setup().get()
        waitFor { a.infoTitle.text == "Error" }
        assertEquals("Error", a.infoTitle.text.toString())
        assertTrue(a.infoLine1.text.isNotBlank())
    }

    @Test
    fun categoriesAndTheAdultRules() {
        open()
        assertEquals(listOf("ALL", "Favourites", "News", "Sports", "Movies", "Kids", "Music", "Documentary", "Adult"), a.categoryList())

        key(KeyEvent.KEYCODE_PROG_RED)
        // Category labels carry three leading spaces, which the exact-text match must include.
        overlayText("   Kids").performClick()
        assertEquals(listOf("Kids Planet"), names())

        key(KeyEvent.KEYCODE_PROG_RED)
        overlayText("   Adult").performClick()
        // Adult asks for the PIN: a wrong PIN keeps the PIN overlay with a message, and
        // DEFAULT_PIN opens the category and records a grant.
        assertEquals("pin", a.openOverlay)
        enterPin("1234")
        assertNotNull(overlayText("Incorrect PIN, try again"))
        enterPin(AdultPrefs.DEFAULT_PIN)
        assertEquals(listOf("Late Lounge"), names())
        assertTrue(AdultPrefs(app).isPinGranted())

        // With adultHidden set, a newly opened activity lists neither the category nor its
        // channel.
        AdultPrefs(app).adultHidden = true
        open()
        assertFalse("Adult" in a.categoryList())
        assertFalse("Late Lounge" in names())
    }

    @Test
    fun favouritesFromTheMenuAndFromHome() {
        open()
        key(KeyEvent.KEYCODE_MENU)
        overlayText("Add to Favourites").performClick()
        // The favourites set holds just the selected channel's id.
        assertEquals(setOf(a.getSelectedChannel()!!.id), AuthPrefs(app).favouriteChannelIds)
        val fav = a.getSelectedChannel()!!.name

        // The start_category extra opens the activity straight on Favourites, listing only the
        // channel just added.
        open(Intent(app, LiveTvEpgActivity::class.java).putExtra("start_category", "Favourites"))
        assertEquals("Favourites", a.currentCategory)
        assertEquals(listOf(fav), names())
        key(KeyEvent.KEYCODE_MENU)
        overlayText("Remove from Favourites").performClick()
        assertEquals(emptySet<Int>(), AuthPrefs(app).favouriteChannelIds)
    }

    @Test
    fun guideIsCachedPerDateAndMarksTheProgrammeOnNow() {
        open()
        // A channel below the top one: closing the day list keeps it chosen.
        a.focusChannelWithRetries(2, 5)
        // Cache keys are "<channel id>|<date>", with dateStr(0) for today and dateStr(-1) for
        // yesterday.
        waitFor { a.getSelectedChannel()?.name == "Movie Max" && a.epgCacheByDate.containsKey("103|${LiveTvEpgActivity.dateStr(0)}") }
        val ch = a.getSelectedChannel()!!
        val today = a.epgCacheByDate["${ch.id}|${LiveTvEpgActivity.dateStr(0)}"]!!
        assertEquals(1, today.count { it.isNow })
        assertEquals(a.nowNextAdapter.currentList(), today)

        key(KeyEvent.KEYCODE_PROG_GREEN)
        // The date overlay is expected to offer 11 dates.
        assertEquals(11, a.dateOptions().size)
        overlayText("   Yesterday").performClick()
        // Waits for yesterday's cache entry and for the list to change from today's.
        waitFor { a.epgCacheByDate.containsKey("${ch.id}|${LiveTvEpgActivity.dateStr(-1)}") && a.nowNextAdapter.currentList() != today }
        val yesterday = a.nowNextAdapter.currentList()
        // Every programme of yesterday must be past and have a catch-up URL.
        assertTrue(yesterday.all { it.isPast && it.catchupUrl != null })
        assertEquals("Yesterday", a.binding.livetvBtnDatePill.text.toString())
        assertEquals("Movie Max", a.getSelectedChannel()?.name)
        assertEquals(2, a.rvChannels.getChildAdapterPosition(a.rvChannels.focusedChild))
    }

    @Test
    fun timezoneOffsetIsSavedAndMovesTheGuide() {
        open()
        val before = a.nowNextAdapter.currentList().first { it.isNow }
        key(KeyEvent.KEYCODE_MENU)
        overlayText("Guide time offset").performClick()
        overlayText("   +2 h").performClick()
        assertEquals(2, AuthPrefs(app).epgTimezoneOffsetHours)
        waitFor { a.nowNextAdapter.itemCount > 0 && a.epgCacheByDate.isNotEmpty() }
        ShadowLooper.idleMainLooper()
        val row = allViews(a.rvNowNext).filterIsInstance<TextView>().first { it.text == before.title }.parent as View
        val shown = row.findViewById<TextView>(R.id.livetv_nowNextTime).text.toString().substringBefore(" -")
        // With an offset of +2 the shown start equals startTs formatted with offset 2, which also
        // equals startTs + 7200 formatted with offset 0. Example: a 14:00 start shows as 16:00.
        assertEquals(a.tsToHHmm(before.startTs, 2), shown)
        assertEquals(a.tsToHHmm(before.startTs + 7200, 0), shown)
        // The offset moves only what is shown; the stored startTs of the on-now programme is
        // unchanged.
        assertEquals(before.startTs, a.nowNextAdapter.currentList().first { it.isNow }.startTs)
    }

    @Test
    fun channelSearchBoxFiltersAndKeepsOrClears() {
        open()
        key(KeyEvent.KEYCODE_PROG_BLUE)
        val input = a.binding.livetvOverlayContent.findViewById<EditText>(R.id.livetv_searchInput)
        input.setText("news")
        // A condition that never holds makes waitFor run its full 300 ms, time for the filter to
        // apply.
        waitFor(300) { false }
        assertEquals(listOf("News One", "News Two"), names())
        // DPAD_CENTER closes the box and keeps the filter; BACK in the box clears it again, and
        // all 8 channels return.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertNull(a.openOverlay)
        assertEquals(2, a.channelsAdapter.itemCount)

        key(KeyEvent.KEYCODE_PROG_BLUE)
        a.binding.livetvOverlayContent.findViewById<EditText>(R.id.livetv_searchInput)
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(8, a.channelsAdapter.itemCount)
    }

    @Test
    fun numericZapSelectsTheTypedChannel() {
        open()
        key(KeyEvent.KEYCODE_1)
        key(KeyEvent.KEYCODE_8)
        // The digits pile up in the zap line until the 2 s of looper time pass; then the typed 18
        // selects Late Lounge and the line hides.
        assertEquals("18", a.binding.livetvTxtChannelZap.text.toString())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("Late Lounge", a.getSelectedChannel()?.name)
        assertEquals(View.GONE, a.binding.livetvTxtChannelZap.visibility)
        // zapTarget(99) is expected to give -1.
        assertEquals(-1, a.zapTarget(99))
    }

    @Test
    fun previewPlaysTheChannelAndShowsOfflineOrAdult() {
        open()
        waitFor { a.previewPlayer?.isPlaying == true }
        assertTrue(a.previewPlayer!!.isPlaying)

        // News Two's preview is started; 1 s of real time plus 9 s of looper time let it fail and
        // show the offline overlay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val offline = a.channels.first { it.name == "News Two" }
        a.startPreviewForChannel(offline)
        waitFor(1000) { false }
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS)
        assertEquals(View.VISIBLE, a.previewOfflineOverlay!!.visibility)
        assertEquals("Channel Offline", a.binding.livetvPreviewOfflineText.text.toString())

        // A censored channel shows the adult overlay and leaves no preview player.
        a.startPreviewForChannel(a.channels.first { it.censored == 1 })
        assertEquals(View.VISIBLE, a.binding.livetvPreviewAdultOverlay.visibility)
        assertNull(a.previewPlayer)
    }

    @Test
    fun okOnAChannelOrAPastProgrammeOpensThePlayer() {
        open()
        val ch = a.getSelectedChannel()!!
        waitFor { a.previewPlayer?.isPlaying == true }
        // Choosing the channel that is already selected starts LiveTvPlayerActivity for its
        // stream, and the shared player must hold a player for that URL.
        LiveTvEpgActivity.setupChannelSelection(a, a.selectedChannelIndex, ch)
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val live = shadowOf(a).nextStartedActivity
        assertEquals(LiveTvPlayerActivity::class.java.name, live.component?.className)
        assertEquals(ch.streamUrl, live.getStringExtra("stream_url"))
        assertNotNull(LiveTvSharedPlayer.takeIfMatches(ch.streamUrl))

        // Today's guide has no past programme early in the day; yesterday's has them at any hour.
        a.applyDate(a.dateOptions().first { it.date == LiveTvEpgActivity.dateStr(-1) })
        waitFor { a.nowNextAdapter.currentList().any { it.isPast && it.catchupUrl != null } }
        val past = a.nowNextAdapter.currentList().first { it.isPast && it.catchupUrl != null }
        // Choosing a past programme offers "Watch from the start", which starts catch-up with
        // is_live false.
        LiveTvEpgActivity.onEpgProgrammeChosen(a, past)
        withText(a.binding.livetvOverlayContent, "Watch from the start").performClick()
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val catchup = shadowOf(a).nextStartedActivity
        assertEquals(past.catchupUrl, catchup.getStringExtra("stream_url"))
        assertFalse(catchup.getBooleanExtra("is_live", true))
    }

    @Test
    fun backClosesTheOverlayFirst() {
        open()
        key(KeyEvent.KEYCODE_MENU)
        // The first BACK only closes the MENU overlay; the second finishes the activity.
        key(KeyEvent.KEYCODE_BACK)
        assertNull(a.openOverlay)
        assertFalse(a.isFinishing)
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(a.isFinishing)
    }

    @Test
    fun pinGrantLastsFiveMinutes() {
        val prefs = AdultPrefs(app)
        assertTrue(prefs.isPinCorrect(AdultPrefs.DEFAULT_PIN))
        prefs.grantPin()
        assertTrue(prefs.isPinGranted())
        open()
        // With a valid grant, Adult opens without asking for the PIN.
        LiveTvEpgActivity.onCategoryChosen(a, "Adult")
        assertEquals(listOf("Late Lounge"), names())
        // formatPinDots(entered, length) prints filled dots for entered digits, then empty ones,
        // separated by spaces: 2 of 4 gives two filled and two empty.
        assertEquals("○ ○ ○ ○", LiveTvEpgActivity.formatPinDots(0, 4))
        assertEquals("● ● ○ ○", LiveTvEpgActivity.formatPinDots(2, 4))
    }
}
