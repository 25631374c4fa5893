/*
 * Tests the EPG search overlay of LiveTvEpgActivity against StubServer with a signed-in session.
 * Each test opens the activity with the open_epg_search extra and waits until epgSearch is bound.
 * The helpers type a query and wait for a fresh count line, click a result by adapter position,
 * and send BACK. The tests step down through the three epgSearchStage levels (shows, folders,
 * airings), then the details panel and the player start, and run the paged folder fetch with the
 * server stopped and restarted. After each test the server is started again, since several tests
 * stop it.
 */
package com.telranor.clearplayertv.livetv

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import com.telranor.clearplayertv.server
import com.telranor.clearplayertv.signedIn
import com.telranor.clearplayertv.waitFor
import java.util.concurrent.TimeUnit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EpgSearchTest {
    private lateinit var controller: ActivityController<LiveTvEpgActivity>
    private lateinit var a: LiveTvEpgActivity
    /**
     * Both getters read the activity again on each use, so they see the overlay binding and rows
     * current after a stage change; the !! fails at once if the overlay is not there.
     */
    private val search get() = a.epgSearch!!
    private val rows get() = a.epgSearchRowsRef.element!!.rows()

    @Before
    fun openFromHome() {
        signedIn()
        controller = Robolectric.buildActivity(LiveTvEpgActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveTvEpgActivity::class.java).putExtra("open_epg_search", true)).setup()
        a = controller.get()
        // The overlay is bound asynchronously after setup, so the tests wait for epgSearch before
        // using search.
        waitFor { a.epgSearch != null }
    }

    @After
    fun defaultServer() {
        // Several tests stop the server, so it is started again for the next test.
        server()
    }

    private fun type(q: String) {
        // Clearing the count first makes the wait below need a fresh result; otherwise the
        // previous query's count would end it at once.
        search.livetvEpgSearchCount.text = ""
        search.livetvEpgSearchInput.setText(q)
        // Example: "ne" yields "Type 3+ letters", which is neither empty nor "Searching…", so the
        // wait ends without a search having run.
        waitFor { search.livetvEpgSearchCount.text.let { it.isNotEmpty() && it != "Searching…" } }
    }

    private fun click(pos: Int, until: () -> Boolean) {
        // Idling first lets RecyclerView lay out, so the holder exists; the !! fails for a
        // position not on screen, which is why openAiring scrolls first.
        ShadowLooper.idleMainLooper()
        search.livetvEpgSearchResults.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        waitFor(until = until)
    }

    /**
     * Only ACTION_DOWN is sent; its handled flag is returned, and the looper is idled so the step
     * out has taken effect.
     */
    private fun back() = a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)).also { ShadowLooper.idleMainLooper() }

    private fun waitFor(timeoutMs: Long = 5000, until: () -> Boolean) = com.telranor.clearplayertv.waitFor(timeoutMs, until)

    @Test
    fun opensFromHomeWithTheFieldFocused() {
        assertEquals("epgSearch", a.openOverlay)
        assertTrue(search.livetvEpgSearchInput.isFocused)
    }

    @Test
    fun typingListsMatchingShows() {
        type("ne")
        assertEquals("Type 3+ letters", search.livetvEpgSearchCount.text.toString())
        type("news")
        assertEquals("4 shows", search.livetvEpgSearchCount.text.toString())
        // The query is lower case and the titles are capitalised, so the matching ignores case.
        assertTrue(rows.all { (it as LiveTvEpgActivity.EpgSearchRow.Group).title.contains("News") })
        type("zzzz")
        assertEquals("No shows found for \"zzzz\"", search.livetvEpgSearchCount.text.toString())
        assertEquals(0, rows.size)
    }

    @Test
    fun aShowOpensItsFoldersAndAFolderItsAirings() {
        type("night news")
        val group = rows.single() as LiveTvEpgActivity.EpgSearchRow.Group
        click(0) { a.epgSearchStage == 2 }
        // Folders hold ten airings each. Example: a group count of 27 gives folders of 10, 10 and
        // 7, and this assertion expects exactly three folders for this show.
        assertEquals(listOf(10, 10, group.count - 20), rows.map { (it as LiveTvEpgActivity.EpgSearchRow.Folder).count })
        click(1) { a.epgSearchStage == 3 && rows.firstOrNull() is LiveTvEpgActivity.EpgSearchRow.Episode }
        val episodes = rows.map { it as LiveTvEpgActivity.EpgSearchRow.Episode }
        assertEquals(10, episodes.size)
        // Within a folder, airings are expected in ascending start time.
        assertEquals(episodes.sortedBy { it.startTs }, episodes)
    }

    @Test
    fun folderPagingStartsAtItsSlotAndRetriesOnce() {
        val folder = LiveTvEpgActivity.EpgSearchRow.Folder("x", "Night News", 1, 10)
        // all is one page fetched with the arguments 30 and 0; the folder's result must equal its
        // elements 10 through 19.
        val all = runBlocking { a.fetchEpgSearchEpisodesPage("Night News", 30, 0) }
        var got: List<LiveTvEpgActivity.EpgSearchRow.Episode>? = null
        var firstError: String? = null
        runBlocking { FetchEpgSearchFolderEpisodesPaged(folder, a, { got = it }, { firstError = it }).fetch() }
        assertNull(firstError)
        assertEquals(all.subList(10, 20), got)

        // First case: the fetch starts while the server is down. After half a second, signedIn
        // starts the server and signs in again, and 2 s of looper time let the delayed retry run,
        // which then returns the same ten airings.
        server().stop()
        var error: String? = null
        got = null
        val job = a.lifecycleScope.launch { FetchEpgSearchFolderEpisodesPaged(folder, a, { got = it }, { error = it }).fetch() }
        waitFor(500) { false }
        signedIn()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        waitFor { got != null }
        assertEquals(all.subList(10, 20), got)

        // Second case: the server stays down, so the fetch gives up and reports a non-blank error;
        // job.isCompleted checks that the first fetch's coroutine has ended.
        server().stop()
        a.lifecycleScope.launch { FetchEpgSearchFolderEpisodesPaged(folder, a, { got = it }, { error = it }).fetch() }
        waitFor(500) { false }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        waitFor { error != null }
        assertTrue(error!!.isNotBlank())
        assertTrue(job.isCompleted)
    }

    private fun openAiring(show: String, pick: (LiveTvEpgActivity.EpgSearchRow.Episode) -> Boolean) {
        type(show)
        // A show's next level may be folders or airings at once; leaving the Group rows means it
        // has loaded, and a Folder first row needs one more click.
        click(0) { a.epgSearchStage >= 2 && rows.firstOrNull() !is LiveTvEpgActivity.EpgSearchRow.Group }
        if (rows.first() is LiveTvEpgActivity.EpgSearchRow.Folder) click(0) { rows.firstOrNull() is LiveTvEpgActivity.EpgSearchRow.Episode }
        val pos = rows.indexOfFirst { pick(it as LiveTvEpgActivity.EpgSearchRow.Episode) }
        // Scrolling first makes sure the chosen row has a view holder for click.
        search.livetvEpgSearchResults.scrollToPosition(pos)
        click(pos) { a.epgSearchDetails != null }
    }

    @Test
    fun detailsShowTheAiringAndPlayCatchUpOrLive() {
        // Seconds, the unit of startTs and endTs, which the pick compares directly.
        val now = System.currentTimeMillis() / 1000
        // An airing that has already ended, so Play starts catch-up rather than live.
        openAiring("tennis live") { it.endTs < now && it.channelName == "Sport Arena" }
        val d = a.epgSearchDetails!!
        val ep = a.epgSearchDetailsEpisode!!
        assertEquals("Tennis Live", d.livetvEpgSearchDetailTitle.text.toString())
        assertTrue(d.livetvEpgSearchDetailMeta.text.contains("Sport Arena"))
        assertTrue(d.livetvEpgSearchDetailMeta.text.contains(ep.startTime))
        assertEquals("Live tennis from the open.", d.livetvEpgSearchDetailDesc.text.toString())

        d.livetvEpgSearchDetailPlay.performClick()
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val catchup = shadowOf(a).nextStartedActivity
        assertEquals(ep.catchupUrl, catchup.getStringExtra("stream_url"))
        // The default of true makes a missing extra fail the assertion.
        assertFalse(catchup.getBooleanExtra("is_live", true))
    }

    @Test
    fun anAiringOnNowPlaysLive() {
        val now = System.currentTimeMillis() / 1000
        waitFor { a.channels.isNotEmpty() }
        // The show the channel list reports as on now for channel 101, then its airing on that
        // channel that spans the current time.
        val show = a.channels.first { it.id == 101 }.epgNowTitle!!
        val onNow = runBlocking { a.fetchEpgSearchEpisodesPage(show, 50, 0) }
            .first { it.startTs <= now && now < it.endTs && it.channelId == 101 }
        // Calls the row click handler directly, so no view holder is needed.
        LiveTvEpgActivity.onEpgSearchEpisodeClick(onNow, a, search.root)
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val live = shadowOf(a).nextStartedActivity
        assertEquals(a.channels.first { it.id == onNow.channelId }.streamUrl, live.getStringExtra("stream_url"))
        // The default of false makes a missing extra fail the assertion.
        assertTrue(live.getBooleanExtra("is_live", false))
    }

    @Test
    fun backStepsOutOneLevelAtATime() {
        type("night news")
        click(0) { a.epgSearchStage == 2 }
        val folders = search.livetvEpgSearchCount.text.toString()
        val rv = search.livetvEpgSearchResults
        // Down on the last row stays in the overlay.
        ShadowLooper.idleMainLooper()
        val last = rv.findViewHolderForAdapterPosition(rows.lastIndex)!!.itemView.apply { requestFocus() }
        // DPAD_DOWN on the last folder row must be consumed (true), so focus cannot leave the
        // overlay downwards.
        assertTrue(last.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        click(1) { a.epgSearchStage == 3 && rows.firstOrNull() is LiveTvEpgActivity.EpgSearchRow.Episode }
        click(0) { a.epgSearchDetails != null }
        // Each BACK steps out one level: from the details panel, then from airings to folders,
        // then to the show list, and finally out of the overlay.
        back()
        assertNull(a.epgSearchDetails)
        back()
        assertEquals(2, a.epgSearchStage)
        // The folder level's own count, and the folder that was opened focused.
        assertEquals(folders, search.livetvEpgSearchCount.text.toString())
        waitFor { rv.focusedChild != null }
        assertEquals(1, rv.getChildAdapterPosition(rv.focusedChild))
        back()
        assertEquals(1, a.epgSearchStage)
        assertEquals("Night News", (rows.single() as LiveTvEpgActivity.EpgSearchRow.Group).title)
        back()
        assertNull(a.openOverlay)
    }

    @Test
    fun comingBackFromThePlayerRestoresTheOverlay() {
        val now = System.currentTimeMillis() / 1000
        openAiring("tennis live") { it.endTs < now && it.channelName == "Sport Arena" }
        // The focused airing position, which must be the same after the return from the player.
        val pos = a.epgSearchLastFocusedPos
        a.epgSearchDetails!!.livetvEpgSearchDetailPlay.performClick()
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        assertNull(a.openOverlay)

        // pause and resume act as the return from the player; the overlay must come back with the
        // same query, at stage 3, at the same position and with details open, while the list view
        // behind it stays GONE.
        controller.pause().resume()
        waitFor { a.epgSearchDetails != null }
        assertEquals("tennis live", search.livetvEpgSearchInput.text.toString())
        assertEquals(3, a.epgSearchStage)
        assertEquals(pos, a.epgSearchLastFocusedPos)
        assertEquals(View.GONE, search.root.visibility)
    }
}
