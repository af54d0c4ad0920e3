package app.barrage.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.content.LantaRenEmojiPack
import app.voice.ui.ClickListener
import com.bumptech.glide.c_2

/**
 * One page of the emoji panel's grid: a cell per seat emoji pack, showing its cover. A tap runs
 * app.voice.ui.ClickListener kind 9, which hands the pack to [onSendListener] (the panel's pick).
 */
class AlbumFragment(
    private val host: View,
    @JvmField val onSendListener: (LantaRenEmojiPack) -> Unit,
) : RecyclerView.Adapter<EmojiItemHolder>() {
    private var items: List<LantaRenEmojiPack> = emptyList()

    /** Shows [page], a list of packs. */
    fun setItems(page: List<*>) {
        items = page.filterIsInstance<LantaRenEmojiPack>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiItemHolder {
        val size = (48 * host.resources.displayMetrics.density).toInt()
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        return EmojiItemHolder(viewType, image)
    }

    override fun onBindViewHolder(holder: EmojiItemHolder, position: Int) {
        val pack = items[position]
        holder.image.contentDescription = pack.packName
        c_2.u(holder.image, pack.coverUrl)
        holder.image.setOnClickListener(ClickListener(9, this, pack))
    }
}
