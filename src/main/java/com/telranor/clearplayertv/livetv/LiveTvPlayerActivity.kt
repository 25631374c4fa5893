/*
 * Plays a live channel, a catch-up programme or a film/episode through LibVLC in one full-screen
 * activity. onCreate reads the intent extras, inflates one of three layouts, reports what is
 * playing, loads the zap list for live playback, and then either adopts a shared LibVLC player or
 * builds a new one. Player events arrive in onPlayerEvent, which drives the buffering spinner, the
 * resume position and the live offline-retry loop. A one-second tick updates live progress or the
 * catch-up seek bar. Remote keys route to zapping, seeking, pausing, side panels and an adult-PIN
 * overlay, whose bodies sit in companion functions that the small helper runnables and listeners
 * call with the activity.
 */
package com.telranor.clearplayertv.livetv

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.telranor.clearplayertv.BaseActivity
import com.telranor.clearplayertv.MultiScreenKeyListener
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.AdultPrefs
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.data.LiveTvChannel
import com.telranor.clearplayertv.databinding.ActivityLivetvPlayerBinding
import com.telranor.clearplayertv.databinding.ActivityLivetvPlayerCatchupBinding
import com.telranor.clearplayertv.databinding.ActivityLivetvPlayerLiveBinding
import com.telranor.clearplayertv.network.ApiClient
import com.telranor.clearplayertv.network.LiveTvApi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The full-screen player for live channels and catch-up programmes (films and episodes play in
 * its catch-up layout too).
 */
class LiveTvPlayerActivity : BaseActivity() {

    lateinit var authPrefs: AuthPrefs
    lateinit var adultPrefs: AdultPrefs
    /**
     * Built on first use, so the token is read only when the first request runs.
     */
    val api by lazy { LiveTvApi("https://app.service.example/", ApiClient.appToken()) }
    /**
     * Main-thread handler shared by the one-second tick, the overlay fade, the spinner delay and
     * the playback tasks; onDestroy clears every message on it at once.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Both stay null between releasePlayer and the next start, so every user of the player must
     * null-check.
     */
    var libVlc: LibVLC? = null
    var mediaPlayer: MediaPlayer? = null
    /**
     * Set when onCreate adopts the player from LiveTvSharedPlayer; playChannel clears it because
     * the new channel always gets its own player.
     */
    var usingSharedPlayer = false
    var streamUrl = ""
    /**
     * False for catch-up and for films and episodes; it decides zap versus seek on the arrow keys
     * and whether a stream failure starts the retry loop.
     */
    var isLive = true
    var liveChannelId = 0
    var title = ""
    /**
     * Programme bounds in epoch seconds; 0 means unknown, which turns off the live progress bar
     * and the end-of-programme refresh in tick.
     */
    var progStartTs = 0L
    var progEndTs = 0L
    var vodId = 0
    /**
     * Resume position in milliseconds; applied once on the first Playing event and then reset to
     * 0, so later Playing events don't jump back.
     */
    private var startPosMs = 0L

    lateinit var root: FrameLayout
    lateinit var videoLayout: VLCVideoLayout
    lateinit var centerBuffering: ProgressBar
    lateinit var centerStateIcon: ImageView
    /**
     * Null in the plain layout, which makes showTrickMode and showOffline do nothing there.
     */
    var txtTrickMode: TextView? = null
    /**
     * At most one of the two bindings is set; tick and the info panel pick their behaviour by
     * which one is non-null.
     */
    var liveBinding: ActivityLivetvPlayerLiveBinding? = null
    var catchupBinding: ActivityLivetvPlayerCatchupBinding? = null

