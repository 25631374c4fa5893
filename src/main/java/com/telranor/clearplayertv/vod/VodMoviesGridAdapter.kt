/*
 * Backs a D-pad driven grid of movie poster cards with a full-width header row at adapter position
 * 0, so each card's list index is its adapter position minus one. Cards come in through submit or
 * append, and each card is decorated from a shared-preferences progress store and the my-list id
 * set, with posters fetched through Coil. Key handling moves focus by whole rows, asks for more
 * data past the end, and hands left presses in the first column to a callback. Focus moves are
 * deferred: a target position is stored in pendingFocusPos, the grid scrolls, and tryFocusPending
 * is retried on later frames and when scrolling goes idle until the target card is bound.
 * attachRecyclerView must run first, because the key, deferred-focus and refresh logic do nothing
 * while the RecyclerView reference is null.
 */
package com.telranor.clearplayertv.vod

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView


import coil.Coil
import coil.request.ImageRequest

import com.telranor.clearplayertv.R
import com.google.android.material.imageview.ShapeableImageView

/**
 * onClick receives the card, the poster view that was clicked and its adapter position with the
 * header counted; onFirstColLeft, when set, runs on a left press in the first column.
 */
class VodMoviesGridAdapter(
    private val onClick: (VodMovieCard, View, Int) -> Unit,
    private val onFirstColLeft: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CARD   = 1

        // The retries VodMoviesGridTask posts after a focus move; each runs the same check.
        @JvmStatic fun retryFocusAfterRightMove(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusAfterMenu(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusAfterUpMove(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusFirstPass(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusSecondPass(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusThirdPass(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusAfterDownMove(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusAfterLeftMove(a: VodMoviesGridAdapter) = a.tryFocusPending()
        @JvmStatic fun retryFocusAfterBind(a: VodMoviesGridAdapter) = a.tryFocusPending()
    }

    /**
     * Holds card data only; the header is not stored here, so items[i] is shown at adapter
     * position i + 1.
     */
    private val items = mutableListOf<VodMovieCard>()
    private var headerText: CharSequence = ""

    /**
     * Invoked when a down press would go past the last card; the adapter itself adds nothing in
     * response.
     */
    private var requestLoadMore: (() -> Unit)? = null

    /**
     * Set by attachRecyclerView; while it is null, key handling, deferred focus, the next-row push
     * and refreshProgressForVisible are all skipped.
     */
    private var rv: RecyclerView? = null

    /**
     * Adapter position, header counted, that is waiting for focus; NO_POSITION means nothing is
     * pending. It is cleared only once the target's poster card is found.
     */
    private var pendingFocusPos: Int = RecyclerView.NO_POSITION

    /**
     * A card shows the my-list border only when its id is in this set and showMyListBorder is also
     * true.
     */
    private var myListIds: Set<Int> = emptySet()
    private var showMyListBorder: Boolean = true

    /**
     * Filled lazily from the first context passed to prefs and reused for every later bind.
     */
    private var progressPrefs: SharedPreferences? = null

    init {
        // With stable ids, getItemId gives each card its movie id and the header Long.MIN_VALUE.
        setHasStableIds(true)
    }

    fun setRequestLoadMore(cb: (() -> Unit)?) { requestLoadMore = cb }

    fun setHeader(text: CharSequence) {
        headerText = text
        // Only position 0 is rebound, so the card rows are left untouched.
        notifyItemChanged(0)
    }

    fun attachRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
        // The header spans the full row; every card takes one span.
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // spanCount is read again on each call, so a later change to the column count is
                // picked up.
                return if (position == 0) (recyclerView.layoutManager as GridLayoutManager).spanCount else 1
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // A far scroll can leave the target's holder unbound until the scroll settles;
                // this idle check is the final retry that focuses it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) tryFocusPending()
            }
        })
    }

    /**
     * Maps an adapter position to a list index: adapter 1 is items[0], while the header at 0 gives
     * -1 and must not be used to index items.
     */
    private fun cardPosition(adapterPos: Int): Int = adapterPos - 1

    fun setMyListIds(ids: Set<Int>, showMyListBorder: Boolean) {
        myListIds = ids
        this.showMyListBorder = showMyListBorder
        // Every card is rebound because any card's border may change.
        notifyDataSetChanged()
    }

    fun submit(list: List<VodMovieCard>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun append(list: List<VodMovieCard>) {
        val start = items.size
        items.addAll(list)
        // The start is offset by one for the header: with 20 cards, appending 10 inserts adapter
        // positions 21 to 30.
        notifyItemRangeInserted(start + 1, list.size)
    }

    /**
     * The extra row is the header, so an empty list still has a count of 1.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CARD

    // Header uses a stable negative id so it can never collide with a movie id.
    override fun getItemId(position: Int): Long =
        if (position == 0) Long.MIN_VALUE else items[cardPosition(position)].id.toLong()

    class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.vod_headerTitle)
    }

    /**
     * posterCard is the focusable, clickable view that carries all listeners, while tileGlass is
     * the view scaled on focus.
     */
    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tileGlass: View = v.findViewById(R.id.vod_tileGlass)
        val posterCard: View = v.findViewById(R.id.vod_posterCard)
        val myListBorder: View = v.findViewById(R.id.vod_myListBorder)
        val poster: ShapeableImageView = v.findViewById(R.id.vod_imgPoster)
        val title: TextView = v.findViewById(R.id.vod_txtTitle)
        val progressTrack: View = v.findViewById(R.id.vod_progressTrack)
        val progressFill: View = v.findViewById(R.id.vod_progressFill)
        val watchedBadge: TextView = v.findViewById(R.id.vod_watchedBadge)
        val newBadge: View = v.findViewById(R.id.vod_newBadge)
        val updatedBadge: View = v.findViewById(R.id.vod_updatedBadge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            HeaderVH(inf.inflate(R.layout.item_vod_header, parent, false))
        } else {
            VH(inf.inflate(R.layout.item_vod_poster, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header only shows headerText and gets no listeners.
        if (holder is HeaderVH) {
            holder.titleView.text = headerText
            return
        }
        holder as VH
        val item = items[cardPosition(position)]
        holder.title.text = item.title

        val url = item.posterUrl
        // A null or blank URL clears the image so that a recycled holder does not keep an earlier
        // poster.
        if (!url.isNullOrBlank()) {
            val imgLoader = Coil.imageLoader(holder.poster.context)
            val req = ImageRequest.Builder(holder.poster.context)
                .data(url)
                .target(holder.poster)
                .apply { crossfade(true) }
                .build()
            imgLoader.enqueue(req)
        } else {
            holder.poster.setImageDrawable(null)
        }

        applyProgressUi(holder, item)

        holder.myListBorder.visibility = if (showMyListBorder && item.id in myListIds) View.VISIBLE else View.GONE

        // ── Reset to default state ──────────────────────────────────
        holder.itemView.translationZ = 0f
        (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.let {
            // A topMargin of 60 may remain from a time when this holder sat in the row below a
            // focused card; binding clears it.
            it.topMargin = 0
            holder.itemView.layoutParams = it
        }
        // Cancels any running focus animation so that it cannot overwrite the reset scale.
        holder.tileGlass.animate().cancel()
        holder.tileGlass.scaleX = 1f
        holder.tileGlass.scaleY = 1f
        holder.posterCard.isSelected = false
        holder.title.scaleX = 1f
        holder.title.scaleY = 1f
        holder.title.maxLines = 2
        holder.title.ellipsize = TextUtils.TruncateAt.END
        holder.title.setBackgroundColor(0)

        // ── Focus change ─────────────────────────────────────────────
        holder.posterCard.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                // Poster inside tile scales UP 1.20×
                holder.itemView.translationZ = 99f
                // Together with the elevation of 99 set just above, this lifts the focused card
                // over its neighbours while the tile grows over 180 ms.
                holder.tileGlass.animate()
                    .scaleX(1.20f).scaleY(1.20f)
                    .setDuration(180)
                    .start()
                holder.posterCard.isSelected = true

                // ── Title: shrunk while focused, up to 3 lines ──────
                holder.title.scaleX = 0.833f
                holder.title.scaleY = 0.833f
                // While focused, the title drops its ellipsis and may use three lines; 0.833 is
                // roughly the inverse of the 1.20 tile scale.
                holder.title.maxLines = 3
                holder.title.ellipsize = null
                holder.title.text = item.title

                // Disable clipping on the RecyclerView, its parent and grandparent
                // so the scaled tile can draw outside its bounds.
                rv?.clipChildren = false
                rv?.clipToPadding = false
                val parentFrame = rv?.parent as? ViewGroup
                parentFrame?.clipChildren = false
                parentFrame?.clipToPadding = false
                (parentFrame?.parent as? ViewGroup)?.clipChildren = false
                // Push the cards of the next row down by 60px
                rv?.let { recycler ->
                    val lm = recycler.layoutManager as? GridLayoutManager ?: return@let
                    val span = lm.spanCount
                    val focusedAdapterPos = holder.bindingAdapterPosition
                    if (focusedAdapterPos != RecyclerView.NO_POSITION) {
                        val focusedCardPos = cardPosition(focusedAdapterPos)
                        val row = focusedCardPos / span
                        // The + 1 turns the card index back into an adapter position. For example,
                        // with span 5, adapter position 3 is card 2 in row 0, so nextRowStart is 6
                        // and adapter positions 6 to 10 are pushed down.
                        val nextRowStart = (row + 1) * span + 1
                        for (p in nextRowStart until nextRowStart + span) {
                            // Cards that are not currently bound are skipped; they get a topMargin
                            // of 0 when they are bound later.
                            val vh = recycler.findViewHolderForAdapterPosition(p) ?: continue
                            (vh.itemView.layoutParams as? RecyclerView.LayoutParams)?.let { it.topMargin = 60; vh.itemView.layoutParams = it }
                        }
                    }
                }
            } else {
                // Unfocus reverses the scale, title and next-row margin changes, but the clipping
                // settings stay disabled.
                holder.itemView.translationZ = 0f
                holder.tileGlass.animate()
                    .scaleX(1f).scaleY(1f)
                    .setDuration(180)
                    .start()
                holder.posterCard.isSelected = false
                holder.title.scaleX = 1f
                holder.title.scaleY = 1f
                holder.title.maxLines = 2
                holder.title.ellipsize = TextUtils.TruncateAt.END
                holder.title.text = item.title

                // Restore: reset topMargin on the next row's cards
                rv?.let { recycler ->
                    val lm = recycler.layoutManager as? GridLayoutManager ?: return@let
                    val span = lm.spanCount
                    // The row is recomputed from the holder's current position, so it matches the
                    // row pushed on focus only if the card has not moved since.
                    val focusedAdapterPos = holder.bindingAdapterPosition
                    if (focusedAdapterPos != RecyclerView.NO_POSITION) {
                        val focusedCardPos = cardPosition(focusedAdapterPos)
                        val row = focusedCardPos / span
                        val nextRowStart = (row + 1) * span + 1
                        for (p in nextRowStart until nextRowStart + span) {
                            val vh = recycler.findViewHolderForAdapterPosition(p) ?: continue
                            (vh.itemView.layoutParams as? RecyclerView.LayoutParams)?.let { it.topMargin = 0; vh.itemView.layoutParams = it }
                        }
                    }
                }
            }
        }

        // The position is read at click time and counts the header.
        holder.posterCard.setOnClickListener { onClick(item, holder.posterCard, holder.bindingAdapterPosition) }

        holder.posterCard.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            val lm = rv?.layoutManager as? GridLayoutManager ?: return@setOnKeyListener false
            val adapterPos = holder.bindingAdapterPosition
            if (adapterPos == RecyclerView.NO_POSITION) return@setOnKeyListener false
            // Clamps the span count to at least 1 so that the row steps and the modulo below stay
            // valid.
            val span = lm.spanCount.let { if (it < 1) 1 else it }

            fun tryFocusOrLoad(targetPos: Int) {
                // Example: with 20 cards (itemCount 21), span 5 and adapter position 18, the
                // target 23 is past the end, so more items are requested and no focus target is
                // stored.
                if (targetPos >= itemCount) {
                    requestLoadMore?.invoke()
                } else {
                    // The retries on the next frame, at 16 ms and at 48 ms give layout time to
                    // bind the holder that was scrolled to.
                    pendingFocusPos = targetPos
                    rv?.scrollToPosition(targetPos)
                    rv?.post { tryFocusPending() }
                    rv?.postDelayed({ tryFocusPending() }, 16)
                    rv?.postDelayed({ tryFocusPending() }, 48)
                }
            }

            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    tryFocusOrLoad(adapterPos + span)
                    true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    val targetPos = adapterPos - span
                    // Position 0 is the header, so any target at or above it returns false and
                    // leaves the up press unhandled here.
                    if (targetPos <= 0) {
                        false
                    } else {
                        pendingFocusPos = targetPos
                        rv?.scrollToPosition(targetPos)
                        rv?.post { tryFocusPending() }
                        rv?.postDelayed({ tryFocusPending() }, 16)
                        rv?.postDelayed({ tryFocusPending() }, 48)
                        true
                    }
                }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // A card index divisible by span means the first column: with span 5, adapter
                    // position 6 is card 5 in column 0. Other columns return false so that normal
                    // focus search runs.
                    if (cardPosition(adapterPos) % span != 0) {
                        false
                    } else if (onFirstColLeft != null) {
                        onFirstColLeft.invoke()
                        true
                    } else {
                        // Without a callback the press is still consumed, so focus search does not
                        // move left out of the grid.
                        true
                    }
                }
                else -> false
            }
        }
    }

    /**
     * Derives the watched, in-progress, NEW and UPDATED states from the saved position and
     * duration plus the card's timestamps, then shows at most one badge and an optional progress
     * bar.
     */
    private fun applyProgressUi(holder: VH, item: VodMovieCard) {
        val ctx = holder.itemView.context
        val prefs = prefs(ctx)
        val pos = prefs.getLong("vod_pos_${item.id}", 0L)
        val dur = prefs.getLong("vod_dur_${item.id}", 0L)

        // Example with dur 100000 ms: the threshold is 93000, so a pos of 93000 or more is
        // watched, 30001 to 92999 is in progress, and 30000 or less shows no bar. A zero duration
        // gives neither state.
        val watched = dur > 0 && pos >= (dur.toDouble() * 0.93).toLong()
        val inProgress = dur > 0 && pos > 30_000L && pos < (dur.toDouble() * 0.93).toLong()

        val weekMs = 7L * 24L * 60L * 60L * 1000L
        val now = System.currentTimeMillis()
        val added = item.addedTimestamp
        // A null added timestamp never counts as new; weekMs equals 604800000 ms.
        val isNew = added != null && (now - added) <= weekMs
        // Mutually exclusive with NEW.
        val updatedTs = item.updatedTimestamp
        val isUpdated = !isNew && updatedTs != null && (now - updatedTs) <= weekMs

        // Reset
        holder.watchedBadge.visibility = View.GONE
        holder.newBadge.visibility = View.GONE
        holder.updatedBadge.visibility = View.GONE
        holder.progressTrack.visibility = View.GONE
        // The fill width is reset to 0 so that a recycled holder does not show an earlier card's
        // bar.
        holder.progressFill.layoutParams = holder.progressFill.layoutParams.apply {
            width = 0
        }

        // Watched cards show only the watched badge, and NEW, UPDATED and the bar stay hidden.
        if (watched) {
            holder.watchedBadge.visibility = View.VISIBLE
            return
        }

        if (isNew) holder.newBadge.visibility = View.VISIBLE
        else if (isUpdated) holder.updatedBadge.visibility = View.VISIBLE

        if (!inProgress) return

        // Respect a tiny visual minimum so 1% still shows.
        holder.progressTrack.visibility = View.VISIBLE
        val targetFraction = (pos.toDouble() / dur.toDouble()).coerceIn(0.0, 1.0)
        // Posted because the track's width is known only after layout; a width of 0 or less skips
        // the sizing.
        holder.progressTrack.post {
            val w = holder.progressTrack.width
            if (w <= 0) return@post
            val minPx = (8f * holder.itemView.resources.displayMetrics.density + 0.5f).toInt()
            // Example: for a 200 px track at density 2 and a fraction of 0.01, the 2 px result
            // rises to the 16 px minimum, and the value is capped at the track width.
            val px = Math.rint(w * targetFraction).toInt().let { maxOf(minPx, it) }.coerceAtMost(w)
            holder.progressFill.layoutParams = holder.progressFill.layoutParams.apply {
                width = px
            }
            holder.progressFill.requestLayout()
        }
    }

    private fun prefs(ctx: Context): SharedPreferences {
        // Returns the cached instance after the first call, whatever context is passed.
        progressPrefs?.let { return it }
        val p = ctx.getSharedPreferences("vod_progress", Context.MODE_PRIVATE)
        progressPrefs = p
        return p
    }

    fun refreshProgressForVisible() {
        val lm = rv?.layoutManager as? GridLayoutManager ?: return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // The range can start at 0, and in that case the header is rebound as well.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION || last < first) return
        // Refresh all visible cards to pick up any newly saved progress.
        notifyItemRangeChanged(first, last - first + 1)
    }

    /**
     * Marks the card with id [streamId] as updated at [updatedAt]. Only
     * advances the timestamp; an older value never replaces a newer one.
     */
    fun markSeriesUpdated(streamId: Int, updatedAt: Long) {
        val idx = items.indexOfFirst { it.id == streamId }
        if (idx < 0) return
        val cur = items[idx]
        if (cur.updatedTimestamp != null && cur.updatedTimestamp >= updatedAt) return
        items[idx] = cur.copy(updatedTimestamp = updatedAt)
        // The copied card replaces the old one, so the next bind reads the new timestamp; idx + 1
        // is its adapter position.
        notifyItemChanged(idx + 1)
    }

    private fun tryFocusPending() {
        val pos = pendingFocusPos
        if (pos == RecyclerView.NO_POSITION) return
        // If the target is not bound yet, pendingFocusPos is kept so that a later retry or the
        // scroll-idle listener can finish the move.
        val vh = rv?.findViewHolderForAdapterPosition(pos) ?: return
        // The header has no poster card, so a pending header position is never cleared here.
        val card = vh.itemView.findViewById<View>(R.id.vod_posterCard) ?: return
        pendingFocusPos = RecyclerView.NO_POSITION
        card.requestFocus()
    }

    fun focusPosition(position: Int) {
        val recyclerView = rv ?: return
        // Accepts any adapter position, the header at 0 included.
        if (position !in 0 until itemCount) return
        pendingFocusPos = position
        recyclerView.scrollToPosition(position)
        recyclerView.post { tryFocusPending() }
        recyclerView.postDelayed({ tryFocusPending() }, 16)
        recyclerView.postDelayed({ tryFocusPending() }, 48)
    }

    /**
     * Takes an adapter position; 0 or an out-of-range position gives null.
     */
    fun getItem(position: Int): VodMovieCard? = items.getOrNull(cardPosition(position))
}
