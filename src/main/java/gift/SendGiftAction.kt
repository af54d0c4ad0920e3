/*
 * Runs one gift send as a suspending sequence of checks, a submission and the handling of its
 * result, and stops early with a toast whenever a check fails. Checks run in a fixed order: the
 * room is still current, any earlier pending request is unchanged, the blind-box pool can be sent
 * from at the same price, the targets still hold seats, and an exclusive gift has one recipient.
 * The request is then rebuilt for the checked targets, or reused unchanged on a retry, and passed
 * to the confirmer or to GiftSender. A successful reply updates the shared coin reference and
 * balance view, plays effects, refreshes wallet and play state, can post a chat gift card, and
 * records contributions in PartyLedger.
 */
package gift

import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import androidx.lifecycle.lifecycleScope
import chat.C2cMessenger
import chat.OutgoingGift
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.BlindBoxCatalog
import com.brinobex.voice.core.network.FinanceApi
import com.brinobex.voice.core.network.GiftEventWire
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.SendGiftRequest
import config.FeatureSwitch
import effects.GiftEffects
import kotlinx.coroutines.launch
import media.ImageUrls
import org.json.JSONObject
import party.PartyKey
import party.PartyLedger
import room.PlayState
import room.WalletSync
import ui.BaseActivity
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Sends a gift after re-checking the room, the blind-box pool and the seat list,
 * then applies the server result to the balance, effects and contribution records.
 */