    /** Channels in the order of the Live TV list, for zapping. */
    val zapChannels = mutableListOf<LiveTvChannel>()
    /**
     * Keeps tick from launching another refreshNowInfo each second while one has been started.
     */
    var epgRefreshPending = false
    var subtitlesAvailable = false
    var menuPanel: View? = null
    var zapPinOverlay: FrameLayout? = null
    var pendingZapChannel: LiveTvChannel? = null
    var offlineRetryJob: Job? = null
    /**
     * Delayed task for the live overlay, rescheduled 5 seconds out on every showLiveInfo call.
     */
    private val overlayFade = LiveTvPlayerTask(this, 5)
    /**
     * Built in onCreate once centerBuffering exists; posted 400 ms after a buffering event and
     * removed on Playing or failure, so it only runs if the stall lasts that long.
     */
    private lateinit var bufferingShow: LiveTvPlayerRunnable
    /**
     * Reposts itself every 1000 ms from the start in onCreate until onDestroy clears the handler.
     */
    private val uiTick = object : Runnable {
        override fun run() {
            tick()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authPrefs = AuthPrefs(this)
        adultPrefs = AdultPrefs(this)
        // Missing extras fall back to empty strings and zeros; a zero vod_id marks live or
        // catch-up playback.
        streamUrl = intent.getStringExtra("stream_url").orEmpty()
        liveChannelId = intent.getIntExtra("channel_id", 0)
        isLive = intent.getBooleanExtra("is_live", true)
        title = intent.getStringExtra("title").orEmpty()
        progStartTs = intent.getLongExtra("prog_start_ts", 0L)
        progEndTs = intent.getLongExtra("prog_end_ts", 0L)
        vodId = intent.getIntExtra("vod_id", 0)
        startPosMs = intent.getLongExtra("start_pos_ms", 0L)

        // Layout choice: without prog_title the plain player layout is used, otherwise live or
        // catch-up by is_live.
        when {
            !intent.hasExtra("prog_title") -> {
                val b = ActivityLivetvPlayerBinding.inflate(layoutInflater)
                setContentView(b.root)
                root = b.root as FrameLayout
                videoLayout = b.livetvVlcVideo
                // The plain layout has no spinner or state icon of its own, so both are built here
                // and centred over the video.
                centerBuffering = ProgressBar(this).also { root.addView(it, FrameLayout.LayoutParams(dp(64), dp(64), Gravity.CENTER)) }
                centerStateIcon = ImageView(this).also { root.addView(it, FrameLayout.LayoutParams(dp(96), dp(96), Gravity.CENTER)) }
                centerBuffering.visibility = View.GONE
                centerStateIcon.visibility = View.GONE
            }
            isLive -> {
                val b = ActivityLivetvPlayerLiveBinding.inflate(layoutInflater)
                setContentView(b.root)
                liveBinding = b
                root = b.root
                videoLayout = b.livetvVlcVideo
                centerBuffering = b.livetvCenterBuffering
                centerStateIcon = b.livetvCenterStateIcon
                txtTrickMode = b.livetvTxtTrickMode
                b.livetvBtnSettings.setOnClickListener(LiveTvClickListener(LiveTvPlayerSupplier(this, 3), 1))
                b.livetvTxtChannelName.text = title
                // The extras give the first programme line at once; applyNowInfoToLiveUi replaces
                // it when the guide is fetched.
                showLiveInfo(intent.getStringExtra("prog_title").orEmpty(),
                    "${intent.getStringExtra("prog_start").orEmpty()} - ${intent.getStringExtra("prog_end").orEmpty()}",
                    intent.getStringExtra("prog_desc").orEmpty())
            }
            else -> {
                val b = ActivityLivetvPlayerCatchupBinding.inflate(layoutInflater)
                setContentView(b.root)
                catchupBinding = b
                root = b.root
                videoLayout = b.livetvVlcVideo
                centerBuffering = b.livetvCenterBuffering
                centerStateIcon = b.livetvCenterStateIcon
                txtTrickMode = b.livetvTxtTrickMode
                b.livetvBtnSettings.setOnClickListener(LiveTvClickListener(LiveTvPlayerSupplier(this, 3), 1))
                b.livetvTxtCatchupTitle.text = intent.getStringExtra("prog_title").orEmpty()
                // Joins channel title and time range; an empty range collapses to " - " and is
                // dropped, so with no times only the title shows.
                b.livetvTxtCatchupMeta.text = listOf(title,
                    "${intent.getStringExtra("prog_start").orEmpty()} - ${intent.getStringExtra("prog_end").orEmpty()}")
                    .filter { it.isNotBlank() && it != " - " }.joinToString("  •  ")
                b.livetvTxtCatchupDesc.text = intent.getStringExtra("prog_desc").orEmpty()
                // Seek bar works in thousandths of the duration: with a 3,600,000 ms programme,
                // progress 250 seeks to 900,000 ms.
                b.livetvSeekCatchup.max = 1000
                b.livetvSeekCatchup.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val mp = mediaPlayer ?: return
                        // Only user drags seek; tick's own progress updates arrive with fromUser
                        // false and are ignored, and an unknown length (0 or less) blocks seeking.
                        if (fromUser && mp.length > 0) mp.time = mp.length * progress / 1000
                    }
                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            }
        }
        bufferingShow = LiveTvPlayerRunnable(2, centerBuffering)

        // A positive vodId wins over the live flag, so a film is reported as "vod" with its own id
        // rather than the channel's.
        val kind = if (vodId > 0) "vod" else if (isLive) "live" else "catchup"
        val reportId = if (vodId > 0) vodId else liveChannelId
        // Reported off the main thread; the result is not awaited.
        lifecycleScope.launch(Dispatchers.IO) { reportNowPlaying(authPrefs.userToken, kind, reportId) }
        // zap_ids, when given, fixes the zap order to match the list the user came from.
        if (isLive) loadZapChannels(intent.getIntArrayExtra("zap_ids"))

        // Only live playback can adopt a shared player; the pair is LibVLC first, MediaPlayer
        // second.
        val shared = if (isLive) LiveTvSharedPlayer.takeIfMatches(streamUrl) else null
        if (shared != null) {
            libVlc = shared.first
            mediaPlayer = shared.second
            usingSharedPlayer = true
            handler.post(LiveTvPlayerTask(this, 4))
        } else {
            startVlc(streamUrl, false)
        }
        // First tick runs straight after setup, then every second.
        handler.post(uiTick)
    }

    override fun onPause() {
        super.onPause()
        // Position is saved before pausing, while the player still reports a valid time.
        saveVodProgress()
        mediaPlayer?.let { if (it.isPlaying) it.pause() }
    }

    override fun onResume() {
        super.onResume()
        // Only a player that has media but is not playing gets the resume task; a player never
        // given media is left alone.
        mediaPlayer?.let { if (!it.isPlaying && it.media != null) handler.post(LiveTvPlayerTask(this, 1)) }
    }

    override fun onDestroy() {
        // Queued tasks are dropped before release, so none can run against the released player.
        handler.removeCallbacksAndMessages(null)
        offlineRetryJob?.cancel()
        releasePlayer()
        super.onDestroy()
    }

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    // ── Playback ──────────────────────────────────────────────────────────────

    fun startVlc(url: String, isRetry: Boolean) {
        streamUrl = url
        if (!isRetry) offlineRetryJob?.cancel()
        handler.post(LiveTvPlayerTask(this, 6))
    }

    /**
     * Fields are cleared before any native call, so event handlers and later calls see null
     * instead of a half-released player.
     */
    fun releasePlayer() {
        val mp = mediaPlayer
        val lib = libVlc
        mediaPlayer = null
        libVlc = null
        // Each step is wrapped on its own so one failure does not skip releasing the LibVLC
        // instance; the player goes first because it was created from that library.
        try { mp?.detachViews() } catch (_: Throwable) {}
        try { mp?.stop() } catch (_: Throwable) {}
        try { mp?.release() } catch (_: Throwable) {}
        try { lib?.release() } catch (_: Throwable) {}
    }

