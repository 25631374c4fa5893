/*
 * Plays internet radio streams through LibVLC with audio only, on a screen driven by touch or a TV
 * remote. onCreate wires the views, player, list, search, controls and volume, then a background
 * thread fetches the station list and hands it to the UI thread. Every play request first runs a
 * session check on a worker thread, and only then does playStation build a VLC media and start it.
 * VLC events set the playing flag and status text; an error, or an end the user did not cause,
 * starts a retry that replays the same URL after 12 seconds until Playing arrives. allStations
 * holds the full list and visibleStations the filtered one the adapter shows, and currentPos
 * indexes visibleStations, so every filter change must re-map it.
 */
package com.telranor.clearplayertv.radio

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.SessionGuard
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.network.ApiClient
import com.telranor.clearplayertv.network.LiveTvApi

import com.telranor.clearplayertv.BaseActivity

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class RadioActivity : BaseActivity() {

    private lateinit var prefs: AuthPrefs
    private lateinit var rvChannels: RecyclerView
    private lateinit var loadingBar: ProgressBar

    private lateinit var searchInput: EditText
    private lateinit var txtClock: TextView
    private lateinit var txtStationName: TextView
    private lateinit var txtNowPlaying: TextView

    private lateinit var btnPlayPause: ImageButton
    private lateinit var btnPrev: ImageButton
    private lateinit var btnNext: ImageButton
    private lateinit var seekVolume: SeekBar

    /**
     * Built on first use, by the first session check, so the app token is read at that moment and
     * not when the activity is created.
     */
    private val api by lazy {
        LiveTvApi("https://app.backend.example/", ApiClient.appToken())
    }

    private lateinit var audioManager: AudioManager
    private lateinit var adapter: RadioStationAdapter

    /**
     * The full list as last loaded; only fetchStations replaces it, and the search filter always
     * reads from it.
     */
    private val allStations = mutableListOf<RadioStation>()
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned; each change must be followed by notifyDataSetChanged.
     */
    private val visibleStations = mutableListOf<RadioStation>()

    /**
     * Index into visibleStations of the chosen station, or -1 when none is chosen or the chosen
     * one is filtered out by the search.
     */
    private var currentPos = -1
    // The chosen station while a search hides it from the list
    private var hiddenStation: RadioStation? = null
    /**
     * Nullable so releaseVlc can clear both, after which playStation and retryPlayback return
     * early.
     */
    private var libVlc: LibVLC? = null
    private var vlcPlayer: MediaPlayer? = null

    /**
     * Set by VLC events and by user stops; it decides whether a tap on the chosen row stops
     * playback or starts it again.
     */
    private var isPlayingNow = false
    /**
     * Set when the user stops playback, so that a later EndReached shows Stopped instead of
     * starting a retry.
     */
    private var isUserStopped = false

    /**
     * Retries run on the main looper, so retryPlayback touches the player and views on the UI
     * thread.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private var retryRunnable: Runnable? = null
    /**
     * URL of the last started station; while blank, onVlcEndReached and onVlcError show a status
     * instead of retrying.
     */
    private var retryUrl = ""
    /**
     * Guards retryPlayback: a retry that fires after cancelRetry has cleared this flag does
     * nothing.
     */
    private var isStreamOffline = false

    // focus memory
    private var lastFocusedListPos = 0

    /**
     * Order matters: bindViews must run before every setup step because they all use the lateinit
     * views, and setupAdapter must come before loadStations because fetchStations calls
     * adapter.notifyDataSetChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio)

        prefs = AuthPrefs(this)

        bindViews()
        initVlc()
        setupAdapter()
        setupSearch()
        setupControls()
        setupVolume()
        updateClock()
        // With no saved login this finishes the activity before any network call.
        loadStations()
    }

    private fun bindViews() {
        rvChannels = findViewById(R.id.radio_rvChannels)
        loadingBar = findViewById(R.id.radio_loadingBar)

        searchInput = findViewById(R.id.radio_searchInput)
        txtClock = findViewById(R.id.radio_txtClock)
        txtStationName = findViewById(R.id.radio_txtStationName)
        txtNowPlaying = findViewById(R.id.radio_txtNowPlaying)

        btnPlayPause = findViewById(R.id.radio_btnPlayPause)
        btnPrev = findViewById(R.id.radio_btnPrev)
        btnNext = findViewById(R.id.radio_btnNext)
        seekVolume = findViewById(R.id.radio_seekVolume)

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
    }

    /**
     * The retry is cancelled first, so a pending retry cannot reach a player that releaseVlc is
     * about to free.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelRetry()
        releaseVlc()
    }

    private fun initVlc() {
        // Instance-wide options: audio only and 1.5 s network caching; each media in playStation
        // and retryPlayback adds its own 2 s caching option.
        libVlc = LibVLC(
            this,
            arrayListOf(
                "--network-caching=1500",
                "--no-video",
                "--clock-jitter=0",
                "--clock-synchro=0"
            )
        )

        // Four VLC event types map to the companion handlers and all others are ignored;
        // runOnUiThread runs each handler at once on the UI thread or posts it there, so the
        // handlers may touch views.
        vlcPlayer = MediaPlayer(libVlc).also { player ->
            player.setEventListener { event ->
                when (event.type) {

                    MediaPlayer.Event.Playing ->
                        runOnUiThread { onVlcPlaying(this) }

                    MediaPlayer.Event.Paused ->
                        runOnUiThread { onVlcPaused(this) }

                    MediaPlayer.Event.EndReached ->
                        runOnUiThread { onVlcEndReached(this) }

                    MediaPlayer.Event.EncounteredError ->
                        runOnUiThread { onVlcError(this) }
                }
            }
        }
    }

    private fun setupAdapter() {

        // Tapping the row that is playing stops it, tapping the chosen but stopped row plays it
        // again, and any other row becomes currentPos and plays. onChildKey repeats the same three
        // cases for CENTER and ENTER.
        adapter = RadioStationAdapter(visibleStations) { station, pos ->

            if (pos == currentPos && isPlayingNow) {

                // Set before stop(), so that if VLC then reports EndReached, onVlcEndReached shows
                // Stopped instead of retrying.
                isUserStopped = true
                isPlayingNow = false

                // A failing stop() is ignored; the screen shows Stopped either way.
                try {
                    vlcPlayer?.stop()
                } catch (_: Exception) {
                }

                txtNowPlaying.text = "Stopped"
                updatePlayIcon()

            } else if (pos == currentPos && !isPlayingNow) {

                isUserStopped = false
                guardedPlayStation(station)

            } else {

                isUserStopped = false
                currentPos = pos
                guardedPlayStation(station)
            }
        }

        rvChannels.layoutManager = LinearLayoutManager(this)
        rvChannels.adapter = adapter

        // Attach focus tracking and key handling to each row as it appears.
        rvChannels.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {

                // Listeners are set on each attach because RecyclerView reuses row views; setting
                // them again on a reused view replaces the old ones.
                override fun onChildViewAttachedToWindow(view: View) {

                    view.onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus -> onChildFocusChange(this@RadioActivity, v, hasFocus) }

                    view.setOnKeyListener { v, keyCode, event -> onChildKey(this@RadioActivity, v, keyCode, event) }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                }
            }
        )
    }

    private fun setupSearch() {
        searchInput.addTextChangedListener(object : android.text.TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: android.text.Editable?) {

                // Every edit rebuilds visibleStations from allStations: a blank query keeps all of
                // them, otherwise the name must contain the query, ignoring case. Example: " Jazz
                // " becomes "jazz" and keeps "Smooth Jazz FM".
                val query = s?.toString().orEmpty().trim().lowercase()
                // Read before the list is cleared; while the chosen station is filtered out,
                // currentPos is -1 and hiddenStation supplies it.
                val chosen = visibleStations.getOrNull(currentPos) ?: hiddenStation

                visibleStations.clear()

                visibleStations.addAll(
                    if (query.isBlank()) {
                        allStations
                    } else {
                        allStations.filter {
                            it.name.lowercase().contains(query)
                        }
                    }
                )

                // The chosen station keeps its place in the new list, or none while filtered out
                currentPos = visibleStations.indexOf(chosen)
                // Example: the chosen station sits at 7; a query that excludes it gives currentPos
                // -1 and sets hiddenStation; clearing the query finds it again at 7 and
                // hiddenStation goes back to null.
                hiddenStation = chosen.takeIf { currentPos < 0 }
                adapter.setSelected(currentPos)
                adapter.notifyDataSetChanged()
            }
        })

        // DPAD_DOWN in the search box moves focus into the list.
        searchInput.setOnKeyListener { v, keyCode, event -> onSearchKey(this, v, keyCode, event) }
    }

    private fun setupControls() {

        // Clicks and remote keys lead to the same actions, so a tap and CENTER or ENTER behave
        // alike; onPrevKey also sends LEFT back to the list.
        btnPlayPause.setOnClickListener {
            togglePlayPause()
        }

        btnPrev.setOnClickListener {
            zapStation(-1)
        }

        btnNext.setOnClickListener {
            zapStation(1)
        }

        btnPlayPause.setOnKeyListener { v, keyCode, event -> onPlayPauseKey(this, v, keyCode, event) }

        btnPrev.setOnKeyListener { v, keyCode, event -> onPrevKey(this, v, keyCode, event) }

        btnNext.setOnKeyListener { v, keyCode, event -> onNextKey(this, v, keyCode, event) }
    }

    /**
     * Scrolls to the last focused row, then waits one layout pass via post so its view holder
     * exists; if the row is still not laid out, the RecyclerView itself takes focus.
     */
    private fun restoreFocusToList() {

        rvChannels.scrollToPosition(lastFocusedListPos)

        rvChannels.post {

            rvChannels.findViewHolderForAdapterPosition(lastFocusedListPos)
                ?.itemView
                ?.requestFocus()
                ?: rvChannels.requestFocus()
        }
    }

    private fun setupVolume() {

        val maxVol =
            audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            )

        val curVol =
            audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC
            )

        // The bar uses the music stream's own scale from 0 to its max, so progress equals the
        // stream volume index.
        seekVolume.max = maxVol
        seekVolume.progress = curVol

        seekVolume.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only drags by the user write the volume; progress set by adjustVolume
                    // arrives with fromUser false and is not written back a second time.
                    if (fromUser) {
                        // Flags 0 ask for no system volume UI, leaving the seek bar as the only
                        // feedback.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            progress,
                            0
                        )
                    }
                }

                override fun onStartTrackingTouch(
                    seekBar: SeekBar
                ) {
                }

                override fun onStopTrackingTouch(
                    seekBar: SeekBar
                ) {
                }
            }
        )
    }

    /**
     * Steps the music stream by one index and clamps it: with max 15 and current 15, up gives 16,
     * coerced to 15; with current 0, down gives -1, coerced to 0. The seek bar is then moved to
     * match.
     */
    private fun adjustVolume(up: Boolean) {

        val max =
            audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC
            )

        val current =
            audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC
            )

        val next =
            if (up) current + 1 else current - 1

        val safe =
            if (up) next.coerceAtMost(max) else next.coerceAtLeast(0)

        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            safe,
            0
        )

        seekVolume.progress = safe
    }

    private fun updateClock() {

        // Weekday, day, short month and 24-hour time in the device locale.
        val formatter =
            SimpleDateFormat(
                "EEE, dd MMM • HH:mm",
                Locale.getDefault()
            )

        txtClock.text =
            formatter.format(Date())
    }

    private fun loadStations() {

        val user = prefs.savedUser.orEmpty()
        val token = prefs.userToken.orEmpty()

        // The station request needs both login and token, so a blank one ends the screen;
        // otherwise the loading bar shows until fetchStations hides it.
        if (
            user.isBlank() ||
            token.isBlank()
        ) {
            finish()
            return
        }

        loadingBar.visibility = View.VISIBLE

        thread { fetchStations(user, token, this) }
    }

    private fun guardedPlayStation(
        station: RadioStation
    ) {

        // The check runs on a worker thread for every play request; the outcome goes back to the
        // UI thread, either to playStation or to SessionGuard.handleKicked.
        thread {
            try {
                val userToken = prefs.userToken

                val (code, body) = api.tokenCheck(userToken)
                val text = body.trim()

                // A body that is not JSON becomes null, leaving only the plain-text checks.
                val json = try {
                    JSONObject(text)
                } catch (_: Throwable) {
                    null
                }

                val plainOk = text.equals("OK", ignoreCase = true) ||
                    text.equals("VALID", ignoreCase = true) ||
                    text.equals("TRUE", ignoreCase = true)

                val jsonOk = json?.optBoolean("ok", false) == true ||
                    json?.optBoolean("success", false) == true ||
                    json?.optString("status", "").equals("ok", ignoreCase = true)

                // A pass needs a 2xx code plus an empty body, a plain OK, VALID or TRUE, or JSON
                // with ok or success true or status "ok". Example: 200 with {"ok":false} is
                // kicked, 200 with "valid" plays, and 401 with "OK" is kicked.
                if (code in 200..299 && (text.isEmpty() || plainOk || jsonOk)) {
                    runOnUiThread { playStation(station) }
                } else {
                    runOnUiThread { SessionGuard.handleKicked(this@RadioActivity) }
                }
            } catch (e: Exception) {
                // The session check itself failed; play anyway
                runOnUiThread { playStation(station) }
            }
        }
    }

    /**
     * Runs on the UI thread; a blank URL shows a toast and leaves the player as it was.
     */
    private fun playStation(
        station: RadioStation
    ) {

        val url = station.url.trim()

        if (url.isBlank()) {

            Toast.makeText(
                this,
                "Missing stream URL",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        // Clears any pending retry and hides the loading bar before the new station starts.
        cancelRetry()

        // The retry handlers reuse this URL if the new stream fails or ends.
        retryUrl = station.url.trim()

        txtStationName.text = station.name
        txtNowPlaying.text = "Loading…"

        // Mark the current station as selected in the list
        adapter.setSelected(currentPos)
        rvChannels.scrollToPosition(currentPos)

        // Once VLC has been released this stops here, with the labels already changed.
        val lib = libVlc ?: return
        val player = vlcPlayer ?: return

        try {
            // The old stream is stopped before the new media is set; a failing stop is ignored.
            player.stop()
        } catch (_: Exception) {
        }

        val media = Media(lib, Uri.parse(url)).apply {
            addOption(":input-repeat=-1")
            addOption(":no-audio-time-stretch")
            addOption(":network-caching=2000")
            addOption(":http-user-agent=VLC/3.0.0 LibVLC/3.0.0")
            addOption(":http-reconnect=true")
            addOption(":http-continuous=true")
            addOption(":demux=any")
        }

        player.media = media
        // The local Media reference is dropped once the player has been given it.
        media.release()
        player.play()

        // isPlayingNow is still false here, so the icon stays on play until the Playing event
        // arrives.
        updatePlayIcon()
    }

    private fun togglePlayPause() {

        // Three cases: playing means a user stop; nothing chosen with a non-empty list starts row
        // 0; otherwise the chosen station plays again. With currentPos -1 and an empty list
        // nothing happens.
        if (isPlayingNow) {

            isUserStopped = true
            isPlayingNow = false

            try {
                vlcPlayer?.stop()
            } catch (_: Exception) {
            }

            txtNowPlaying.text = "Stopped"
            updatePlayIcon()

        } else if (currentPos < 0 && visibleStations.isNotEmpty()) {

            isUserStopped = false
            currentPos = 0

            guardedPlayStation(
                visibleStations[0]
            )

        } else if (currentPos >= 0) {

            isUserStopped = false

            // getOrNull skips the replay if currentPos no longer points into visibleStations.
            visibleStations.getOrNull(currentPos)?.let {
                guardedPlayStation(it)
            }
        }
    }

    private fun zapStation(delta: Int) {

        if (visibleStations.isEmpty()) return

        val cur = if (currentPos < 0) 0 else currentPos

        // Moves with wrap-around: with 5 stations, currentPos 0 and delta -1, floorMod(-1, 5)
        // gives 4. With nothing chosen the step counts from row 0, so Next starts row 1.
        val newPos =
            Math.floorMod(cur + delta, visibleStations.size)

        // With one visible station already chosen, newPos equals currentPos and nothing restarts;
        // with none chosen, currentPos is -1, so row 0 plays.
        if (newPos == currentPos) return

        currentPos = newPos

        adapter.setSelected(currentPos)
        rvChannels.scrollToPosition(currentPos)

        guardedPlayStation(
            visibleStations[currentPos]
        )
    }

    private fun startRetry(
        url: String
    ) {

        // Entered from an error or an end the user did not cause: marks the stream offline, shows
        // the loading bar and queues the first attempt.
        retryUrl = url
        isStreamOffline = true

        txtNowPlaying.text = "Stream Offline"

        loadingBar.visibility = View.VISIBLE

        scheduleRetry()
    }

    private fun scheduleRetry() {

        // Any pending runnable is removed first, so at most one retry is queued at a time.
        retryRunnable?.let { retryHandler.removeCallbacks(it) }

        retryRunnable =
            Runnable { retryPlayback() }

        retryHandler.postDelayed(
            retryRunnable!!,
            12_000L
        )
    }

    private fun retryPlayback() {

        // One attempt only, and it does not reschedule itself: a further EndReached or Error calls
        // startRetry again, while a Playing event calls cancelRetry and ends the loop.
        if (!isStreamOffline) return

        val lib = libVlc ?: return
        val player = vlcPlayer ?: return

        try {
            player.stop()
        } catch (_: Exception) {
        }

        val media = Media(
            lib,
            Uri.parse(retryUrl)
        ).apply {

            addOption(":input-repeat=0")
            addOption(":no-audio-time-stretch")
            addOption(":network-caching=2000")
            addOption(":http-user-agent=VLC/3.0.0 LibVLC/3.0.0")
            addOption(":http-reconnect=true")
            addOption(":http-continuous=true")
            addOption(":demux=any")
        }

        player.media = media
        media.release()

        player.play()
    }

    private fun cancelRetry() {

        // Also resets isStreamOffline and hides the loading bar; playStation, onVlcPlaying and
        // onDestroy rely on this.
        retryRunnable?.let {
            retryHandler.removeCallbacks(it)
        }

        retryRunnable = null
        isStreamOffline = false

        loadingBar.visibility = View.GONE
    }

    private fun updatePlayIcon() {

        btnPlayPause.setImageResource(
            if (isPlayingNow) {
                android.R.drawable.ic_media_pause
            } else {
                android.R.drawable.ic_media_play
            }
        )
    }

    /**
     * Stops, releases the player, then releases LibVLC, each guarded so one failure does not skip
     * the rest; the nulled fields make later play and retry calls return early.
     */
    private fun releaseVlc() {

        try {
            vlcPlayer?.stop()
        } catch (_: Exception) {
        }

        try {
            vlcPlayer?.release()
        } catch (_: Exception) {
        }

        try {
            libVlc?.release()
        } catch (_: Exception) {
        }

        vlcPlayer = null
        libVlc = null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {

        // Only key-down events are handled here, before focused views see them; key-up events and
        // all other keys go to super. Back finishes the activity directly.
        if (event.action == KeyEvent.ACTION_DOWN) {

            return when (event.keyCode) {

                KeyEvent.KEYCODE_BACK -> {
                    finish()
                    true
                }

                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Volume keys are consumed here; adjustVolume keeps the seek bar in step with
                    // the stream.
                    adjustVolume(true)
                    true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    adjustVolume(false)
                    true
                }

                KeyEvent.KEYCODE_CHANNEL_UP,
                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    zapStation(1)
                    true
                }

                KeyEvent.KEYCODE_CHANNEL_DOWN,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    zapStation(-1)
                    true
                }

                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    togglePlayPause()
                    true
                }

                else -> super.dispatchKeyEvent(event)
            }
        }

        return super.dispatchKeyEvent(event)
    }

    companion object {
        // The statics the radio/ helpers (RadioActivityTask, RadioClickListener, RadioKeyListener,
        // RadioStationTask, RadioFocusListener, RadioDeferredCall) call; the screen's own
        // listeners run the same code.

        @JvmStatic
        fun onVlcPlaying(a: RadioActivity) = with(a) {
            // Playing ends any retry loop and hides the loading bar.
            isPlayingNow = true
            cancelRetry()

            txtNowPlaying.text = "Playing"
            updatePlayIcon()
        }

        @JvmStatic
        fun onVlcPaused(a: RadioActivity) = with(a) {
            isPlayingNow = false

            txtNowPlaying.text = "Paused"
            updatePlayIcon()
        }

        @JvmStatic
        fun onVlcEndReached(a: RadioActivity) = with(a) {
            isPlayingNow = false

            // A user stop wins; otherwise a known URL starts the retry loop, and a blank one just
            // shows Stopped.
            if (isUserStopped) {
                txtNowPlaying.text = "Stopped"
            } else if (!retryUrl.isBlank()) {
                startRetry(retryUrl)
            } else {
                txtNowPlaying.text = "Stopped"
            }

            updatePlayIcon()
        }

        @JvmStatic
        fun onVlcError(a: RadioActivity) = with(a) {
            isPlayingNow = false
            updatePlayIcon()

            // With a URL the retry loop starts and shows Stream Offline; without one the status
            // reads Error.
            if (!retryUrl.isBlank()) {
                startRetry(retryUrl)
            } else {
                txtNowPlaying.text = "Error"
            }
        }

        @JvmStatic
        fun onChildFocusChange(a: RadioActivity, v: View, hasFocus: Boolean) = with(a) {
            if (hasFocus) {

                val pos =
                    rvChannels.getChildAdapterPosition(v)

                // NO_POSITION comes for rows that are not bound to an adapter item, so those focus
                // events leave lastFocusedListPos unchanged.
                if (pos != RecyclerView.NO_POSITION) {
                    lastFocusedListPos = pos
                }
            }
        }

        @JvmStatic
        fun onChildKey(a: RadioActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            if (event.action != KeyEvent.ACTION_DOWN) return@with false

            val pos = rvChannels.getChildAdapterPosition(v)

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {

                    // UP on the first row jumps to the search box; on other rows false lets normal
                    // focus movement go up.
                    if (pos == 0) {
                        searchInput.requestFocus()
                        true
                    } else false

                }
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {

                    if (pos != RecyclerView.NO_POSITION) {

                        // A position past the end of visibleStations returns false without acting.
                        val st = visibleStations.getOrNull(pos) ?: return@with false

                        if (pos == currentPos && isPlayingNow) {

                            isUserStopped = true
                            isPlayingNow = false

                            try {
                                vlcPlayer?.stop()
                            } catch (_: Exception) {
                            }

                            txtNowPlaying.text = "Stopped"
                            updatePlayIcon()

                        } else if (pos == currentPos && !isPlayingNow) {

                            isUserStopped = false
                            guardedPlayStation(st)

                        } else {

                            isUserStopped = false
                            currentPos = pos
                            guardedPlayStation(st)
                        }

                        true
                    } else false

                }

                else -> false
            }
        }

        @JvmStatic
        fun onSearchKey(a: RadioActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            if (
                event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN
            ) {
                rvChannels.requestFocus()
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun onPlayPauseKey(a: RadioActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            if (event.action != KeyEvent.ACTION_DOWN) return@with false

            when (keyCode) {

                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {
                    togglePlayPause()
                    true
                }

                else -> false
            }
        }

        @JvmStatic
        fun onPrevKey(a: RadioActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            if (event.action != KeyEvent.ACTION_DOWN) return@with false

            when (keyCode) {

                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {
                    zapStation(-1)
                    true
                }

                // LEFT from Prev returns focus to the last focused list row instead of normal
                // focus movement.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    restoreFocusToList()
                    true
                }

                else -> false
            }
        }

        @JvmStatic
        fun onNextKey(a: RadioActivity, v: View, keyCode: Int, event: KeyEvent): Boolean = with(a) {
            if (event.action != KeyEvent.ACTION_DOWN) return@with false

            when (keyCode) {

                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {
                    zapStation(1)
                    true
                }

                else -> false
            }
        }

        /**
         * The view argument of these click entry points is unused.
         */
        @JvmStatic
        fun onPlayPauseClick(a: RadioActivity, v: View) = a.togglePlayPause()

        @JvmStatic
        fun zapPrevious(a: RadioActivity, v: View) = a.zapStation(-1)

        @JvmStatic
        fun zapNext(a: RadioActivity, v: View) = a.zapStation(1)

        /**
         * Both call playStation directly, without the session check, and so must be called on the
         * UI thread.
         */
        @JvmStatic
        fun playStationOnUiThread(a: RadioActivity, station: RadioStation) = a.playStation(station)

        @JvmStatic
        fun playStationFromCheck(a: RadioActivity, station: RadioStation) = a.playStation(station)

        @JvmStatic
        fun retryPlayback(a: RadioActivity) = a.retryPlayback()

        @JvmStatic
        fun handleKickedSession(a: RadioActivity) = SessionGuard.handleKicked(a)

        @JvmStatic
        fun focusLastPosition(a: RadioActivity) = a.restoreFocusToList()

        /**
         * Scrolls, then posts focusFirstItem so row 0's holder exists after layout.
         */
        @JvmStatic
        fun scrollListToTop(a: RadioActivity) = with(a) {
            rvChannels.scrollToPosition(0)
            rvChannels.post { focusFirstItem(a) }
        }

        @JvmStatic
        fun focusFirstItem(a: RadioActivity) = with(a) {
            rvChannels.findViewHolderForAdapterPosition(0)
                ?.itemView
                ?.requestFocus()
                ?: rvChannels.requestFocus()
        }

        /**
         * Used when the fetch throws: hides the loading bar and shows a long toast.
         */
        @JvmStatic
        fun showLoadFailedToast(a: RadioActivity) = with(a) {
            loadingBar.visibility = View.GONE
            Toast.makeText(
                a,
                "Failed to load stations.",
                Toast.LENGTH_LONG
            ).show()
        }

        /** The station load, run on a background thread: radio.php, then the list on the UI thread. */
        @JvmStatic
        fun fetchStations(user: String, token: String, a: RadioActivity): Any = with(a) {
            // Blocking network call, so it must run off the main thread; every UI change goes
            // through runOnUiThread.
            try {
                // Login and token are URL-encoded so characters such as & or spaces cannot break
                // the query string.
                val enc = { s: String -> URLEncoder.encode(s, "UTF-8") }

                // Asks for at most 300 stations from offset 0; no further pages are requested.
                val url = "https://app.backend.example/radio.php?login=" + enc(user) +
                    "&user_token=" + enc(token) + "&limit=300&offset=0"

                val request = Request.Builder()
                    .url(url)
                    .header("X-App-Token", ApiClient.appToken())
                    .build()

                // A new client per call, with 10 s connect and 25 s read timeouts.
                val response = OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .readTimeout(25L, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .execute()

                // use closes the response; a null body becomes an empty string, which JSONObject
                // rejects, landing in the catch and the generic toast.
                val bodyText = response.use { it.body?.string() ?: "" }

                val json = JSONObject(bodyText)

                // Any status other than OK, in any case, shows the server's error text or a
                // default, and the lists stay unchanged.
                if (!json.optString("status").equals("OK", ignoreCase = true)) {
                    runOnUiThread {
                        loadingBar.visibility = View.GONE
                        Toast.makeText(
                            a,
                            json.optString("error", "Failed to load stations"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return@with
                }

                val results = json.optJSONArray("results")
                val stations = ArrayList<RadioStation>()

                if (results != null) {
                    for (i in 0 until results.length()) {
                        // Entries that are not objects are skipped; missing fields get defaults,
                        // such as name "Unknown", an empty url and status 1.
                        val item = results.optJSONObject(i) ?: continue
                        stations.add(
                            RadioStation(
                                item.optInt("id", 0),
                                item.optString("name", "Unknown"),
                                item.optInt("number", 0),
                                item.optString("url", ""),
                                item.optInt("status", 1),
                                item.optInt("volume_correction", 0),
                                item.optInt("monitoring_status", 0)
                            )
                        )
                    }
                }

                // The lists are replaced only on the UI thread, where the adapter reads them; the
                // search text is not applied again, so both lists hold every station.
                runOnUiThread {
                    loadingBar.visibility = View.GONE

                    allStations.clear()
                    allStations.addAll(stations)
                    visibleStations.clear()
                    visibleStations.addAll(stations)

                    adapter.notifyDataSetChanged()

                    // An empty result shows a toast and leaves focus where it is.
                    if (stations.isEmpty()) {
                        Toast.makeText(
                            a,
                            "No radio stations found.",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@runOnUiThread
                    }

                    // Focus the first row once the list has been laid out
                    rvChannels.post { scrollListToTop(a) }
                }
            } catch (e: Exception) {
                // Network errors, timeouts and bad JSON all end here.
                runOnUiThread { showLoadFailedToast(a) }
            }
            // Unit gives the with block a value on this path, matching the Any return type.
            Unit
        }
    }
}
