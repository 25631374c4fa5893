package com.telranor.clearplayertv

import android.view.View
import com.telranor.clearplayertv.data.AuthPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun opensWithItsThreeFolders() {
        AuthPrefs(RuntimeEnvironment.getApplication()).userToken = "t"
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        for (id in listOf(R.id.settings_folderAdult, R.id.settings_folderTheme, R.id.settings_folderWeather)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.settings_panelAdult).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.settings_panelTheme).visibility)
        assertTrue(activity.findViewById<View>(R.id.settings_folderAdult).hasFocus())
    }
}