class SendGiftAction(
    private val app: VoiceApplication,
    private val roomId: String,
    private val gift: GiftItem,
    private val skipCheck: Boolean,
    private val request: SendGiftRequest,
    private val targets: List<String>,
    private val previousRequest: SendGiftRequest?,
    private val isBlindBox: Boolean,
    private val api: FinanceApi,
    private val sessionId: String,
    private val versionRef: Ref.IntRef,
    private val expectedVersion: Int,
    private val reloadCallbackRef: Ref.ObjectRef<((Any?) -> Unit)?>,
    private val reloadArgRef: Ref.ObjectRef<Any?>,
    private val validateSeats: Boolean,
    private val loadSeats: suspend (String?, String) -> SeatLoadResult,
    private val sourceTag: String?,
    private val targetId: String?,
    private val isExclusive: Boolean,
    private val sceneName: String?,
    private val quantity: Int,
    private val identity: PartyKey?,
    private val confirmer: SendConfirmer?,
    private val host: n1_2,
    private val coinRef: Ref.LongRef,
    private val balanceView: TextView?,
    private val hasBackpackLoader: Boolean,
    private val backpackRef: Ref.ObjectRef<String?>,
    private val loadBackpackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val useCompactFormat: Boolean
) {
    /**
     * Call from a coroutine; cancellation is rethrown at both catch points rather than being shown
     * as an error.
     */
    suspend fun invoke() {
        // A toast is shown only if the current room id still matches; when the party identity no
        // longer resolves, it returns silently.
        if (!isCurrentRoom(app, roomId, identity, sourceTag)) {
            val old = app.container().rooms.current()
            if (old?.roomId == roomId) AppToast.show("已离开原房间，${gift.name}未送出")
            return
        }
        // Compared by reference, so an equal but newly built pending request still counts as
        // changed; skipCheck bypasses this check.
        if (!skipCheck && GiftSender.pendingRequest(roomId, request, targets) !== previousRequest) {
            AppToast.show("上一笔礼物结果已变化，请核对后重试")
            return
        }
        var catalog: BlindBoxCatalog? = null
        // The pool is loaded only for a fresh blind-box send; a retry reuses previousRequest,
        // which already carries its pool token.
        if (isBlindBox && previousRequest == null) {
            try {
                val envelope = api.blindBox(gift.giftId, sessionId)
                val data = envelope.data
                // Throwing inside the try sends every failure, including a bad code or missing
                // data, to the single toast-and-return path below.
                if (envelope.code != 0 || data == null) {
                    error(envelope.msg.ifBlank { "奖池加载失败，请重试" })
                }
                check(data.canSend) { "当前无法赠送此盲盒，请查看奖池规则" }
                // On a price mismatch the send is always aborted; the gift list is reloaded only
                // while versionRef still holds expectedVersion.
                if (data.priceCoinMinor != gift.priceCoinMinor) {
                    if (versionRef.element == expectedVersion) {
                        val reloadGifts = reloadCallbackRef.element
                            ?: throw UninitializedPropertyAccessException("lateinit property reloadGifts has not been initialized")
                        reloadGifts(reloadArgRef.element)
                    }
                    error("盲盒价格已更新，请重新选择")
                }
                catalog = data
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                AppToast.show(error.message ?: "奖池加载失败，请重试")
                return
            }
        }
        // On a retry the targets come from the earlier request's comma-separated list. For
        // example, targets [a,b,c] with targetUserId "a,c" gives [a,c] and a skipped count of 1.
        var filteredTargets: List<String> = previousRequest?.targetUserId?.split(',') ?: targets
        var skippedCount = targets.size - filteredTargets.size
        // Seats are rechecked only for fresh sends, so a retry keeps its earlier recipients.
        if (validateSeats && previousRequest == null) {
            val seatResult = loadSeats(sourceTag, sessionId)
            if (!seatResult.success) {
                AppToast.show(R.string.ui_gift_seat_load_failed)
                return
            }
            val seatedIds = seatResult.seats.map { it.userId }.toSet()
            // Targets without a seat are skipped, except targetId when it is set and differs from sessionId.
            val allowedTarget = targetId?.takeUnless { it.isBlank() || it == sessionId }
            // For example, with targets [a,b,c], seated ids {a} and targetId "c" (not the
            // sessionId), the filter keeps [a,c] and the skipped count is 1.
            skippedCount = targets.count { it !in seatedIds && it != allowedTarget }
            filteredTargets = targets.filter { it in seatedIds || it == allowedTarget }
            // An empty list gets a different message depending on whether targets were dropped or
            // none were chosen.
            if (filteredTargets.isEmpty()) {
                AppToast.show(if (skippedCount > 0) R.string.ui_gift_revalidate_left else R.string.ui_gift_select_target)
                return
            }
        }
        if (isExclusive && filteredTargets.size != 1) {
            AppToast.show("专属礼物一次只能送给一个人")
            return
        }
        // The room is checked again because the user may have left while the pool and seats were
        // loading.
        if (!isCurrentRoom(app, roomId, identity, sourceTag)) return
        Log.i("GiftPlayback", "send_request gift=${gift.giftId} scene=$sceneName recipients=${filteredTargets.size} count=$quantity")
        runCatching {
            // A retried request is sent unchanged; otherwise the current request is addressed to the checked targets.
            val s = previousRequest ?: request.copy(
                targetUserId = filteredTargets.joinToString(","),
                poolToken = catalog?.poolToken
            )
            // A confirmer, when present, takes over submission; otherwise GiftSender submits with
            // a new random UUID on every call.
            confirmer?.confirm(
                (host.b as BaseActivity).lifecycleScope,
                FinanceLoader(api, sessionId, 1),
                GiftSubmission(roomId, s, targets, previousRequest, api)
            ) ?: GiftSender.submit(
                roomId,
                UUID.randomUUID().toString(),
                s,
                targets,
                previousRequest
            ) { body -> api.sendGift(roomId, body) }
        }.onSuccess { envelope ->
            if (app.container().rooms.current()?.roomId == roomId) {
                // The reply is dropped silently if the room changed while the request was in
                // flight.
                val result = envelope.data
                Log.i("GiftPlayback", "send_response gift=${gift.giftId} code=${envelope.code} events=${result?.giftEvents?.size ?: 0}")
                // A non-zero code or missing data leads to the error toast in the else branch.
                if (envelope.code == 0 && result != null) {
                    val replayed = result.replayed
                    if (isCurrentRoom(app, roomId, identity, sourceTag)) {
                        // With skipCheck set, the coin reference, balance text and local effects
                        // stay unchanged.
                        if (!skipCheck) {
                            coinRef.element = result.coinMinor
                            balanceView?.text = CoinFormat.format(coinRef.element, useCompactFormat)
                            // Only events with a blank roomId are played here.
                            result.giftEvents.filter { it.roomId.isBlank() }.forEach { giftEvent ->
                                GiftEffects.play(host.b as BaseActivity, GiftEventWire.encode(giftEvent))
                            }
                        }
                        // Play state is refreshed only when this send came from the active tag and
                        // the feature switch is on.
                        if (sourceTag != null && PlayState.activeTag == sourceTag) {
                            if (FeatureSwitch.enabled) {
                                PlayState.scope.launch { PlayState.refresh() }
                            }
                        }
                        WalletSync.scope.launch { WalletSync.refresh() }
                        // Relation status picks the success text; any other value falls back to
                        // the generic string resource.
                        val successMessage = when (result.relationInvitationStatus) {
                            "invited" -> "礼物已送出，请等待对方在私聊中确认关系"
                            "pending" -> "礼物已送出，这段关系仍待收礼人确认"
                            else -> (host.b as BaseActivity).getString(R.string.ui_gift_success)
                        }
                        // A plain one-to-one send also posts a gift card into the private chat with targetId.
                        if (sourceTag.isNullOrBlank() && !validateSeats && sceneName == null &&
                            !targetId.isNullOrBlank() && result.giftEvents.isNotEmpty()
                        ) {
                            // Only the first gift event feeds the chat card, even when several are
                            // returned.
                            val giftEvent = result.giftEvents.first()
                            val senderNick = giftEvent.senderNick.ifBlank { "你" }
                            val targetNick = giftEvent.targetNick.ifBlank { "对方" }
                            val giftName = giftEvent.giftName.ifBlank { "礼物" }
                            val iconUrl = ImageUrls.resolve(giftEvent.iconUrl) ?: ""
                            val eventJson = GiftEventWire.encode(giftEvent)
                            val count = giftEvent.count
                            val payload = JSONObject().apply {
                                put("businessID", "voice_c2c_gift")
                                put("version", 1)
                                put("senderNick", senderNick)
                                put("targetNick", targetNick)
                                put("giftName", giftName)
                                put("iconUrl", iconUrl)
                                put("giftEvent", JSONObject(eventJson))
                                // A zero or negative count is sent as 1, in both the payload and
                                // the description.
                                put("count", count.coerceAtLeast(1))
                            }.toString()
                            val description = "${senderNick.ifBlank { "你" }}赠送给${targetNick.ifBlank { "对方" }}" +
                                "${giftName.ifBlank { "礼物" }}x${count.coerceAtLeast(1)}"
                            // Hyphens are removed and the id is lowercased, so it compares equal
                            // with the event's targetId in either format.
                            val peerId = targetId.replace("-", "").lowercase()
                            // The payload is parsed back and checked; any failure stays inside
                            // runCatching, and in that case no chat message is sent.
                            runCatching {
                                val eventObject = JSONObject(payload).getJSONObject("giftEvent")
                                val senderId = eventObject.getString("senderId").replace("-", "").lowercase()
                                // A room-bound event or one addressed to a different peer fails
                                // require, so no card is posted.
                                require(eventObject.optString("roomId").isBlank())
                                require(eventObject.getString("targetId").replace("-", "").lowercase() == peerId)
                                OutgoingGift(senderId, eventObject.getString("eventId"), peerId, payload, description, 0L, 0, 0L)
                            }.onSuccess { message ->
                                C2cMessenger.scope.launch { C2cMessenger.send(message) }
                            }
                        }
                        // A replayed reply refreshes the ledger and the backpack but records no
                        // contributions and ignores skippedCount.
                        if (replayed) {
                            if (!sourceTag.isNullOrBlank()) {
                                PartyLedger.refresh(host.b as BaseActivity, sourceTag)
                            }
                            // The backpack reload runs only when a loader exists and the selected
                            // source is "BACKPACK"; the same rule applies in the non-replayed
                            // branch.
                            if (hasBackpackLoader && backpackRef.element == "BACKPACK") {
                                val loadBackpack = loadBackpackRef.element
                                    ?: throw UninitializedPropertyAccessException("lateinit property loadBackpack has not been initialized")
                                loadBackpack()
                            }
                            VoiceLog.w("送礼幂等命中，未产生新流水", "VoiceGift")
                            AppToast.show(successMessage)
                        } else {
                            // When seat filtering dropped targets, the toast reports the sent
                            // count and the skipped count instead of the success text.
                            if (skippedCount > 0) {
                                AppToast.show(
                                    (host.b as BaseActivity).getString(
                                        R.string.ui_gift_sent_left,
                                        filteredTargets.size,
                                        skippedCount
                                    )
                                )
                            } else {
                                AppToast.show(successMessage)
                            }
                            val received = result.received
                            // Server-reported amounts are recorded under the batchId; without
                            // them, contributions are estimated locally with no batch id.
                            if (received.isNotEmpty()) {
                                PartyLedger.recordContributions(
                                    identity,
                                    received.map { it.userId to it.coinMinor },
                                    result.batchId
                                )
                            } else {
                                // For example, a price of 500 and a quantity of 3 give 1500 for
                                // each target.
                                val amount = gift.priceCoinMinor * quantity
                                PartyLedger.recordContributions(identity, filteredTargets.map { it to amount }, null)
                            }
                            if (hasBackpackLoader && backpackRef.element == "BACKPACK") {
                                val loadBackpack = loadBackpackRef.element
                                    ?: throw UninitializedPropertyAccessException("lateinit property loadBackpack has not been initialized")
                                loadBackpack()
                            }
                        }
                    }
                } else {
                    VoiceLog.e("送礼失败 code=${envelope.code} msg=${envelope.msg}", "VoiceGift")
                    AppToast.show(envelope.msg.ifBlank { "赠送失败，请重试" })
                }
            }
        }.onFailure { unexpectedError ->
            if (unexpectedError is CancellationException) throw unexpectedError
            // Only failures from submission reach this handler; exceptions thrown inside the
            // onSuccess handler propagate to the caller.
            Log.w("GiftPlayback", "send_request_failed gift=${gift.giftId} type=${unexpectedError.javaClass.simpleName}")
            VoiceLog.e("送礼异常", "VoiceGift", unexpectedError)
            AppToast.show(R.string.ui_gift_net_retry)
        }
    }

    /**
     * isCurrentRoom is static so both invoke and outside callers share the same room test.
     */
    companion object {
        @JvmStatic
        fun isCurrentRoom(
            app: VoiceApplication,
            roomId: String,
            identity: PartyKey?,
            sourceTag: String?,
        ): Boolean {
            // Both conditions must hold: the current room id matches, and, when an identity is
            // given, PartyLedger resolves sourceTag to that same identity.
            return app.container().rooms.current()?.roomId == roomId &&
                (identity == null || PartyLedger.keys.resolve(sourceTag) == identity)
        }
    }
}
