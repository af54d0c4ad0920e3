/*
 * Binds a grid of menu cells whose mode is fixed for each adapter by viewType. Mode 0 binds
 * ActionCell items with icon, label and dimming. Any other mode binds DetailedActionCell items
 * with scaled sizes, an optional round inset backdrop, tint, font and a spoken on/off suffix.
 * setItems replaces the whole list and redraws it, and every cell click goes through a
 * ClickListener built with this adapter and the item.
 */
package app.lantaren.ui2

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.voice.ui.ClickListener
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import app.ui.FontApplier

class MoreMenuAdapter(
    val viewType: Int,
    val onItemSelected: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds ActionCell or DetailedActionCell objects to match viewType; an item of the other type
     * fails the cast in onBindViewHolder.
     */
    val items = ArrayList<Any>()

    fun setItems(next: List<Any>) {
        items.clear()
        items.addAll(next)
        notifyDataSetChanged()
    }

    /**
     * Chooses the holder by the constructor's viewType, not the per-position one passed in, so
     * every row gets the same holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (this.viewType == 0) {
            val view = inflater.inflate(R.layout.item_room_more_cell, parent, false)
            return IconLabelViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_room_more_cell, parent, false)
            return IconLabelItemHolder(view)
        }
    }

    override fun getItemCount(): Int = if (viewType == 0) items.size else items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (viewType == 0) {
            val vh = holder as IconLabelViewHolder
            val item = items[position] as ActionCell
            vh.icon.setImageResource(item.icon)
            vh.label.text = item.label
            vh.itemView.alpha = if (item.dimmed) 0.45f else 1.0f
            vh.itemView.setOnClickListener(ClickListener(27, this, item))
        } else {
            val vh = holder as IconLabelItemHolder
            val item = items[position] as DetailedActionCell
            // Every dimension below is a base value multiplied by this viewport unit, for example
            // 60 × scale for the icon edge.
            val scale = AppViewport.unit(vh.itemView.resources)
            val iconSize = (60f * scale).toInt()
            
            // Layout sizing
            vh.itemView.layoutParams = vh.itemView.layoutParams.apply {
                // Rows hold five cells: with 12 items, positions 10 and 11 give 10/5 = 2 = 11/5,
                // so they form the last row and get 83 instead of 103.
                val isLastRow = position / 5 == (items.size - 1) / 5
                height = ((if (isLastRow) 83f else 103f) * scale).toInt()
            }
            // Padding and offset are reset on every bind so a recycled view carries none over from
            // an earlier item.
            vh.itemView.setPadding(0, 0, 0, 0)
            vh.itemView.translationX = 0.0f
            
            // Icon sizing & styling
            vh.icon.layoutParams = vh.icon.layoutParams.apply {
                width = iconSize
                height = iconSize
            }
            // Inset cells get 14-unit padding and an oval backdrop; other cells clear both, so
            // recycled icons lose them.
            val padding = if (item.inset) (14f * scale).toInt() else 0
            vh.icon.setPadding(padding, padding, padding, padding)
            vh.icon.background = if (item.inset) {
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(0x1AC07AFF)
                }
            } else null
            vh.icon.imageTintList = if (item.tintWhite) ColorStateList.valueOf(-1) else null
            vh.icon.setImageResource(item.icon)
            
            // Label styling
            vh.label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 12f * scale)
            (vh.label.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (7f * scale).toInt()
            vh.label.typeface = FontApplier.typefaceFor(500, false)
            vh.label.text = item.label
            
            // Selection and description
            vh.itemView.isSelected = item.selected
            // For ordinals 10 and 11 the spoken suffix follows selected, for 20 it follows dimmed,
            // and other actions get no suffix.
            vh.itemView.contentDescription = item.label + when (item.action.ordinal) {
                10, 11 -> if (item.selected) "，已开启" else "，已关闭"
                20 -> if (item.dimmed) "，已开启" else "，已关闭"
                else -> ""
            }
            vh.icon.alpha = if (item.selected) 0.55f else 1.0f
            vh.itemView.alpha = if (item.dimmed) 0.45f else 1.0f
            
            vh.itemView.setOnClickListener(ClickListener(28, this, item))
        }
    }
}
