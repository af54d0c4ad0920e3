/*
 * Sends likes for one live room through the room engine's gift extension and holds that room's
 * like count and listener registry. The room lifecycle drives it: beforeEnterRoom attaches a
 * LikeObserver to the gift manager, and didLeaveRoom detaches it, resets the count to zero and
 * drops every listener. sendLike only forwards the request and turns the engine callback into the
 * caller's CompletionHandler.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUILiveGiftManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LikeListener
import io.trtc.tuikit.atomicxcore.api.live.LikeState
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener
import kotlinx.coroutines.flow.MutableStateFlow

class LikeStoreImpl(private val liveId: String) : LikeStore(), RoomLifecycleListener {

    @JvmField
    internal val likeCount = MutableStateFlow(0L)
    @JvmField
    internal val logger = ViewHandleFactory.createLogger("LikeStoreImpl", "file", "AtomicXCore-Live", "LikeStoreImpl")
    @JvmField
    internal val likeListeners = ListenerRegistry<LikeListener>()
    private val observer = LikeObserver(this)
    /**
     * Fetched once from the shared engine when the store is built, and cast on the assumption that
     * the LIVE_GIFT_MANAGER extension is a TUILiveGiftManager.
     */
    private val giftManager =
        TUIRoomEngine.sharedInstance().getExtension(
            TUICommonDefine.ExtensionType.LIVE_GIFT_MANAGER) as TUILiveGiftManager

    override val likeState = LikeState(likeCount)

    override fun addLikeListener(listener: LikeListener) {
        logger.info("API: addLikeListener called with listener=$listener")
        likeListeners.add(listener)
    }

    override fun removeLikeListener(listener: LikeListener) {
        logger.info("API: removeLikeListener called with listener=$listener")
        likeListeners.remove(listener)
    }

    override fun sendLike(count: Int, completion: CompletionHandler) {
        logger.info("API: sendLike called with count=$count")
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_LIKE)
        giftManager.sendLike(liveId, count, object : TUILiveGiftManager.LiveGiftCallback {
            override fun onSuccess() {
                completion?.onSuccess()
            }

            override fun onError(errorCode: TUICommonDefine.Error, errorMessage: String?) {
                // The engine error's numeric value becomes the failure code, and a null engine
                // message is passed on as an empty string.
                completion?.onFailure(errorCode.value, errorMessage ?: "")
            }
        })
    }

    override fun beforeEnterRoom(roomID: String) {
        logger.info("API: beforeEnterRoom called with roomID=$roomID")
        giftManager.addObserver(observer)
    }

    override fun afterEnterRoom(info: Any) {
        logger.info("API: afterEnterRoom called with info=$info")
    }

    override fun didLeaveRoom(roomID: String) {
        logger.info("API: didLeaveRoom called with roomID=$roomID")
        likeCount.value = 0L
        // removeAll { true } empties the registry's list in place, so listeners added during this
        // room are not notified in a later one.
        likeListeners.listeners.removeAll { true }
        giftManager.removeObserver(observer)
    }
}
