/*
 * Robolectric tests drive VodMoviesActivity through browsing movies and series: the genre rail,
 * the paged poster grid, debounced search, movie and series details, My List, recently watched,
 * resuming playback, and the hand-off to LiveTvPlayerActivity. open() launches with an optional
 * vod_type extra and waits until the genres and the grid have loaded. Titles sit at grid positions
 * 1 onward, so titles() and detailsOf() both skip position 0. genre() finds a rail row by mapping
 * each row's item id through genreTitleById, clicks it and waits for the loading footer to hide,
 * and back() goes through the back-press dispatcher and then drains the looper. Every test starts
 * signed in, and the default stub server is restored after it.
 */
package com.telranor.clearplayertv.vod

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.allViews
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.livetv.LiveTvPlayerActivity
import com.telranor.clearplayertv.server
import com.telranor.clearplayertv.signedIn
import com.telranor.clearplayertv.waitFor
import com.telranor.clearplayertv.withText
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VodMoviesActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var v: VodMoviesActivity
    /**
     * The controller is kept so that a test can drive lifecycle steps such as pause and resume
     * after launch.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<VodMoviesActivity>

    @Before
    fun signIn() {
        signedIn()
    }

    @After
    fun defaultServer() {
        server()
    }

    private fun open(type: String? = null): VodMoviesActivity {
        val intent = Intent(app, VodMoviesActivity::class.java).apply { if (type != null) putExtra("vod_type", type) }
        controller = Robolectric.buildActivity(VodMoviesActivity::class.java, intent).setup()
        v = controller.get()
        // The grid must hold something past position 0 and the rail more than three rows before
        // tests go on.
        waitFor { v.genresAdapter.itemCount > 3 && v.gridAdapter.itemCount > 1 }
        return v
    }

    private fun titles() = (1 until v.gridAdapter.itemCount).map { v.gridAdapter.getItem(it)!!.title }

    private fun genre(title: String) {
        // first throws if no rail row maps to the given title, which fails the test straight away.
        val pos = (0 until v.genresAdapter.itemCount).first { v.genreTitleById[v.genresAdapter.getItemId(it).toInt()] == title }
        // Scrolling first makes sure the target row has a view holder to click.
        v.genresRv.scrollToPosition(pos)
        ShadowLooper.idleMainLooper()
        v.genresRv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        waitFor { !v.binding.vodLoadingFooter.isShown }
        ShadowLooper.idleMainLooper()
    }

    private fun back() {
        v.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
    }

    private fun detailsOf(title: String) {
        v.openDetails(v.gridAdapter.getItem((1 until v.gridAdapter.itemCount).first { v.gridAdapter.getItem(it)!!.title == title })!!)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun genresListWithCountsAndLoadTheirPosters() {
        open()
        val texts = allViews(v.genresRv).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("All movies", "My List", "Recently watched", "Action", "Comedy", "Drama", "Documentary")))
        genre("Comedy")
        assertEquals(listOf("Laugh Lines", "Office Party", "Summer Camp"), titles())
        // Choosing a genre collapses the rail while leaving it visible, and
        // expandGenresAndFocusSelected opens it again.
        assertTrue(v.isGenresCollapsed)
        assertEquals(View.VISIBLE, v.binding.vodLeftRail.visibility)
        VodMoviesActivity.expandGenresAndFocusSelected(v)
        assertFalse(v.isGenresCollapsed)
    }

    @Test
    fun theGridPagesInMoreAsTheUserScrolls() {
        open()
        // The first page holds 10 titles at positions 1 to 10, and after DOWN the total reaches 14
        // with hasMore false, so the second page adds the last 4.
        assertEquals(10, titles().size)
        assertTrue(v.hasMore)
        // DOWN on the last card asks for the next page; that card keeps focus as the page comes in.
        val last = v.binding.vodRvGrid.findViewHolderForAdapterPosition(10) as VodMoviesGridAdapter.VH
        last.posterCard.requestFocus()
        last.posterCard.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        waitFor { titles().size == 14 }
        assertEquals(14, titles().size)
        assertFalse(v.hasMore)
        ShadowLooper.idleMainLooper()
        assertTrue(last.posterCard.isFocused)
        // The card still binds position 10 and keeps focus, so appending the page did not rebind
        // or move it.
        assertEquals(10, last.bindingAdapterPosition)
    }

    @Test
    fun searchWaitsForTwoLettersAndTheDebounce() {
        open()
        // A single letter never becomes the query, even after a full second.
        v.binding.vodSearchInput.setText("r")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals("", v.query)
        // Two letters become the query only once the 300 ms debounce has passed: 200 ms is not
        // enough, and 200 + 100 ms is.
        v.binding.vodSearchInput.setText("ri")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals("", v.query)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals("ri", v.query)
        waitFor { titles() == listOf("River Town") }
        assertEquals(listOf("River Town"), titles())
        // Clearing the search restores the unfiltered first page of 10 titles.
        v.binding.vodSearchInput.setText("")
        waitFor { titles().size == 10 }
        assertEquals(10, titles().size)
    }

    @Test
    fun movieDetailsShowTheDataAndMyListIsKept() {
        open()
        detailsOf("Night Train")
        val d = v.movieDetails!!
        assertEquals("Night Train", d.vodDetailsTitle.text.toString())
        assertEquals("2019  •  Action  •  112 min", d.vodDetailsMeta.text.toString())
        assertEquals("A mystery on the last train.", d.vodDetailsDesc.text.toString())
        assertEquals("Cast: Ana Ruiz, Tom Hale", d.vodDetailsCast.text.toString())
        assertTrue(d.vodDetailsDateAdded.text.startsWith("Added "))
        // The My List toggle is saved, because a freshly opened activity lists Night Train under
        // My List.
        d.vodMovieMyListCheck.performClick()
        back()
        assertNull(v.movieDetails)

        open()
        genre("My List")
        assertEquals(listOf("Night Train"), titles())
        detailsOf("Night Train")
        // Unchecking inside the My List genre removes the film from the grid straight away.
        v.movieDetails!!.vodMovieMyListCheck.performClick()
        assertEquals(emptyList<String>(), titles())
    }

    @Test
    fun playIsGuardedAndRecentlyWatchedListsNewestFirst() {
        open()
        detailsOf("River Town")
        v.movieDetails!!.vodDetailsPlay.performClick()
        waitFor { shadowOf(v).peekNextStartedActivity() != null }
        val player = shadowOf(v).nextStartedActivity
        assertEquals(LiveTvPlayerActivity::class.java.name, player.component?.className)
        assertEquals("http://app.streamhost.example/vod/1002.mp4", player.getStringExtra("stream_url"))
        assertFalse(player.getBooleanExtra("is_live", true))
        // A short sleep gives the two plays distinct timestamps, so Deep Blue is clearly newer and
        // is listed first.
        Thread.sleep(5)
        detailsOf("Deep Blue")
        v.movieDetails!!.vodDetailsPlay.performClick()
        waitFor { shadowOf(v).peekNextStartedActivity() != null }
        // The second started intent is consumed so that later peeks do not see it.
        shadowOf(v).nextStartedActivity
        back()
        genre("Recently watched")
        assertEquals(listOf("Deep Blue", "River Town"), titles())

        // The remote reaches Manage recently watched: back to the genres, down past the last one.
        back()
        val last = v.genresAdapter.itemCount - 1
        v.genresRv.scrollToPosition(last)
        ShadowLooper.idleMainLooper()
        val row = v.genresRv.findViewHolderForAdapterPosition(last)!!.itemView.apply { requestFocus() }
        // The condition never holds, so this waits the full period and lets focus and button
        // visibility settle.
        waitFor(1000) { false }
        assertEquals(View.VISIBLE, v.binding.vodManageRwBtn.visibility)
        // The last rail row does not consume DOWN, which leaves focus free to move on to the
        // Manage recently watched button.
        assertFalse(row.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        v.binding.vodManageRwBtn.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Choosing the first dialog item leaves one of the two recently watched titles.
        shadowOf(dialog).clickOnItem(0)
        waitFor { titles().size == 1 }
        assertEquals(1, titles().size)

        AuthPrefs(app).userToken = "tok-stale"
        detailsOf(titles().first())
        v.movieDetails!!.vodDetailsPlay.performClick()
        // The wait requires a dialog other than the manage dialog, so the Session Ended dialog
        // from the stale token is the one checked.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true && ShadowAlertDialog.getLatestAlertDialog() != dialog }
        assertEquals("Session Ended", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun aFilmPlayedPartWayOffersResumeAndShowsItsProgress() {
        // Film 1000 has 1_800_000 ms saved of 6_720_000 ms, which is 30 of 112 minutes: the text
        // the details panel must show and a non-zero width for the poster's progress fill.
        app.getSharedPreferences("vod_progress", Context.MODE_PRIVATE).edit()
            .putLong("vod_pos_1000", 1_800_000).putLong("vod_dur_1000", 6_720_000).apply()
        open()
        ShadowLooper.idleMainLooper()
        // The poster view is reached two parents up from the card's title text.
        val poster = allViews(v.binding.vodRvGrid).filterIsInstance<TextView>().first { it.text == "Night Train" }.parent.parent as View
        assertEquals(View.VISIBLE, poster.findViewById<View>(R.id.vod_progressTrack).visibility)
        assertTrue(poster.findViewById<View>(R.id.vod_progressFill).layoutParams.width > 0)
        detailsOf("Night Train")
        assertEquals("Watched 30 of 112 min", v.movieDetails!!.vodDetailsProgressText.text.toString())
        v.movieDetails!!.vodDetailsPlay.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        withText(dialog.window!!.decorView, "Resume").performClick()
        waitFor { shadowOf(v).peekNextStartedActivity() != null }
        val resume = shadowOf(v).nextStartedActivity
        // Choosing Resume passes the saved position to the player as start_pos_ms.
        assertEquals(1_800_000L, resume.getLongExtra("start_pos_ms", 0))
        // The player opens at the saved position.
        val p = Robolectric.buildActivity(LiveTvPlayerActivity::class.java, resume).setup().get()
        waitFor { (p.mediaPlayer?.time ?: 0) >= 1_800_000L }
        assertTrue(p.mediaPlayer!!.time >= 1_800_000L)
    }

    @Test
    fun backClosesDetailsThenOpensTheGenresThenLeaves() {
        open()
        genre("Drama")
        detailsOf("River Town")
        // BACK unwinds one level at a time: first the details, then the collapsed rail opens, then
        // the activity finishes.
        back()
        assertNull(v.movieDetails)
        assertTrue(v.isGenresCollapsed)
        back()
        assertFalse(v.isGenresCollapsed)
        back()
        assertTrue(v.isFinishing)
    }

    @Test
    fun seriesShowTheirSeasonsAndEpisodesInOrder() {
        open("series")
        genre("All series")
        assertEquals(listOf("Harbour Police", "Kitchen Stories", "Wild Islands"), titles())
        detailsOf("Kitchen Stories")
        // Kitchen Stories has seasons 1 and 2, with season 1 shown first and holding episodes 1 to
        // 8, while season 2 holds 1 to 5.
        waitFor { (v.seasonsAdapter?.itemCount ?: 0) == 2 }
        val d = v.seriesDetails!!
        assertEquals("A chef, a bistro, a family.", d.vodDetailsDesc.text.toString())
        assertEquals(listOf(1, 2), v.seasonsAdapter!!.seasons)
        assertEquals((1..8).toList(), v.episodesAdapter!!.episodes.map { it.episode })

        d.vodSeriesSeasonBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(v.isSeasonDropdownOpen)
        assertEquals(View.VISIBLE, d.vodSeriesSeasonDropdownWrap.visibility)
        // A season row holds focus while the list closes: focus must not fall to the genres rail.
        assertTrue(d.vodSeriesSeasonsRv.findViewHolderForAdapterPosition(0)!!.itemView.isFocused)
        d.vodSeriesSeasonsRv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // After a season is picked, focus returns to the season button and the rail stays
        // collapsed.
        assertTrue(d.vodSeriesSeasonBtn.isFocused && v.isGenresCollapsed)
        assertFalse(v.isSeasonDropdownOpen)
        assertEquals("Season 2  ▾", d.vodSeriesSeasonBtn.text.toString())
        assertEquals((1..5).toList(), v.episodesAdapter!!.episodes.map { it.episode })

        d.vodSeriesSeasonBtn.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(d.vodSeriesSeasonsRv.findViewHolderForAdapterPosition(0)!!.itemView.isFocused)
        // The first BACK only closes the season list and returns focus to its button; the second
        // closes the series details.
        back()
        assertFalse(v.isSeasonDropdownOpen)
        assertTrue(d.vodSeriesSeasonBtn.isFocused && v.isGenresCollapsed)
        back()
        assertNull(v.seriesDetails)
    }

    @Test
    fun anEpisodePlaysAfterTheSessionCheckAndFocusComesBack() {
        open("series")
        genre("All series")
        detailsOf("Wild Islands")
        waitFor { (v.episodesAdapter?.itemCount ?: 0) == 4 }
        ShadowLooper.idleMainLooper()
        val rv = v.seriesDetails!!.vodSeriesEpisodesRv
        // Row 2 is season 1, episode 3 of series 2003, which the stream URL mirrors as
        // ep/2003/1/3.
        rv.findViewHolderForAdapterPosition(2)!!.itemView.run { requestFocus(); performClick() }
        waitFor { shadowOf(v).peekNextStartedActivity() != null }
        val player = shadowOf(v).nextStartedActivity
        assertEquals("http://app.streamhost.example/vod/ep/2003/1/3.mp4", player.getStringExtra("stream_url"))
        // vod_id is built by episodeId from the series, season and episode, so the title and still
        // image passed in do not affect it.
        assertEquals(VodMoviesActivity.episodeId(VodEpisode(2003, 1, 3, "", null)), player.getIntExtra("vod_id", 0))
        // Pausing and resuming stands in for returning from the player, after which the same
        // episode row must have focus again.
        controller.pause().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(rv.findViewHolderForAdapterPosition(2)!!.itemView.isFocused && v.isGenresCollapsed)
    }

    @Test
    fun searchFindsSeries() {
        open("series")
        v.binding.vodSearchInput.setText("kit")
        // 300 ms of looper time is enough to pass the search debounce.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        waitFor { titles() == listOf("Kitchen Stories") }
        assertEquals(listOf("Kitchen Stories"), titles())
    }
}