    /** Saves a film's or episode's position under the keys the poster grid reads. */
    fun saveVodProgress() {
        // Only films and episodes with a known length are saved; vodId 42 writes vod_pos_42 and
        // vod_dur_42, both in milliseconds.
        val mp = mediaPlayer ?: return
        if (vodId <= 0 || mp.length <= 0) return
        getSharedPreferences("vod_progress", Context.MODE_PRIVATE).edit()
            .putLong("vod_pos_$vodId", mp.time)
            .putLong("vod_dur_$vodId", mp.length)
            .apply()
    }

    fun onPlayerEvent(event: MediaPlayer.Event) {
        // The view updates below run through runOnUiThread, so events raised on another thread
        // still reach the views on the UI thread.
        runOnUiThread {
            when (event.type) {
                MediaPlayer.Event.Opening, MediaPlayer.Event.Buffering -> {
                    // A buffering event at 100% means the stall is over, so it does not reschedule
                    // the spinner.
                    if (event.buffering < 100f) {
                        handler.removeCallbacks(bufferingShow)
                        handler.postDelayed(bufferingShow, 400)
                    }
                }
                MediaPlayer.Event.Playing -> {
                    handler.removeCallbacks(bufferingShow)
                    centerBuffering.visibility = View.GONE
                    offlineRetryJob?.cancel()
                    offlineRetryJob = null
                    // Clears only the offline notice (found by its tag) and the end or failure
                    // messages; a seek label still showing is left to its own timer.
                    if (txtTrickMode?.tag == OFFLINE || txtTrickMode?.text in listOf("Ended", "Playback failed")) hideTextView(txtTrickMode!!)
                    // The saved position applies once the stream plays; a seek before that is lost.
                    if (startPosMs > 0) {
                        mediaPlayer?.time = startPosMs
                        startPosMs = 0
                    }
                    handler.post(LiveTvPlayerTask(this, 0))
                }
                // Live streams never end by design here, so an end or error on live counts as
                // offline and is retried.
                MediaPlayer.Event.EncounteredError, MediaPlayer.Event.EndReached -> {
                    handler.removeCallbacks(bufferingShow)
                    if (isLive) {
                        showOffline()
                        // A repeated error while a retry loop runs does not restart it, so the
                        // backoff keeps growing instead of falling back to 1.2 s.
                        if (offlineRetryJob?.isActive != true) startOfflineRetryLoop()
                    } else if (event.type == MediaPlayer.Event.EndReached) {
                        saveVodProgress()
                        centerBuffering.visibility = View.GONE
                        // Shown with 0, so the message stays until a Playing event clears it.
                        showTrickMode("Ended", 0)
                        mediaPlayer?.stop()
                    } else {
                        centerBuffering.visibility = View.GONE
                        showTrickMode("Playback failed", 0)
                    }
                }
            }
        }
    }

    private fun showOffline() {
        centerBuffering.visibility = View.VISIBLE
        txtTrickMode?.let {
            it.text = "Channel offline — retrying"
            // The tag marks this as the offline text so the next Playing event can clear it;
            // showTrickMode resets the tag.
            it.tag = OFFLINE
            it.visibility = View.VISIBLE
        }
    }

    /** Retries a failed live stream with a backoff, asking channels.php for a fresh URL each time. */
    fun startOfflineRetryLoop() {
        // The loop never ends by itself: Playing, a non-retry startVlc or the end of the lifecycle
        // scope cancels it. The sixth and later attempts each wait 8 seconds.
        offlineRetryJob?.cancel()
        offlineRetryJob = lifecycleScope.launch {
            var attempt = 0
            while (true) {
                attempt++
                delay(retryDelayMs(attempt))
                // A failed lookup is swallowed and the old URL is retried instead.
                val fresh = try {
                    withContext(Dispatchers.IO) { freshStreamUrl(liveChannelId) }
                } catch (_: Exception) {
                    null
                }
                restartWithFreshUrl(fresh ?: streamUrl)
            }
        }
    }

