package shop

import androidx.fragment.app.Fragment
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.ui.main.MainActivity

/** The shop's page openers (ClickListener kinds 21 and 22). */
object ShopPages {
    fun mainActivity(fragment: Fragment): MainActivity = fragment.requireActivity() as MainActivity

    /** Opens the gift's own detail page (page 120, keyed by giftId), as the craft board does. */
    fun openGift(fragment: Fragment, item: GiftItem, addToStack: Boolean, @Suppress("UNUSED_PARAMETER") source: String?) {
        mainActivity(fragment).openPage(120, item.giftId, addToStack)
    }
}
