/*
 * Buys a gift item for the user and reports the outcome with toasts. The class implements a
 * suspend function type taking a CoroutineScope, so it can be passed directly as a launch block,
 * and both invoke forms run the same purchase. A successful purchase refreshes the bubble style
 * cache, may show a display id, triggers a seat frame sync for avatar frames, and then navigates
 * back.
 */
package app.gift2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.BuyDressRequest
import com.brinobex.voice.core.network.BuyDressResult
import com.brinobex.voice.core.network.GiftItem
import app.inbox.BubbleStyleCache
import app.dradario.SeatDressManager
import java.util.UUID
import ui.home.DesignPageFragment

class GiftPurchaser(
    private val app: VoiceApplication,
    private val gift: GiftItem,
    private val userId: String,
    private val canBuy: () -> Boolean,
    private val viewState: DesignPageFragment
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (SigninAction kind 1), with the launch's continuation slot (unused). */
    constructor(
        app: VoiceApplication, gift: GiftItem, userId: String, canBuy: () -> Boolean, viewState: DesignPageFragment,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(app, gift, userId, canBuy, viewState)

    /** The launched block: the purchase. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val envelope = try {
            val api = app.container.financeApi
            // Each call generates a new key, so a retry sends a separate purchase request.
            val key = UUID.randomUUID().toString()
            // ANIMATED gifts send a null duration, and every other type sends its durationDays.
            val durationDays = if (gift.giftType == "ANIMATED") null else gift.durationDays
            api.buyDress(key, BuyDressRequest(gift.giftId, durationDays), userId)
        } catch (_: Exception) {
            // When the request fails, the method returns here, before canBuy is ever consulted.
            AppToast.show("连不上服务器，请稍后重试")
            return
        }

        try {
            // canBuy is checked only after the server has answered. When it returns false, the
            // method exits with no toast and no navigation.
            if (!canBuy()) {
                return
            }
            if (envelope.code != 0) {
                AppToast.show(envelope.msg.ifBlank { "购买失败，请稍后重试" })
                return
            }

            // The refresh is wrapped so that a failing cache update cannot block the success
            // toast.
            runCatching { BubbleStyleCache.refreshStyles() }
            val result = envelope.data as BuyDressResult?
            val showId = result?.showId
            // The display id is appended only for FANCY_NO gifts with a non-blank showId. Every
            // other case gets the plain success text.
            AppToast.show(
                if (gift.giftType == "FANCY_NO" && !showId.isNullOrBlank()) {
                    "购买成功，展示 ID：$showId"
                } else {
                    "购买成功"
                }
            )
            if (gift.giftType == "AVATAR_FRAME") {
                // The seat frame sync is skipped if the fragment is detached.
                viewState.context?.let { SeatDressManager.requestSeatFrameSync(it) }
            }
            navigateBack(viewState)
        } catch (_: Exception) {
            // This catch covers exceptions after a response was received, such as a failed cast of
            // the data, and it reuses the connection-failure message.
            AppToast.show("连不上服务器，请稍后重试")
        }
    }
}
