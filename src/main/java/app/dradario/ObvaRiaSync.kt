/*
 * Keeps the current room's per-seat gift values, genders, pre-bid scores and hat scores in sync
 * with the server, and shares local gift increments with the room. startReport cancels any running
 * sync and launches a coroutine on the main scope that reads the seat user ids and fetches the
 * gift values from the room API. The response replaces the CountTracker and HatResources caches
 * and notifies their listeners. applyGiftDeltas adds valid increments locally when there is no
 * batch id, re-reports, and broadcasts them as a group custom message. Responses are discarded
 * once requestCounter has moved on or the token is no longer current, and onRoomLeft tears all of
 * this state down.
 */
package app.dradario

import android.content.Context
import android.util.LruCache
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.callbacks2.CountTracker
import app.callbacks2.HatResources
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.ObvaRiaReconcileRequest
import com.brinobex.voice.core.network.ObvaRiaSnapshot
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.StandardCharsets

object ObvaRiaSync {
    /**
     * Coroutines launched here start on the main thread without a dispatch when the caller is
     * already there. The parent is a plain Job, so startReport catches every Throwable inside its
     * coroutine.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /** Re-reports on each return to the foreground; room entry adds it, onRoomLeft removes it. */
    val listener = object : DefaultLifecycleObserver {
        // Runs when the process returns to the foreground. It does nothing unless both the app
        // context and the room id are still set.
        override fun onStart(owner: LifecycleOwner) {
            val context = appContext ?: return
            val roomId = currentRoomId ?: return
            startReport(context, roomId)
        }
    }
    private val cache = LruCache<String, Job>(7)
    /** The current room's token; a result for any other token is dropped. */
    @JvmField val state = TokenHolder()
    private val tokenHolder get() = state
    val registry get() = state

    /**
     * Null means there is no room, and refresh, the listener and broadcastGiftDeltas then return
     * early.
     */
    @Volatile @JvmField var currentRoomId: String? = null
    var syncJob: Job? = null
    var flushJob: Job? = null
    var appContext: Context? = null
    var enabled = false
    /**
     * When true, an empty server response still overwrites the caches.
     */
    var hasPendingGifts = false
    /**
     * Each startReport and each fetch bumps this counter. For example, startReport sets it to 1
     * and the fetch takes id 2. A second startReport before the first reply makes it 3 and then 4,
     * so the reply for id 2 is dropped.
     */
    var requestCounter = 0

    /** Activity 离开房间时调用 */
    fun onRoomLeft() {
        // Removing the observer first keeps onStart from launching a new report while this state
        // is being cleared.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(listener)
        // 递增代数使旧房间飞行中的响应失效
        tokenHolder.generation += 1L
        tokenHolder.token = null
        syncJob?.cancel()
        syncJob = null
        flushJob?.cancel()
        flushJob = null
        currentRoomId = null
        appContext = null
        hasPendingGifts = false
        requestCounter = 0
        CountTracker.pending.clear()
        // The clear runs under the same lock that fetchSeatGifts holds when it replaces this map.
        synchronized(CountTracker.coinsByUser) { CountTracker.coinsByUser.clear() }
        CountTracker.gendersByUser.clear()
        CountTracker.preBidScores = emptyMap()
        // Listeners are notified after every map is cleared, so they never see a half-reset state.
        CountTracker.notifyChanged()
        HatResources.guildHatsEnabled = false
        HatResources.hatScores.clear()
        HatResources.hatScores.putAll(emptyMap())
        // Iterating over a copy lets a listener add or remove listeners during its callback.
        for (hatListener in HatResources.listeners.toList()) {
            hatListener()
        }
    }

    /** 获取麦位用户 ID 列表 */
    fun getSeatUserIds(rid: String): List<String> {
        // Any failure while reading the seat store yields an empty list. Blank ids are dropped and
        // repeated users collapse, so ["a", "", "a", "b"] gives ["a", "b"].
        return runCatching {
            SelsaRaStore.create(rid).selsaRaState.seatList.value
                .mapNotNull { seat -> seat.userInfo.userID.ifBlank { null } }
                .distinct()
        }.getOrDefault(emptyList())
    }

