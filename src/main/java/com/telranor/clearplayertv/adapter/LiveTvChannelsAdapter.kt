/*
 * Backs a D-pad-driven live TV channel list in a RecyclerView. A master list is narrowed into the
 * displayed list by adult hiding, by category or favourites, and by a name/number query, and every
 * index in the class refers to the displayed list. Three indexes track the row holding D-pad
 * focus, the selected channel, and the row currently drawn as selected, which trails the selection
 * through a 120 ms debounce; the selection is also remembered by channel id so filter rebuilds can
 * restore it. Row updates mostly notify single rows with string payloads for selection, now/next
 * text and time ticks, while filter rebuilds and playing-channel changes use full notifications.
 * Row listeners report focus, clicks and right presses to the host through the three constructor
 * callbacks.
 */
package com.telranor.clearplayertv.adapter

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.telranor.clearplayertv.R
import com.telranor.clearplayertv.data.LiveTvChannel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale

/**
 * The three callbacks receive positions in the filtered list, not positions in the master list
 * passed to submit.
 */
class LiveTvChannelsAdapter(
    private val onChannelFocused: (index: Int, channel: LiveTvChannel) -> Unit,
    private val onChannelClicked: (index: Int, channel: LiveTvChannel) -> Unit,
    private val onRightToEpg: (index: Int) -> Unit
) : RecyclerView.Adapter<LiveTvChannelsAdapter.VH>() {

    /**
     * Unfiltered master list from submit; now/next updates are written here too, so they survive
     * the next filter pass.
     */
    private val allChannels = ArrayList<LiveTvChannel>()
    /**
     * Filtered view of allChannels that the RecyclerView shows; selectedIndex, focusedIndex and
     * renderSelectedIndex all index into this list.
     */
    private val channels = ArrayList<LiveTvChannel>()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Pending debounced flush; it is cancelled and cleared whenever a new selection arrives or the
     * list is rebuilt, so at most one is queued.
     */
    private var pendingSelectedRender: Runnable? = null

    private var textFilterQuery: String = ""
    /**
     * "ALL" disables category filtering, and "Favourites" (any case) switches to favouriteIds
     * membership instead of a category match.
     */
    private var categoryFilter: String = "ALL"
    private var hideAdult: Boolean = false

    private val favouriteIds = LinkedHashSet<Int>()

    init {
        // Channel ids serve as item ids through getItemId, so RecyclerView can keep a view with
        // the same channel across notifyDataSetChanged.
        setHasStableIds(true)
    }

    // -----------------------------------------------
    // Selection state:
    // - focusedIndex: where D-pad focus currently sits
    // - selectedIndex: channel that should show streaming selected UI
    // -----------------------------------------------
    private var focusedIndex: Int = 0
    private var selectedIndex: Int = 0

    private var epgOffsetHours = 0

    fun setEpgTimezoneOffset(hours: Int) {
        // An unchanged offset returns early, so no rows are rebound.
        if (epgOffsetHours == hours) return
        epgOffsetHours = hours
        // refresh visible times
        notifyItemRangeChanged(0, channels.size, PAYLOAD_NOW_NEXT)
    }

    private fun shiftTimeString(raw: String): String {
        if (raw.isBlank()) return raw
        return runCatching {
            val parts = raw.split("-")
            if (parts.isEmpty()) return raw

            val inFmt  = SimpleDateFormat("HH:mm", Locale.getDefault())
            val outFmt = SimpleDateFormat("HH:mm", Locale.getDefault())
            val cal = Calendar.getInstance()

            fun one(s: String): String {
                val d = inFmt.parse(s.trim()) ?: return s.trim()
                cal.time = d
                cal.add(Calendar.HOUR_OF_DAY, epgOffsetHours)
                return outFmt.format(cal.time)
            }

            if (parts.size == 1) one(parts[0])
            else "${one(parts[0])}-${one(parts[1])}"
        }.getOrElse { raw }
    }

    // Row that currently renders the selected UI; lags behind selectedIndex
    // while a delayed render is pending
    private var renderSelectedIndex: Int = 0

    // Channel that is currently playing; its row gets the playing overlay.
    private var playingChannelId: Int = 0

    /**
     * Updates the selection; the old and new rows are re-rendered
     * after a short delay.
     */
    fun setSelectedIndex(index: Int) {
        // Clamps into the filtered list, and an empty list makes the upper bound 0; e.g. index 7
        // with 5 channels becomes 4, and any index with 0 channels becomes 0.
        val clamped = index.coerceIn(0, (channels.size - 1).coerceAtLeast(0))
        // The same index changes nothing and leaves any already pending flush running.
        if (clamped == selectedIndex) return
        selectedIndex = clamped
        // The id is stored as well, so a later filter rebuild can find this channel at its new
        // position.
        channels.getOrNull(selectedIndex)?.let { selectedChannelId = it.id }

        // Debounce: each call cancels the previous flush, so several clicks or right presses
        // within 120 ms redraw only the last drawn row and the final selection.
        pendingSelectedRender?.let { mainHandler.removeCallbacks(it) }
        pendingSelectedRender = Runnable { flushSelectedRender() }.also {
            mainHandler.postDelayed(it, 120)
        }
    }

    /**
     * Like setSelectedIndex but without the delay and without the equality check, so the old
     * highlighted row and the new one are repainted at once whenever they are in range.
     */
    fun setSelectedIndexImmediate(index: Int) {
        val clamped = index.coerceIn(0, (channels.size - 1).coerceAtLeast(0))

        // kill any delayed updates
        pendingSelectedRender?.let { mainHandler.removeCallbacks(it) }
        pendingSelectedRender = null

        // IMPORTANT: remember what row was previously highlighted BEFORE we overwrite it
        val oldHighlighted = renderSelectedIndex

        // Reading renderSelectedIndex first matters: after a cancelled debounced call,
        // selectedIndex may already be 5 while row 2 still shows the highlight, so row 2 is the
        // one to clear.
        selectedIndex = clamped
        channels.getOrNull(selectedIndex)?.let { selectedChannelId = it.id }

        // Force both old + new to render immediately (so old one loses highlight)
        renderSelectedIndex = clamped

        // Out-of-range indexes, e.g. after the list shrank, are skipped instead of being passed to
        // notifyItemChanged.
        if (oldHighlighted in channels.indices) {
            notifyItemChanged(oldHighlighted, PAYLOAD_SELECTED)
        }
        if (clamped in channels.indices) {
            notifyItemChanged(clamped, PAYLOAD_SELECTED)
        }
    }


    /**
     * Runs on the main thread after the delay; it moves the drawn highlight from the last drawn
     * row to the current selectedIndex and repaints both with the selection payload.
     */
    private fun flushSelectedRender() {
        val old = renderSelectedIndex
        val new = selectedIndex
        renderSelectedIndex = new

        if (old in channels.indices) notifyItemChanged(old, PAYLOAD_SELECTED)
        if (new in channels.indices) notifyItemChanged(new, PAYLOAD_SELECTED)

        pendingSelectedRender = null
    }

    /**
     * Global switch for the selected look: while it is off, applyRowUi never activates a row,
     * though selection keeps being tracked; toggling repaints every row with the selection
     * payload.
     */
    fun setShowSelectedHighlight(show: Boolean) {
        if (showSelectedHighlight == show) return
        showSelectedHighlight = show
        if (itemCount > 0) notifyItemRangeChanged(0, itemCount, PAYLOAD_SELECTED)
    }

    // -----------------------------------------------
    // Focus update (NO global notify)
    // -----------------------------------------------
    private fun setFocusedIndex(index: Int) {
        val clamped = index.coerceIn(0, (channels.size - 1).coerceAtLeast(0))
        val old = focusedIndex
        if (clamped == old) return
        // Unlike selection, focus is applied at once, without any delay.
        focusedIndex = clamped

        // Only update the 2 rows that could visually change.
        if (old in channels.indices) notifyItemChanged(old, PAYLOAD_SELECTED)
        if (focusedIndex in channels.indices) notifyItemChanged(focusedIndex, PAYLOAD_SELECTED)
    }

    // -----------------------------------------------
    // Selected channel id (survives list rebuilds)
    // -----------------------------------------------
    private var selectedChannelId: Int = 0
    /**
     * Starts false, so no row shows the selected look until the host enables it.
     */
    private var showSelectedHighlight: Boolean = false

    // -----------------------------------------------
    // now/next updates
    // -----------------------------------------------
    fun updateChannelNowNext(channelId: Int, nowTitle: String?, nowTime: String?, nextTitle: String?, nextTime: String?) {
        // Replaces the four EPG fields of one channel in both lists, writing even when values are
        // unchanged and leaving nowNext alone; the row is repainted through the now/next payload
        // only if the channel passes the current filter.
        val idx = channels.indexOfFirst { it.id == channelId }
        if (idx >= 0) {
            channels[idx] = channels[idx].copy(
                epgNowTitle = nowTitle,
                epgNowTime = nowTime,
                epgNextTitle = nextTitle,
                epgNextTime = nextTime
            )
            notifyItemChanged(idx, PAYLOAD_NOW_NEXT)
        }

        // The master list is updated without a notification, since it isn't shown directly;
        // skipping it would lose the values on the next filter pass.
        val all = allChannels.indexOfFirst { it.id == channelId }
        if (all >= 0) {
            allChannels[all] = allChannels[all].copy(
                epgNowTitle = nowTitle,
                epgNowTime = nowTime,
                epgNextTitle = nextTitle,
                epgNextTime = nextTime
            )
        }
    }

    /**
     * Batch variant: each incoming channel supplies only its id and the five now/next fields, and
     * copy keeps the rest of each stored channel; ids in neither list are ignored.
     */
    fun applyNowNextUpdate(updated: List<LiveTvChannel>) {
        if (updated.isEmpty()) return

        // Map allChannels by id for O(1) updates
        val allIndex = HashMap<Int, Int>(allChannels.size * 2)
        // If an id occurs twice in allChannels, the later index overwrites the earlier one, so
        // only that copy is updated.
        allChannels.forEachIndexed { i, ch -> allIndex[ch.id] = i }

        // Map current filtered channels by id for O(1) lookups + index updates
        val curIndex = HashMap<Int, Int>(channels.size * 2)
        channels.forEachIndexed { i, ch -> curIndex[ch.id] = i }

        // Collect only rows that truly changed
        val changedRows = HashSet<Int>(32)

        updated.forEach { nn ->
            // Update master list
            allIndex[nn.id]?.let { i ->
                val prev = allChannels[i]
                // Comparing first avoids needless copies and keeps rows whose values didn't
                // change, e.g. a refresh returning the same programme, out of the notifications.
                val changed =
                    prev.epgNowTitle != nn.epgNowTitle ||
                            prev.epgNowTime  != nn.epgNowTime  ||
                            prev.epgNextTitle != nn.epgNextTitle ||
                            prev.epgNextTime  != nn.epgNextTime  ||
                            prev.nowNext != nn.nowNext

                if (changed) {
                    allChannels[i] = prev.copy(
                        epgNowTitle = nn.epgNowTitle,
                        epgNowTime = nn.epgNowTime,
                        epgNextTitle = nn.epgNextTitle,
                        epgNextTime = nn.epgNextTime,
                        nowNext = nn.nowNext
                    )
                }
            }

            // Update currently displayed list
            curIndex[nn.id]?.let { i ->
                val prev = channels[i]
                val changed =
                    prev.epgNowTitle != nn.epgNowTitle ||
                            prev.epgNowTime  != nn.epgNowTime  ||
                            prev.epgNextTitle != nn.epgNextTitle ||
                            prev.epgNextTime  != nn.epgNextTime ||
                            prev.nowNext != nn.nowNext

                if (changed) {
                    channels[i] = prev.copy(
                        epgNowTitle = nn.epgNowTitle,
                        epgNowTime = nn.epgNowTime,
                        epgNextTitle = nn.epgNextTitle,
                        epgNextTime = nn.epgNextTime,
                        nowNext = nn.nowNext
                    )
                    // Only displayed rows are recorded; master-only changes need no repaint.
                    changedRows.add(i)
                }
            }
        }

        // Notify ONLY changed visible rows
        changedRows.forEach { row ->
            if (row in 0 until itemCount) {
                notifyItemChanged(row, PAYLOAD_NOW_NEXT)
            }
        }
    }

    /**
     * Replaces the whole favourite set and re-runs filtering, so the Favourites category and every
     * row's glow reflect it, with the selection kept by id.
     */
    fun setFavouriteIds(ids: Set<Int>) {
        favouriteIds.clear()
        favouriteIds.addAll(ids)
        applyFiltersInternal(
            query = textFilterQuery,
            category = categoryFilter,
            keepSelection = true
        )
    }

    /**
     * Returns -1 when the channel is filtered out, even if it is in the master list.
     */
    fun indexOfChannelId(channelId: Int): Int {
        return channels.indexOfFirst { it.id == channelId }
    }

    // -----------------------------------------------
    // Submit
    // -----------------------------------------------
    fun submit(list: List<LiveTvChannel>, keepSelection: Boolean = true) {
        // Captured before the lists change: the stored id if it isn't 0, else the id at
        // selectedIndex in the old filtered list, else 0, meaning none.
        val keep = selectedChannelId.takeIf { it != 0 } ?: (channels.getOrNull(selectedIndex)?.id ?: 0)
        allChannels.clear()
        allChannels.addAll(list)

        // Without keepSelection all three selection fields reset, so the first row of the new
        // filtered list becomes selected.
        if (!keepSelection) {
            selectedChannelId = 0
            selectedIndex = 0
            focusedIndex = 0
        } else {
            selectedChannelId = keep
        }

        applyFiltersInternal(textFilterQuery, categoryFilter, keepSelection)
    }

    /**
     * Always rebuilds the list, even when the value is unchanged.
     */
    fun setAdultHidden(hidden: Boolean) {
        hideAdult = hidden
        applyFiltersInternal(textFilterQuery, categoryFilter, keepSelection = true)
    }

    fun setCategoryFilter(categoryValue: String, keepSelection: Boolean = true) {
        categoryFilter = categoryValue.ifBlank { "ALL" }
        applyFiltersInternal(textFilterQuery, categoryFilter, keepSelection)
    }

    /**
     * Clears only the text query; category and adult hiding stay as they are.
     */
    fun clearFilter(keepSelection: Boolean = true) = setFilter("", keepSelection)

    fun getCategoryFilter(): String = categoryFilter

    fun getSelectedIndex(): Int = selectedIndex

    fun getChannelAt(index: Int): LiveTvChannel? = channels.getOrNull(index)

    /**
     * Reports only the text query; an active category filter doesn't count.
     */
    fun isFiltering(): Boolean = textFilterQuery.trim().isNotEmpty()

    fun setFilter(query: String, keep: Boolean = true) {
        textFilterQuery = query
        applyFiltersInternal(query, categoryFilter, keep)
    }

    // -----------------------------------------------
    // Main gating filter
    // -----------------------------------------------
    private fun applyFiltersInternal(query: String, category: String, keepSelection: Boolean) {
        // Query and category are trimmed here, while the stored filter values stay untrimmed.
        val q = query.trim()
        val cat = category.trim().ifBlank { "ALL" }

        // Keep ID if possible for restore
        val keepId = if (keepSelection) {
            selectedChannelId.takeIf { it != 0 } ?: (channels.getOrNull(selectedIndex)?.id ?: 0)
        } else 0

        // Adult hiding drops channels with censored == 1 or a category equal to "adult" after
        // trimming and lowercasing, e.g. " Adult "; it runs before the category filter, so
        // choosing category Adult while hiding is on shows nothing.
        val base = if (hideAdult) {
            allChannels.filter { it.censored != 1 && (it.category ?: "").trim().lowercase() != "adult" }
        } else allChannels.toList()

        var out = base.asSequence()

        if (!cat.equals("ALL", true)) {
            // The name "Favourites" is intercepted here, so a real category with that name can't
            // be matched by category.
            if (cat.equals("Favourites", true)) {
                out = out.filter { ch -> ch.id in favouriteIds }
            } else {
                out = out.filter { ch ->
                    (ch.category ?: "").trim().equals(cat, true)
                }
            }
        }

        if (q.isNotBlank()) {
            val qq = q.lowercase(Locale.getDefault())
            // Matches when the lowercased name contains the query anywhere, or when a positive
            // channel number starts with it; e.g. "10" matches channel 101 or a name like "Studio
            // 10", but not channel 210 by number.
            out = out.filter { ch ->
                ch.name.lowercase(Locale.getDefault()).contains(qq) ||
                        (ch.number > 0 && ch.number.toString().startsWith(qq))
            }
        }

        // The displayed list is rebuilt in place and positions shift, which is why the selection
        // is restored by id below.
        channels.clear()
        channels.addAll(out.toList())

        // With no results the indexes reset to 0, but with keepSelection the remembered id
        // survives, so that channel is selected again when a later filter brings it back.
        if (channels.isEmpty()) {
            selectedIndex = 0
            focusedIndex = 0
            if (!keepSelection) selectedChannelId = 0
        } else {
            var idx = -1
            if (keepId != 0) {
                idx = channels.indexOfFirst { it.id == keepId }
            }
            // When the kept channel was filtered out, the old index is reused if still in range,
            // else 0; e.g. selectedIndex 8 with 5 results falls back to row 0, not row 4.
            if (idx < 0) idx = selectedIndex.takeIf { it in channels.indices } ?: 0

            selectedIndex = idx
            // The id is re-synced to the row actually selected, so the remembered channel changes
            // once it has been filtered out.
            selectedChannelId = channels.getOrNull(idx)?.id ?: 0

            // Focus is only clamped, not restored by id, so it may name a different channel after
            // a rebuild.
            focusedIndex = focusedIndex.coerceIn(0, channels.size - 1)
        }

        // The pending flush is dropped and the drawn highlight jumps straight to the new
        // selection, since the full rebind below repaints every row anyway.
        pendingSelectedRender?.let { mainHandler.removeCallbacks(it) }
        pendingSelectedRender = null

        renderSelectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    fun isFavourite(channelId: Int): Boolean = channelId in favouriteIds

    /**
     * Refreshes every row's programme text and favourite glow through the time-tick payload,
     * without rebinding logos or listeners.
     */
    fun notifyTimeTick() {
        if (itemCount <= 0) return
        notifyItemRangeChanged(0, itemCount, PAYLOAD_TIME_TICK)
    }

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view.findViewById(R.id.livetv_channelRowRoot)
        val favGlow: View = view.findViewById(R.id.livetv_favGlow)
        val num: TextView = view.findViewById(R.id.livetv_txtChannelNumber)
        val logo: ImageView = view.findViewById(R.id.livetv_imgChannelLogo)
        val name: TextView = view.findViewById(R.id.livetv_txtChannelName)
        val nowOnly: TextView = view.findViewById(R.id.livetv_txtNowOnly)
        val catchupBadge: ImageView = view.findViewById(R.id.livetv_badgeCatchupIcon)
    }

    override fun getItemCount(): Int = channels.size

    /**
     * Returns -1 for a position outside the filtered list.
     */
    override fun getItemId(position: Int): Long = channels.getOrNull(position)?.id?.toLong() ?: -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_livetv_channel_row, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindFull(holder, channels[position], position)
    }

    /**
     * Any non-empty payload list skips bindFull: text payloads rebuild only the programme line,
     * the selection payload re-evaluates the selected and focused looks, and the glow is reapplied
     * for every payload; merged payloads are all handled in one pass.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // getOrNull returns early for a position past the end of the list.
        val ch = channels.getOrNull(position) ?: return

        if (payloads.isNotEmpty()) {
            if (payloads.contains(PAYLOAD_TIME_TICK) || payloads.contains(PAYLOAD_NOW_NEXT)) {
                holder.nowOnly.text = buildNowOnlyText(ch)
            }
            if (payloads.contains(PAYLOAD_SELECTED)) {
                applyRowUi(
                    holder,
                    selected = (position == renderSelectedIndex),
                    focused = (position == focusedIndex)
                )
            }
            applyFavouriteUi(holder, isFavourite(ch.id))
            return
        }

        bindFull(holder, ch, position)
    }

    /**
     * Sets every view and re-attaches the listeners; the listeners read
     * holder.bindingAdapterPosition when they fire, so they follow the row if it moves without a
     * rebind.
     */
    private fun bindFull(holder: VH, ch: LiveTvChannel, position: Int) {
        holder.num.text = if (ch.number > 0) ch.number.toString() else ""
        holder.name.text = ch.name

        val logoUrl = ch.logoUrl?.trim().orEmpty()
        // A missing or blank logo URL hides the image instead of loading; Coil loads with
        // crossfade off.
        if (logoUrl.isNotEmpty()) {
            holder.logo.visibility = View.VISIBLE
            holder.logo.load(logoUrl) { crossfade(false) }
        } else {
            holder.logo.visibility = View.GONE
        }

        holder.nowOnly.text = buildNowOnlyText(ch)
        holder.catchupBadge.visibility = if (ch.hasCatchup) View.VISIBLE else View.GONE

        applyRowUi(holder, selected = (position == renderSelectedIndex), focused = (position == focusedIndex))
        applyFavouriteUi(holder, isFavourite(ch.id))

        holder.root.setOnKeyListener(handleRowKey(holder))
        holder.root.onFocusChangeListener = handleRowFocus(holder)
        holder.root.setOnClickListener(handleRowClick(holder))
    }

    private fun applyFavouriteUi(holder: VH, isFav: Boolean) {
        // Favourites are marked by the glow only
        holder.favGlow.alpha = if (isFav) 1f else 0f
        // The name's background is cleared on every bind, so only the glow's alpha differs between
        // favourite and other rows.
        holder.name.background = null
    }

    /**
     * Combines three states: selected applies only while showSelectedHighlight is on and drives
     * isActivated, playing is looked up from the holder's current adapter position, and focus
     * affects only alpha.
     */
    private fun applyRowUi(holder: VH, selected: Boolean, focused: Boolean) {
        val showSelected = selected && showSelectedHighlight
        val isPlaying = channels.getOrNull(holder.bindingAdapterPosition)?.id == playingChannelId
        holder.root.isActivated = showSelected
        // isSelected is always cleared; the selected look goes through isActivated alone.
        holder.root.isSelected = false

        // Overlay for the playing row while it isn't shown as selected
        holder.root.foreground = when {
            // The playing overlay yields to the selected look, so a row that is both shows only
            // the selected state.
            isPlaying && !showSelected -> ContextCompat.getDrawable(holder.root.context, R.drawable.livetv_bg_channel_playing)
            else -> null
        }

        // E.g. a plain row draws its name at 0.92 and programme text at 0.85, and a selected row
        // at 1.0 and 0.95.
        holder.name.alpha = when {
            showSelected || isPlaying || focused -> 1.0f
            else -> 0.92f
        }

        holder.nowOnly.alpha = when {
            showSelected -> 0.95f
            isPlaying || focused -> 0.9f
            else -> 0.85f
        }
    }

    private fun buildNowOnlyText(ch: LiveTvChannel): String {
        val nowTitle = ch.epgNowTitle?.trim().orEmpty()
        val nowTime  = ch.epgNowTime?.trim().orEmpty()
        val nextTitle = ch.epgNextTitle?.trim().orEmpty()
        val nextTime  = ch.epgNextTime?.trim().orEmpty()

        // If EPG is unavailable, show Next using epgNextTitle
        if ((nowTitle.equals("offline", true) || nowTitle.isBlank()) && nextTitle.isNotEmpty()) {
            // When the now title is blank or "offline" (any case) but a next title exists, the
            // next programme is shown instead, e.g. "Film  •  21:00".
            return if (nextTime.isNotEmpty()) "$nextTitle  •  $nextTime" else nextTitle
        }

        // Normal: show Now
        if (nowTitle.isNotEmpty() && nowTime.isNotEmpty()) {
            // E.g. now "News" at "18:00" with next at "19:00" gives "News  •  18:00-19:00";
            // without a next time only "18:00" is shown.
            val t = if (nextTime.isNotEmpty()) "$nowTime-$nextTime" else nowTime
            return "$nowTitle  •  $t"
        }
        // A title without a time is shown alone; a time without a title falls through to nowNext.
        if (nowTitle.isNotEmpty()) return nowTitle

        // Fallback to the nowNext text
        val raw = ch.nowNext.trim()
        if (raw.isEmpty()) return ""

        // Takes the text between "Now:" and the first "•", e.g. "Now: News • Next: Sport" gives
        // "News"; a string without "Now:" yields an empty string.
        val cleaned = raw.substringAfter("Now:", "").trim().substringBefore("•").trim()
        return cleaned
    }

    /**
     * Only gaining focus acts; losing focus leaves focusedIndex unchanged, so it still names the
     * last focused row.
     */
    private fun handleRowFocus(holder: VH): View.OnFocusChangeListener {
        return View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {

                return@OnFocusChangeListener
            }

            val pos = holder.bindingAdapterPosition
            // NO_POSITION means the holder has no current adapter position, and the event is
            // dropped.
            if (pos == RecyclerView.NO_POSITION) return@OnFocusChangeListener

            // Focus is recorded and its two rows repainted before the host hears of it, so the
            // host sees the new focusedIndex.
            setFocusedIndex(pos)

            val ch = channels[pos]
            onChannelFocused(pos, ch)
        }
    }

    /**
     * A click selects the row with the debounced redraw and then reports it to the host.
     */
    private fun handleRowClick(holder: VH): View.OnClickListener {
        return View.OnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@OnClickListener

            setSelectedIndex(pos)

            val ch = channels[pos]
            onChannelClicked(pos, ch)
        }
    }

    /**
     * Consumes only right-arrow key-downs: the row is selected (debounced) and the host is asked
     * to move to the EPG; returning true stops default focus search, while other keys return false
     * so normal D-pad navigation continues.
     */
    private fun handleRowKey(holder: VH): View.OnKeyListener {
        return View.OnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) return@OnKeyListener false
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val pos = holder.bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@OnKeyListener false
                    setSelectedIndex(pos)
                    onRightToEpg(pos)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * The click and focus statics build a fresh listener for the given holder and invoke it once,
     * so the position still comes from that holder's binding.
     */
    companion object {
        // The statics the adapter/ helpers (AdapterClickListener, FocusChangeListener,
        // ChannelFilterPredicate) call; the rows' listeners and the filter run the same rules.
        @JvmStatic
        fun handleRowClick(vh: VH, a: LiveTvChannelsAdapter, v: View) = a.handleRowClick(vh).onClick(v)

        @JvmStatic
        fun handleRowFocus(vh: VH, a: LiveTvChannelsAdapter, v: View, hasFocus: Boolean) = a.handleRowFocus(vh).onFocusChange(v, hasFocus)

        /**
         * Only the channel's category is trimmed here, so the argument must already be trimmed to
         * match the filter's behaviour.
         */
        @JvmStatic
        fun matchesCategory(category: String, ch: LiveTvChannel): Boolean = (ch.category ?: "").trim().equals(category, true)

        @JvmStatic
        fun matchesQuery(query: String, ch: LiveTvChannel): Boolean {
            // A blank query matches every channel, since any name contains the empty string.
            val qq = query.trim().lowercase(Locale.getDefault())
            return ch.name.lowercase(Locale.getDefault()).contains(qq) || (ch.number > 0 && ch.number.toString().startsWith(qq))
        }

        @JvmStatic
        fun isFavouriteChannel(a: LiveTvChannelsAdapter, ch: LiveTvChannel): Boolean = a.isFavourite(ch.id)

        /**
         * Payloads are plain strings, checked with contains in the payload bind.
         */
        private const val PAYLOAD_TIME_TICK = "PAYLOAD_TIME_TICK"
        private const val PAYLOAD_SELECTED = "PAYLOAD_SELECTED"
        private const val PAYLOAD_NOW_NEXT = "PAYLOAD_NOW_NEXT"
    }

    /**
     * Notifies without a payload, so both the old and the new playing rows are fully rebound, logo
     * included; a row that is filtered out is skipped.
     */
    fun setPlayingChannelId(id: Int) {
        val old = playingChannelId
        playingChannelId = id
        // Find and refresh both the old and new playing rows
        val oldIdx = channels.indexOfFirst { it.id == old }
        if (oldIdx >= 0) notifyItemChanged(oldIdx)
        val newIdx = channels.indexOfFirst { it.id == id }
        if (newIdx >= 0) notifyItemChanged(newIdx)
    }
}
