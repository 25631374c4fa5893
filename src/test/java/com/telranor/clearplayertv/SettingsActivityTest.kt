/*
 * Robolectric tests open SettingsActivity while signed in and check the folders, the adult switch
 * with its PIN, the PIN change flow, the theme choice and the weather-city search. shownDialog()
 * finds the dialog currently showing, and allViews/withText walk its views, so each step reads the
 * live dialog. enterPin() fills the first EditText of that dialog and presses Confirm. Results are
 * checked through toasts, view text, and AdultPrefs or AuthPrefs read back from the application.
 */
package com.telranor.clearplayertv

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.telranor.clearplayertv.data.AdultPrefs
import com.telranor.clearplayertv.data.AuthPrefs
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: SettingsActivity

    @Before
    fun open() {
        signedIn()
        activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    private fun view(id: Int) = activity.findViewById<View>(id)

    /** Types [pin] into the PIN dialog that shows and confirms it. */
    private fun enterPin(pin: String) {
        val dialog = shownDialog()!!
        allViews(dialog.window!!.decorView).filterIsInstance<EditText>().first().setText(pin)
        withText(dialog.window!!.decorView, "Confirm").performClick()
    }

    @Test
    fun foldersShowTheirOwnPanels() {
        // The version label and the clock are filled on open; the clock is only checked for a
        // colon.
        assertEquals("v1.0.0", (view(R.id.tvAppVersion) as TextView).text.toString())
        assertTrue((view(R.id.settings_txtClock) as TextView).text.contains(":"))
        for ((folder, panel) in listOf(
            R.id.settings_folderTheme to R.id.settings_panelTheme,
            R.id.settings_folderWeather to R.id.settings_panelWeather,
            R.id.settings_folderAdult to R.id.settings_panelAdult,
        )) {
            // Focus plus DPAD_CENTER opens a folder. After each one, only its own panel is VISIBLE
            // and the other two are GONE.
            view(folder).requestFocus()
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
            for (p in listOf(R.id.settings_panelAdult, R.id.settings_panelTheme, R.id.settings_panelWeather)) {
                assertEquals(if (p == panel) View.VISIBLE else View.GONE, view(p).visibility)
            }
        }
    }

    @Test
    fun hidingAdultIsImmediateAndShowingAsksForThePin() {
        val toggle = view(R.id.settings_switchHide) as TextView
        // Hiding adult content takes effect at once, with no PIN asked.
        toggle.performClick()
        assertEquals("ON", toggle.text.toString())
        assertTrue(AdultPrefs(app).adultHidden)

        // Showing it again asks for the PIN. A wrong PIN gives a toast and leaves the switch ON.
        toggle.performClick()
        enterPin("4321")
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
        assertEquals("ON", toggle.text.toString())

        toggle.performClick()
        enterPin(AdultPrefs.DEFAULT_PIN)
        assertEquals("OFF", toggle.text.toString())
        assertFalse(AdultPrefs(app).adultHidden)
    }

    @Test
    fun changePinRules() {
        val change = view(R.id.settings_btnChangePin)
        // Every change starts by asking for the current PIN. A wrong one gives a toast and the
        // change goes no further.
        change.performClick(); enterPin("9999")
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())

        // A PIN that is too short is not accepted: the dialog stays open showing a hint, and the
        // test dismisses it by hand.
        change.performClick(); enterPin("12")
        assertEquals("Please enter all 4 digits", withText(shownDialog()!!.window!!.decorView, "Please enter all 4 digits").let { (it as TextView).text })
        shownDialog()!!.dismiss()

        // 0000 passes the current-PIN step. A new PIN of four characters that are not all digits
        // is refused with a toast.
        change.performClick(); enterPin("0000"); enterPin("12ab")
        assertEquals("PIN must be exactly 4 digits", ShadowToast.getTextOfLatestToast())

        // When the repeated PIN differs, nothing is saved and 0000 still works.
        change.performClick(); enterPin("0000"); enterPin("2468"); enterPin("2469")
        assertEquals("PINs don't match — try again", ShadowToast.getTextOfLatestToast())
        assertTrue(AdultPrefs(app).isPinCorrect("0000"))

        // A matching pair is saved. After that only the new PIN is accepted, and the old one is
        // refused.
        change.performClick(); enterPin("0000"); enterPin("2468"); enterPin("2468")
        assertEquals("PIN changed successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(AdultPrefs(app).isPinCorrect("2468"))
        assertFalse(AdultPrefs(app).isPinCorrect("0000"))
        assertFalse(AdultPrefs(app).isPinCorrect("1985"))
    }

    @Test
    fun themeIsSaved() {
        // Each theme button saves its name to homeTheme; the classic one also shows a toast.
        view(R.id.settings_btnThemeClassic).performClick()
        assertEquals("classic", AuthPrefs(app).homeTheme)
        assertEquals("Classic theme selected", ShadowToast.getTextOfLatestToast())
        view(R.id.settings_btnThemeNova).performClick()
        assertEquals("nova", AuthPrefs(app).homeTheme)
    }

    @Test
    fun weatherCityIsSearchedAndChosen() {
        val current = view(R.id.settings_txtCurrentCity) as TextView
        // With no city saved, the label shows London marked as the default.
        assertEquals("London (default)", current.text.toString())
        view(R.id.settings_btnSetCity).performClick()
        val root = shownDialog()!!.window!!.decorView
        val field = allViews(root).filterIsInstance<EditText>().first()

        // The search runs as the text changes. An unknown name shows "No places found".
        field.setText("Atlantis")
        waitFor { allViews(root).any { (it as? TextView)?.text == "No places found" } }
        withText(root, "No places found")

        // A partial name lists the matching places as rows prefixed with a pin, in this order.
        field.setText("Lon")
        waitFor { allViews(root).any { (it as? TextView)?.text?.startsWith("📍") == true } }
        val rows = allViews(root).filterIsInstance<TextView>().filter { it.text.startsWith("📍") }
        assertEquals(listOf("📍 London, England", "📍 Londonderry, Northern Ireland"), rows.map { it.text.toString() })

        // DPAD_CENTER in the field moves focus to the first result row.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(rows[0].isFocused)
        // Picking a row saves only the part before the comma, e.g. "📍 Londonderry, Northern
        // Ireland" is saved as "Londonderry". The label updates and the dialog closes.
        rows[1].performClick()
        assertEquals("Londonderry", AuthPrefs(app).weatherCity)
        assertEquals("Londonderry", current.text.toString())
        assertNull(shownDialog())

        view(R.id.settings_btnSetCity).performClick()
        // BACK closes the dialog without choosing a city.
        shownDialog()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertNull(shownDialog())
    }
}
