/*
 * Keeps per-room seat decoration state: fetches what users are wearing, turns avatar frames into a
 * bounded url cache in SeatCache, queues vehicle entrance effects and sends custom IM messages to
 * the room group. A generation counter bumped by clear(), plus a per-call sequence for frame
 * syncs, lets suspended work discard results that arrive after the room was cleared or a newer
 * sync started. Launched work runs on a supervisor scope on the main dispatcher. roomId must be
 * set before syncs, orders or IM sends do anything, and onOrder also needs appContext.
 */
package app.dradario

import android.content.Context
import app.callbacks2.SeatCache
import app.media.OssUrlUtils
import app.room.ImCustomMessageListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.WearingPiece
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import java.nio.charset.StandardCharsets
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

internal object SeatDressManager {
    var roomJob: Job? = null
    var wearingJob: Job? = null
    var seatJob: Job? = null
    var frameJob: Job? = null

    // Bumped on clear(); async results from an older generation are dropped
    var generation = 0L

    // Sequence of seat frame syncs; only the latest one may apply its result
    var seatSyncSeq = 0L
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; Main.immediate runs a
     * launched block at once when already on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val avatarExpireMap = mutableMapOf<String, Long>()
    var appContext: Context? = null
    var roomId: String? = null
    var imListenerRegistered = false

    val pendingUsers = LinkedHashSet<String>()

    /**
     * Insertion order lets onOrder evict the oldest order numbers first once more than 128 are
     * kept.
     */
    val handledOrders = LinkedHashSet<String>()

    /** The event ids of the vehicle effects already played, so a repeated IM plays once. */
    val recentVehicleEvents = LinkedHashSet<String>()

    val advancedMsgListener = ImCustomMessageListener(6)

    /**
     * The generation check after the request drops the result if clear() ran while it was
     * suspended. Each IM carries a fresh random eventId.
     */
    suspend fun syncSelfVehicle(context: Context, generation: Long) {
        val app = context.applicationContext as VoiceApplication
        val userId = app.container.sessionStore.session?.userId.orEmpty()
        if (userId.isBlank()) return
        val res = app.container.financeApi.wearing(userId)
        if (res.code == 0 && SeatDressManager.generation == generation) {
            val current = res.data.orEmpty().firstOrNull { it.userId == userId }
            val vehicle = current?.wearing?.vehicle
            if (vehicle != null) {
                enqueueEffect(vehicle)
                val payload = JSONObject()
                    .put("biz", "yd_seat_dress")
                    .put("op", "vehicle")
                    .put("roomId", roomId)
                    .put("userId", userId)
                    .put("eventId", UUID.randomUUID().toString())
                sendCustomIm("座驾 IM 失败", payload)
            }
        }
    }

    /** [syncSeatFrames] under the name its Java state object (SyncContinuation) resumes. */
    @JvmStatic
    suspend fun refreshSeatWearing(context: Context, roomId: String) = syncSeatFrames(context, roomId)

