/*
 * Robolectric tests cover sign-in against the test server, which is started before each test. A
 * good account is offered credential saving before Home, refused accounts get a toast and no
 * token, and an empty field means nothing is sent. A saved login refills the form and goes
 * straight on, choosing Never stops the offer, and Show switches password masking. signIn() fills
 * both fields, can press save-login, then presses Sign in. startedHome() peeks at the next started
 * intent without consuming it.
 */
package com.telranor.clearplayertv

import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val prefs get() = AuthPrefs(RuntimeEnvironment.getApplication())

    /**
     * Runs before each test, so every sign-in meets a running server.
     */
    @Before
    fun startServer() {
        server()
    }

    /**
     * Returns right after the click; callers wait for whatever outcome they expect.
     */
    private fun signIn(user: String, pass: String, save: Boolean = false): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUsername).setText(user)
        activity.findViewById<EditText>(R.id.etPassword).setText(pass)
        if (save) activity.findViewById<View>(R.id.btnSaveLogin).performClick()
        activity.findViewById<View>(R.id.btnSignIn).performClick()
        return activity
    }

    private fun startedHome(activity: LoginActivity): Boolean =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name

    @Test
    fun goodAccountReachesHomeAfterTheSaveOffer() {
        val activity = signIn("demo", "demo123")
        val overlay = activity.findViewById<View>(R.id.loginSaveCredsDialogRoot)
        waitFor { overlay.visibility == View.VISIBLE }
        // The token and the prime flag are stored before the offer is answered, so the session
        // exists whatever the user picks.
        assertTrue(prefs.userToken.startsWith("tok-"))
        assertTrue(prefs.isPrime)

        // No still goes Home, and saveLogin stays false.
        activity.findViewById<View>(R.id.loginCredsNo).performClick()
        assertTrue(startedHome(activity))
        assertFalse(prefs.saveLogin)

        // BACK on the offer, with Yes focused, goes Home too.
        val again = signIn("demo", "demo123")
        waitFor { again.findViewById<View>(R.id.loginSaveCredsDialogRoot).visibility == View.VISIBLE }
        assertTrue(again.findViewById<View>(R.id.loginCredsYes).isFocused)
        // Pops every intent already queued, so startedHome below can only see one started by BACK.
        while (shadowOf(again).nextStartedActivity != null) Unit
        // Both key down and key up are sent, as for a real press.
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(startedHome(again))
    }

    @Test
    fun refusedSignInsShowTheReason() {
        // Each row is an account, a password and the toast text it must produce.
        for ((user, pass, message) in listOf(
            Triple("demo", "wrong", "Incorrect password"),
            Triple("nobody", "x", "Account not found"),
            Triple("blocked", "blocked1", "Account disabled"),
        )) {
            // Reset so that waitFor sees this iteration's toast and not the previous one.
            ShadowToast.reset()
            val activity = signIn(user, pass)
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(message, ShadowToast.getTextOfLatestToast())
            assertFalse(startedHome(activity))
        }
        // None of the refused attempts stored a token.
        assertEquals("", prefs.userToken)
    }

    @Test
    fun sendsNothingWhileAFieldIsEmpty() {
        val activity = signIn("anna", "")
        // The condition is never met, so this only gives a request time to go out if one were
        // sent.
        waitFor(500) { false }

        // The button label is unchanged and there is no toast and no launch, which shows nothing
        // was sent.
        assertEquals("Sign in", activity.findViewById<TextView>(R.id.btnSignIn).text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun savedLoginFillsTheFieldsAndGoesStraightHome() {
        // With save pressed before signing in there is no offer, and the activity goes straight
        // Home.
        val first = signIn("anna", "anna2024", save = true)
        waitFor { startedHome(first) }
        assertTrue(startedHome(first))

        // A fresh LoginActivity reads the saved credentials, fills both fields and signs in by
        // itself.
        val next = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("anna", next.findViewById<EditText>(R.id.etUsername).text.toString())
        assertEquals("anna2024", next.findViewById<EditText>(R.id.etPassword).text.toString())
        waitFor { startedHome(next) }
        assertTrue(startedHome(next))
    }

    @Test
    fun neverAskIsRemembered() {
        val first = signIn("demo", "demo123")
        val overlay = first.findViewById<View>(R.id.loginSaveCredsDialogRoot)
        waitFor { overlay.visibility == View.VISIBLE }
        // Never goes Home just as No does, but the choice is kept: the next sign-in skips the
        // offer and the overlay stays GONE.
        first.findViewById<View>(R.id.loginCredsNever).performClick()
        assertTrue(startedHome(first))

        val second = signIn("demo", "demo123")
        waitFor { startedHome(second) }
        assertTrue(startedHome(second))
        assertEquals(View.GONE, second.findViewById<View>(R.id.loginSaveCredsDialogRoot).visibility)
    }

    @Test
    fun showTogglesThePassword() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val password = activity.findViewById<EditText>(R.id.etPassword)
        val show = activity.findViewById<View>(R.id.btnShow)

        // The check masks with TYPE_MASK_VARIATION so other input-type bits don't matter. The
        // first click shows the password and the second hides it again.
        show.performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)
        show.performClick()
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)
    }
}
