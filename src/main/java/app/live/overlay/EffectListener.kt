package app.live.overlay

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R

/**
 * The preset cover cell of the cover picker (GiftPanelAdapter kind 1): the cover image and the
 * marker shown on the selected cover. The layout must hold R.id.image and
 * R.id.image_selected_container.
 */
class EffectListener(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val imageView: ImageFilterView = view.findViewById(R.id.image)

    @JvmField
    val selectedContainer: View = view.findViewById(R.id.image_selected_container)
}