    /**
     * The generation and sequence are captured before any suspension, so a later call or clear()
     * invalidates this one. The result is applied only if all four checks still hold after the
     * network call.
     */
    suspend fun syncSeatFrames(context: Context, roomId: String) {
        val startGeneration = generation
        val seq = ++seatSyncSeq
        if (SeatDressManager.roomId != roomId) return
        // A failed seat read becomes an empty list. The signed-in user is always added, so seats
        // [a, b, a, ""] with self c request "a,b,c".
        val seatUserIds = runCatching {
            SelsaRaStore.create(roomId).selsaRaState.seatList.value
                .mapNotNull { seat -> seat.userInfo.userID.takeIf { !it.isBlank() } }
                .distinct()
        }.getOrDefault(emptyList())
        val app = context.applicationContext as VoiceApplication
        val selfUserId = app.container.sessionStore.session?.userId.orEmpty()
        val userIds = (seatUserIds + selfUserId).filter { !it.isBlank() }.distinct()
        if (userIds.isEmpty()) return
        val res = app.container.financeApi.wearing(userIds.joinToString(","))
        if (res.code == 0 && res.data != null && generation == startGeneration &&
            SeatDressManager.roomId == roomId && seq == seatSyncSeq
        ) {
            // Every requested user starts as null, so a user missing from the response has their
            // cached frame cleared.
            val frames = userIds.associateWith<String, String?> { null }.toMutableMap()
            for (wearing in res.data.orEmpty()) {
                if (frames.containsKey(wearing.userId)) {
                    val avatarFrame = wearing.wearing?.avatarFrame
                    // expireAt is read as a local date-time in Asia/Shanghai. A missing or
                    // malformed value gives null, which means no expiry.
                    val expireAt = runCatching {
                        LocalDateTime.parse(avatarFrame?.expireAt)
                            .atZone(ZoneId.of("Asia/Shanghai"))
                            .toInstant()
                            .toEpochMilli()
                    }.getOrNull()
                    if (expireAt != null) {
                        avatarExpireMap[wearing.userId] = expireAt
                    } else {
                        avatarExpireMap.remove(wearing.userId)
                    }
                    // An expired frame maps to null. Otherwise animUrl is used, falling back to
                    // iconUrl.
                    frames[wearing.userId] = if (expireAt != null && expireAt <= System.currentTimeMillis()) {
                        null
                    } else {
                        resolveUrl(avatarFrame?.animUrl, avatarFrame?.iconUrl)
                    }
                }
            }
            val cache = SeatCache.frameUrls
            // Listeners are notified only when some user is new to the cache or has a different
            // url.
            val changed = frames.any { (userId, url) -> !cache.containsKey(userId) || cache[userId] != url }
            if (changed) {
                cache.putAll(frames)
                // Keep the cache bounded, evicting users outside the current seats first
                while (cache.size > 128) {
                    // The first key in iteration order that is not a current user is evicted. A
                    // current user is removed only when no other key remains, for example when 130
                    // entries include only 3 current users.
                    val evicted = cache.keys.firstOrNull { !frames.containsKey(it) } ?: cache.keys.first()
                    cache.remove(evicted)
                }
                SeatCache.notifyChanged()
            }
        }
    }

    /**
     * A null frameUrl leaves the key out of the payload, since JSONObject.put with null removes
     * the mapping.
     */
    fun pushFrameIm(userId: String, frameUrl: String?) {
        val payload = JSONObject()
            .put("biz", "yd_seat_dress")
            .put("op", "frame")
            .put("roomId", roomId)
            .put("userId", userId)
            .put("frameUrl", frameUrl)
        sendCustomIm("头像框 IM 失败", payload)
    }

    /**
     * The generation is captured before launch, so a clear() before the block runs cancels the
     * sync. A null context does nothing.
     */
    fun requestSeatFrameSync(context: Context?) {
        val roomId = roomId ?: return
        val startGeneration = generation
        if (context == null) return
        scope.launch {
            if (startGeneration == generation) {
                syncSeatFrames(context, roomId)
            }
        }
    }

    /** After a noble or dress purchase: syncs the current room's seat frames again. */
    fun launchWearingSync(context: Context?) = requestSeatFrameSync(context)

    /** A paid noble order: its celebration in the current room, once per order (see onOrder). */
    fun handleOrder(orderNo: String) = onOrder(orderNo)

    /**
     * The order is marked handled before the launch, so a repeat is dropped even if the
     * celebration was skipped because the generation changed.
     */
    fun onOrder(orderNo: String) {
        val app = appContext as? VoiceApplication ?: return
        val roomId = roomId ?: return
        val startGeneration = generation
        if (orderNo.isBlank()) return
        if (handledOrders.contains(orderNo)) return
        handledOrders.add(orderNo)
        while (handledOrders.size > 128) {
            handledOrders.remove(handledOrders.first())
        }
        scope.launch {
            if (startGeneration == generation) {
                NobleCelebrationManager.handleOrder(app, roomId, orderNo)
            }
        }
    }

