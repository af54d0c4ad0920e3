/*
 * Keeps the gift categories of one live room and sends gift requests to the engine's live-gift
 * extension for that liveID. refreshUsableGifts fills the categories flow, which giftState exposes
 * to readers, while sendGift only reports its outcome to its handler. The room lifecycle drives
 * the rest: beforeEnterRoom attaches the gift message observer. leaveRoom empties the categories,
 * drops every registered listener and detaches the observer, so a later room needs beforeEnterRoom
 * again.
 */
package io.trtc.tuikit.atomicxcore.impl.gift

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.gift.GiftCategory
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener
import io.trtc.tuikit.atomicxcore.api.gift.GiftState
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONException
import org.json.JSONObject

internal class GiftStoreImpl(private val liveID: String) : GiftStore(), RoomLifecycleListener {

    /**
     * Holds the current gift categories. It starts empty, is set by the refresh callback and is
     * reset to empty on leaveRoom.
     */
    @JvmField internal val scope = MutableStateFlow(emptyList<GiftCategory>())
    @JvmField internal val logger = RtcLogger("AtomicXCore-Live", "GiftStoreImpl")
    @JvmField internal val listenerRegistry = ListenerRegistry<GiftListener>()

    /**
     * The extension is looked up once per store, and the cast throws during construction if the
     * engine returns another type.
     */
    private val giftManager: TUILiveGiftManager = TUIRoomEngine.sharedInstance()
        .getExtension(TUICommonDefine.ExtensionType.LIVE_GIFT_MANAGER) as TUILiveGiftManager
    /**
     * One observer instance is kept so that the same object is both added and removed.
     */
    private val giftObserver = GiftMessageObserver(this)

    override val giftState = GiftState(scope)

    override fun refreshUsableGifts(handler: CompletionHandler?) {
        logger.info("API: refreshUsableGifts called with liveID=$liveID")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_GIFT)
        // The callback turns the engine's categories into GiftCategory lists and sets them before
        // the handler hears of success.
        giftManager.getGiftList(liveID, GiftListRefreshCallback(this, handler))
    }

    override fun sendGift(giftID: String, count: Int, handler: CompletionHandler?) {
        logger.info("API: sendGift called with giftID=$giftID, count=$count")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_GIFT)
        // With a null handler the outcome is only logged, and a null error message reaches the
        // handler as an empty string.
        giftManager.sendGift(liveID, giftID, count, object : TUILiveGiftManager.TUILiveGiftCallback {
            override fun onSuccess(giftInfo: TUILiveGiftManager.TUILiveGiftInfo?) {
                handler?.onSuccess()
                logger.info("sendGift success: giftID=${giftInfo?.giftId}, count=$count")
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                handler?.onFailure(errorCode, errorMessage ?: "")
                logger.error("sendGift failed: code=$errorCode, message=$errorMessage")
            }
        })
    }

    override fun addGiftListener(listener: GiftListener) {
        listenerRegistry.add(listener)
    }

    override fun removeGiftListener(listener: GiftListener) {
        listenerRegistry.remove(listener)
    }

    override fun beforeEnterRoom(roomID: String) {
        logger.info("API: beforeEnterRoom called with roomID=$roomID")
        giftManager.addObserver(giftObserver)
    }

    override fun afterEnterRoom(info: Any) {
        logger.info("API: afterEnterRoom called with info=$info")
    }

    override fun leaveRoom(roomID: String) {
        logger.info("API: didLeaveRoom called with roomID=$roomID")
        // Listeners are cleared as well, so callers must add them again after entering another
        // room.
        scope.update { emptyList() }
        listenerRegistry.clear()
        giftManager.removeObserver(giftObserver)
    }

    override fun setLanguage(language: String) {
        logger.info("setCurrentLanguage:$language")
        try {
            // Builds a request such as {"api":"setCurrentLanguage","params":{"language":"en"}} and
            // sends it with no callback. The only failure seen here is therefore a JSON build
            // error, which is logged and swallowed.
            val params = JSONObject().apply {
                put("language", language)
            }
            val requestJson = JSONObject().apply {
                put("api", "setCurrentLanguage")
                put("params", params)
            }
            TUIRoomEngine.sharedInstance().callExperimentalAPI(requestJson.toString(), null)
        } catch (e: JSONException) {
            logger.error("setCurrentLanguage failed:${e.localizedMessage}")
        }
    }
}