    /** 拉取（或对账）麦位礼物值，更新心动值与帽子缓存 */
    @JvmStatic
    suspend fun fetchSeatGifts(context: Context, roomId: String, userIds: List<String>, force: Boolean) {
        // Without a token for this room, no request is made.
        val token = tokenHolder.tokenFor(roomId) ?: return
        val requestId = ++requestCounter
        val api = (context.applicationContext as VoiceApplication).container.roomApi
        val envelope: Envelope<ObvaRiaSnapshot> = if (!force) {
            // An empty list becomes null, which omits the parameter; ["u1", "u2"] is sent as
            // "u1,u2".
            val userIdsParam = userIds.ifEmpty { null }?.joinToString(",")
            api.seatGifts(roomId, userIdsParam)
        } else {
            // force sends the ids in a reconcile request body instead of a query.
            api.reconcileSeatGifts(roomId, ObvaRiaReconcileRequest(userIds))
        }
        // 丢弃过期请求或已离开房间后的响应
        if (requestId != requestCounter || !tokenHolder.isCurrent(token)) return
        val data = envelope.data
        // A non-zero code or missing data logs a warning and leaves the existing caches untouched.
        if (envelope.code != 0 || data == null) {
            VoiceLog.w("麦位礼物值接口 code=${envelope.code} ${envelope.msg}", "ObvaRia")
            return
        }
        // The caches are left alone only when the response has no items, no seat ids were asked
        // for and no gifts are pending.
        if (data.items.isNotEmpty() || userIds.isNotEmpty() || hasPendingGifts) {
            val coins = LinkedHashMap<String, Long>()
            for (item in data.items) {
                // Only the coin map skips blank ids; the gender, hat and pre-bid maps take every
                // item. For a repeated user id, the later item wins in each map.
                if (!item.userId.isBlank()) {
                    coins[item.userId] = item.coinMinor
                }
            }
            val genders = data.items.associate { it.userId to it.gender }
            // Items without a pre-bid score are left out of the map. The others are converted with
            // toLong.
            CountTracker.preBidScores = data.items
                .mapNotNull { item -> item.auctionPreBidScore?.let { item.userId to it.toLong() } }
                .toMap()
            // The coin map is replaced under its lock so that readers holding the same lock see
            // either the old or the new contents.
            synchronized(CountTracker.coinsByUser) {
                CountTracker.coinsByUser.clear()
                CountTracker.coinsByUser.putAll(coins)
            }
            CountTracker.gendersByUser.clear()
            CountTracker.gendersByUser.putAll(genders)
            CountTracker.notifyChanged()

            val guildHatsEnabled = data.guildHatsEnabled
            val hats = data.items.associate { it.userId to it.hatScore }
            HatResources.guildHatsEnabled = guildHatsEnabled
            HatResources.hatScores.clear()
            HatResources.hatScores.putAll(hats)
            // The loop iterates over a copy for the same reason as in onRoomLeft.
            for (hatListener in HatResources.listeners.toList()) {
                hatListener()
            }
        }
    }

    /** 应用送礼增量：无批次号时先本地累加，随后刷新并广播给房间 */
    @Throws(JSONException::class)
    fun applyGiftDeltas(token: RoomToken?, deltas: ArrayList<Pair<String, Long>>, batchId: String?) {
        // Deltas for a missing or stale token are ignored.
        if (token == null || !tokenHolder.isCurrent(token)) return
        // Only non-blank ids with positive deltas are kept, so ("a", 5), ("", 3), ("b", 0) leaves
        // [("a", 5)].
        val valid = deltas.filterTo(ArrayList()) { (userId, delta) -> !userId.isBlank() && delta > 0L }
        if (valid.isEmpty()) return
        // With a batch id, nothing is added locally. The values are only re-fetched and broadcast
        // with that id.
        if (batchId != null && !batchId.isBlank()) {
            refresh()
            broadcastGiftDeltas(batchId, valid)
            return
        }
        for ((userId, delta) in valid) {
            CountTracker.addDelta(delta, userId)
        }
        // The local add happens before the refresh, so the UI shows the increment right away.
        refresh()
        broadcastGiftDeltas(null, valid)
    }

    @JvmStatic
    fun reportForCurrentRoom() = refresh()

    /** 当前房间仍有效时重新上报 */
    fun refresh() {
        val context = appContext ?: return
        val roomId = currentRoomId ?: return
        startReport(context, roomId)
    }

    /** 取消进行中的上报并重新启动 */
    fun startReport(context: Context, roomId: String) {
        val token = tokenHolder.tokenFor(roomId) ?: return
        // Bumping the counter makes any fetch still in flight discard its reply, even if its
        // cancellation arrives late.
        requestCounter++
        syncJob?.cancel()
        syncJob = scope.launch {
            // The token is checked again when the coroutine actually runs.
            if (tokenHolder.isCurrent(token)) {
                try {
                    fetchSeatGifts(context, roomId, getSeatUserIds(roomId), false)
                } catch (error: Throwable) {
                    // Errors are only logged, so the shared scope's Job stays alive.
                    VoiceLog.e("麦位礼物值上报失败", "ObvaRia", error)
                }
            }
        }
    }

    /** 通过群自定义消息把送礼增量同步给房间内其他成员 */
    @Throws(JSONException::class)
    fun broadcastGiftDeltas(batchId: String?, deltas: ArrayList<Pair<String, Long>>) {
        // With no room, nothing is broadcast.
        val roomId = currentRoomId ?: return
        val items = JSONArray()
        for ((userId, delta) in deltas) {
            items.put(JSONObject().put("userId", userId).put("delta", delta))
        }
        // The payload looks like
        // {"biz":"yd_seat_gift","op":"add","roomId":…,"items":[{"userId":"a","delta":5}]}, plus
        // "batchId" when one is given.
        val payload = JSONObject()
            .put("biz", "yd_seat_gift")
            .put("op", "add")
            .put("roomId", roomId)
            .put("items", items)
        if (batchId != null && !batchId.isBlank()) {
            payload.put("batchId", batchId)
        }
        val groupId = currentRoomId
        if (groupId != null) {
            val bytes = payload.toString().toByteArray(StandardCharsets.UTF_8)
            // The JSON is sent as UTF-8 bytes in an IM custom message to the group named by the
            // room id, with no single receiver.
            val message = V2TIMManager.getMessageManager().createCustomMessage(bytes)
            // 优先级 1，仅在线成员接收
            V2TIMManager.getMessageManager().sendMessage(
                message, null, groupId, 1, true, null,
                object : V2TIMSendCallback<V2TIMMessage> {
                    // The outcome of the send is not acted on.
                    override fun onProgress(progress: Int) {}
                    override fun onSuccess(result: V2TIMMessage?) {}
                    override fun onError(code: Int, desc: String?) {}
                }
            )
        }
    }
}
