/*
 * Runs the TV home screen. It picks one of two layouts from the saved home theme, then wires six
 * navigation tiles, settings, logout, a weather widget and an in-layout exit dialog, and offsets
 * the background image. Each tile click checks the session token with the server on a background
 * thread. It then starts the target screen on the UI thread, or hands an invalid session to
 * SessionGuard.handleKicked. onPause records the wall time and day key, and onResume compares
 * them, and the theme read in onCreate, against current values to decide whether to recreate the
 * activity.
 */
package com.telranor.clearplayertv

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.livetv.LiveTvEpgActivity
import com.telranor.clearplayertv.network.ApiClient
import com.telranor.clearplayertv.network.LiveTvApi
import com.telranor.clearplayertv.radio.RadioActivity
import com.telranor.clearplayertv.vod.VodMoviesActivity

import java.util.Calendar

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import org.json.JSONObject

class HomeActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate; any use before that throws.
     */
    private lateinit var prefs: AuthPrefs

    /**
     * Main-dispatcher scope handed to WeatherManager.start and cancelled in onDestroy, so
     * coroutines launched in it end with the activity.
     */
    private val scope  = MainScope()
    /**
     * Built on first use, which happens on a navigation thread at the first tile click; Kotlin's
     * default lazy mode synchronizes that first build.
     */
    private val liveApi by lazy {
        LiveTvApi(
            "https://app.service.example/",
            ApiClient.appToken()
        )
    }

    // ── Exit dialog ───────────────────────────────────────────────────────────
    private var exitDialogRoot: View? = null

    // ── Standby tracking ──────────────────────────────────────────────────────
    private var lastStopDayKey: String = ""
    /**
     * Both stay at their initial values until the first onPause; a 0 here tells
     * shouldRefreshAfterStandby that no pause has happened yet.
     */
    private var lastStopWallMs: Long   = 0L
    /**
     * Theme the current layout was built with; onResume recreates the activity when the saved
     * theme no longer matches it.
     */
    private var currentTheme: String   = "nova"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs = AuthPrefs(this)
        currentTheme = prefs.homeTheme

        // Back press closes the exit dialog if it is open, otherwise shows it
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val root = exitDialogRoot
                if (root != null && root.visibility == View.VISIBLE) {
                    dismissExitDialog()
                } else {
                    showExitDialog()
                }
            }
        })

        // Any theme value other than "classic" falls back to the default layout.
        if (currentTheme == "classic") {
            setContentView(R.layout.activity_home_classic)
        } else {
            setContentView(R.layout.activity_home)
        }

        // Shift the background image by the configured bias
        applyHomeBgCropBias(HOME_BG_BIAS_DP)

        // These views are used with ?. below, so a layout lacking one of these ids just skips that
        // wiring.
        val btnSettings = findViewById<ImageButton>(R.id.btnSettings)
        val btnLogout   = findViewById<ImageButton>(R.id.btnLogout)

        val tileLiveTv   = findViewById<View>(R.id.tileLiveTv)
        val tileMovies   = findViewById<View>(R.id.tileMovies)
        val tileSeries   = findViewById<View>(R.id.tileSeries)
        val tileCatchUp  = findViewById<View>(R.id.tileCatchUp)
        val tileFavorites= findViewById<View>(R.id.tileFavorites)
        val tileRadio    = findViewById<View>(R.id.tileRadio)

        // Attach focus rings to all tiles
        listOf(tileLiveTv, tileMovies, tileSeries, tileCatchUp, tileFavorites, tileRadio).filterNotNull().forEach { attachRing(it) }

        // Initial D-pad focus starts on Live TV.
        tileLiveTv?.requestFocus()

        // Weather widget
        val txtWeatherIcon: TextView = findViewById(R.id.txtWeatherIcon)
        // These three are declared non-null, so both layouts must contain the weather ids or
        // onCreate throws.
        val txtWeatherTemp: TextView = findViewById(R.id.txtWeatherTemp)
        val txtWeatherDesc: TextView = findViewById(R.id.txtWeatherDesc)
        WeatherManager.start(this, txtWeatherIcon, txtWeatherTemp, txtWeatherDesc, scope)

        btnSettings?.setOnClickListener { startActivity(Intent(this, SettingsActivity::class.java)) }
        btnLogout?.setOnClickListener   { doLogout() }

        // Every tile goes through guardedNavigate; the intent lambda is only invoked after the
        // token check finishes, on the UI thread.
        tileLiveTv?.setOnClickListener    { guardedNavigate { buildLiveTvIntent() } }
        tileMovies?.setOnClickListener    { guardedNavigate { buildMoviesIntent() } }
        tileSeries?.setOnClickListener    { guardedNavigate { buildSeriesIntent() } }
        tileCatchUp?.setOnClickListener   { guardedNavigate { buildEpgSearchIntent() } }
        tileFavorites?.setOnClickListener { guardedNavigate { buildFavoritesIntent() } }
        tileRadio?.setOnClickListener     { guardedNavigate { buildRadioIntent() } }
    }

    // ── Guarded navigation ────────────────────────────────────────────────────

    private fun guardedNavigate(build: () -> Intent) {
        // A plain thread because the token check is a blocking network call, which Android rejects
        // on the main thread.
        Thread { runGuardedNavigate(build) }.start()
    }

    /**
     * Navigates only if the server still accepts the session token.
     *
     *   - network error         -> proceed optimistically (never lock the user out)
     *   - invalid session       -> SessionGuard.handleKicked
     *   - 2xx + OK / empty body -> proceed
     */
    private fun runGuardedNavigate(build: () -> Intent) {
        try {
            val (code, rawBody) = liveApi.tokenCheck(prefs.userToken)
            val body = rawBody.trim()
            // Valid needs a 2xx code plus an accepted body: empty, OK/VALID/TRUE in any case, or
            // JSON with ok or success true or status "ok". E.g. 200 with {"status":"OK"} passes;
            // 200 with {"error":"x"} parses but matches nothing and fails; any non-2xx code fails
            // whatever the body.
            val validByStatus =
                code in 200..299 && (
                    body.isEmpty() ||
                    body.equals("OK", ignoreCase = true) ||
                    body.equals("VALID", ignoreCase = true) ||
                    body.equals("TRUE", ignoreCase = true) ||
                            runCatching {
                                // Non-JSON bodies make JSONObject throw, which runCatching turns
                                // into false.
                                JSONObject(body).let {
                                    it.optBoolean("ok", false) ||
                                            it.optBoolean("success", false) ||
                                            it.optString("status", "").equals("ok", ignoreCase = true)
                                }
                            }.getOrDefault(false)
                )
            // Only a thrown exception reaches optimistic navigation; a reachable server returning
            // a non-2xx code is treated as an invalid session.
            if (!validByStatus) {
                // Invalid session -> sign out and return to login
                runOnUiThread { SessionGuard.handleKicked(this) }
                return
            }
            runOnUiThread { startActivity(build()) }
        } catch (_: Exception) {
            // Network error -> proceed optimistically
            runOnUiThread { startActivity(build()) }
        }
    }

    private fun doLogout() {
        // Clears the same three session fields as SessionGuard.handleKicked, but without its
        // dialog.
        prefs.clearSession()
        prefs.userToken    = ""
        prefs.cusAgentId   = 0
        // NEW_TASK with CLEAR_TASK empties the task, so Back from login cannot return here.
        startActivity(Intent(this, LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    // ── Navigation intents ────────────────────────────────────────────────────

    private fun buildLiveTvIntent(): Intent = Intent(this, LiveTvEpgActivity::class.java)

    private fun buildMoviesIntent(): Intent = Intent(this, VodMoviesActivity::class.java)

    /**
     * Series reuse the movies screen, told apart by the vod_type extra.
     */
    private fun buildSeriesIntent(): Intent =
        Intent(this, VodMoviesActivity::class.java).putExtra("vod_type", "series")

    /**
     * Catch-up opens the live TV screen with its EPG search flag set.
     */
    private fun buildEpgSearchIntent(): Intent =
        Intent(this, LiveTvEpgActivity::class.java).putExtra("open_epg_search", true)

    /**
     * The category is passed as this exact string.
     */
    private fun buildFavoritesIntent(): Intent =
        Intent(this, LiveTvEpgActivity::class.java).putExtra("start_category", "Favourites")

    private fun buildRadioIntent(): Intent = Intent(this, RadioActivity::class.java)

    // ── Focus ring helper ─────────────────────────────────────────────────────

    private fun attachRing(tile: View) {
        // One ring per tile, kept reachable through the focus listener's closure.
        val ring = FocusRingDrawable()
        // foreground instead of background — foreground draws on top of children
        tile.foreground = ring
        // allow the ring to draw outside bounds while foreground
        tile.clipToOutline = false
        (tile.parent as? ViewGroup)?.apply {
            // The ring may extend past the tile, so the parent must not clip it at its bounds or
            // padding.
            clipChildren = false
            clipToPadding = false
        }
        tile.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) ring.start() else ring.stop()
        }
    }

    // ── Exit dialog ───────────────────────────────────────────────────────────

    private fun showExitDialog() {
        // The dialog is a view inside the layout, not a separate window; if the layout has no such
        // root, Back does nothing.
        val root = findViewById<FrameLayout>(R.id.homeExitDialogRoot) ?: return
        // Cached so the back handler can tell whether the dialog is showing.
        exitDialogRoot = root
        root.visibility = View.VISIBLE
        val btnYes = root.findViewById<Button>(R.id.homeExitYes)
        val btnNo  = root.findViewById<Button>(R.id.homeExitNo)
        btnYes.requestFocus()
        // finishAffinity closes this activity and those below it in the task with the same
        // affinity.
        btnYes.setOnClickListener { finishAffinity() }
        btnNo.setOnClickListener  { dismissExitDialog() }
        // Keeps focus trapped between the two buttons. Left and right both swap to the other
        // button, and up and down are consumed. Only key-down events are handled, so each press
        // moves once. Listeners are re-set on every show, replacing earlier ones.
        val navListener = View.OnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@OnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT  -> { if (v === btnYes) { btnNo.requestFocus(); true } else { btnYes.requestFocus(); true } }
                KeyEvent.KEYCODE_DPAD_RIGHT -> { if (v === btnYes) { btnNo.requestFocus(); true } else { btnYes.requestFocus(); true } }
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> true
                else -> false
            }
        }
        btnYes.setOnKeyListener(navListener)
        btnNo.setOnKeyListener(navListener)
    }

    private fun dismissExitDialog() {
        exitDialogRoot?.visibility = View.GONE
        // Focus goes back to Live TV, not to whichever tile had it before the dialog opened.
        findViewById<View>(R.id.tileLiveTv)?.requestFocus()
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onResume() {
        super.onResume()
        // Re-applied on each resume because the matrix depends on the view's current size.
        applyHomeBgCropBias(HOME_BG_BIAS_DP)

        // Fast path: locally-invalidated token -> handleKicked immediately, no network round-trip.
        if (prefs.userToken.isBlank()) {
            // handleKicked clears the session and shows its dialog; returning skips the recreate
            // check.
            SessionGuard.handleKicked(this)
            return
        }

        // Standby detection: recreate if the theme changed, a new day started or we came back after a long pause.
        val now = System.currentTimeMillis()
        val themeChanged = prefs.homeTheme != currentTheme
        if (themeChanged || shouldRefreshAfterStandby(now)) {
            // recreate() reruns onCreate, which rereads the theme and picks the layout again.
            recreate()
        }
    }

    override fun onPause() {
        super.onPause()
        // Wall-clock time, so a clock change during standby also affects the five-minute test.
        lastStopWallMs = System.currentTimeMillis()
        lastStopDayKey = dayKey(lastStopWallMs)
    }

    override fun onDestroy() {
        super.onDestroy()
        WeatherManager.stop()
        scope.cancel()
    }

    /**
     * Key of year and day-of-year in the default time zone; it changes at local midnight, so two
     * keys differ exactly when the days differ.
     */
    private fun dayKey(ms: Long): String {
        val cal = Calendar.getInstance().apply { timeInMillis = ms }
        return "${cal.get(Calendar.YEAR)}-${cal.get(Calendar.DAY_OF_YEAR)}"
    }

    /**
     * False before any onPause. Otherwise true if the day changed or more than 300000 ms passed.
     * E.g. pausing at 23:58 and resuming at 00:01 is true by day key after three minutes. Resuming
     * six minutes later on the same day is true by time, and four minutes is false.
     */
    private fun shouldRefreshAfterStandby(now: Long): Boolean {
        if (lastStopWallMs <= 0L) return false
        val newDayKey = dayKey(now)
        return newDayKey != lastStopDayKey || (now - lastStopWallMs) > 5 * 60 * 1000L
    }

    private fun applyHomeBgCropBias(biasDp: Float) {
        val bg = findViewById<ImageView>(R.id.homeBg) ?: return
        // Posted because the view has no size until laid out; applyCropBias also returns early on
        // zero size or a missing drawable.
        bg.post { applyCropBias(bg, biasDp) }
    }

    companion object {
        /**
         * A positive bias moves the image down.
         */
        private const val HOME_BG_BIAS_DP = 24f

        // Center-crop the image and shift it vertically by biasDp
        private fun applyCropBias(view: ImageView, biasDp: Float) {
            val drawable = view.drawable ?: return
            val viewWidth = view.width.toFloat()
            val viewHeight = view.height.toFloat()
            if (viewWidth <= 0f || viewHeight <= 0f) return

            val drawableWidth = drawable.intrinsicWidth.toFloat()
            val drawableHeight = drawable.intrinsicHeight.toFloat()
            if (drawableWidth <= 0f || drawableHeight <= 0f) return

            // Center-crop math, e.g. a 1920x1080 view with a 1280x960 image: scale = max(1.5,
            // 1.125) = 1.5, giving 1920x1440, dx = 0, dy = -180. A 24 dp bias at density 2 is 48
            // px, so the final vertical offset is -132.
            val scale = maxOf(viewWidth / drawableWidth, viewHeight / drawableHeight)
            val dx = (viewWidth - drawableWidth * scale) / 2f
            val dy = (viewHeight - drawableHeight * scale) / 2f
            val biasPx = biasDp * view.resources.displayMetrics.density

            val matrix = Matrix().apply {
                setScale(scale, scale)
                // postTranslate applies after the scale, so both offsets are in view pixels.
                postTranslate(dx, dy + biasPx)
            }
            view.imageMatrix = matrix
        }
    }
}