    /**
     * Null for a non-200 reply, an unparsable body, an unknown channel id or a blank URL.
     */
    private fun freshStreamUrl(channelId: Int): String? {
        val (code, body) = api.channels(authPrefs.savedUser, authPrefs.userToken)
        if (code != 200) return null
        val arr = api.asResultsArray(body) ?: return null
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            if (o.optInt("id") == channelId) return o.optString("url").ifBlank { null }
        }
        return null
    }

    // ── Live info ─────────────────────────────────────────────────────────────

    fun showLiveInfo(titleText: String, time: String, desc: String) {
        // No-op outside the live layout.
        val b = liveBinding ?: return
        b.livetvTxtProgrammeTitle.text = titleText
        b.livetvTxtProgrammeTime.text = time
        b.livetvTxtProgrammeDesc.text = desc
        // A running fade is cancelled and the overlay forced opaque, so a new call during a fade
        // shows it fully again.
        b.livetvLiveOverlay.animate().cancel()
        b.livetvLiveOverlay.alpha = 1f
        b.livetvLiveOverlay.visibility = View.VISIBLE
        // Every call restarts the 5-second timer, so the overlay fades 5 seconds after the last
        // update.
        handler.removeCallbacks(overlayFade)
        handler.postDelayed(overlayFade, 5000)
    }

    private fun hhmm(ts: Long): String {
        val f = SimpleDateFormat("HH:mm", Locale.getDefault())
        f.timeZone = TimeZone.getDefault()
        // Timestamps are epoch seconds shifted by the account's guide offset; ts 1000 with offset
        // 2 formats 8200 s in the device's zone.
        return f.format(Date((ts + authPrefs.epgTimezoneOffsetHours * 3600L) * 1000L))
    }

    /** The programme on now and the one after it on a channel, from today's guide. */
    suspend fun fetchNowForChannel(channelId: Int): Pair<JSONObject?, JSONObject?> = withContext(Dispatchers.IO) {
        // Integer hours only: a device at UTC+5:30 sends 5.
        val date = LiveTvEpgActivity.dateStr(0)
        val offsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000
        val (_, body) = api.epg(authPrefs.savedUser, authPrefs.userToken, channelId, date, offsetHours)
        // A missing or unparsable body becomes an empty array, giving (null, null).
        val arr = api.asResultsArray(body) ?: org.json.JSONArray()
        val list = (0 until arr.length()).map { arr.getJSONObject(it) }
            .sortedWith(StartTsComparator())
        val now = System.currentTimeMillis() / 1000
        // Current programme is the one whose start is at or before now and whose end is after it;
        // gaps in the guide yield null.
        val current = list.firstOrNull { it.optLong("start_ts") <= now && now < it.optLong("end_ts") }
        Pair(current, pickNextRealProgrammeFromEpg(list, now))
    }

    /** The first programme after [now] that is a real one (it has a title). */
    fun pickNextRealProgrammeFromEpg(list: List<JSONObject>, now: Long): JSONObject? =
        list.sortedWith(StartTsComparator())
            .firstOrNull { it.optLong("start_ts") > now && it.optString("title").isNotBlank() }

    fun applyNowInfoToLiveUi(pair: Pair<JSONObject?, JSONObject?>) {
        // Without a current programme nothing changes, and after playChannel the timestamps stay
        // 0, so tick shows no progress.
        val now = pair.first ?: return
        progStartTs = now.optLong("start_ts")
        progEndTs = now.optLong("end_ts")
        // The "Next" part is appended only when a titled next programme exists.
        val next = pair.second?.let { "   •   Next: ${it.optString("title")} ${hhmm(it.optLong("start_ts"))}" }.orEmpty()
        showLiveInfo(now.optString("title"), "${hhmm(progStartTs)} - ${hhmm(progEndTs)}$next", now.optString("description"))
    }

    /** Once a second: the live progress and the move to the next programme, or the catch-up position. */
    fun tick() {
        // The live and catch-up branches are exclusive because only one binding is set; the plain
        // layout updates nothing.
        val nowSec = System.currentTimeMillis() / 1000
        liveBinding?.let { b ->
            if (progEndTs > progStartTs) {
                b.livetvProgressLive.progress = (((nowSec - progStartTs) * 100) / (progEndTs - progStartTs)).toInt().coerceIn(0, 100)
            }
            // An end of 0 (unknown) never triggers a refresh.
            if (progEndTs in 1..nowSec && !epgRefreshPending) {
                epgRefreshPending = true
                lifecycleScope.launch { refreshNowInfo() }
            }
        }
        catchupBinding?.let { b ->
            val mp = mediaPlayer ?: return@let
            val len = mp.length
            if (len > 0) {
                // Same thousandths scale as the seek bar listener; this write has fromUser false,
                // so it does not seek.
                b.livetvSeekCatchup.progress = (mp.time * 1000 / len).toInt()
                b.livetvTxtCatchupTime.text = "${clock(mp.time)} / ${clock(len)}"
            }
        }
    }

    private fun clock(ms: Long): String {
        // An hour or more adds the hours field: 3,725,000 ms gives "1:02:05", 125,000 ms gives
        // "02:05".
        val s = ms / 1000
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
    }

    fun showTrickMode(text: String, hideAfterMs: Long) {
        val tv = txtTrickMode ?: return
        tv.text = text
        // Any new message drops the offline tag, so Playing will no longer treat it as the offline
        // notice.
        tv.tag = null
        tv.visibility = View.VISIBLE
        tv.removeCallbacks(trickHide)
        // A delay of 0 leaves the text up; any earlier hide timer was removed above, so an old
        // timer cannot hide the new text early.
        if (hideAfterMs > 0) tv.postDelayed(trickHide, hideAfterMs)
    }

    /**
     * Lazy because txtTrickMode is only set in onCreate; showTrickMode returns before reaching it
     * when the view is null.
     */
    private val trickHide by lazy { ActivityViewRunnable(txtTrickMode!!, 4) }

    fun flashCenterStateIcon(playing: Boolean) {
        centerStateIcon.setImageResource(if (playing) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
        // A running fade is cancelled and alpha reset, so fast repeated toggles show the icon
        // fully each time.
        centerStateIcon.animate().cancel()
        centerStateIcon.alpha = 1f
        centerStateIcon.visibility = View.VISIBLE
        centerStateIcon.post(ImageUpdateRunnable(centerStateIcon, 0))
    }

    fun togglePause() {
        val mp = mediaPlayer ?: return
        if (mp.isPlaying) {
            mp.pause()
            // Saving on pause keeps the position if the app is left while paused.
            saveVodProgress()
            flashCenterStateIcon(false)
        } else {
            mp.play()
            flashCenterStateIcon(true)
        }
    }

    fun seekBy(deltaMs: Long) {
        val mp = mediaPlayer ?: return
        // Live streams report not seekable, so the arrow seek does nothing there.
        if (!mp.isSeekable) return
        // Clamped to the programme: 20,000 ms minus 30,000 lands on 0.
        mp.time = (mp.time + deltaMs).coerceIn(0, mp.length)
        // Integer division keeps the sign: -30,000 ms shows "◀◀ -30s", +30,000 shows "▶▶ +30s".
        showTrickMode(if (deltaMs < 0) "◀◀ ${deltaMs / 1000}s" else "▶▶ +${deltaMs / 1000}s", 1500)
        // Runs tick straight away so the seek bar and time follow the jump without waiting for the
        // next second.
        tick()
    }

    // ── Zapping ───────────────────────────────────────────────────────────────

    private fun loadZapChannels(order: IntArray?) {
        // Any failure, a non-200 reply or an unparsable body leaves the zap list empty, which
        // turns zapping into a no-op.
        lifecycleScope.launch {
            val list = try {
                withContext(Dispatchers.IO) {
                    val (code, body) = api.channels(authPrefs.savedUser, authPrefs.userToken)
                    if (code != 200) return@withContext emptyList<LiveTvChannel>()
                    val arr = api.asResultsArray(body) ?: return@withContext emptyList<LiveTvChannel>()
                    (0 until arr.length()).map { arr.getJSONObject(it) }.map { o ->
                        LiveTvChannel(
                            id = o.optInt("id"), number = o.optInt("number"), name = o.optString("name"),
                            streamUrl = o.optString("url"), epgNowTitle = o.optString("epg_now_title").ifBlank { null },
                            hasCatchup = o.optBoolean("has_catchup"), category = o.optString("category", "All"),
                            censored = o.optInt("censored")
                        )
                    }
                }
            } catch (_: Exception) {
                emptyList()
            }
            val byId = list.associateBy { it.id }
            zapChannels.clear()
            // With an order, its ids not found on the server are dropped and the order is kept;
            // without one the server's order is used.
            zapChannels.addAll(order?.toList()?.mapNotNull { byId[it] } ?: list)
        }
    }

    /** The channel [step] places from the current one in the zap list, wrapping at the ends. */
    fun zapTarget(step: Int): LiveTvChannel? {
        // An empty list (still loading or failed) means no zap target.
        if (zapChannels.isEmpty()) return null
        val cur = zapChannels.indexOfFirst { it.id == liveChannelId }
        // floorMod wraps both ways: with 5 channels, index 0 and step -1 gives 4. A current
        // channel missing from the list counts as index 0, so step 1 gives index 1.
        val next = Math.floorMod((if (cur < 0) 0 else cur) + step, zapChannels.size)
        return zapChannels[next]
    }

    fun zap(step: Int) {
        val ch = zapTarget(step) ?: return
        // Adult when flagged censored or when the category is "adult" ignoring case and
        // surrounding spaces; a PIN granted earlier skips the overlay.
        val adult = ch.censored == 1 || ch.category.trim().equals("adult", true)
        if (adult && !adultPrefs.isPinGranted()) showZapPinOverlay(ch) else playChannel(ch)
    }

    fun playChannel(ch: LiveTvChannel) {
        // The old player is released first, so the new channel always gets a fresh LibVLC
        // instance.
        releasePlayer()
        usingSharedPlayer = false
        liveChannelId = ch.id
        title = ch.name
        // The choice is persisted, so the last channel survives leaving the player.
        authPrefs.lastLiveTvChannelId = ch.id
        liveBinding?.livetvTxtChannelName?.text = ch.name
        // The channel's now-title, or its name, shows until the guide lookup finishes; a failed
        // lookup keeps this text.
        showLiveInfo(ch.epgNowTitle ?: ch.name, "", "")
        // Old programme bounds are cleared so tick shows no stale progress and does not trigger a
        // refresh for the previous channel.
        progStartTs = 0
        progEndTs = 0
        lifecycleScope.launch {
            try {
                applyNowInfoToLiveUi(fetchNowForChannel(ch.id))
            } catch (_: Exception) {
            }
        }
        lifecycleScope.launch(Dispatchers.IO) { reportNowPlaying(authPrefs.userToken, "live", ch.id) }
        // A non-retry start, which also stops any retry loop left from the previous channel.
        startVlc(ch.streamUrl, false)
    }

    fun showZapPinOverlay(ch: LiveTvChannel) {
        // Remembered so the confirm path can play it after the PIN is accepted.
        pendingZapChannel = ch
        // Only one overlay exists at a time; a second zap to an adult channel replaces the first.
        zapPinOverlay?.let { root.removeView(it) }
        // Clickable so taps do not reach the player or panels beneath the dimmed layer.
        val overlay = FrameLayout(this).apply { setBackgroundColor(0xCC000000.toInt()); isClickable = true }
        val panel = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.livetv_bg_overlay_panel)
            setPadding(dp(24), dp(20), dp(24), dp(20))
        }
        val titleView = TextView(this).apply { textSize = 20f; setTextColor(0xFFFFFFFF.toInt()) }
        val dots = TextView(this).apply { textSize = 28f; gravity = Gravity.CENTER; setTextColor(0xFF00E5FF.toInt()) }
        panel.addView(titleView)
        panel.addView(dots)
        val pin = StringBuilder()
        // Thirteen keys in order: digits 1 to 9 and 0, then Delete, OK and Cancel; the key handler
        // gets the same list.
        val keys = mutableListOf<View>()
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // Digit row order fixes what the first-key focus finds: panel child 2 is this row and its
        // first key is "1".
        for (d in listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")) {
            row.addView(pinKey(d, LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 7)).also { keys.add(it) })
        }
        panel.addView(row)
        val actions = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        actions.addView(pinKey("Delete", LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 1)).also { keys.add(it) })
        actions.addView(pinKey("OK", LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 4)).also { keys.add(it) })
        actions.addView(pinKey("Cancel", LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 2)).also { keys.add(it) })
        panel.addView(actions)
        val handlerKeys = LiveTvKeyHandler(keys, this, overlay, pin, titleView, dots)
        keys.forEach { it.setOnKeyListener(handlerKeys) }
        overlay.setOnKeyListener(MultiScreenKeyListener(keys, titleView, this, overlay, pin, titleView, dots))
        overlay.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        root.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        zapPinOverlay = overlay
        LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 9).invoke()
        // Posted so it runs after the overlay is attached and laid out.
        overlay.post { LiveTvPlayerFunction(pin, titleView, dots, this, overlay, 3).invoke() }
    }

    private fun pinKey(label: String, action: LiveTvPlayerFunction): TextView = TextView(this).apply {
        text = label
        textSize = 18f
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundResource(R.drawable.livetv_bg_overlay_button_selector)
        setPadding(dp(14), dp(10), dp(14), dp(10))
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        setOnClickListener(LiveTvClickListener(action, 2))
    }

    // ── Panels ────────────────────────────────────────────────────────────────

    fun panel(titleText: String): LinearLayout = LinearLayout(this).apply {
        // Anchored to the right edge and centred vertically, 380 dp wide; the title TextView is
        // the first child and is not focusable.
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.livetv_bg_overlay_panel)
        setPadding(dp(20), dp(16), dp(20), dp(16))
        addView(TextView(context).apply {
            text = titleText
            textSize = 20f
            setTextColor(0xFFFFFFFF.toInt())
        })
        layoutParams = FrameLayout.LayoutParams(dp(380), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.END)
    }

    fun panelRow(label: String, onClick: View.OnClickListener): TextView = TextView(this).apply {
        text = label
        textSize = 16f
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundResource(R.drawable.livetv_bg_overlay_button_selector)
        setPadding(dp(14), dp(10), dp(14), dp(10))
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
        setOnClickListener(onClick)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(6) }
    }

    fun showPanel(view: View) {
        // Only one panel is shown; a new one replaces the old one at once, without the fade.
        menuPanel?.let { root.removeView(it) }
        root.addView(view)
        menuPanel = view
        // Focus goes to the first focusable direct child, skipping the title, once the view is
        // attached; a panel with no rows takes no focus.
        view.post { (view as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt).firstOrNull { it.isFocusable } }?.requestFocus() }
    }

    fun hidePanel() {
        val p = menuPanel ?: return
        // Cleared before the fade, so keys go back to the player during the 150 ms fade-out.
        menuPanel = null
        p.animate().alpha(0f).setDuration(150).withEndAction(ViewRunnable(p, 2)).start()
    }

    // ── Keys ──────────────────────────────────────────────────────────────────

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled here; key-ups go to the default path.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
        // While the PIN overlay or a panel is open, only Back is taken here; other keys go to the
        // focused views so the arrows move between keys and rows.
        if (zapPinOverlay != null || menuPanel != null) {
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                // The PIN overlay wins over a panel: Back removes the overlay first, and a second
                // Back closes the panel.
                if (zapPinOverlay != null) zapPinOverlay?.let { root.removeView(it); zapPinOverlay = null } else hidePanel()
                return true
            }
            return super.dispatchKeyEvent(event)
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Position is saved before finishing, as onPause runs only afterwards.
                saveVodProgress()
                finish()
                return true
            }
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SETTINGS, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER ->
                if (isLive || event.keyCode == KeyEvent.KEYCODE_MENU || event.keyCode == KeyEvent.KEYCODE_SETTINGS) {
                    LiveTvPlayerSupplier(this, 3).invoke()
                    return true
                } else {
                    togglePause()
                    return true
                }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE -> { togglePause(); return true }
            KeyEvent.KEYCODE_INFO -> { LiveTvPlayerSupplier(this, 1).invoke(); return true }
        }
        // Arrow keys zap on live and seek 30 seconds elsewhere; up/down do nothing outside live.
        if (isLive) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT -> { zap(1); return true }
                KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT -> { zap(-1); return true }
            }
        } else {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { seekBy(30_000); return true }
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> { seekBy(-30_000); return true }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    companion object {
        private const val OFFLINE = "offline"

        /** The offline retry's backoff: 1.2, 2, 3, 5, then 8 seconds. */
        @JvmStatic
        fun retryDelayMs(attempt: Int): Long = when (attempt) {
            // Attempt numbers start at 1 in the retry loop; anything past 4 maps to the 8-second
            // cap.
            1 -> 1200L
            2 -> 2000L
            3 -> 3000L
            4 -> 5000L
            else -> 8000L
        }

        // LiveTvPlayerTask
        @JvmStatic
        fun refreshSubtitleAvailability(a: LiveTvPlayerActivity) {
            // The Subtitles menu row appears only when this count is above zero.
            a.subtitlesAvailable = (a.mediaPlayer?.spuTracksCount ?: 0) > 0
        }

        @JvmStatic
        fun finishPendingResume(a: LiveTvPlayerActivity) {
            // Only a paused player is started; one already playing is left alone.
            val mp = a.mediaPlayer ?: return
            if (!mp.isPlaying) mp.play()
        }

        @JvmStatic
        fun attachSharedPlayerInit(a: LiveTvPlayerActivity) {
            val mp = a.mediaPlayer ?: return
            // An adopted player gets this activity as its event listener, so its events reach
            // onPlayerEvent.
            mp.setEventListener(LiveTvPlayerEventListener(a, 1))
            a.handler.post(LiveTvPlayerTask(a, 3))
        }

        @JvmStatic
        fun runAttachSharedPlayer(a: LiveTvPlayerActivity) = attachSharedPlayer(a)

        @JvmStatic
        fun attachSharedPlayer(a: LiveTvPlayerActivity) {
            val mp = a.mediaPlayer ?: return
            // The adopted player may still be bound to another view; that detach is tried first
            // and any failure ignored.
            try { mp.vlcVout.detachViews() } catch (_: Throwable) {}
            mp.attachViews(a.videoLayout, null, true, false)
            a.handler.post(LiveTvPlayerRunnable(1, mp))
            // The adopted player may already play: no new Playing event comes for it.
            if (mp.isPlaying) a.centerBuffering.visibility = View.GONE
        }

        @JvmStatic
        fun onSharedPlayerCreated(mp: MediaPlayer) {
            // Only starts the player when it is not already playing.
            if (!mp.isPlaying) mp.play()
        }

        @JvmStatic
        fun runOverlayFadeOut(a: LiveTvPlayerActivity) {
            val overlay = a.liveBinding?.livetvLiveOverlay ?: return
            // The overlay is set to GONE at the end of the 400 ms fade so it no longer takes space
            // or input.
            overlay.animate().alpha(0f).setDuration(400).withEndAction(ViewRunnable(overlay, 1)).start()
        }

        @JvmStatic
        fun startVlcPlayer(a: LiveTvPlayerActivity) {
            // Any previous player is released first, so one activity never holds two LibVLC
            // instances.
            a.releasePlayer()
            // 1500 ms network cache for every stream started here.
            val lib = LibVLC(a, arrayListOf("--network-caching=1500"))
            val mp = MediaPlayer(lib)
            a.libVlc = lib
            a.mediaPlayer = mp
            mp.setEventListener(LiveTvPlayerEventListener(a, 0))
            // Views are attached before any media is set, so the first frame renders into this
            // layout.
            mp.attachViews(a.videoLayout, null, true, false)
            a.handler.post(LiveTvPlayerTask(a, 8))
        }

        @JvmStatic
        fun startVlcAfterAttach(a: LiveTvPlayerActivity) = a.handler.post(LiveTvPlayerTask(a, 7))

        @JvmStatic
        fun startVlcPlayback(a: LiveTvPlayerActivity) {
            // Both player and library are needed; after a release either one is null and the start
            // is skipped.
            val mp = a.mediaPlayer ?: return
            val lib = a.libVlc ?: return
            // Media is built from the current streamUrl, so a retry started with a fresh URL plays
            // that URL.
            mp.media = Media(lib, Uri.parse(a.streamUrl))
            mp.play()
        }

        @JvmStatic
        fun runStartVlcAction(a: LiveTvPlayerActivity) = a.startVlc(a.streamUrl, false)

        // Events
        @JvmStatic
        fun onVlcStartEvent(a: LiveTvPlayerActivity, event: MediaPlayer.Event) = a.onPlayerEvent(event)

        @JvmStatic
        fun onSharedPlayerEvent(a: LiveTvPlayerActivity, event: MediaPlayer.Event) = a.onPlayerEvent(event)

        @JvmStatic
        fun setBufferingSpinner(spinner: ProgressBar) {
            spinner.visibility = View.VISIBLE
        }

        // Panels
        @JvmStatic
        fun buildChannelPanel(a: LiveTvPlayerActivity): Any {
            // Lists zapChannels in zap order; an empty list gives a panel with only its title.
            val p = a.panel("Channels")
            for (ch in a.zapChannels) {
                p.addView(a.panelRow("${ch.number}  ${ch.name}", View.OnClickListener {
                    a.hidePanel()
                    val adult = ch.censored == 1 || ch.category.trim().equals("adult", true)
                    // Same adult gate as zap, so picking from the list cannot skip the PIN.
                    if (adult && !a.adultPrefs.isPinGranted()) a.showZapPinOverlay(ch) else a.playChannel(ch)
                }))
            }
            a.showPanel(p)
            return p
        }

        @JvmStatic
        fun buildInfoPanel(a: LiveTvPlayerActivity): Any {
            val p = a.panel(a.title)
            val b = a.liveBinding
            val c = a.catchupBinding
            // The plain layout has no programme text, so the info panel shows the stream URL
            // there.
            val text = when {
                b != null -> "${b.livetvTxtProgrammeTitle.text}\n${b.livetvTxtProgrammeTime.text}\n\n${b.livetvTxtProgrammeDesc.text}"
                c != null -> "${c.livetvTxtCatchupTitle.text}\n${c.livetvTxtCatchupMeta.text}\n\n${c.livetvTxtCatchupDesc.text}"
                else -> a.streamUrl
            }
            p.addView(TextView(a).apply { this.text = text; setTextColor(0xFFCFD8DC.toInt()); textSize = 15f })
            p.addView(a.panelRow("Close", View.OnClickListener { a.hidePanel() }))
            a.showPanel(p)
            return p
        }

        @JvmStatic
        fun buildMenuPanel(a: LiveTvPlayerActivity): Any {
            // Builds the panel without showing it; openMenuPanel shows it.
            val p = a.panel("Menu")
            if (a.isLive) p.addView(a.panelRow("Channels", LiveTvClickListener(LiveTvPlayerSupplier(a, 0), 1)))
            p.addView(a.panelRow("Programme info", LiveTvClickListener(LiveTvPlayerSupplier(a, 1), 1)))
            if (a.subtitlesAvailable) p.addView(a.panelRow("Subtitles", View.OnClickListener {
                // Switches between -1 (subtitles off) and track 0, then closes the menu.
                a.mediaPlayer?.let { mp -> mp.spuTrack = if (mp.spuTrack == -1) 0 else -1 }
                a.hidePanel()
            }))
            return p
        }

        @JvmStatic
        fun openMenuPanel(a: LiveTvPlayerActivity): Any {
            a.showPanel(buildMenuPanel(a) as View)
            return Unit
        }

        @JvmStatic
        fun onMenuItemClick(action: () -> Any?, v: View) {
            action()
        }

        @JvmStatic
        fun bindZapPinKey(action: () -> Any?, v: View) {
            action()
        }

        @JvmStatic
        fun fadeOverlayOutEnd(v: View) {
            // End action of a fade: the view stays in the tree but hidden.
            v.visibility = View.GONE
        }

        @JvmStatic
        fun closeMenuPanel(v: View) {
            (v.parent as? ViewGroup)?.removeView(v)
        }

        @JvmStatic
        fun hideTextView(tv: TextView) {
            // The tag is cleared too, so a later Playing event does not take this view for the
            // offline notice.
            tv.visibility = View.GONE
            tv.tag = null
        }

        @JvmStatic
        fun fadeCenterStateIcon(icon: ImageView) {
            // Fades over 600 ms, then ImageUpdateRunnable runs with code 1.
            icon.animate().alpha(0f).setDuration(600).withEndAction(ImageUpdateRunnable(icon, 1)).start()
        }

        @JvmStatic
        fun flashCenterIconFadeEnd(icon: ImageView) {
            // Hides the icon once its fade ends.
            icon.visibility = View.GONE
        }

        // Zap PIN overlay
        @JvmStatic
        fun formatZapPinDots(length: Int, entered: Int): String =
            (0 until length).joinToString("  ") { if (it < entered) "●" else "_" }

        @JvmStatic
        fun onZapPinDigit(pin: StringBuilder, title: TextView, dots: TextView): Any? {
            // Dots text comes from IntArgFunction with the count of digits typed.
            dots.text = IntArgFunction(4, 1).invoke(pin.length) as String
            return Unit
        }

        @JvmStatic
        fun zapPinReset(pin: StringBuilder, title: TextView, dots: TextView): Any? {
            // Empties the PIN and redraws the dots.
            pin.setLength(0)
            return onZapPinDigit(pin, title, dots)
        }

        /** After a digit: the dots follow, and the fourth digit confirms. */
        @JvmStatic
        fun zapPinAppendDigit(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // The PIN is cut to four digits, so extra key presses never grow it further.
            if (pin.length > 4) pin.setLength(4)
            EpgTextFunction(pin, title, dots, 2).invoke()
            // A fourth digit confirms at once; there is no need to press OK.
            if (pin.length == 4) zapPinConfirm(pin, title, dots, a, overlay)
            return Unit
        }

        /** Delete: the last digit goes. */
        @JvmStatic
        fun zapPinOverlayKey(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // Delete on an empty PIN does nothing.
            if (pin.isNotEmpty()) pin.setLength(pin.length - 1)
            return EpgTextFunction(pin, title, dots, 2).invoke()
        }

        @JvmStatic
        fun zapPinOverlayCancel(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // Clearing the pending channel means nothing plays after cancelling.
            a.pendingZapChannel = null
            return zapPinOverlayDismiss(pin, title, dots, a, overlay)
        }

        /** Focuses the first key. */
        @JvmStatic
        fun showZapPinOverlayAction(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            ((overlay.getChildAt(0) as ViewGroup).getChildAt(2) as ViewGroup).getChildAt(0).requestFocus()
            // Follows the overlay's build order: overlay child 0 is the panel, panel child 2 the
            // digit row, its child 0 the "1" key.
            return Unit
        }

        /**
         * Only a four-digit PIN is checked; a shorter one, as from OK pressed early, is rejected
         * as wrong.
         */
        @JvmStatic
        fun zapPinConfirm(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? =
            if (pin.length == 4 && a.adultPrefs.isPinCorrect(pin.toString())) acceptZapPin(pin, title, dots, a, overlay)
            else rejectZapPin(pin, title, dots, a, overlay)

        /** A wrong PIN: the message shows and the digits reset. */
        @JvmStatic
        fun rejectZapPin(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // The rejection text stays in the title until the overlay is rebuilt.
            title.text = "Incorrect PIN, try again"
            return EpgTextFunction(pin, title, dots, 3).invoke()
        }

        /** The right PIN: the grant starts and the channel plays. */
        @JvmStatic
        fun acceptZapPin(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // The grant is stored before playing, so zapping back to adult channels skips the
            // overlay while the grant holds.
            a.adultPrefs.grantPin()
            // Captured before dismissing, as a new overlay could replace the pending channel
            // later.
            val ch = a.pendingZapChannel
            zapPinOverlayDismiss(pin, title, dots, a, overlay)
            if (ch != null) a.playChannel(ch)
            return Unit
        }

        /** An on-screen digit key: its digit is typed. */
        @JvmStatic
        fun zapPinOverlayDigit(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // Reads the label of the focused key; any label that is not one digit, such as Delete,
            // types nothing.
            val key = overlay.findFocus() as? TextView
            val d = key?.text?.toString()?.takeIf { it.length == 1 && it[0].isDigit() } ?: return Unit
            pin.append(d)
            return zapPinAppendDigit(pin, title, dots, a, overlay)
        }

        @JvmStatic
        fun zapPinOverlayDismiss(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            pin.setLength(0)
            a.root.removeView(overlay)
            // Identity check, so dismissing an old overlay does not clear the reference to a newer
            // one.
            if (a.zapPinOverlay === overlay) a.zapPinOverlay = null
            return Unit
        }

        /** The overlay's first state: the channel's name and empty dots. */
        @JvmStatic
        fun startZapPinEntry(pin: StringBuilder, title: TextView, dots: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout): Any? {
            // An unknown pending channel gives a title starting with ": ".
            title.text = "${a.pendingZapChannel?.name ?: ""}: enter the adult PIN"
            return EpgTextFunction(pin, title, dots, 3).invoke()
        }

        /** Keys of the PIN overlay: digits type, OK presses the focused key, Back cancels, Del deletes. */
        @JvmStatic
        fun handleZapPinKey(keys: List<*>, a: LiveTvPlayerActivity, overlay: FrameLayout, pin: StringBuilder, title: TextView, dots: TextView,
                            v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Key-up events are not consumed.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                    pin.append(keyCode - KeyEvent.KEYCODE_0)
                    LiveTvPlayerFunction(pin, title, dots, a, overlay, 0).invoke()
                    true
                }
                KeyEvent.KEYCODE_DEL -> { LiveTvPlayerFunction(pin, title, dots, a, overlay, 1).invoke(); true }
                KeyEvent.KEYCODE_BACK -> { LiveTvPlayerFunction(pin, title, dots, a, overlay, 2).invoke(); true }
                else -> false
            }
        }

        /**
         * Takes an extra label view and ignores it, passing everything else to the overload above.
         */
        @JvmStatic
        fun handleZapPinKey(keys: List<*>, label: TextView, a: LiveTvPlayerActivity, overlay: FrameLayout, pin: StringBuilder, title: TextView, dots: TextView,
                            v: View, keyCode: Int, event: KeyEvent): Boolean =
            handleZapPinKey(keys, a, overlay, pin, title, dots, v, keyCode, event)
    }
}
