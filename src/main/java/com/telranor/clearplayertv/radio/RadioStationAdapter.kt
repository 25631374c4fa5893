/*
 * Shows radio stations in a RecyclerView and tracks one highlighted row by position. setSelected
 * and clearSelected change selectedPos and refresh only the affected rows. onBindViewHolder reads
 * that value to set the selected and activated states. A click reports the station and its current
 * position to onPlay but does not change the highlight itself.
 */
package com.telranor.clearplayertv.radio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telranor.clearplayertv.R

class RadioStationAdapter(
    private val items: List<RadioStation>,
    private val onPlay: (RadioStation, Int) -> Unit
) : RecyclerView.Adapter<RadioStationAdapter.VH>() {

    /**
     * -1 means no row is highlighted.
     */
    private var selectedPos: Int = -1
    fun getSelectedPos(): Int = selectedPos

    fun setSelected(pos: Int) {
        val old = selectedPos
        selectedPos = pos
        // Both the old and the new row are refreshed so the highlight moves. Negative positions
        // are skipped, so setSelected(-1) behaves like clearSelected.
        if (old >= 0) notifyItemChanged(old)
        if (pos >= 0) notifyItemChanged(pos)
    }

    fun clearSelected() {
        val old = selectedPos
        selectedPos = -1
        if (old >= 0) notifyItemChanged(old)
    }

    class VH(v: View) : RecyclerView.ViewHolder(v) {
        val number: TextView = v.findViewById(R.id.radio_item_number)
        val name: TextView = v.findViewById(R.id.radio_item_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_radio_station, parent, false)
        // Rows must be focusable to receive D-pad focus and clicks on a TV.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]

        // A number of 0 or less shows as blank.
        holder.number.text = if (item.number > 0) item.number.toString() else ""
        holder.name.text = item.name

        // selected visual state
        holder.itemView.isSelected = position == selectedPos
        holder.itemView.isActivated = position == selectedPos

        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind, so it stays correct after
            // moves. It is NO_POSITION while the row is being removed or a layout is pending, and
            // then the click is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onPlay(items[pos], pos)
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** A row's click (AdapterClickListener kind 7); the row's own listener does the same. */
        @JvmStatic
        fun onPlayClick(vh: VH, a: RadioStationAdapter, v: View) {
            val pos = vh.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) a.onPlay(a.items[pos], pos)
        }
    }
}
