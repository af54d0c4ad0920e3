package app.live.barrage

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.barrage.ui2.VoicePlayView

/**
 * One room-media barrage item: the sender line, an image with its badge, or a voice player. The
 * default text holder renders the sender line that is copied into [textView].
 */
class BarrageViewHolder(
    @JvmField val layout: LinearLayout,
    @JvmField val textView: TextView,
    @JvmField val imageView: ImageView,
    @JvmField val imageContainer: FrameLayout,
    @JvmField val imageBadge: TextView,
    @JvmField val voiceView: VoicePlayView,
    @JvmField val messageHolder: BarrageTextHolder,
) : RecyclerView.ViewHolder(layout) {

    /** The image view under the name the image click reads. */
    @JvmField
    val icon: ImageView = imageView
}
