/*
 * Robolectric tests drive the home screen: its tiles, the session check, settings and log-out
 * buttons, the exit overlay, the weather line, the theme switch and the tile focus rings. Each
 * test calls signedIn() and then builds a fresh HomeActivity with home(). Screens that get
 * launched are read back as started intents from the activity's shadow. Tile launches are awaited
 * with waitFor before the next started intent is read. Prefs go through AuthPrefs on the
 * Robolectric application, so the values a test writes are the ones the activity reads.
 */
package com.telranor.clearplayertv

import android.content.DialogInterface
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.livetv.LiveTvEpgActivity
import com.telranor.clearplayertv.radio.RadioActivity
import com.telranor.clearplayertv.vod.VodMoviesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * A getter, so each use builds a new AuthPrefs on the current application instead of keeping
     * one instance across tests.
     */
    private val prefs get() = AuthPrefs(RuntimeEnvironment.getApplication())

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can take
     * focus before a test touches them.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup()

    /**
     * Clicks a tile and returns the intent it started. The peek waits without removing the intent,
     * then nextStartedActivity pops it, so each call sees only its own launch.
     */
    private fun open(activity: HomeActivity, tile: Int): android.content.Intent? {
        activity.findViewById<View>(tile).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachTileOpensItsScreenOnceTheSessionIsAccepted() {
        signedIn()
        val activity = home().get()
        // Each row holds a tile, the screen it must start and an extra that must be present; null
        // means no extra is checked. Series goes to the same screen as Movies and differs only by
        // vod_type.
        val expected = listOf(
            Triple(R.id.tileLiveTv, LiveTvEpgActivity::class.java, null),
            Triple(R.id.tileMovies, VodMoviesActivity::class.java, null),
            Triple(R.id.tileSeries, VodMoviesActivity::class.java, "vod_type"),
            Triple(R.id.tileCatchUp, LiveTvEpgActivity::class.java, "open_epg_search"),
            Triple(R.id.tileFavorites, LiveTvEpgActivity::class.java, "start_category"),
            Triple(R.id.tileRadio, RadioActivity::class.java, null),
        )
        for ((tile, screen, extra) in expected) {
            val intent = open(activity, tile)!!
            assertEquals(screen.name, intent.component?.className)
            if (extra != null) assertTrue(intent.hasExtra(extra))
        }
        // The loop only checks that the extras exist. These two lines open the tiles again to
        // check the values, e.g. Series must carry vod_type = "series".
        assertEquals("series", open(activity, R.id.tileSeries)!!.getStringExtra("vod_type"))
        assertEquals("Favourites", open(activity, R.id.tileFavorites)!!.getStringExtra("start_category"))
    }

    @Test
    fun rejectedSessionEndsAtLogin() = httpsOnly {
        signedIn()
        signedIn() // the same account signs in again elsewhere: the first token is no longer good
        // Stores a token that is not the latest one issued, so the session check run when a tile
        // is opened should refuse it.
        prefs.userToken = "tok-earlier"
        val activity = home().get()
        activity.findViewById<View>(R.id.tileMovies).performClick()
        // A refused session shows a dialog instead of starting the Movies screen.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Session Ended", shadowOf(dialog).title)
        // The token is already wiped while the dialog is showing, before the user confirms.
        assertEquals("", prefs.userToken)
        // Only confirming the dialog leads to the Login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun withNoServerTheTileOpensAnyway() {
        signedIn()
        val activity = home().get()
        // With the test server stopped the session check cannot connect, and the tile must still
        // launch. Only a refused session blocks navigation, not an unreachable server.
        server().stop()
        try {
            assertEquals(RadioActivity::class.java.name, open(activity, R.id.tileRadio)?.component?.className)
        } finally {
            // server() is called again in finally, so later tests find a running server even when
            // the assertion fails.
            server()
        }
    }

    @Test
    fun settingsAndLogOut() {
        signedIn()
        val activity = home().get()
        activity.findViewById<View>(R.id.btnSettings).performClick()
        // Settings starts at once, with no waitFor, unlike the tiles.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        activity.findViewById<View>(R.id.btnLogout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Log out clears the token and also finishes the home activity.
        assertEquals("", prefs.userToken)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backShowsTheExitOverlay() {
        signedIn()
        val activity = home().get()
        val overlay = activity.findViewById<View>(R.id.homeExitDialogRoot)
        val yes = activity.findViewById<View>(R.id.homeExitYes)
        val no = activity.findViewById<View>(R.id.homeExitNo)

        // Back does not leave at once: it shows the overlay with Yes focused.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertTrue(yes.isFocused)
        // D-pad right moves focus from Yes to No, and left moves it back.
        yes.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(no.isFocused)
        no.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(yes.isFocused)

        // No hides the overlay and puts focus back on the Live TV tile.
        no.performClick()
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(activity.findViewById<View>(R.id.tileLiveTv).isFocused)

        activity.onBackPressedDispatcher.onBackPressed()
        yes.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Saves the city, builds a home screen, waits for the description and returns the temperature
     * and the description joined by a space, e.g. "14°C" + " " + "Paris • Mainly Clear".
     * WeatherManager is stopped before the next city is tried.
     */
    private fun weatherFor(city: String): String {
        prefs.weatherCity = city
        val activity = home().get()
        val desc = activity.findViewById<TextView>(R.id.txtWeatherDesc)
        waitFor { desc.text.isNotEmpty() }
        val text = activity.findViewById<TextView>(R.id.txtWeatherTemp).text.toString() + " " + desc.text
        WeatherManager.stop()
        return text
    }

    @Test
    fun weatherForTheSavedCityTheDefaultAndAnUnknownCity() {
        signedIn()
        assertEquals("14°C Paris • Mainly Clear", weatherFor("Paris"))
        // An empty city falls back to London. An unknown city shows "--°C" and a not-found
        // message.
        assertEquals("11°C London • Overcast", weatherFor(""))
        assertEquals("--°C City not found: Atlantis", weatherFor("Atlantis"))
    }

    @Test
    fun classicThemeAndRebuildAfterAThemeChange() {
        signedIn()
        val controller = home()
        // The default theme has no rightColumn; the classic layout does.
        assertNull(controller.get().findViewById<View>(R.id.rightColumn))

        prefs.homeTheme = "classic"
        // A pause and resume is enough to pick up the changed theme. The wait's condition is never
        // met, so it only gives the rebuild time before the view is looked up.
        controller.pause().resume()
        waitFor(500) { false }
        assertNotNull(controller.get().findViewById<View>(R.id.rightColumn))
    }

    @Test
    fun tilesShowTheirFocusRingWhileFocused() {
        signedIn()
        val activity = home().get()
        val movies = activity.findViewById<View>(R.id.tileMovies)
        // The cast fails the test unless the tile's foreground is a FocusRingDrawable.
        val ring = movies.foreground as FocusRingDrawable
        var drawn = 0
        // A Canvas that counts drawPath calls instead of drawing, so the test can tell whether the
        // ring painted anything.
        val canvas = object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) { drawn++ }
        }

        // While focused the ring draws at least one path. After focus moves to Live TV it draws
        // none.
        movies.requestFocus()
        movies.draw(canvas)
        assertTrue(drawn > 0)
        activity.findViewById<View>(R.id.tileLiveTv).requestFocus()
        drawn = 0
        movies.draw(canvas)
        assertEquals(0, drawn)
    }
}
