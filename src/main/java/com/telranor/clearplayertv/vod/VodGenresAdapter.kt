/*
 * Shows VOD genres in a RecyclerView and keeps one highlighted genre by id rather than by
 * position, so the highlight can survive a list replacement. submit replaces the contents and
 * either keeps or resets the selection. setSelected and row clicks change selectedId and rebind
 * every row. Genre ids also serve as stable item ids.
 */
package com.telranor.clearplayertv.vod

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R

class VodGenresAdapter(
    private val onGenreClick: (VodGenre) -> Unit
) : RecyclerView.Adapter<VodGenresAdapter.VH>() {

    private val items = arrayListOf<VodGenre>()
    /**
     * 0 is both the initial value and the preferred fallback genre id in submit.
     */
    private var selectedId: Int = 0

    init {
        // Stable ids come from getItemId, so each genre id should appear only once in the list.
        setHasStableIds(true)
    }

    val selected: VodGenre?
        get() = items.firstOrNull { it.id == selectedId }

    fun submit(list: List<VodGenre>, keepSelection: Boolean = true) {
        items.clear()
        items.addAll(list)

        // Example: with selectedId 5 and new ids [0, 3, 5], 5 is kept. With [3, 7] it becomes 3,
        // and with an empty list it becomes 0, so selected returns null.
        val keepOk = keepSelection && items.any { it.id == selectedId }
        if (!keepOk) {
            // default: id 0 if present, otherwise the first item
            selectedId = when {
                items.any { it.id == 0 } -> 0
                else -> items.firstOrNull()?.id ?: 0
            }
        }
        notifyDataSetChanged()
    }

    fun setSelected(id: Int) {
        // Skipping an unchanged id avoids a needless full rebind.
        if (selectedId == id) return
        selectedId = id
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long =
        items[position].id.toLong()

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val title: TextView = v.findViewById(R.id.vod_txtGenreTitle)

        val count: TextView = v.findViewById(R.id.vod_txtGenreCount)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_vod_genre, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val g = items[position]

        holder.title.text = g.title
        holder.count.text = g.count.toString()

        val isSel = (g.id == selectedId)
        holder.itemView.isSelected = isSel


        holder.itemView.setOnClickListener {
            // The captured g stays current because notifyDataSetChanged rebinds every row, which
            // also moves the highlight off the previously selected row.
            selectedId = g.id
            notifyDataSetChanged()
            onGenreClick(g)
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** A row's click (AdapterClickListener's default kind); the row's own listener does the same. */
        @JvmStatic
        fun onGenreItemClick(a: VodGenresAdapter, g: VodGenre, v: View) {
            a.selectedId = g.id
            a.notifyDataSetChanged()
            a.onGenreClick(g)
        }
    }
}
