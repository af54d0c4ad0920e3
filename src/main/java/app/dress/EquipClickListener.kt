package app.dress

import android.view.View
import android.widget.TextView
import app.gift2.launchGiftAction
import app.gift2.renderOwnedDressState
import com.brinobex.voice.core.network.GiftItem
import ui.home.DesignPageFragment
import ui.home.DressEquipStore
import ui.home.SelectedGiftViewModel

/**
 * The equip button of the owned-dress page (kind 1). A click equips the selected item, or takes it
 * off when it is already equipped, then re-renders the page's status for it.
 */
class EquipClickListener(
    private val viewModel: SelectedGiftViewModel,
    private val fragment: DesignPageFragment,
    private val confirmButton: TextView?,
    private val statusText: TextView?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no selection the button is disabled, so a click without an item does nothing.
        val item = viewModel.selectedGiftLive.value as GiftItem? ?: return
        launchGiftAction(fragment, item, DressEquipStore.containsGift(item.giftId)) {
            renderOwnedDressState(confirmButton, statusText, fragment, item)
        }
    }
}
