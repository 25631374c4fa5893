/*
 * Shows films or series for remote-control use: a genres panel that folds to a rail, a five-column
 * poster grid paged ten at a time, search, a details overlay, and hand-off to LiveTvPlayerActivity
 * for playback. Genres and pages are fetched on background threads and applied through
 * runOnUiThread, where a generation counter drops page replies that a newer reset has overtaken.
 * Each listed row is cached as JSON in cachePrefs under its id, and My List, Recently watched, the
 * details overlay and launch build their data from that cache. Paging state and details state live
 * in fields shared by the instance methods and the companion's static handlers, which small
 * numbered listener and task objects reach, many of them posted to the root view so they run after
 * the current event. Playback first checks the session, then offers resume when a saved position
 * is below 95 percent of the duration.
 */
package com.telranor.clearplayertv.vod

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnNextLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.telranor.clearplayertv.BaseActivity
import com.telranor.clearplayertv.SessionGuard
import com.telranor.clearplayertv.data.AuthPrefs
import com.telranor.clearplayertv.databinding.ActivityVodMoviesBinding
import com.telranor.clearplayertv.databinding.DialogVodResumeBinding
import com.telranor.clearplayertv.databinding.OverlayVodMovieDetailsBinding
import com.telranor.clearplayertv.databinding.OverlayVodSeriesDetailsBinding
import com.telranor.clearplayertv.livetv.LiveTvPlayerActivity
import com.telranor.clearplayertv.network.ApiClient
import com.telranor.clearplayertv.network.LiveTvApi
import com.telranor.clearplayertv.network.VodApi
import com.telranor.clearplayertv.radio.RadioDeferredCall
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.json.JSONObject

/**
 * Films and series: genres panel, poster grid, search, details and playback.
 */
class VodMoviesActivity : BaseActivity() {

    /**
     * Set in onCreate; it is read everywhere else, so nothing here may run before onCreate has
     * inflated it.
     */
    lateinit var binding: ActivityVodMoviesBinding
    /**
     * Supplies savedUser and userToken to every list, genre, episode and session call made from
     * this screen.
     */
    lateinit var authPrefs: AuthPrefs

    // Home's Series tile passes vod_type=series; the Movies tile passes nothing.
    val vodType by lazy { VodSupplier(this, 2).invoke() as String }
    /**
     * Holds vod_pos_<id> and vod_dur_<id> as longs; progressText divides them by 60000, so they
     * are treated as milliseconds.
     */
    val progressPrefs by lazy { VodSupplier(this, 3).invoke() as SharedPreferences }
    /**
     * Holds rw_<id> entries whose value is "time|title|type"; launch writes them, and
     * loadRecentlyWatched and the manage dialog split them on the bar.
     */
    val recentlyWatchedPrefs by lazy { VodSupplier(this, 4).invoke() as SharedPreferences }
    /**
     * Holds one string set per type under ids_<vodType>, so films and series keep separate My
     * Lists.
     */
    val myListPrefs by lazy { VodSupplier(this, 5).invoke() as SharedPreferences }
    /**
     * Holds item_<id> as the raw JSON of each row that loadMovies received; an item never listed
     * has no entry, and every reader skips or blanks it.
     */
    val cachePrefs by lazy { VodSupplier(this, 6).invoke() as SharedPreferences }
    /**
     * Lazily built on first use; it serves the list, genres and episodes calls and parses their
     * results.
     */
    val api by lazy { VodApi("https://app.service.example/", ApiClient.appToken()) }
    /**
     * Private and used only by guardedLaunch for the session check before playback.
     */
    private val tokenApi by lazy { LiveTvApi("https://app.service.example/", ApiClient.appToken()) }

    /**
     * The same view as binding.vodRvGenres, kept as its own field so the genre-row listeners can
     * reach it.
     */
    lateinit var genresRv: RecyclerView
    lateinit var genresAdapter: VodGenresAdapter
    lateinit var gridAdapter: VodMoviesGridAdapter
    /**
     * Filled by loadGenresCallback with every fetched genre plus 0, GENRE_MY_LIST and
     * GENRE_RECENT; read for headers, the details meta line and selection by position.
     */
    val genreTitleById = HashMap<Int, String>()
    /**
     * 0 means All, the two negative constants are local lists, any other value is a server genre
     * id. Both a real selection and a focus preview change it, so it can differ from
     * genresAdapter.selected.
     */
    var currentGenreId = 0
    var currentGenreTitle = ""
    /**
     * True while the panel is folded to its rail; genre-row keys are ignored then, and the back
     * order and restoreGenresState check it.
     */
    var isGenresCollapsed = false

    /**
     * Runs on the main thread and also carries the delayed genre preview; cancelPendingSearches
     * clears every callback posted to it.
     */
    val searchHandler = Handler(Looper.getMainLooper())
    var liveSearchRunnable: Runnable? = null
    var query = ""
    /**
     * Index of the next row to request; loadMovies sets it to the start of the page plus the rows
     * received.
     */
    var offset = 0
    /**
     * False once a page comes back short or a local list (My List, Recently watched) is shown; a
     * non-reset load then does nothing.
     */
    var hasMore = true
    var lastPageSize = 0
    /**
     * Set true by a focus preview and false by a real selection or a search.
     */
    var hasInstantPreview = false
    /**
     * True while a page request is out; the grid's load-more callback checks it so only one append
     * is requested at a time.
     */
    private var loading = false
    /**
     * Each reset bumps it and each request captures it. Example: genre A's request holds 3, the
     * user picks B (now 4), A's late reply sees 3 != 4 and is dropped, so it can't fill B's grid.
     */
    private var loadGeneration = 0
    /**
     * A single instance, so removeCallbacks in scheduleGenrePreviewLoad can cancel the one posted
     * before.
     */
    private val genrePreview = VodMoviesTask(this, 14)

    /**
     * Non-null while a film overlay is open; showMovieDetails and showSeriesDetails call
     * closeDetails first, so at most one of this and seriesDetails is set.
     */
    var movieDetails: OverlayVodMovieDetailsBinding? = null
    var seriesDetails: OverlayVodSeriesDetailsBinding? = null
    /**
     * The card of the open overlay; the episode reply and launch compare against it, and
     * closeDetails clears it.
     */
    var detailsCard: VodMovieCard? = null
    var seasonDropdownWrap: View? = null
    /**
     * Tracks the season list's open state; the back handler closes the list before anything else
     * while it is true.
     */
    var isSeasonDropdownOpen = false
    /**
     * Read as the row count when the season list opens, to size its height.
     */
    var currentSeasonsCount = 0
    var seasonsAdapter: SeriesSeasonsAdapter? = null
    var episodesAdapter: SeriesEpisodesAdapter? = null
    /**
     * Every episode of the open series across all seasons; showSeason and the season rows filter
     * it by season.
     */
    var allEpisodes: List<VodEpisode> = emptyList()
    /**
     * Position of the last clicked episode, or -1; onResume refocuses that row after the player
     * returns.
     */
    var lastEpisodePos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVodMoviesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        authPrefs = AuthPrefs(this)

        genresRv = binding.vodRvGenres
        // The adapter's click callback is a VodResultFunction cast to the function type, hence the
        // unchecked-cast suppression.
        @Suppress("UNCHECKED_CAST")
        genresAdapter = VodGenresAdapter(VodResultFunction(this, 2) as (VodGenre) -> Unit)
        genresRv.layoutManager = LinearLayoutManager(this)
        genresRv.adapter = genresAdapter
        // Rows get their focus and key listeners when they attach, so recycled rows are set up
        // again each time they are shown.
        genresRv.addOnChildAttachStateChangeListener(VodGenreRowsAttachListener(this))

