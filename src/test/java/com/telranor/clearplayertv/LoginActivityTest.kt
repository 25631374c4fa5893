package com.telranor.clearplayertv

import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun sendsNothingWhileAFieldIsEmpty() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val signIn = activity.findViewById<TextView>(R.id.btnSignIn)
        activity.findViewById<EditText>(R.id.etUsername).setText("anna")

        signIn.performClick()
        waitFor(500) { false }

        assertEquals("Sign in", signIn.text.toString())
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
