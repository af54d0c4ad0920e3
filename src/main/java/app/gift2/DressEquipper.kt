/*
 * Equips or unequips one dress item through the finance API, chosen by doUnequip. If the fragment
 * is still attached and the code is 0, it updates DressEquipStore, refreshes bubble styles, shows
 * a toast and calls onSuccess. Otherwise it shows the server message or a fallback. Cancellation
 * is rethrown, and any other error only shows a connection toast.
 */
package app.gift2

import app.inbox.BubbleStyleCache
import app.dradario.SeatDressManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.EquipDressRequest
import com.brinobex.voice.core.network.GiftItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import ui.home.DressEquipStore

internal class DressEquipper(
    private val item: GiftItem,
    private val doUnequip: Boolean,
    private val app: VoiceApplication,
    private val host: DesignPageFragment,
    private val onSuccess: (() -> Unit)?
) {
    suspend fun equip() {
        try {
            val envelope = EquipDressRequest(item.giftId)
            // Holds the show ID that only the equip branch sets, so it stays null for an unequip.
            val showIdRef = Ref.ObjectRef<String?>()
            val finance = app.container.financeApi
            // Only the equip call returns a show ID.
            val resp = if (doUnequip) finance.unequipDress(envelope)
            else finance.equipDress(envelope).also { equipResp ->
                val result = equipResp.data
                showIdRef.element = result?.showId
            }
            // The fragment may detach during the suspend call. Returning here skips the store
            // update, toasts and onSuccess, even when the server succeeded.
            if (!host.isAdded) return
            if (resp.code == 0) {
                // The store changes only on code 0, so the local selection follows the server's
                // result.
                if (doUnequip) DressEquipStore.deselectGift(item.giftId, item.giftType)
                else DressEquipStore.selectGift(item.giftId, item.giftType)
                BubbleStyleCache.refreshStyles()
                val sid = showIdRef.element
                val tip = if (doUnequip) "已卸下"
                else when {
                    // Example: a FANCY_NO equip with showId "8821" toasts that ID, while a null or
                    // blank ID falls back to the plain message.
                    item.giftType == "FANCY_NO" && sid != null && !sid.isBlank() -> "已装扮，展示 ID：$sid"
                    else -> "已装扮"
                }
                AppToast.show(tip)
                // Only avatar frames trigger the seat frame sync. Other gift types skip it.
                if (item.giftType == "AVATAR_FRAME") {
                    SeatDressManager.requestSeatFrameSync(host.requireContext())
                }
                onSuccess?.invoke()
            } else {
                // A blank server message falls back to text that matches the action.
                AppToast.show(resp.msg.takeIf { !it.isBlank() }
                    ?: if (doUnequip) "卸下失败" else "装扮失败")
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppToast.show("连不上服务器，请稍后重试")
        }
    }
}
