/*
 * Backs a RecyclerView with the lives in data plus one trailing footer row. Live cards are
 * code-built TextViews and the footer is inflated from a layout. Each bind stores the LiveInfo on
 * the holder and as the view's tag, and sets a kind-24 ClickActionListener bound to this adapter.
 */
package app.live.list2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickActionListener
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import liveui.LiveCardActionListener

/**
 * The live list's rows: one card per live (a tap goes to [cardListener] with the card's LiveInfo),
 * then the footer row showing [footerState]: 1 loading, 2 idle, 3 no more lives.
 */
class LiveListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var cardListener: LiveCardActionListener? = null
    @JvmField var footerState: Int = 2
    @JvmField val data = ArrayList<LiveInfo>()

    /** Shows [list] in place of the current lives. */
    fun setData(list: List<LiveInfo>) {
        data.clear()
        data.addAll(list)
    }

    /**
     * The extra row is the footer, so an empty list still shows one row: the footer at position 0.
     */
    override fun getItemCount(): Int = data.size + 1

    /**
     * With 3 lives, positions 0 to 2 are cards and position 3 is the footer.
     */
    override fun getItemViewType(position: Int): Int = if (position == data.size) TYPE_FOOTER else TYPE_LIVE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            return LoadingViewHolder(LayoutInflater.from(context).inflate(R.layout.livelist_layout_refresh_footer, parent, false))
        }
        // Twelve dp in whole pixels, truncated: at density 2.75 this is 33.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        val card = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(Color.WHITE)
        }
        return LiveInfoViewHolder(card)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            // State 2 hides all three footer views, 1 shows the spinner and loading text, and 3
            // shows only the no-more text.
            holder.progressBar.visibility = if (footerState == 1) View.VISIBLE else View.GONE
            holder.loadingText.visibility = if (footerState == 1) View.VISIBLE else View.GONE
            holder.noMoreDataText.visibility = if (footerState == 3) View.VISIBLE else View.GONE
            return
        }
        val info = data[position]
        holder as LiveInfoViewHolder
        holder.liveInfo = info
        (holder.itemView as TextView).text = info.liveName.ifEmpty { info.liveID }
        holder.itemView.tag = info
        holder.itemView.setOnClickListener(ClickActionListener(24, this))
    }

    companion object {
        const val TYPE_LIVE = 0
        const val TYPE_FOOTER = 1
    }
}
