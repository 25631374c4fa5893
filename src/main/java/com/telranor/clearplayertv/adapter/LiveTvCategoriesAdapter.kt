/*
 * Lists category names as single text rows, and a click on a row passes that row's string to
 * onPick. submit swaps in the whole list and redraws it. The companion function gives a static
 * entry point to the same callback.
 */
package com.telranor.clearplayertv.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R

class LiveTvCategoriesAdapter(
    private val onPick: (String) -> Unit
) : RecyclerView.Adapter<LiveTvCategoriesAdapter.VH>() {

    class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    private val items = mutableListOf<String>()
    fun submit(list: List<String>) { items.clear(); items.addAll(list); notifyDataSetChanged() }
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH {
        // The layout's root view must be a TextView, or this cast throws ClassCastException.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_livetv_category, parent, false) as TextView
        return VH(v)
    }
    override fun onBindViewHolder(holder: VH, pos: Int) {
        val g = items[pos]
        holder.tv.text = g
        // The listener captures this bind's value of g, so a reused holder reports the category it
        // currently shows.
        holder.tv.setOnClickListener { onPick.invoke(g) }
    }

    companion object {
        /** A row's click (AdapterClickListener kind 3); the row's own listener does the same. */
        @JvmStatic
        fun onCategoryClick(a: LiveTvCategoriesAdapter, category: String, v: View) = a.onPick.invoke(category)
    }
}