        // A tap on a card opens its details; the second callback runs a task object on the spot.
        gridAdapter = VodMoviesGridAdapter({ card, _, _ -> openDetails(card) }, { VodMoviesTask(this, 0).run() })
        val lm = GridLayoutManager(this, 5)
        binding.vodRvGrid.layoutManager = lm
        binding.vodRvGrid.adapter = gridAdapter
        gridAdapter.attachRecyclerView(binding.vodRvGrid)
        // Load-more always appends (reset false) and is ignored once paging has ended or while a
        // page is still loading.
        gridAdapter.setRequestLoadMore { if (hasMore && !loading) loadMovies(false) }
        // Marks My List badges from the saved ids before any page arrives.
        gridAdapter.setMyListIds(myListIds(), true)

        binding.vodSearchInput.addTextChangedListener(VodSearchTextWatcher(this))
        binding.vodSearchInput.setOnKeyListener(VodKeyListener(0, this))
        binding.vodSearchInput.onFocusChangeListener = VodFocusListener()
        binding.vodManageRwBtn.setOnClickListener(VodClickListener(this, 1))
        binding.vodManageRwBtn.setOnKeyListener(VodKeyListener(1, this))
        binding.vodLeftRail.setOnClickListener(VodClickListener(this, 2))
        binding.vodLeftRail.onFocusChangeListener = VodFocusChangeListener(this, 0)
        binding.vodLeftRail.setOnKeyListener(VodKeyListener(2, this))
        // Posted so the label is marked only after the view is attached and laid out.
        binding.vodTxtRailLabel.post(VodButtonTask(binding.vodTxtRailLabel, 4))
        // Enabled from the start, so this screen handles every back press itself.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                VodResultFunction(this@VodMoviesActivity, 0).invoke(this)
            }
        })

        // The header shows the All title at once; the genre titles arrive later from the
        // background load.
        currentGenreTitle = allTitle()
        updateHeaderTitle()
        VodSupplier(this, 0).invoke()
        // Posted to the root so it runs after the first layout pass rather than inside onCreate.
        binding.root.post(VodMoviesTask(this, 12))
    }

    override fun onResume() {
        super.onResume()
        // Progress may have changed in the player, so visible cards and every episode row rebind.
        gridAdapter.refreshProgressForVisible()
        episodesAdapter?.run { notifyItemRangeChanged(0, itemCount) }
        // launch has just written an rw_ entry, so Recently watched is rebuilt when it is the
        // current list.
        if (currentGenreId == GENRE_RECENT) VodSupplier(this, 1).invoke()
        val eps = seriesDetails?.vodSeriesEpisodesRv
        // The !! holds because showSeriesDetails sets seriesDetails and episodesAdapter together
        // and closeDetails clears both; the post waits for the list to lay out before focusing.
        if (eps != null && lastEpisodePos >= 0) eps.post(FocusItemRunnable(episodesAdapter!!, lastEpisodePos, eps))
    }

    override fun onDestroy() {
        binding.root.post(VodMoviesTask(this, 8))
        super.onDestroy()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the down event of Menu is consumed; its up event and all other keys go to the
        // default handling.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_MENU) {
            binding.root.post(VodMoviesTask(this, 3))
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    // ── Data ──────────────────────────────────────────────────────────────────

    fun allTitle(): String = if (vodType == "series") "All series" else "All movies"

    /**
     * Keeps the grid header and the folded rail's label on the same title.
     */
    fun updateHeaderTitle() {
        gridAdapter.setHeader(currentGenreTitle)
        binding.vodTxtRailLabel.text = currentGenreTitle
    }

    /**
     * Ids are stored as strings; any entry that isn't a number is dropped, and each call builds a
     * new set.
     */
    fun myListIds(): Set<Int> =
        myListPrefs.getStringSet("ids_$vodType", emptySet())!!.mapNotNull { it.toIntOrNull() }.toSet()

    /**
     * Read, change and write back the whole set; adding an id already there or removing one that
     * isn't leaves it unchanged.
     */
    fun setInMyList(id: Int, add: Boolean) {
        val ids = myListIds().toMutableSet()
        if (add) ids.add(id) else ids.remove(id)
        myListPrefs.edit().putStringSet("ids_$vodType", ids.map { it.toString() }.toSet()).apply()
        gridAdapter.setMyListIds(ids, true)
        // When My List is on screen it is rebuilt from the cache, so a removed title leaves the
        // grid at once.
        if (currentGenreId == GENRE_MY_LIST) loadMovies(true)
    }

    /**
     * Blank poster or year become null, and a missing or zero added/updated time becomes null,
     * since optLong returns 0 when absent.
     */
    fun cardOf(o: JSONObject): VodMovieCard = VodMovieCard(
        id = o.optInt("id"),
        title = o.optString("title"),
        posterUrl = o.optString("poster").ifBlank { null },
        year = o.optString("year").ifBlank { null },
        addedTimestamp = o.optLong("added").takeIf { it > 0 },
        updatedTimestamp = o.optLong("updated").takeIf { it > 0 }
    )

    /**
     * Null for an id that was never listed; a stored string that isn't valid JSON makes the
     * JSONObject constructor throw.
     */
    fun cached(id: Int): JSONObject? = cachePrefs.getString("item_$id", null)?.let { JSONObject(it) }

    /**
     * Debounce: focus moving over three rows 200 ms apart cancels and reposts each time, so only
     * the last row's preview runs, 350 ms after focus stops.
     */
    fun scheduleGenrePreviewLoad() {
        searchHandler.removeCallbacks(genrePreview)
        searchHandler.postDelayed(genrePreview, 350)
    }

    fun commitSearch(explicit: Boolean) {
        val text = binding.vodSearchInput.text.toString().trim()
        // Typing needs at least two characters after trimming ("a" is ignored); an explicit Enter
        // commits anything, even empty, which clears the query.
        if (!explicit && text.length < 2) return
        query = text
        offset = 0
        hasMore = true
        lastPageSize = 0
        hasInstantPreview = false
        loadMovies(true)
    }

    /** A page of posters; [reset] starts again from the first. */
    fun loadMovies(reset: Boolean) {
        // A reset restarts at row 0 and bumps the generation so any reply still in flight is
        // discarded.
        if (reset) {
            offset = 0
            hasMore = true
            loadGeneration++
        }
        // A genre previewed under focus leaves the button of the chosen Recently watched.
        if (genresAdapter.selected?.id != GENRE_RECENT) binding.vodManageRwBtn.visibility = View.GONE
        // Both local lists return before the network part, so they never reach api.list.
        when (currentGenreId) {
            GENRE_MY_LIST -> {
                val ids = myListIds()
                // Built only from cached rows, sorted by title; ids with no cached row are left
                // out, and the whole list is one page.
                gridAdapter.submit(ids.mapNotNull { id -> cached(id)?.let { cardOf(it) } }.sortedBy { it.title })
                hasMore = false
                return
            }
            GENRE_RECENT -> {
                VodSupplier(this, 1).invoke()
                return
            }
        }
        // Reached only for a non-reset load after a short page.
        if (!hasMore) return
        loading = true
        binding.vodLoadingFooter.visibility = View.VISIBLE
        // These values are captured before the thread starts, so a later search or genre change
        // cannot alter this request.
        val generation = loadGeneration
        val genre = currentGenreId
        val q = query
        val from = offset
        thread {
            val result = try {
                // Asks for PAGE rows starting at from, filtered by genre and query.
                val (code, body) = api.list(authPrefs.savedUser, authPrefs.userToken, vodType, PAGE, from, genre, q)
                // A 401 or a session error from SessionGuard signs the user out; a body that isn't
                // JSON throws here and ends in the catch as a failure.
                if (code == 401 || SessionGuard.isSessionError(code, JSONObject(body).optString("status", "OK"), api.errorMessage(body))) {
                    runOnUiThread { SessionGuard.handleKicked(this) }
                    null
                } else api.resultsArray(body)
            } catch (_: Exception) {
                null
            }
            runOnUiThread {
                // A stale reply changes nothing; loading and the footer stay as the newer request
                // set them.
                if (generation != loadGeneration) return@runOnUiThread
                loading = false
                binding.vodLoadingFooter.visibility = View.GONE
                // A failed reset empties the grid; a failed append leaves the grid, offset and
                // hasMore as they were, so the next scroll retries the same rows.
                if (result == null) {
                    if (reset) gridAdapter.submit(emptyList())
                    return@runOnUiThread
                }
                val cards = (0 until result.length()).map { i ->
                    val o = result.getJSONObject(i)
                    // Each row is cached by id, which is what My List, Recently watched, details
                    // and launch read later.
                    cachePrefs.edit().putString("item_${o.optInt("id")}", o.toString()).apply()
                    cardOf(o)
                }
                lastPageSize = cards.size
                // Example: from 20 with 10 rows gives offset 30 and hasMore true; 7 rows give
                // offset 27 and hasMore false.
                offset = from + cards.size
                hasMore = cards.size == PAGE
                // A first page replaces the grid; later pages are appended.
                if (from == 0) gridAdapter.submit(cards) else gridAdapter.append(cards)
            }
        }
    }

    /** Recently watched, newest first. */
    fun loadRecentlyWatched() {
        // Keys not of the form rw_<number>, values without a numeric time, ids with no cached row,
        // and rows of the other type are all skipped.
        val entries = recentlyWatchedPrefs.all.mapNotNull { (k, v) ->
            val id = k.removePrefix("rw_").toIntOrNull() ?: return@mapNotNull null
            val ts = (v as? String)?.substringBefore('|')?.toLongOrNull() ?: return@mapNotNull null
            val card = cached(id)?.let { cardOf(it) } ?: return@mapNotNull null
            if (cached(id)?.optString("type") != vodType) return@mapNotNull null
            Pair(ts, card)
        }.sortedWith(VodMoviesActivityLoadRecentlyWatchedComparator())
        // The comparator works on untyped pairs, so each entry is cast back to reach its card.
        gridAdapter.submit(entries.map { (it as Pair<*, *>).second as VodMovieCard })
        hasMore = false
        // The manage button shows only when at least one entry survived the filtering.
        binding.vodManageRwBtn.visibility = if (entries.isEmpty()) View.GONE else View.VISIBLE
    }

    // ── Genres panel ──────────────────────────────────────────────────────────

    fun applyGenresCollapsed(collapsed: Boolean) {
        // Exactly one of the rail and the full content is visible, and the panel width switches
        // between the two dimensions.
        isGenresCollapsed = collapsed
        val lp = binding.vodLeftPanel.layoutParams
        lp.width = resources.getDimensionPixelSize(if (collapsed) com.telranor.clearplayertv.R.dimen.vod_genres_rail_width else com.telranor.clearplayertv.R.dimen.vod_genres_panel_width)
        binding.vodLeftPanel.layoutParams = lp
        binding.vodLeftRail.visibility = if (collapsed) View.VISIBLE else View.GONE
        binding.vodLeftContent.visibility = if (collapsed) View.GONE else View.VISIBLE
    }

    // ── Details ───────────────────────────────────────────────────────────────

    fun openDetails(card: VodMovieCard) {
        // Chosen by the screen's type, not by anything in the card.
        if (vodType == "series") showSeriesDetails(card) else showMovieDetails(card)
    }

    /**
     * Integer division truncates: pos 90,500 ms and dur 5,400,000 ms give "Watched 1 of 90 min".
     */
    fun progressText(pos: Long, dur: Long): String = "Watched ${pos / 60000} of ${dur / 60000} min"

    fun showMovieDetails(card: VodMovieCard) {
        // Any open overlay is removed first, so the details fields describe one title at a time.
        closeDetails()
        detailsCard = card
        val o = cached(card.id)
        val b = OverlayVodMovieDetailsBinding.inflate(layoutInflater, binding.vodOverlayHost, false)
        movieDetails = b
        b.vodDetailsTitle.text = card.title
        // Non-null parts are joined: year "2019", genre "Drama" and 104 minutes give "2019  •
        // Drama  •  104 min". A missing genre_id looks up 0, the All title once genres have
        // loaded.
        b.vodDetailsMeta.text = listOfNotNull(card.year, genreTitleById[o?.optInt("genre_id") ?: 0],
            o?.optInt("minutes")?.takeIf { it > 0 }?.let { "$it min" }).joinToString("  •  ")
        b.vodDetailsDesc.text = o?.optString("description").orEmpty()
        b.vodDetailsCast.text = o?.optString("cast")?.takeIf { it.isNotBlank() }?.let { "Cast: $it" }.orEmpty()
        // The added value is passed to Date as milliseconds.
        b.vodDetailsDateAdded.text = card.addedTimestamp?.let { "Added " + SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(it)) }.orEmpty()
        val pos = progressPrefs.getLong("vod_pos_${card.id}", 0)
        val dur = progressPrefs.getLong("vod_dur_${card.id}", 0)
        // Both values must be positive, so the percentage never divides by zero; pos 1,800,000 and
        // dur 5,400,000 give 33.
        if (pos > 0 && dur > 0) {
            b.vodDetailsProgressWrap.visibility = View.VISIBLE
            b.vodDetailsProgressBar.progress = (pos * 100 / dur).toInt()
            b.vodDetailsProgressText.text = progressText(pos, dur)
        }
        card.posterUrl?.let { b.vodDetailsHeroPoster.load(it) }
        // The checked state is set before the listener is attached, so showing the overlay does
        // not call setInMyList.
        b.vodMovieMyListCheck.isChecked = card.id in myListIds()
        b.vodMovieMyListCheck.setOnCheckedChangeListener(VodCheckedChangeListener(b.vodMovieMyListCheck, this, card, 0))
        // Play and Back share one listener, which tells them apart by view identity.
        b.vodDetailsPlay.setOnClickListener(VodClickListener(this, 0))
        b.vodDetailsBack.setOnClickListener(VodClickListener(this, 0))
        b.vodDetailsHeroCard.setOnClickListener(VodClickListener(this, 5))
        b.vodDetailsPlay.onFocusChangeListener = VodFocusChangeListener(this, 7)
        b.vodDetailsHeroCard.onFocusChangeListener = VodFocusChangeListener(this, 8)
        b.vodMovieMyListCheck.onFocusChangeListener = VodFocusChangeListener(this, 9)
        b.vodDetailsBack.onFocusChangeListener = VodFocusChangeListener(this, 10)
        val keys = VodKeyListener(3, this)
        // One key listener covers the overlay root and its three controls.
        listOf(b.root, b.vodDetailsPlay, b.vodDetailsBack, b.vodMovieMyListCheck).forEach { it.setOnKeyListener(keys) }
        binding.vodOverlayHost.addView(b.root)
        binding.vodOverlayHost.visibility = View.VISIBLE
        // Posted so the task runs once the overlay has been added and laid out.
        b.root.post(VodCardTask(card, b.vodDetailsDim, b.vodDetailsPanel, binding.vodOverlayHost, this, b.vodDetailsHeroCard, b.vodDetailsContentRow, b.vodDetailsPlay, 0))
    }

    fun showSeriesDetails(card: VodMovieCard) {
        closeDetails()
        detailsCard = card
        val o = cached(card.id)
        val b = OverlayVodSeriesDetailsBinding.inflate(layoutInflater, binding.vodOverlayHost, false)
        seriesDetails = b
        b.vodDetailsTitle.text = card.title
        // Series show only year and genre; there is no minutes field here.
        b.vodDetailsMeta.text = listOfNotNull(card.year, genreTitleById[o?.optInt("genre_id") ?: 0]).joinToString("  •  ")
        b.vodDetailsDesc.text = o?.optString("description").orEmpty()
        b.vodDetailsCast.text = o?.optString("cast")?.takeIf { it.isNotBlank() }?.let { "Cast: $it" }.orEmpty()
        card.posterUrl?.let { b.vodDetailsHeroPoster.load(it) }
        b.vodSeriesMyListCheck.isChecked = card.id in myListIds()
        // As for films, the check is set before its listener so opening does not toggle My List.
        b.vodSeriesMyListCheck.setOnCheckedChangeListener(VodCheckedChangeListener(b.vodSeriesMyListCheck, this, card, 1))
        seasonDropdownWrap = b.vodSeriesSeasonDropdownWrap
        isSeasonDropdownOpen = false
        val seasons = SeriesSeasonsAdapter(this)
        seasonsAdapter = seasons
        // The observer is registered before any seasons are submitted, so it sees the first
        // submit.
        seasons.registerAdapterDataObserver(VodSeasonsObserver(this, seasons))
        b.vodSeriesSeasonsRv.layoutManager = LinearLayoutManager(this)
        b.vodSeriesSeasonsRv.adapter = seasons
        val episodes = SeriesEpisodesAdapter(this)
        episodesAdapter = episodes
        b.vodSeriesEpisodesRv.layoutManager = LinearLayoutManager(this)
        b.vodSeriesEpisodesRv.adapter = episodes
        b.vodSeriesSeasonBtn.setOnClickListener(VodClickListener(this, 3))
        b.vodSeriesSeasonBtn.onFocusChangeListener = VodFocusChangeListener(this, 1)
        b.vodSeriesMyListCheck.onFocusChangeListener = VodFocusChangeListener(this, 2)
        b.vodDetailsHeroCard.setOnClickListener(VodClickListener(this, 4))
        b.vodDetailsHeroCard.onFocusChangeListener = VodFocusChangeListener(this, 3)
        b.vodSeriesEpisodesRv.onFocusChangeListener = VodFocusChangeListener(this, 4)
        b.vodSeriesSeasonsRv.onFocusChangeListener = VodFocusChangeListener(this, 5)
        b.vodDetailsRightScroll.onFocusChangeListener = VodFocusChangeListener(this, 6)
        binding.vodOverlayHost.addView(b.root)
        binding.vodOverlayHost.visibility = View.VISIBLE
        b.root.post(VodCardTask(card, b.vodDetailsDim, b.vodDetailsPanel, binding.vodOverlayHost, this, b.vodDetailsHeroCard, b.vodDetailsContentRow, b.vodSeriesSeasonBtn, 1))
        // Captured so the reply can tell whether this series is still the open one.
        val seriesId = card.id
        thread {
            val list = try {
                val (code, body) = api.episodes(authPrefs.savedUser, authPrefs.userToken, seriesId)
                // Any non-200 code, or a missing results array, gives an empty episode list.
                if (code != 200) emptyList() else {
                    val arr = api.resultsArray(body)
                    (0 until (arr?.length() ?: 0)).map { i ->
                        val e = arr!!.getJSONObject(i)
                        // A blank stream_url becomes null, so play later shows "No stream" instead
                        // of launching.
                        VodEpisode(e.optInt("series_id"), e.optInt("season"), e.optInt("episode"), e.optString("title"), e.optString("stream_url").ifBlank { null })
                    }
                }
            } catch (_: Exception) {
                emptyList()
            }
            runOnUiThread {
                // The reply is dropped if the overlay was closed or another title opened
                // meanwhile.
                if (detailsCard?.id != seriesId) return@runOnUiThread
                allEpisodes = list
                // Seasons [2, 1, 2, 3] become [1, 2, 3]; the first of them is shown, and with no
                // episodes nothing is shown.
                val seasonNumbers = list.map { it.season }.distinct().sorted()
                seasons.submit(seasonNumbers)
                seasonNumbers.firstOrNull()?.let { VodResultFunction(this, 1).invoke(it) }
            }
        }
    }

    /**
     * Resets every details field, then removes the overlay views; lastEpisodePos -1 keeps onResume
     * from refocusing a gone list.
     */
    fun closeDetails() {
        movieDetails = null
        seriesDetails = null
        detailsCard = null
        seasonDropdownWrap = null
        isSeasonDropdownOpen = false
        episodesAdapter = null
        seasonsAdapter = null
        lastEpisodePos = -1
        binding.vodOverlayHost.removeAllViews()
        binding.vodOverlayHost.visibility = View.GONE
    }

    /**
     * Does nothing without an open series overlay; otherwise it filters allEpisodes for the season
     * and updates the button and header.
     */
    fun showSeason(season: Int) {
        val b = seriesDetails ?: return
        b.vodSeriesSeasonBtn.text = "Season $season  ▾"
        val eps = allEpisodes.filter { it.season == season }
        episodesAdapter?.setSeason(eps)
        b.vodEpDateHeader.text = "Season $season: ${eps.size} episodes"
    }

    /**
     * Focus moves to the season button before the list hides, so it doesn't land on a row that is
     * about to vanish.
     */
    fun closeSeasonDropdown() {
        val wrap = seasonDropdownWrap ?: return
        isSeasonDropdownOpen = false
        seriesDetails?.vodSeriesSeasonBtn?.requestFocus()
        wrap.visibility = View.GONE
    }

    /**
     * The height is applied in a posted runnable, after the wrap is laid out.
     */
    fun applySeasonDropdownHeight(count: Int) {
        val wrap = seasonDropdownWrap ?: return
        val rv = seriesDetails?.vodSeriesSeasonsRv ?: return
        wrap.post(com.telranor.clearplayertv.livetv.ListScrollRunnable(wrap, this, rv, count))
    }

    /**
     * Posted so the scroll uses measured sizes; it keeps 16 dp below the season list.
     */
    fun ensureSeasonDropdownFullyVisible() {
        val b = seriesDetails ?: return
        b.vodDetailsRightScroll.post(FocusItemRunnable(b.vodDetailsRightScroll, b.vodSeriesSeasonDropdownWrap, dp(16)))
    }

    /**
     * Truncates: 48 at density 1.5 gives 72 pixels.
     */
    fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    // ── Playback ──────────────────────────────────────────────────────────────

    /** Offers resume or start over for something played part way, then plays it. */
    fun play(id: Int, title: String, url: String?) {
        // Null or blank URL: a toast and no launch.
        if (url.isNullOrBlank()) {
            Toast.makeText(this, "No stream for $title", Toast.LENGTH_SHORT).show()
            return
        }
        val pos = progressPrefs.getLong("vod_pos_$id", 0)
        val dur = progressPrefs.getLong("vod_dur_$id", 0)
        // Resume is offered only when 0 < pos < 95 percent of dur. For 100 minutes, 94 minutes
        // prompts; 96 minutes starts over without asking.
        if (pos > 0 && dur > 0 && pos < dur * 95 / 100) showResumeDialog(id, title, url, pos, dur)
        else guardedLaunch(id, title, url, 0)
    }

    fun showResumeDialog(id: Int, title: String, url: String, pos: Long, dur: Long) {
        val dialog = Dialog(this)
        val b = DialogVodResumeBinding.inflate(LayoutInflater.from(this))
        b.resumeTitle.text = title
        b.resumeMessage.text = progressText(pos, dur)
        // Each button dismisses first, then launches from the saved position or from zero.
        b.resumeBtnResume.setOnClickListener { dialog.dismiss(); guardedLaunch(id, title, url, pos) }
        b.resumeBtnStartOver.setOnClickListener { dialog.dismiss(); guardedLaunch(id, title, url, 0) }
        b.resumeBtnCancel.setOnClickListener(VodDialogClickListener(2, dialog))
        // Up and Down move focus among the three buttons in this order.
        val keys = VodKeyListener(5, listOf(b.resumeBtnResume, b.resumeBtnStartOver, b.resumeBtnCancel))
        listOf(b.resumeBtnResume, b.resumeBtnStartOver, b.resumeBtnCancel).forEach { it.setOnKeyListener(keys) }
        dialog.setContentView(b.root)
        dialog.show()
        b.resumeBtnResume.requestFocus()
    }

    /** Plays once token_check.php accepts the session; a rejected session signs the user out. */
    fun guardedLaunch(id: Int, title: String, url: String, startPos: Long) {
        // Captured on the main thread before the check runs in the background.
        val type = vodType
        thread {
            try {
                val (code, body) = tokenApi.tokenCheck(authPrefs.userToken)
                // Success needs a 2xx code and an empty body; any other response, even a 200 with
                // text, takes the rejected path.
                if (code in 200..299 && body.isBlank()) {
                    runOnUiThread(VodPlaybackTask(this, url, id, title, type, startPos, 0))
                } else {
                    runOnUiThread(VodMoviesTask(this, 9))
                }
            } catch (_: Exception) {
                // If the check itself throws, the other playback variant runs.
                runOnUiThread(VodPlaybackTask(this, url, id, title, type, startPos, 1))
            }
        }
    }

    fun launch(url: String, id: Int, title: String, type: String, startPos: Long) {
        // With a series overlay open the series id is recorded rather than the episode id, so
        // Recently watched can find the series in the cache.
        val listId = detailsCard?.id ?: id
        // Stored as "time|title|type"; loadRecentlyWatched uses the time and type, and the manage
        // dialog shows the title.
        recentlyWatchedPrefs.edit().putString("rw_$listId", "${System.currentTimeMillis()}|$title|$type").apply()
        startActivity(Intent(this, LiveTvPlayerActivity::class.java).apply {
            putExtra("stream_url", url)
            // The player gets the series title as its title and the episode label as its programme
            // title.
            putExtra("title", detailsCard?.title ?: title)
            putExtra("is_live", false)
            putExtra("vod_id", id)
            putExtra("start_pos_ms", startPos)
            putExtra("prog_title", title)
            putExtra("prog_desc", cached(listId)?.optString("description").orEmpty())
        })
    }

    // ── Nested types ──────────────────────────────────────────────────────────

    class SeriesSeasonsAdapter(val activity: VodMoviesActivity) : RecyclerView.Adapter<SeriesSeasonsVH>() {
        /**
         * Season numbers in display order, replaced as a whole by submit.
         */
        val seasons = mutableListOf<Int>()

        fun submit(list: List<Int>) {
            seasons.clear()
            seasons.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = seasons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SeriesSeasonsVH(
            LayoutInflater.from(parent.context).inflate(com.telranor.clearplayertv.R.layout.item_vod_season, parent, false), this)

        override fun onBindViewHolder(holder: SeriesSeasonsVH, position: Int) {
            val s = seasons[position]
            holder.text.text = "Season $s"
            // Counted from allEpisodes on each bind, so it follows the latest episode reply.
            holder.count.text = "${activity.allEpisodes.count { it.season == s }} episodes"
            holder.itemView.setOnClickListener(VodDialogClickListener(1, holder))
        }
    }

    /**
     * Holds the adapter so the static click handler can reach the season list and the activity.
     */
    class SeriesSeasonsVH(v: View, val adapter: SeriesSeasonsAdapter) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(com.telranor.clearplayertv.R.id.vod_seasonText)
        val count: TextView = v.findViewById(com.telranor.clearplayertv.R.id.vod_seasonEpCount)

        companion object {
            /** A season is chosen: its episodes show and the dropdown closes. */
            @JvmStatic
            fun onSeasonClick(vh: SeriesSeasonsVH, v: View) {
                val a = vh.adapter.activity
                // A holder no longer bound has NO_POSITION (-1); getOrNull gives null and the
                // click is ignored.
                val season = vh.adapter.seasons.getOrNull(vh.bindingAdapterPosition) ?: return
                VodResultFunction(a, 1).invoke(season)
                a.closeSeasonDropdown()
            }
        }
    }

    class SeriesEpisodesAdapter(val activity: VodMoviesActivity) : RecyclerView.Adapter<SeriesEpisodeVH>() {
        val episodes = mutableListOf<VodEpisode>()

        /**
         * The whole list is replaced, sorted with the episode comparator, and redrawn.
         */
        fun setSeason(list: List<VodEpisode>) {
            episodes.clear()
            episodes.addAll(list.sortedWith(VodMoviesActivitySeriesEpisodesAdapterSetSeasonComparator()))
            notifyDataSetChanged()
        }

        override fun getItemCount() = episodes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SeriesEpisodeVH(
            LayoutInflater.from(parent.context).inflate(com.telranor.clearplayertv.R.layout.item_vod_episode, parent, false), this)

        override fun onBindViewHolder(holder: SeriesEpisodeVH, position: Int) {
            val e = episodes[position]
            holder.text.text = "S${e.season} E${e.episode}  ${e.title}"
            // Example: series 123, season 2, episode 5 give 1230205 as the progress key.
            val id = episodeId(e)
            val pos = activity.progressPrefs.getLong("vod_pos_$id", 0)
            val dur = activity.progressPrefs.getLong("vod_dur_$id", 0)
            // With no saved position and duration the label is empty.
            holder.watched.text = if (pos > 0 && dur > 0) activity.progressText(pos, dur) else ""
            holder.itemView.setOnClickListener(VodDialogClickListener(0, holder))
        }
    }

    /**
     * Holds its adapter so onEpisodeClick can reach the episodes and the activity.
     */
    class SeriesEpisodeVH(v: View, val adapter: SeriesEpisodesAdapter) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(com.telranor.clearplayertv.R.id.vod_epText)
        val watched: TextView = v.findViewById(com.telranor.clearplayertv.R.id.vod_epWatched)

        companion object {
            @JvmStatic
            fun onEpisodeClick(vh: SeriesEpisodeVH, v: View) {
                // Ignored when the holder has no bound position.
                val e = vh.adapter.episodes.getOrNull(vh.bindingAdapterPosition) ?: return
                val a = vh.adapter.activity
                // Remembered so onResume can put focus back on this row.
                a.lastEpisodePos = vh.bindingAdapterPosition
                a.play(episodeId(e), "S${e.season} E${e.episode}  ${e.title}", e.streamUrl)
            }
        }
    }

    companion object {
        /**
         * Page size for api.list; a page of exactly this many rows is what keeps hasMore true.
         */
        const val PAGE = 10
        /**
         * Local list ids that loadMovies handles itself; they are never sent to api.list.
         */
        const val GENRE_MY_LIST = -1
        const val GENRE_RECENT = -2

        /** An episode's own id for its saved position. */
        @JvmStatic
        fun episodeId(e: VodEpisode): Int = e.seriesId * 10000 + e.season * 100 + e.episode

        // VodSupplier: lazies and onCreate steps
        @JvmStatic
        fun readVodType(a: VodMoviesActivity): Any = a.intent.getStringExtra("vod_type") ?: "movie"

        /**
         * These four open separate private preference files: progress, recently watched, My List
         * and the JSON cache.
         */
        @JvmStatic
        fun progressPrefsOf(a: VodMoviesActivity): Any = a.getSharedPreferences("vod_progress", Context.MODE_PRIVATE)

        @JvmStatic
        fun provideRecentlyWatchedPrefs(a: VodMoviesActivity): Any = a.getSharedPreferences("vod_recently_watched", Context.MODE_PRIVATE)

        @JvmStatic
        fun myListPrefsOf(a: VodMoviesActivity): Any = a.getSharedPreferences("vod_my_list", Context.MODE_PRIVATE)

        @JvmStatic
        fun cachePrefsOf(a: VodMoviesActivity): Any = a.getSharedPreferences("vod_cache", Context.MODE_PRIVATE)

        /** Starts the genres load. */
        @JvmStatic
        fun loadGenres(a: VodMoviesActivity): Any {
            // Login and token are read on the calling thread, then the deferred call runs on a new
            // background thread.
            val login = a.authPrefs.savedUser
            val token = a.authPrefs.userToken
            thread { RadioDeferredCall(a, login, token).invoke() }
            return Unit
        }

        @JvmStatic
        fun showRecentlyWatched(a: VodMoviesActivity): Any = a.loadRecentlyWatched()

        /** The genres from vod.php, merged by title; All, My List and Recently watched come first. */
        @JvmStatic
        fun loadGenresCallback(a: VodMoviesActivity, login: String, token: String): Any {
            // Makes its request on the calling thread and only then posts the result to the UI
            // thread.
            val list = try {
                val (code, body) = a.api.genres(login, token, a.vodType)
                if (code != 200) emptyList() else {
                    val arr = a.api.resultsArray(body)
                    val agg = LinkedHashMap<String, VodMoviesActivityLoadGenresAgg>()
                    for (i in 0 until (arr?.length() ?: 0)) {
                        val o = arr!!.getJSONObject(i)
                        val title = VodStringFunction(0).invoke(o.optString("title")) as String
                        val n = o.optInt("count")
                        // Titles merge without regard to case: "Drama" (id 7, 5 items) then
                        // "drama" (id 9, 12) give one "Drama" with 17 items and id 9, the id with
                        // most items; the first title seen is kept.
                        val g = agg.getOrPut(title.lowercase()) { VodMoviesActivityLoadGenresAgg(title, 0, o.optInt("id"), 0) }
                        g.count += n
                        if (n > g.bestCount) { g.bestCount = n; g.bestId = o.optInt("id") }
                    }
                    agg.values.map { VodGenre(it.bestId, it.title, it.count) }
                }
            } catch (_: Exception) {
                emptyList()
            }
            a.runOnUiThread {
                // The three fixed titles are written after the fetched ones, so they win for ids
                // 0, -1 and -2.
                list.forEach { a.genreTitleById[it.id] = it.title }
                a.genreTitleById[0] = a.allTitle()
                a.genreTitleById[GENRE_MY_LIST] = "My List"
                a.genreTitleById[GENRE_RECENT] = "Recently watched"
                // All sums the merged counts, My List counts the saved ids, and Recently watched
                // counts every stored entry, of both types.
                a.genresAdapter.submit(listOf(VodGenre(0, a.allTitle(), list.sumOf { it.count }),
                    VodGenre(GENRE_MY_LIST, "My List", a.myListIds().size),
                    VodGenre(GENRE_RECENT, "Recently watched", a.recentlyWatchedPrefs.all.size)) + list)
                // Posted so the rows exist before focus is set.
                a.genresRv.post(VodMoviesTask(a, 1))
            }
            return Unit
        }

        /**
         * " sCI-fi " becomes "Sci-fi": trimmed, lowercased, first letter upper.
         */
        @JvmStatic
        fun capitalizeGenre(s: String): Any = s.trim().lowercase().replaceFirstChar { it.titlecase() }

        /**
         * "ACTION/drama,comedy" becomes "Action, Drama, Comedy".
         */
        @JvmStatic
        fun capitalizeGenres(s: String): Any = s.split(',', '/').joinToString(", ") { capitalizeGenre(it) as String }

        /** A genre is chosen: its posters load and the panel folds to its rail. */
        @JvmStatic
        fun onGenreSelected(a: VodMoviesActivity, genre: VodGenre): Any {
            // A real selection clears the search query and the preview flag, then reloads from row
            // 0.
            a.currentGenreId = genre.id
            a.currentGenreTitle = genre.title
            a.query = ""
            a.hasInstantPreview = false
            a.updateHeaderTitle()
            a.loadMovies(true)
            a.binding.root.post(VodMoviesTask(a, 2))
            return Unit
        }

        /**
         * Only id and title matter from here, so the count is passed as 0; an unknown id gets the
         * All title.
         */
        @JvmStatic
        fun onGenreSelected(a: VodMoviesActivity, position: Int) {
            val id = a.genresAdapter.getItemId(position).toInt()
            a.genresAdapter.setSelected(id)
            onGenreSelected(a, VodGenre(id, a.genreTitleById[id] ?: a.allTitle(), 0))
        }

        @JvmStatic
        fun scheduleGenrePreviewLoadNow(a: VodMoviesActivity) {
            // Returns when nothing in the list has focus or the focused view isn't inside a row.
            val pos = a.genresRv.findContainingViewHolder(a.genresRv.findFocus() ?: return)?.bindingAdapterPosition ?: return
            val id = a.genresAdapter.getItemId(pos).toInt()
            // Focusing the genre already shown does not reload it.
            if (id == a.currentGenreId) return
            // Changes the shown genre without setSelected, so the chosen genre stays selected in
            // the panel.
            a.currentGenreId = id
            a.hasInstantPreview = true
            a.loadMovies(true)
        }

        @JvmStatic
        fun expandGenresAndFocusSelected(a: VodMoviesActivity) {
            // The panel opens at once; focus is moved in a posted task after it has laid out.
            a.applyGenresCollapsed(false)
            a.binding.root.post(VodMoviesTask(a, 1))
        }

        /** The selected genre's row takes focus. */
        @JvmStatic
        fun restoreGenresState(a: VodMoviesActivity) {
            // Nothing is focused while folded; the rows are hidden then.
            if (a.isGenresCollapsed) return
            val id = a.currentGenreId
            // An id not in the list falls back to row 0.
            val pos = (0 until a.genresAdapter.itemCount).firstOrNull { a.genresAdapter.getItemId(it).toInt() == id } ?: 0
            a.genresAdapter.setSelected(id)
            a.genresRv.scrollToPosition(pos)
            // Scrolled first, then focused in a post, because the row's holder may not exist until
            // the next layout.
            a.genresRv.post { a.genresRv.findViewHolderForAdapterPosition(pos)?.itemView?.requestFocus() }
        }

        @JvmStatic
        fun collapseGenresAndFocusGrid(a: VodMoviesActivity) {
            // The grid takes focus before the genre rows hide, so it does not fall to the rail.
            a.binding.vodRvGrid.requestFocus()
            a.applyGenresCollapsed(true)
            // Position 1, matching onCloseMovieDetails, whose search for a card also starts at 1.
            a.binding.vodRvGrid.post { a.gridAdapter.focusPosition(1) }
        }

        /** Menu: the search field. */
        @JvmStatic
        fun handleDispatchKey(a: VodMoviesActivity) {
            // The folded panel opens first so the search field can take focus.
            if (a.isGenresCollapsed) a.applyGenresCollapsed(false)
            a.binding.vodSearchInput.requestFocus()
        }

        @JvmStatic
        fun dispatchKeyEventBack(a: VodMoviesActivity) = expandGenresAndFocusSelected(a)

        @JvmStatic
        fun dispatchKeyEventBackAlt(a: VodMoviesActivity) = a.finish()

        /**
         * Jumps without animation.
         */
        @JvmStatic
        fun dispatchKeyEventScroll(rv: RecyclerView) = rv.scrollToPosition(0)

        /**
         * Animates the scroll.
         */
        @JvmStatic
        fun dispatchKeyEventScrollNested(rv: RecyclerView) = rv.smoothScrollToPosition(0)

        /** Back: the resume dialog, the season list, the details, then the genres panel, then the screen. */
        @JvmStatic
        fun makeOnBackCallback(a: VodMoviesActivity, cb: OnBackPressedCallback): Any {
            when {
                a.isSeasonDropdownOpen -> a.closeSeasonDropdown()
                // Film and series overlays close through the same task.
                a.movieDetails != null -> a.binding.root.post(VodMoviesTask(a, 7))
                a.seriesDetails != null -> a.binding.root.post(VodMoviesTask(a, 7))
                a.isGenresCollapsed -> a.binding.root.post(VodMoviesTask(a, 5))
                else -> a.binding.root.post(VodMoviesTask(a, 4))
            }
            return Unit
        }

        @JvmStatic
        fun onSearchKey(a: VodMoviesActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only down events are handled, so each press acts once.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            return when (keyCode) {
                // Enter or centre commits the search as explicit, so any length is accepted.
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> { a.commitSearch(true); true }
                // Down leaves the search field for the genre list.
                KeyEvent.KEYCODE_DPAD_DOWN -> { a.genresRv.requestFocus(); true }
                else -> false
            }
        }

        /**
         * Left is consumed on the down event; every other key passes on.
         */
        @JvmStatic
        fun onManageRecentlyWatchedKey(a: VodMoviesActivity, v: View, keyCode: Int, event: KeyEvent): Boolean =
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT

        @JvmStatic
        fun onRailKey(a: VodMoviesActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only Right is consumed; other keys keep their default handling.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
            a.binding.root.post(VodMoviesTask(a, 2))
            return true
        }

        /** The folded rail takes focus: the panel opens. */
        @JvmStatic
        fun onRailFocusChange(a: VodMoviesActivity, v: View, hasFocus: Boolean) {
            if (hasFocus && a.isGenresCollapsed) a.binding.root.post(VodMoviesTask(a, 0))
        }

        @JvmStatic
        fun onSearchFocusChange(v: View, hasFocus: Boolean) {
            // The unfocused search field is dimmed to 85 percent.
            v.alpha = if (hasFocus) 1f else 0.85f
        }

        @JvmStatic
        fun openManageRecentlyWatched(a: VodMoviesActivity, v: View) {
            a.binding.root.post(VodMoviesTask(a, 10))
        }

        @JvmStatic
        fun onRailClick(a: VodMoviesActivity, v: View) {
            a.binding.root.post(VodMoviesTask(a, 0))
        }

        @JvmStatic
        fun selectRailLabel(v: View) {
            v.isSelected = true
        }

        @JvmStatic
        fun cancelPendingSearches(a: VodMoviesActivity) {
            // A null token removes every pending runnable and message on the handler, including
            // the genre preview.
            a.searchHandler.removeCallbacksAndMessages(null)
        }

        /** First load: the genres panel open on All. */
        @JvmStatic
        fun loadFirstPage(a: VodMoviesActivity) {
            a.loadMovies(true)
            a.applyGenresCollapsed(false)
        }

        @JvmStatic
        fun focusGridPosition(rv: RecyclerView, position: Int) {
            (rv.adapter as? VodMoviesGridAdapter)?.focusPosition(position)
        }

        // Movie details
        /** The overlay is shown: Play takes focus. */
        @JvmStatic
        fun showMovieDetailsPanel(card: VodMovieCard, dim: View, panel: View, host: ViewGroup, a: VodMoviesActivity, hero: View, content: View, play: Button) {
            // Makes the panel fully visible, then moves focus to Play in a post.
            panel.alpha = 1f
            play.post(VodButtonTask(play, 0))
        }

        @JvmStatic
        fun onSeriesDetailsAction(card: VodMovieCard, dim: View, panel: View, host: ViewGroup, a: VodMoviesActivity, hero: View, content: View, season: Button) {
            // Same as for films, with focus on the season button.
            panel.alpha = 1f
            season.post(VodButtonTask(season, 2))
        }

        @JvmStatic
        fun showMovieDetailsButtonFocus(b: Button) {
            b.requestFocus()
        }

        @JvmStatic
        fun showMovieDetailsButtonClick(b: Button) {
            b.performClick()
        }

        @JvmStatic
        fun showSeriesDetailsButtonFocus(b: Button) {
            b.requestFocus()
        }

        @JvmStatic
        fun showSeriesDetailsButtonClick(b: Button) {
            b.performClick()
        }

        /** Play or Back in the film's details. */
        @JvmStatic
        fun onMovieDetailsClick(a: VodMoviesActivity, v: View) {
            // Returns when no film overlay or card is open.
            val b = a.movieDetails ?: return
            val card = a.detailsCard ?: return
            if (v === b.vodDetailsBack) {
                a.binding.root.post(VodMoviesTask(a, 7))
                return
            }
            // A film with no cached row passes a null URL, which play turns into a toast.
            a.play(card.id, card.title, a.cached(card.id)?.optString("stream_url"))
        }

        @JvmStatic
        fun showMovieDetailsFromView(a: VodMoviesActivity, v: View) {
            // The hero card acts as the Play button.
            a.movieDetails?.vodDetailsPlay?.performClick()
        }

        @JvmStatic
        fun onMovieDetailsKey(a: VodMoviesActivity, v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only the down event of Back is consumed here.
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return false
            a.binding.root.post(VodMoviesTask(a, 7))
            return true
        }

        @JvmStatic
        fun onMovieFocusChanged(a: VodMoviesActivity, v: View, hasFocus: Boolean) {
            // The focused control grows by 5 percent; Y follows X so both axes match.
            v.scaleX = if (hasFocus) 1.05f else 1f
            v.scaleY = v.scaleX
        }

        @JvmStatic
        fun onMovieHeroFocusChange(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        @JvmStatic
        fun onMovieCardFocusChanged(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        @JvmStatic
        fun onMovieDetailFocus(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        @JvmStatic
        fun onCloseMovieDetails(a: VodMoviesActivity) {
            // Read before closeDetails clears detailsCard.
            val id = a.detailsCard?.id
            // Focus goes back to the grid before the overlay goes, so it does not fall to the rail.
            a.binding.vodRvGrid.requestFocus()
            // The posted task runs after the overlay is gone.
            a.closeDetails()
            a.binding.root.post(VodMoviesTask(a, 13))
            // ... and then to the card that was opened.
            (1 until a.gridAdapter.itemCount).firstOrNull { a.gridAdapter.getItem(it)?.id == id }?.let { a.gridAdapter.focusPosition(it) }
        }

        @JvmStatic
        fun closeMovieDetailsAfter(a: VodMoviesActivity) {
            // Progress may have been saved while the overlay was open, so visible cards are
            // redrawn.
            a.gridAdapter.refreshProgressForVisible()
            a.binding.vodRvGrid.requestFocus()
        }

        /** The My List check of a film. */
        @JvmStatic
        fun onCardCheckedChanged(check: CheckBox, a: VodMoviesActivity, card: VodMovieCard, button: CompoundButton, checked: Boolean) =
            a.setInMyList(card.id, checked)

        /** The My List check of a series. */
        @JvmStatic
        fun onCardCheckToggled(check: CheckBox, a: VodMoviesActivity, card: VodMovieCard, button: CompoundButton, checked: Boolean) =
            a.setInMyList(card.id, checked)

        // Series details
        /** The season button opens or closes the season list. */
        @JvmStatic
        fun showSeriesDetailsFromView(a: VodMoviesActivity, v: View) {
            // A toggle; opening is posted so it runs after the current click.
            val rv = a.seriesDetails?.vodSeriesSeasonsRv ?: return
            if (a.isSeasonDropdownOpen) a.closeSeasonDropdown() else rv.post(VodRecyclerTask(rv, a))
        }

        @JvmStatic
        fun onSeriesDetailsClick(a: VodMoviesActivity, v: View) {
            // Focus goes to the season button.
            a.seriesDetails?.vodSeriesSeasonBtn?.requestFocus()
        }

        @JvmStatic
        fun showSeriesDetailsTitle(a: VodMoviesActivity, season: Int): Any = a.showSeason(season)

        @JvmStatic
        fun showSeriesDetailsScroll(rv: RecyclerView) = rv.scrollToPosition(0)

        @JvmStatic
        fun afterSeriesDetailsLayout(rv: RecyclerView) {
            // Focus goes to the first row if it is laid out.
            rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun onSeriesRowFocus(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        @JvmStatic
        fun onSeriesMyListFocus(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        @JvmStatic
        fun onSeriesDetailsFocusChanged(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onMovieFocusChanged(a, v, hasFocus)

        /** The episode list itself takes focus only when empty of rows focused: its first row takes it. */
        @JvmStatic
        fun onSeriesFocusChange(a: VodMoviesActivity, v: View, hasFocus: Boolean) {
            // Focus passes to the list's first row in a post.
            if (hasFocus && v is RecyclerView) v.post(VodListTask(v, 2))
        }

        @JvmStatic
        fun onSeriesDetailsFocus(a: VodMoviesActivity, v: View, hasFocus: Boolean) = onSeriesFocusChange(a, v, hasFocus)

        @JvmStatic
        fun onSeriesFocusChanged(a: VodMoviesActivity, v: View, hasFocus: Boolean) {
            // Only while the season list is open is focus pulled back into it.
            if (hasFocus && a.isSeasonDropdownOpen) a.seriesDetails?.vodSeriesSeasonsRv?.let { it.post(VodListTask(it, 2)) }
        }

        @JvmStatic
        fun openSeasonDropdownDeferred(rv: RecyclerView, a: VodMoviesActivity) = openSeasonDropdownNow(rv, a)

        @JvmStatic
        fun openSeasonDropdownNow(rv: RecyclerView, a: VodMoviesActivity) {
            val wrap = a.seasonDropdownWrap ?: return
            a.isSeasonDropdownOpen = true
            wrap.visibility = View.VISIBLE
            // Sized from currentSeasonsCount before the list is laid out.
            applySeasonDropdownHeightNow(wrap, a, rv, a.currentSeasonsCount)
            a.ensureSeasonDropdownFullyVisible()
            // The first season takes focus once the list is laid out at its height and has rows.
            rv.doOnNextLayout { VodListTask(rv, 2).run() }
            // Forces a layout pass so the doOnNextLayout action runs.
            rv.requestLayout()
        }

        @JvmStatic
        fun applySeasonDropdownHeightNow(wrap: View, a: VodMoviesActivity, rv: RecyclerView, count: Int) {
            val lp = wrap.layoutParams
            // 48 dp per row, between 1 and 6 rows: 0 seasons give 48 dp, 9 seasons give 288 dp at
            // density 1.
            lp.height = a.dp(48) * count.coerceIn(1, 6)
            wrap.layoutParams = lp
        }

        @JvmStatic
        fun ensureSeasonDropdownVisible(scroll: NestedScrollView, view: View, margin: Int) {
            // Scrolls so the view's bottom plus margin meets the scroll bottom: bottom 900, margin
            // 24, height 720 give 204; a negative result scrolls to 0.
            scroll.smoothScrollTo(0, (view.bottom + margin - scroll.height).coerceAtLeast(0))
        }

        @JvmStatic
        fun focusEpisodeAt(adapter: SeriesEpisodesAdapter, pos: Int, rv: RecyclerView) {
            // An empty list has no row to focus.
            if (adapter.itemCount == 0) return
            // Clamped into range: position 7 with 5 episodes focuses row 4.
            val p = pos.coerceIn(0, adapter.itemCount - 1)
            rv.scrollToPosition(p)
            rv.post { rv.findViewHolderForAdapterPosition(p)?.itemView?.requestFocus() }
        }

        @JvmStatic
        fun restoreEpisodeFocus(rv: RecyclerView, pos: Int) {
            // Does nothing if that row is not laid out.
            rv.findViewHolderForAdapterPosition(pos)?.itemView?.requestFocus()
        }

        // Recently watched
        @JvmStatic
        fun showManageRecentlyWatchedDialogNow(a: VodMoviesActivity) {
            // Keys sorted so the tapped index maps back to a key; onRecentlyWatchedDialogAction
            // sorts the same way.
            val entries = a.recentlyWatchedPrefs.all.keys.sorted()
            // The title is the value's second bar-separated part, or the key itself if there isn't
            // one.
            val titles = entries.map { k -> (a.recentlyWatchedPrefs.getString(k, "") ?: "").split('|').getOrElse(1) { k } }
            AlertDialog.Builder(a)
                .setTitle("Recently watched: remove one")
                .setItems(titles.toTypedArray(), VodDialogListener(a, 0))
                .setNeutralButton("Clear all", VodDialogListener(a, 1))
                .setNegativeButton("Close", null)
                .show()
        }

        @JvmStatic
        fun onRecentlyWatchedDialogAction(a: VodMoviesActivity, dialog: DialogInterface, which: Int) {
            // An index past the end, as after the entries changed, is ignored.
            val key = a.recentlyWatchedPrefs.all.keys.sorted().getOrNull(which) ?: return
            // One entry is removed, and the posted task runs afterwards.
            a.recentlyWatchedPrefs.edit().remove(key).apply()
            a.binding.root.post(VodMoviesTask(a, 11))
        }

        @JvmStatic
        fun onManageRecentlyWatchedClick(a: VodMoviesActivity, dialog: DialogInterface, which: Int) {
            // Removes every entry of both types.
            a.recentlyWatchedPrefs.edit().clear().apply()
            a.binding.root.post(VodMoviesTask(a, 6))
        }

        @JvmStatic
        fun onManageRecentlyWatchedConfirm(a: VodMoviesActivity) {
            // Confirms the clear, then refreshes the list and counts.
            Toast.makeText(a, "Recently watched cleared", Toast.LENGTH_SHORT).show()
            onManageRecentlyWatchedAction(a)
        }

        @JvmStatic
        fun onManageRecentlyWatchedAction(a: VodMoviesActivity) {
            // The chosen Recently watched shows again, whichever genre the panel previewed, and the counts follow.
            val recent = a.genresAdapter.selected?.takeIf { it.id == GENRE_RECENT }
            // Reselecting Recently watched reloads it even when focus previewed another genre.
            if (recent != null) onGenreSelected(a, recent)
            else if (a.currentGenreId == GENRE_RECENT) a.loadRecentlyWatched()
            // Runs again so the genre counts follow the change.
            VodSupplier(a, 0).invoke()
        }

        // Resume prompt and launch
        @JvmStatic
        fun onResumePromptClick(dialog: Dialog, v: View) {
            // Closes the dialog.
            dialog.dismiss()
        }

        @JvmStatic
        fun onResumePromptKey(buttons: List<*>, v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            // indexOf is -1 for a view not in the list, so Down then goes to index 0.
            val i = buttons.indexOf(v)
            val next = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> i + 1
                KeyEvent.KEYCODE_DPAD_UP -> i - 1
                else -> return false
            }
            (buttons.getOrNull(next.coerceIn(0, buttons.size - 1)) as? View)?.requestFocus()
            // Up on the first button or Down on the last is still consumed; the clamp keeps focus
            // in place.
            return true
        }

        /**
         * Launches once the session check has passed.
         */
        @JvmStatic
        fun launchVodGuarded(a: VodMoviesActivity, url: String, id: Int, title: String, type: String, startPos: Long) =
            a.launch(url, id, title, type, startPos)

        /** The session check could not be made: the film plays anyway. */
        @JvmStatic
        fun guardedLaunchVodPlay(a: VodMoviesActivity, url: String, id: Int, title: String, type: String, startPos: Long) =
            a.launch(url, id, title, type, startPos)

        /**
         * The session was rejected, so SessionGuard handles the sign-out.
         */
        @JvmStatic
        fun runGuardedLaunch(a: VodMoviesActivity) = SessionGuard.handleKicked(a)
    }
}