    fun clear() {
        // The generation is bumped first, so any suspended sync or pending launch sees a mismatch
        // and discards its result.
        generation += 1
        roomJob?.cancel()
        roomJob = null
        pendingUsers.clear()
        avatarExpireMap.clear()
        wearingJob?.cancel()
        wearingJob = null
        seatJob?.cancel()
        seatJob = null
        frameJob?.cancel()
        frameJob = null
        roomId = null
        appContext = null
        // The listener is removed only if it was registered, and the flag is reset either way.
        if (imListenerRegistered) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        }
        imListenerRegistered = false
        SeatCache.clearAll()
    }

    /**
     * MP4 assets go to effectQueue, which is capped at 12 by dropping the oldest. Any other asset
     * falls through to the SVGA path using animUrl.
     */
    fun enqueueEffect(vehicle: WearingPiece) {
        val asset = vehicle.animationAsset
        if (asset != null && listOf("MP4", "MP4_ALPHA").contains(asset.format)) {
            // MP4_ALPHA packs RGB on the left and alpha on the right, so a 1440x1280 frame
            // displays as 720x1280.
            val transparent = asset.format == "MP4_ALPHA"
            val effectAsset = GiftEffectAsset(
                format = asset.format,
                url = OssUrlUtils.normalizeUrl(asset.url) ?: "",
                sha256 = asset.sha256,
                byteSize = asset.byteSize,
                width = asset.width,
                height = asset.height,
                durationMs = asset.durationMs.toLong(),
                fps = asset.fps,
                hasAudio = asset.hasAudio,
                codec = "h264",
                alphaLayout = if (transparent) "LEFT_RGB_RIGHT_ALPHA" else null,
                canvasWidth = asset.width,
                canvasHeight = asset.height,
                displayWidth = if (transparent) asset.width / 2 else asset.width,
                displayHeight = asset.height,
                fitMode = "FIT_CENTER",
                verticalEdgeFeather = if (transparent) 0.06f else 0f
            )
            val effects = SeatCache.effectQueue
            if (effects.size >= 12) {
                effects.removeFirst()
            }
            effects.addLast(effectAsset)
            SeatCache.notifyChanged()
            // Returning here keeps an MP4 vehicle from also queueing an SVGA.
            return
        }
        val svgaUrl = resolveUrl(vehicle.animUrl, null)
        // The query string is ignored, so "x.svga?sign=1" qualifies.
        if (svgaUrl?.substringBefore('?')?.endsWith(".svga", ignoreCase = true) == true) {
            if (!svgaUrl.isBlank()) {
                val svgaQueue = SeatCache.svgaQueue
                synchronized(svgaQueue) {
                    svgaQueue.addLast(svgaUrl)
                }
                SeatCache.notifyChanged()
            }
        }
    }

    // Prefers a non-blank primary url, then normalizes it when possible
    fun resolveUrl(primary: String?, fallback: String?): String? {
        // A blank primary falls back to fallback, even if fallback is itself blank or null.
        val url = primary?.takeIf { !it.isBlank() } ?: fallback
        // If normalizeUrl gives null, the raw url is kept.
        return url?.let { OssUrlUtils.normalizeUrl(it) ?: it }
    }

    private fun logLine(message: String) = com.brinobex.voice.core.common.VoiceLog.e(message, "SeatDress")

    /**
     * The payload is sent as UTF-8 custom data to the group whose id is roomId, at high priority
     * with onlineUserOnly set, so only online members receive it. Only failures are logged, with
     * the given prefix.
     */
    private fun sendCustomIm(errorPrefix: String, payload: JSONObject) {
        val roomId = roomId ?: return
        val data = payload.toString().toByteArray(StandardCharsets.UTF_8)
        V2TIMManager.getMessageManager().sendMessage(
            V2TIMManager.getMessageManager().createCustomMessage(data),
            null,
            roomId,
            V2TIMMessage.V2TIM_PRIORITY_HIGH,
            true,
            null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(message: V2TIMMessage?) {
                }

                override fun onError(code: Int, desc: String?) {
                    logLine("$errorPrefix code=$code desc=${desc.orEmpty()}")
                }

                override fun onProgress(p0: Int) {
                }
            }
        )
    }
}
