package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callanex.uikit.livekit.R

/** One beauty panel row (beauty_panel_item): its icon and its label. */
class BeautyItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_beauty)
    val textView: TextView = view.findViewById(R.id.tv_name)
}
