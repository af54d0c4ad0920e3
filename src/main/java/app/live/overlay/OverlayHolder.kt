package app.live.overlay

import android.widget.ImageView
import app.home.RoomViewHolder
import com.brinobex.voice.core.network.BannerDto

/**
 * The two callbacks of a banner overlay's rows (GiftClickListener kind 1): a bound row hands its
 * banner and avatar to [onBannerClick]; a row not bound yet is handled as a plain item click.
 */
class OverlayHolder(
    val onBannerClick: (BannerDto, ImageView) -> Unit,
    val onItemClick: (RoomViewHolder, Int) -> Unit,
)
