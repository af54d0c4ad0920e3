package app.moment

import app.inbox.MomentDetailController
import app.media.OssUrlUtils
import app.ui.DialogHelper
import com.brinobex.voice.core.network.MomentDto

/**
 * A tapped picture of a moment's image grid, by kind. 2: the moment detail previews the moment's
 * pictures from the tapped one.
 */
class ImageViewHolder(private val controller: MomentDetailController, private val kind: Int) : (android.view.View, Int) -> Unit {
    override fun invoke(cell: android.view.View, position: Int) {
        when (kind) {
            2 -> {
                val moment = controller.badgeOrMoment as MomentDto? ?: return
                val urls = moment.imageKeys.map { OssUrlUtils.normalizeUrl(it) ?: it }
                if (urls.isEmpty()) return
                val grid = controller.root.findViewById<android.view.View>(com.brinobex.voice.R.id.row_images) ?: controller.root
                DialogHelper.showImagePreview(position.coerceIn(0, urls.size - 1), controller.root.context, grid, urls)
            }
        }
    }
}
