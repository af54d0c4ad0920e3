package item

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose tap runs [clickHandler] (ClickDispatcher kind 24); without one the tap does nothing. */
class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var clickHandler: ClickHandler? = null

    fun interface ClickHandler {
        fun onClick()
    }
}
