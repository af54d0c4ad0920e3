/*
 * Keeps the state of the one voice room the user is in, and moves the user into and out of rooms.
 * Entry calls such as openRoom, enterRoom, startLive and the enterRoomSafely forms all go through
 * joinRoom. joinRoom takes the joinInProgress gate, leaves any earlier room with leaveForSwitch,
 * fetches a LiveEnterDto, and hands it to setupRoomSession. setupRoomSession logs into IM, fills
 * the fields below, restarts each room module and opens the room screen. Leaves write a
 * "room_<id>" marker into PendingLeaveStore before the server call, so retryPendingLeaves can send
 * them again. Generation counters let async work that finishes after a room change drop its
 * result.
 */
package app.room

import account.AccountInfo
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ProcessLifecycleOwner
import auction.AuctionRepository
import background.RoomBackgroundStore
import barrage.BarrageSession
import barragesource.BarrageFeed
import barrageui.ActiveBarrageView
import bridge.FollowMenuBinder
import bridge.RoomGameBridge
import cache.AuctionCache
import callback.CompletionCallbacks
import callback.RoomWalletHolder
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.CreateRoomRequest
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.LiveEnterDto
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomPasswordRequest
import com.brinobex.voice.core.network.RoomSelfFlags
import com.brinobex.voice.core.network.RoomView
import com.brinobex.voice.ui.main.MainActivity
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout
import app.ui.FontApplier
import floatwindow.CreateRoomParams
import floatwindow.FloatWindowManager
import follow.FollowMenuSheet
import gift.GiftMessageCenter
import gift.GiftSyncState
import gift.RedPacketEntry
import app.redpacket.RedPacketManager
import app.redpacket.RefreshPacketsJob
import app.redpacket.SnapshotToken
import im.ImLoginManager
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.TakeSeatMode
import java.lang.ref.WeakReference
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ktv.KtvSession
import ktvhooks.KtvHooks
import launcher.RoomLauncher
import app.moment.comment.MomentUtils
import matching.CompanionMatcher
import app.media.OssUrlUtils
import modes.AuctionManager
import modes.CompanionManager
import app.lantaren.pk.PkManager
import app.lantaren.pk.HeartbeatManager
import app.tornerix.RoomStreams
import modes.SeatApplyManager
import online.OnlineUsersStore
import panel.OnlineListSheet
import panel.OnlineListView
import panel.RoomInfoData
import app.lantaren.ui2.RoomInfoSheet
import panel.RoomMoreAdapter
import panel.RoomMoreSheet
import panel.RoomNoticeSheet
import panel.RoomRankSheet
import panel.SeatTaker
import panel.SheetViewFactory
import panel.UserCardSheet
import prefs.PendingLeaveStore
import roomstate.NicknameFilter
import app.tornerix.RoomStateStore as RoomChatSettings
import app.tornerix.State as RoomChatSettingsSnapshot
import app.game.room.RoomGameLifecycle
import app.tornerix.LantaRenSeatController
import com.brinobex.voice.core.network.KeepOpenOnOwnerLeaveRequest
import com.brinobex.voice.core.network.SeatModeRequest
import roomstate.RoomInfoEvents
import roomui.BarrageConfig
import roomui.GiftPanelConfig
import roomui.UserListConfig
import stores.AuctionStore
import stores.CompanionQueueStore
import stores.MessageStore
import stores.MicLevelStore
import stores.MicSeatStore
import stores.MicSoundLoader
import stores.PkStore
import stores.RoomRoleStore
import stores.RoomUserStore
import sync.MemberSync
import sync.MessageSync
import sync.MicSync
import sync.MicTicket
import sync.RoomTaskSync

object RoomManager : ITUINotification {

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends and always succeeds. A
     * slow collector may miss an older room id but still gets the newest one. There is no replay,
     * so a collector that subscribes late does not see earlier emissions.
     */
    private val roleChangedFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** 自身房间角色变化时发出对应的房间 ID */
    val roleChanged: SharedFlow<String> = roleChangedFlow

    /**
     * Compare-and-set gate shared by createRoom and joinRoom, so only one create or enter runs at
     * a time. A second caller gets RoomException at once instead of waiting. Each holder clears it
     * in a finally block, so a failed or cancelled attempt does not leave it set.
     */
    val joinInProgress = AtomicBoolean(false)

    /**
     * Its pending value is read as a PendingLiveRequest. A non-null roomId there counts as the
     * active room in getActiveRoomId and turns off joinRoom's same-room shortcuts. resetRoomState
     * sets it back to null.
     */
    val pendingLiveHolder = androidx.recyclerview.widget.PendingRoomExit(1)

    // -----------------------------------------------------------
    // 房间状态持有（供 UI 观察）
    // -----------------------------------------------------------
    @JvmField
    @Volatile var appContext: Context? = null
    /**
     * Its prefs hold one Boolean key "room_<roomId>" for each server leave that has not yet been
     * confirmed. It is created lazily in resumePendingLeaves. Until then, leaveRoomRemote records
     * no marker and retryPendingLeaves returns at once.
     */
    var roomStateStore: PendingLeaveStore? = null

    /**
     * Set only by setupRoomSession once a room is entered, and set to null by the leave and reset
     * paths. Many checks below compare against it to ignore work or events that belong to another
     * room.
     */
    @JvmField
    @Volatile var currentRoomId: String? = null

    /** 当前/最近一次进房的 LiveEnterDto */
    @JvmField
    @Volatile var currentEnterDto: LiveEnterDto? = null

    /**
     * Owner, host and manager flags are combined by hasRoomRole. applySelfFlags updates them from
     * the server, and setupRoomSession and resetRoomState overwrite them.
     */
    @JvmField
    @Volatile var isOwnerFlag: Boolean = false
    @JvmField
    @Volatile var isHostFlag: Boolean = false
    var isManagerFlag: Boolean = false

    /**
     * The signed-in user's id for the current room, taken from the LiveEnterDto in
     * setupRoomSession.
     */
    @JvmField
    @Volatile var selfUserId: String? = null
    /**
     * Filled by refreshSelfProfile. It can be null when neither the server profile nor the engine
     * gives a usable name.
     */
    @JvmField
    @Volatile var selfNickname: String? = null

    /** 当前是否已禁言 */
    @JvmField
    @Volatile var selfMuted: Boolean = false

    /**
     * The owner's id, nickname and avatar come from the LiveEnterDto. The nickname goes through
     * normalizeNickname and the avatar through resolveMediaUrl. onOwnerFollowChanged only accepts
     * updates for this owner id.
     */
    @JvmField
    @Volatile var ownerUserId: String? = null
    @JvmField
    @Volatile var ownerNickname: String? = null
    @JvmField
    @Volatile var ownerAvatar: String? = null
    /**
     * Written only through setOwnerFollowState, so each change also bumps followStateVersion and
     * sends a RoomInfoEvents change.
     */
    @JvmField
    @Volatile var ownerFollowed: Boolean = false

    /** 当前房间的收藏状态 */
    @JvmField
    @Volatile var ownerFavorited: Boolean = false

    /**
     * Display fields of the current room. setupRoomSession fills them, updateRoomInfo can update
     * the name, cover and background, and resetRoomState sets them back to null.
     */
    @JvmField
    @Volatile var roomName: String? = null
    @JvmField
    @Volatile var coverUrl: String? = null
    @JvmField
    @Volatile var backgroundUrl: String? = null
    /**
     * A blank showId from the server is stored as null, so readers only need a null check.
     */
    @JvmField
    @Volatile var showId: String? = null
    /**
     * Raw notice text, which can be null or blank. getNoticeText substitutes the default text in
     * that case.
     */
    @JvmField
    @Volatile var notice: String? = null

    /**
     * Starts true. setRoomName and setupRoomSession set it to true again.
     */
    @Volatile var ready: Boolean = true
    /**
     * Passed as an extra when the room screen is opened. setRoomName and setupRoomSession change
     * it, and resetRoomState leaves it unchanged.
     */
    @JvmField
    @Volatile var keepOpenOnOwnerLeave: Boolean = true

    // 状态版本号 ------------------------------------------------
    var followStateVersion: Long = 0L
    /**
     * Bumped by every setupRoomSession and resetRoomState. The self-flag load in setupRoomSession
     * keeps the value it started with and drops its result if the value has changed since.
     */
    @JvmField
    var roomGeneration: Long = 0L
    /**
     * Bumped by leaveRoom(roomId) and by joinRoom once a server enter has succeeded.
     */
    @Volatile var joinGeneration: Long = 0L

    /**
     * Together with lastJoinTimeMs, this forms joinRoom's one-second repeat window. Example: a
     * join of room "42" at 5000 ms followed by another at 5600 ms is 600 ms apart. That is under
     * 1000, so the second call gets the cached LiveEnterDto back.
     */
    @JvmField
    var lastJoinRoomId: String? = null
    @JvmField
    var lastJoinTimeMs: Long = 0L

    /**
     * The single pending-leave retry started by scheduleHeartbeat. Scheduling again cancels the
     * previous one.
     */
    var retryJob: Job? = null
    /**
     * Cancelled and set to null by resetRoomState. Nothing in this object starts it.
     */
    var roomSyncJob: Job? = null

    /**
     * Stops onRoomClosed from launching a second server leave while one is still running.
     */
    @Volatile var roomClosing: Boolean = false
    var switchingRoom: Boolean = false
    /**
     * Set to null by resetRoomState.
     */
    var pendingTargetRoomId: String? = null

    /**
     * Bumps the version before changing the flags, so anyone who sees the new flags also sees a
     * newer version. The RoomInfoEvents signal is sent with tryEmit and does not suspend.
     */
    fun setOwnerFollowState(followed: Boolean, favorited: Boolean) {
        followStateVersion += 1
        ownerFollowed = followed
        ownerFavorited = favorited
        RoomInfoEvents.changes.tryEmit(Unit)
    }

    /**
     * Trims the text. Null, empty or whitespace-only input stores the default notice, so after
     * this call notice is never null.
     */
    fun applyNotice(text: String?) {
        notice = text?.trim().orEmpty().ifEmpty { "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。" }
    }

    /**
     * A null or blank name leaves the current roomName in place. The keep-open flag is always
     * written, and ready is set to true.
     */
    fun setRoomName(name: String?, keepOpenOnLeave: Boolean) {
        if (name != null && !name.isBlank()) roomName = name
        ready = true
        keepOpenOnOwnerLeave = keepOpenOnLeave
    }

    /**
     * Ignores a blank id and any user other than the current room's owner. The favorited state
     * stays as it is, because only following changed.
     */
    fun onOwnerFollowChanged(userId: String, followed: Boolean) {
        if (userId.isBlank() || userId != ownerUserId) return
        setOwnerFollowState(followed, ownerFavorited)
    }

    /** 将媒体地址解析为可展示的地址，解析不到时原样返回 */
    fun resolveMediaUrl(url: String?): String? {
        // Null and blank input both give null, so callers can use ?: to fall back to an older
        // value.
        if (url == null || url.isBlank()) return null
        // If normalizeUrl cannot resolve the address, the original string is returned. A non-blank
        // input therefore never becomes null.
        return OssUrlUtils.normalizeUrl(url) ?: url
    }

    /**
     * Brings the room screen back for the room shown in the float window, or else for the current
     * room. If there is neither, nothing happens.
     */
    @JvmStatic
    fun startRoomActivity(context: Context) {
        val roomId = FloatWindowManager.roomId ?: currentRoomId ?: return
        // The picture-in-picture session is released before the activity comes back to the front,
        // so the room is not shown twice.
        RoomActivityTracker.pipSession?.release()
        RoomActivityTracker.pipSession = null
        val intent = Intent(context, LantaRenActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("intent_key_room_id", roomId)
            putExtra("intent_key_resume", true)
            putExtra("intent_key_room_behavior", 3)
            putExtra("intent_key_keep_open_on_owner_leave", keepOpenOnOwnerLeave)
            // Room parameters are only attached when an enter response is cached. Without one, the
            // intent carries just the room id and the flags.
            val dto = currentEnterDto
            if (dto != null) {
                val params = CreateRoomParams().apply {
                    roomName = dto.name
                    // The seat count depends on the room type. Example: a "companion" room with
                    // maxSeatCount 0 gets 10, an "auction" room with 0 gets 5, and any other type
                    // always gets 9, whatever the server sent.
                    maxSeatCount = run {
                        val type = dto.roomType
                        when {
                            type == "companion" -> dto.maxSeatCount.takeIf { it > 0 } ?: 10
                            type == "auction" -> dto.maxSeatCount.takeIf { it > 0 } ?: 5
                            else -> 9
                        }
                    }
                    // Seats are always set to free-to-take here, whatever mode the room was
                    // created with.
                    seatMode = TUIRoomDefine.SeatMode.FREE_TO_TAKE
                    // A missing or unresolvable cover or background becomes an empty string rather
                    // than null.
                    coverUrl = resolveMediaUrl(dto.coverUrl) ?: ""
                    backgroundUrl = resolveMediaUrl(dto.backgroundUrl) ?: ""
                }
                putExtra("intent_key_create_room_params", params)
            }
        }
        context.startActivity(intent)
    }

    /**
     * Uses the same trimming and default as applyNotice. Callers always get non-empty text, even
     * before any notice has been applied.
     */
    @JvmStatic
    fun getNoticeText(): String {
        return notice?.trim().orEmpty().ifEmpty {
            "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。"
        }
    }

    /** 当前房间类型 */
    @JvmStatic
    fun getRoomType(): String? = currentEnterDto?.roomType

    /** 是否为公会推荐房 */
    @JvmStatic
    fun isGuildRecommendRoom(): Boolean {
        // True only when the cached enter response has both scope "guild" and type "recommend".
        // With no cached response it is false.
        return currentEnterDto?.roomScope == "guild" && getRoomType() == "recommend"
    }

    /**
     * Treats a non-zero code or a null data field as failure and throws RoomException with the
     * server's msg. enterRoomSafely shows that message in a toast.
     */
    fun <T> unwrapData(envelope: Envelope<T>): T {
        val data = envelope.data
        if (envelope.code != 0 || data == null) {
            throw RoomException(envelope.msg)
        }
        return data
    }

    /**
     * Trims the name and returns null for empty names or ones NicknameFilter marks as
     * placeholders, so callers can fall back with ?:. Example: "  Ann " becomes "Ann", and "   "
     * becomes null.
     */
    @JvmStatic
    fun normalizeNickname(nickname: String?): String? {
        val trimmed = nickname?.trim().orEmpty()
        return if (trimmed.isNotEmpty() && !NicknameFilter.isPlaceholder(trimmed)) trimmed else null
    }

    /**
     * Applies the self flags the server reports for a room. A null owner, host or manager field
     * keeps the current value, while muted is always overwritten. Listeners are only notified when
     * a role really changed, unless forceNotify is true.
     */
    fun applySelfFlags(roomId: String, flags: RoomSelfFlags, forceNotify: Boolean) {
        selfMuted = flags.muted
        val owner = flags.owner ?: isOwnerFlag
        val host = flags.host ?: isHostFlag
        val manager = flags.manager ?: isManagerFlag
        // Compares against the stored flags before overwriting them. This is why the assignments
        // only happen inside the branch.
        val changed = owner != isOwnerFlag || host != isHostFlag || manager != isManagerFlag
        if (changed) {
            isOwnerFlag = owner
            isHostFlag = host
            isManagerFlag = manager
            // The cached enter response is copied with the new roles, so readers of
            // currentEnterDto agree with the flags.
            currentEnterDto = currentEnterDto?.copy(isOwner = owner, isHost = host, isManager = manager)
            // The chat-settings snapshot is only rebuilt when settings sync is tracking this same
            // room and has loaded settings. hasRoomRole() already sees the new flags, because they
            // were assigned above.
            if (roomId == RoomSettingsSync.roomId) {
                val settings = RoomSettingsSync.settings
                if (settings != null) {
                    RoomChatSettings.currentState = RoomChatSettingsSnapshot(
                        roomId,
                        settings.chatDisabled,
                        settings.chatImagesDisabled,
                        settings.systemRecommendationsEnabled,
                        hasRoomRole(),
                        settings.barrageClearedAtMs
                    )
                    // The listener list is copied before the loop, so a listener that adds or
                    // removes listeners does not change the loop it is called from.
                    for (listener in RoomChatSettings.listeners.toList()) {
                        (listener as () -> Unit)()
                    }
                }
            }
            // RoomRoleStore is only notified when it tracks this room and its manage right
            // actually changes.
            val canManage = owner || host || manager
            if (RoomRoleStore.roomId == roomId && RoomRoleStore.canManage != canManage) {
                RoomRoleStore.canManage = canManage
                RoomRoleStore.notifyChanged()
            }
            val ownerOrHost = owner || host
            // Auction host state is only refreshed when the auction module is on this room and the
            // auction store is active.
            if (AuctionManager.roomId == roomId) {
                if (AuctionStore.active) {
                    AuctionManager.isHost = ownerOrHost
                    AuctionStore.configure("auction", ownerOrHost || manager)
                    AuctionManager.refresh()
                }
            }
        }
        // Sends the room id when roles changed, or when the caller forces a notification even
        // though nothing changed.
        if (changed || forceNotify) {
            roleChangedFlow.tryEmit(roomId)
        }
    }

    /** 拒绝房间内所有待处理的上麦申请 */
    suspend fun rejectPendingSeatApplies(context: Context, roomId: String) {
        val envelope = runCatching { getRoomApi(context).seatApplies(roomId) }.getOrNull()
        if (envelope == null || envelope.code != 0) return
        for (apply in envelope.data ?: emptyList()) {
            if (apply.applyId.isBlank()) continue
            runCatching { getRoomApi(context).rejectSeatApply(roomId, apply.applyId) }
        }
    }

    /**
     * A null or blank id counts as the current room. Only the server leave is sent; local room
     * state stays as it is. Nothing happens when no room is current, or when another close is
     * still running.
     */
    fun onRoomClosed(roomId: String?) {
        val current = currentRoomId ?: return
        val trimmed = roomId?.trim().orEmpty()
        if ((trimmed.isBlank() || trimmed == current) && !roomClosing) {
            roomClosing = true
            val context = appContext
            scope.launch {
                try {
                    if (context != null) leaveRoomRemote(context, current)
                } finally {
                    // Cleared in finally, so a failed or cancelled leave still lets a later close
                    // run.
                    roomClosing = false
                }
            }
        }
    }

    /** 补发此前未成功的退房请求 */
    @JvmStatic
    suspend fun retryPendingLeaves() {
        // Resends the leaves that were recorded but never confirmed. It returns quietly before the
        // store and appContext have been set up.
        val store = roomStateStore ?: return
        val context = appContext ?: return
        // Only Boolean entries with the "room_" prefix count. The LinkedHashSet keeps their order
        // and removes duplicates.
        val roomIds = store.prefs.all.entries
            .filter { (key, value) -> key.startsWith("room_") && value is Boolean }
            .mapTo(LinkedHashSet()) { it.key.removePrefix("room_") }
        if (roomIds.isEmpty()) return
        VoiceLog.i("补发房间收敛任务 ${roomIds.size} 个", "LantaRen")
        for (roomId in roomIds) {
            try {
                getRoomApi(context).leave(roomId)
                // The marker is removed once the call returns. A thrown call keeps the marker for
                // the next retry.
                store.prefs.edit().remove("room_$roomId").apply()
            } catch (e: Exception) {
                VoiceLog.e("补发收敛失败，保持待发 roomId=$roomId", "LantaRen", e)
            }
        }
    }

    /**
     * The marker is written before the request, so if the process dies mid-request the leave is
     * still on record. It is removed only when the server answers with code 0. Failures are logged
     * and not rethrown.
     */
    @JvmStatic
    suspend fun leaveRoomRemote(context: Context, roomId: String) {
        roomStateStore?.prefs?.edit()?.putBoolean("room_$roomId", false)?.apply()
        try {
            val envelope = getRoomApi(context).leave(roomId)
            if (envelope.code != 0) throw RoomException(envelope.msg)
            roomStateStore?.prefs?.edit()?.remove("room_$roomId")?.apply()
            VoiceLog.i("退房成功roomId=$roomId", "LantaRen")
        } catch (e: Exception) {
            VoiceLog.e("退房失败，留待补发 roomId=$roomId", "LantaRen", e)
        }
    }

    /**
     * Throws ClassCastException if the application object is not a VoiceApplication.
     */
    fun getRoomApi(context: Context): RoomApi = (context.applicationContext as VoiceApplication).services().roomApi

    fun updateRoomInfo(name: String?, coverUrl: String?, backgroundUrl: String?, keepOpenOnLeave: Boolean) {
        setRoomName(name, keepOpenOnOwnerLeave)
        // A null or unresolvable cover keeps the current coverUrl.
        RoomManager.coverUrl = resolveMediaUrl(coverUrl) ?: RoomManager.coverUrl

        RoomInfoEvents.changes.tryEmit(Unit)
        // A null background leaves the background untouched. A blank one resolves to null and
        // clears it, and the new value is also pushed to RoomBackgroundStore for the current room.
        if (backgroundUrl != null) {
            RoomManager.backgroundUrl = resolveMediaUrl(backgroundUrl)
            val backgroundRoomId = currentRoomId
            if (backgroundRoomId != null) RoomBackgroundStore.update(backgroundRoomId, RoomManager.backgroundUrl)
        }

        // Builds new live info from the current live id and seat template. Each field falls back
        // to the current value when the new one is blank or unresolvable. The seat mode is always
        // forced to FREE, and the completion result is ignored.
        val store = LiveListStore.shared()
        val current = store.liveState.currentLive.value
        val nextInfo = LiveInfo(
            liveID = current.liveID,
            seatTemplate = current.seatTemplate
        ).apply {
            liveName = name?.takeIf { it.isNotBlank() } ?: current.liveName
            this.coverURL = resolveMediaUrl(coverUrl) ?: current.coverURL
            this.backgroundURL = resolveMediaUrl(backgroundUrl) ?: current.backgroundURL
            seatMode = TakeSeatMode.FREE
        }
        store.updateLiveInfo(
            nextInfo,
            listOf(
                LiveInfo.ModifyFlag.LIVE_NAME,
                LiveInfo.ModifyFlag.COVER_URL,
                LiveInfo.ModifyFlag.BACKGROUND_URL,
                LiveInfo.ModifyFlag.SEAT_MODE
            ),
            CompletionCallbacks.of { }
        )
    }

    /**
     * appContext and the store are set inside the launched block on the main dispatcher. Code that
     * runs before that block still sees them as null.
     */
    fun resumePendingLeaves(context: Context) {
        val applicationContext = context.applicationContext
        scope.launch {
            appContext = applicationContext
            if (roomStateStore == null) roomStateStore = PendingLeaveStore(applicationContext)
            retryPendingLeaves()
        }
    }

    /**
     * The room id is read first, because leaveRoom and resetSessions work on the room that was
     * current before the reset. Errors from leaving the live are swallowed. The server leave is
     * only sent when appContext is set.
     */
    @JvmStatic
    fun resetAllRoomState() {
        val resetRoomId = currentRoomId
        RoomActivityTracker.pipSession?.release()
        RoomActivityTracker.pipSession = null
        runCatching { LiveListStore.shared().leaveLive(null) }
        FloatWindowManager.dismiss()
        if (resetRoomId != null) leaveRoom(resetRoomId)
        resetSessions()
    }

    /**
     * Cancels any earlier retry. When enable is true, it launches one pass of retryPendingLeaves;
     * it does not repeat.
     */
    fun scheduleHeartbeat(enable: Boolean) {
        retryJob?.cancel()
        retryJob = if (enable) {
            scope.launch { retryPendingLeaves() }
        } else null
    }

    /**
     * True when the user is owner, host or manager of the current room.
     */
    @JvmStatic
    fun hasRoomRole(): Boolean = isOwnerFlag || isHostFlag || isManagerFlag

    /**
     * The password prompt runs in prepare, and the enter call reads the variable afterwards.
     * joinRoom runs prepare before enter, so the entered password reaches the request. If the
     * prompt returns null, the empty request is kept. A null roomId is sent as an empty string.
     */
    suspend fun enterRoom(context: Context, roomId: String?): LiveEnterDto {
        var passwordRequest = RoomPasswordRequest()
        return joinRoom(
            context,
            roomId,
            false,
            null,
            { passwordRequest = RoomPasswordPrompt.request(context, roomId.orEmpty()) ?: passwordRequest },
            { unwrapData(getRoomApi(context).enter(roomId.orEmpty(), passwordRequest)) }
        )
    }

    /**
     * Trims the id. A blank id shows the no-room toast and does nothing else. The enter runs in
     * the background, and enterRoomSafely turns failures into toasts.
     */
    fun openRoom(context: Context, roomId: String, source: String?) {
        val trimmed = roomId.trim()
        if (trimmed.isBlank()) {
            AppToast.show(R.string.ui_gift_no_room)
            return
        }
        scope.launch { enterRoomSafely(context, trimmed, false, source) }
    }

    /**
     * Mutes the local microphone first; errors from the mute are ignored. The activity is read
     * before the state reset and finished afterwards.
     */
    fun closeCurrentRoom() {
        if (currentRoomId == null) return
        runCatching { TUIRoomEngine.sharedInstance().trtcCloud.muteLocalAudio(true) }
        val activity = RoomActivityTracker.currentActivity
        resetAllRoomState()
        activity?.finish()
    }

    /**
     * Without appContext, nothing at all happens, not even the local clearing. Local fields are
     * only cleared when roomId is the current room, but the server leave is always launched.
     */
    @JvmStatic
    fun leaveRoom(roomId: String) {
        val context = appContext ?: return
        RoomActivityTracker.pipSession?.release()
        RoomActivityTracker.pipSession = null
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        joinGeneration += 1
        if (currentRoomId == roomId) {
            releaseGameBridge()
            currentRoomId = null
            isOwnerFlag = false
        }
        scope.launch { leaveRoomRemote(context, roomId) }
    }

    /**
     * Leaves [roomId] from the manage list: the current room is left as [leaveRoom] leaves it;
     * any other room is left on the server, and true means the server took the leave.
     */
    suspend fun leaveRoom(context: Context, roomId: String): Boolean {
        if (currentRoomId == roomId) {
            leaveRoom(roomId)
            return true
        }
        // Cancellation is rethrown so the caller's coroutine stops normally. Any other failure is
        // logged and gives false.
        return try {
            getRoomApi(context).leave(roomId).code == 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e("退房失败 roomId=$roomId", "LantaRen", e)
            false
        }
    }

    /**
     * A non-blank "roomId" in the map wins over the current room. With no activity or no room id,
     * nothing opens.
     */
    fun openHeatRank(param: Map<*, *>?) {
        val activity = RoomActivityTracker.currentActivity ?: return
        val room = (param?.get("roomId") as? String)?.takeIf { !it.isBlank() } ?: currentRoomId ?: return
        activity.startActivity(DesignPageIntents.create(activity, 13, room))
    }

    /**
     * Shows the cached notice text at once, then loads the server's notice on the sheet's own
     * scope when a room is current.
     */
    fun openRoomNotice() {
        val activity = RoomActivityTracker.currentActivity ?: return
        val controller = RoomNoticeSheet(activity)
        val view = controller.inflater().inflate(R.layout.lanhu_046, null)
        controller.root = view
        view.findViewById<View>(R.id.overlay_root).setOnClickListener { controller.dismiss() }
        view.findViewById<View>(R.id.btn_back).setOnClickListener { controller.dismiss() }
        // 拦截公告卡片区域的点击
        (view.findViewById<View>(R.id.tv_notice_title).parent as? View)?.setOnClickListener { }
        controller.setNoticeText(getNoticeText())
        val room = currentRoomId
        if (room != null) {
            val app = activity.application as VoiceApplication
            controller.scope.launch { controller.loadNotice(app, room) }
        }
        controller.show(view)
    }

    /**
     * Builds the rank sheet in code: a title, a tappable status line, a scrolling list of rows, a
     * footer, and a link to the room boards. The room id comes from the map or from the current
     * room.
     */
    fun openRoomRank(param: Map<*, *>?) {
        val activity = RoomActivityTracker.currentActivity ?: return
        val room = (param?.get("roomId") as? String)?.takeIf { !it.isBlank() } ?: currentRoomId ?: return
        val controller = RoomRankSheet(activity, room)
        val factory = controller.factory
        val overlay = factory.overlay { controller.dismiss() }
        val panel = RoomSheetLayout(activity, null)
        panel.orientation = LinearLayout.VERTICAL
        panel.background = factory.roundedBackground(-15264214)
        panel.isClickable = true
        val title = factory.text("房间小时榜", 18, bold = true)
        title.gravity = Gravity.CENTER
        panel.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(52)))
        val status = factory.text("正在加载…", 12, -5527613)
        status.gravity = Gravity.CENTER
        // Tapping the status line reloads the list.
        status.setOnClickListener { controller.reload() }
        controller.statusView = status
        panel.addView(status, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(24)))
        controller.rows = factory.verticalLayout()
        val scroll = ScrollView(activity)
        scroll.isFillViewport = true
        scroll.addView(controller.rows)
        // Zero height with weight 1 lets the scroll area take all height the title, status, footer
        // and link do not use.
        panel.addView(scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f))
        val footer = factory.verticalLayout()
        footer.background = factory.roundedBackground(-14408906, 0)
        controller.footer = footer
        panel.addView(footer)
        val boardsEntry = factory.text("查看本房财富榜 / 魅力榜 ›", 12, -5862657)
        boardsEntry.gravity = Gravity.CENTER
        boardsEntry.setOnClickListener { controller.openRoomBoards() }
        panel.addView(boardsEntry, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, factory.dp(32)))
        // The panel is attached to the overlay at a fixed height in dp.
        SheetViewFactory.attachPanel(overlay, panel, factory.dp(514))
        controller.show(overlay)
        // Loading starts after show, so the sheet appears with its "正在加载…" status while the data
        // is fetched.
        controller.scope.launch { controller.load() }
    }

    /**
     * Picks the room to leave before a switch: first the pending live request, then the current
     * room, then the live store's current live id. A blank result becomes null. Example: with
     * nothing pending, no current room and liveID "", it returns null.
     */
    fun getActiveRoomId(): String? {
        val roomId = (pendingLiveHolder.pending as PendingLiveRequest?)?.roomId
            ?: currentRoomId
            ?: LiveListStore.shared().liveState.currentLive.value.liveID
        return if (roomId.isBlank()) null else roomId
    }

    /** Leaves [roomId] for a switch, under the name the room's continuation re-enters it by. */
    suspend fun exitLiveKitRoom(context: Context?, roomId: String?) {
        // Does nothing when either argument is null.
        if (context != null && roomId != null) leaveForSwitch(context, roomId)
    }

    /**
     * Leaves through pendingLiveHolder with two actions, one that leaves the live and one that
     * sends the server leave. Then it clears the room's online users and posts the finish-activity
     * event. It ends with resetRoomState, so afterwards currentRoomId is null and every module is
     * reset.
     */
    suspend fun leaveForSwitch(context: Context, roomId: String) {
        val store = LiveListStore.shared()
        pendingLiveHolder.leave(roomId, { store.leaveLive(null) }, { leaveRoomRemote(context, roomId) })
        OnlineUsersStore.clear(roomId)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FINISH_ACTIVITY", mapOf("roomId" to roomId))
        resetRoomState()
    }

    /**
     * Creates a room on the server and enters it directly through setupRoomSession as owner,
     * without going through joinRoom. It shares the joinInProgress gate with joinRoom.
     */
    suspend fun createRoom(
        context: Context,
        name: String?,
        roomType: String?,
        coverUrl: String?,
        backgroundUrl: String?,
        notice: String?,
        password: String?,
        template: String?,
        guildId: String?
    ): LiveEnterDto {
        // The youth-mode check comes before the gate, so a blocked call never takes
        // joinInProgress.
        if (YouthModeGate.blockInteraction()) {
            throw IllegalStateException("青少年模式下不能开播")
        }
        if (!joinInProgress.compareAndSet(false, true)) {
            throw RoomException("进房请求处理中，请稍后再试", 0)
        }
        try {
            // A personal or other non-guild create leaves the current room before the request.
            if (guildId == null || guildId.isBlank()) {
                val previousRoomId = getActiveRoomId()
                if (previousRoomId != null) leaveForSwitch(context, previousRoomId)
            }
            val request = CreateRoomRequest(
                name.orEmpty(), roomType.orEmpty(), template, "voice", coverUrl = coverUrl, backgroundUrl = backgroundUrl, notice = notice, freeTakeSeat = true
            )
            // The guild endpoint is used only when guildId is non-blank.
            val envelope = if (guildId != null && !guildId.isBlank()) {
                getRoomApi(context).createGuildRoom(guildId, request)
            } else {
                getRoomApi(context).create(request)
            }
            val dto = unwrapData(envelope)
            // A room that is pending review is returned without starting a session. For a
            // non-guild create, the earlier room has already been left at this point.
            if (dto.pendingReview) return dto
            // For a guild create, the earlier room is left only after the server has made the new
            // room, and only when its id differs from the new room's id.
            if (guildId != null && !guildId.isBlank()) {
                val previousRoomId = getActiveRoomId()?.takeIf { it != dto.roomId }
                if (previousRoomId != null) leaveForSwitch(context, previousRoomId)
            }
            // The creator always enters as owner, with silent set to true and no source.
            setupRoomSession(context, dto, true, true, null)
            return dto
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e("开播进房失败 roomType=$roomType ${e.javaClass.simpleName}: ${e.message}", "LantaRen", e)
            throw e
        } finally {
            // The gate is released on success, failure and cancellation alike.
            joinInProgress.set(false)
        }
    }

    /**
     * Fetches the user's profile and pushes its name and avatar to the room engine and IM. Every
     * failure, including a missing appContext, is silently ignored.
     */
    suspend fun refreshSelfProfile() {
        val context = appContext ?: return
        runCatching {
            val application = context as? VoiceApplication
                ?: context.applicationContext as VoiceApplication
            val wireProfile = unwrapData(application.services().userApi.myProfile())
            // The server nickname is preferred. If it is empty or a placeholder, the engine's
            // current name is used, and selfNickname is stored even when both are unusable.
            val finalNickname = normalizeNickname(wireProfile.nickname)
                ?: normalizeNickname(TUIRoomEngine.getSelfInfo().userName)
            selfNickname = finalNickname
            // The avatar falls back from the resolved server URL, to the raw server URL if it is
            // not blank, to the engine's current avatar.
            val finalAvatar = resolveMediaUrl(wireProfile.avatarUrl)
                ?: wireProfile.avatarUrl.orEmpty().let { if (it.isBlank()) TUIRoomEngine.getSelfInfo().avatarUrl else it }
            // Engine and IM are only updated when there is a usable nickname, so a failed name
            // lookup never blanks the remote profile.
            if (finalNickname != null && !finalNickname.isBlank()) {
                TUIRoomEngine.setSelfInfo(finalNickname, finalAvatar, null)
                ImLoginManager.updateSelfProfile(finalNickname, finalAvatar, null, null)
            }
        }
    }

    /**
     * Clears everything tied to the current room and every module session. The bump of
     * roomGeneration makes any self-flag load still in flight drop its result. ready and
     * keepOpenOnOwnerLeave are not reset.
     */
    fun resetRoomState() {
        pendingTargetRoomId = null
        pendingLiveHolder.pending = null
        roomGeneration += 1
        roomSyncJob?.cancel()
        roomSyncJob = null
        followStateVersion += 1
        releaseGameBridge()
        RoomActivityTracker.pipSession?.release()
        RoomActivityTracker.pipSession = null
        FloatWindowManager.dismiss()
        currentRoomId = null
        isOwnerFlag = false
        isHostFlag = false
        isManagerFlag = false
        selfUserId = null
        roomName = null
        coverUrl = null
        currentEnterDto = null
        showId = null
        backgroundUrl = null
        (RoomBackgroundStore.backgroundUrl as MutableStateFlow<String?>).value = null
        notice = null
        ownerUserId = null
        ownerNickname = null
        ownerAvatar = null
        selfNickname = null
        ownerFollowed = false
        ownerFavorited = false
        selfMuted = false
        resetSessions()
    }

    /**
     * Goes live in the personal room. The current room id is kept only when the user owns a
     * personal room, so joinRoom can reuse it. Example: an owner of a guild room gets null and a
     * fresh enterPersonalRoom call.
     */
    suspend fun startLive(context: Context): LiveEnterDto {
        if (YouthModeGate.blockInteraction()) {
            throw IllegalStateException("青少年模式下不能开播")
        }
        var roomId = currentRoomId
        if (isOwnerFlag) {
            if (currentEnterDto?.roomScope != "personal") roomId = null
        } else {
            roomId = null
        }
        return joinRoom(context, roomId, false, null, {}, { unwrapData(getRoomApi(context).enterPersonalRoom()) })
    }

    /**
     * Follows the current room's owner. It throws with a user-facing message when the room has
     * changed, the owner is unknown, or the room has been left. An owner, or a user who already
     * follows, returns without a request.
     */
    suspend fun followOwner(roomId: String) {
        if (currentRoomId != roomId) {
            throw IllegalStateException("房间已切换，请重新操作")
        }
        val ownerId = ownerUserId?.takeIf { !it.isBlank() }
            ?: throw IllegalStateException("房主信息加载失败，请重试")
        if (isOwnerFlag || ownerFollowed) return
        val context = appContext ?: throw IllegalStateException("房间已退出")
        val userApi = (context.applicationContext as VoiceApplication).services().userApi
        val envelope = userApi.follow(ownerId)
        // Stops here if the coroutine was cancelled during the request, before any state changes.
        coroutineContext.ensureActive()
        // The room and owner are checked again after the network call. A result for a room the
        // user has since left is not applied, and the caller is told to try again.
        if (currentRoomId == roomId && ownerUserId == ownerId) {
            if (envelope.code != 0) {
                val msg = envelope.msg
                throw IllegalStateException(if (msg.isBlank()) "关注失败，请重试" else msg)
            }
            onOwnerFollowChanged(ownerId, true)
            return
        }
        throw IllegalStateException("房间已切换，请重新操作")
    }

    /**
     * Handles the live-kit UI events and the room-stop event. Live-kit events never reach the
     * room-stop branch below.
     */
    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) {
        if (key == "EVENT_KEY_LIVE_KIT") {
            when (subKey) {
                "EVENT_SUB_KEY_SEAT_MODE_CHANGED" -> {
                    // Only role holders send seat-mode changes to the server. Missing room,
                    // context or flag ends the branch, and request failures are ignored.
                    if (!hasRoomRole()) return
                    val room = currentRoomId ?: return
                    val context = appContext ?: return
                    val freeTakeSeat = param?.get("freeTakeSeat") as? Boolean ?: return
                    scope.launch {
                        runCatching { getRoomApi(context).updateSeatMode(room, SeatModeRequest(freeTakeSeat)) }
                    }
                }
                "EVENT_SUB_KEY_KEEP_OPEN_ON_OWNER_LEAVE_CHANGED" -> {
                    // Same role and null checks as the seat-mode event. Here the
                    // keep-open-on-owner-leave setting is sent to the server.
                    if (!hasRoomRole()) return
                    val room = currentRoomId ?: return
                    val context = appContext ?: return
                    val keepOpen = param?.get("keepOpenOnOwnerLeave") as? Boolean ?: return
                    scope.launch {
                        runCatching { getRoomApi(context).updateKeepOpenOnOwnerLeave(room, KeepOpenOnOwnerLeaveRequest(keepOpen)) }
                    }
                }
                "EVENT_SUB_KEY_OWNER_LEAVE_KEEP_ROOM" -> {
                    // 房主离开但保留房间：只清本地态
                    val room = param?.get("roomId") as? String ?: currentRoomId ?: return
                    val context = appContext ?: return
                    // Local state is cleared only when the event's room is the current one.
                    // Pending seat applications of that room are rejected either way.
                    if (currentRoomId == room) {
                        releaseGameBridge()
                        currentRoomId = null
                        isOwnerFlag = false
                        resetSessions()
                    }
                    scope.launch { rejectPendingSeatApplies(context, room) }
                }
                "EVENT_SUB_KEY_APPLY_SEAT" -> {
                    // Any numeric "seatNo" is accepted and converted to Int. A missing value ends
                    // the branch.
                    val seatNo = (param?.get("seatNo") as? Number)?.toInt() ?: return
                    val room = currentRoomId ?: return
                    val context = appContext ?: return
                    // Seat 0 is never requested from here.
                    if (seatNo == 0) {
                        VoiceLog.i("申请被挡 seat=0", "SeatTake")
                    } else if (SeatState.isSelfOnSeat()) {
                        VoiceLog.i("申请被挡 已在麦 seat=$seatNo", "SeatTake")
                        AppToast.show(R.string.ui_room_already_on_seat)
                    } else {
                        // The seat is taken only when it is in the empty-seat list. The request
                        // runs in a new main-thread scope, not in scope.
                        val emptySeats = SeatState.emptySeats()
                        if (emptySeats.isNotEmpty() && emptySeats.contains(seatNo)) {
                            val application = context.applicationContext as VoiceApplication
                            CoroutineScope(Dispatchers.Main).launch {
                                SeatTaker.takeSeat(seatNo, application, room, emptySeats)
                            }
                        } else {
                            VoiceLog.i("申请被挡 空麦列表=$emptySeats seat=$seatNo", "SeatTake")
                            AppToast.show(R.string.ui_room_no_empty_seat)
                        }
                    }
                }
                "EVENT_SUB_KEY_OPEN_ROOM_INFO" -> {
                    // The info sheet only opens for the current room.
                    val room = param?.get("roomId") as? String ?: return
                    if (room != currentRoomId) return
                    val activity = RoomActivityTracker.currentActivity ?: return
                    // Built from cached fields only. The four trailing values are null, and
                    // loadDetail fills in more after the sheet is shown.
                    val dto = RoomInfoData(
                        room,
                        showId,
                        roomName ?: "",
                        coverUrl,
                        getNoticeText(),
                        ownerNickname,
                        null,
                        null,
                        null,
                        null
                    )
                    val controller = RoomInfoSheet(activity, dto)
                    val info = controller.info
                    // Nothing is shown for a blank room id.
                    if (!info.roomId.isBlank()) {
                        val view = controller.inflater().inflate(R.layout.dialog_room_info, null)
                        controller.root = view
                        val sheetView = view.findViewById<View>(R.id.room_info_sheet)
                        // The sheet is scaled by screen width in px / (density × 440). Example: a
                        // 1080 px wide screen with density 2.75 gives 1080 / 1210 ≈ 0.89.
                        MomentUtils.scaleViewTree(
                            sheetView,
                            sheetView.resources.displayMetrics.widthPixels /
                                (sheetView.resources.displayMetrics.density * 440.0f)
                        )
                        controller.root.setOnClickListener { controller.dismiss() }
                        controller.root.findViewById<View>(R.id.btn_room_info_close)
                            .setOnClickListener { controller.dismiss() }
                        controller.root.findViewById<View>(R.id.tv_room_info_status)
                            .setOnClickListener { controller.onStatusClick() }
                        val copyListener = View.OnLongClickListener {
                            controller.copyRoomInfo()
                            true
                        }
                        controller.root.findViewById<View>(R.id.iv_room_info_cover).setOnLongClickListener(copyListener)
                        controller.root.findViewById<View>(R.id.tv_room_info_name).setOnLongClickListener(copyListener)
                        val guildRow = controller.root.findViewById<View>(R.id.row_room_info_guild)
                        // The guild row is recomputed after every layout pass of that row.
                        guildRow.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> controller.updateGuildRow() }
                        guildRow.setOnClickListener { controller.openGuild() }
                        controller.bind(info)
                        controller.show(controller.root)
                        controller.loadDetail()
                    }
                }
                "EVENT_SUB_KEY_OPEN_USER_CARD" -> {
                    // The user card gets currentRoomId, which may be null.
                    val userId = param?.get("userId") as? String ?: return
                    val activity = RoomActivityTracker.currentActivity ?: return
                    UserCardSheet(activity, currentRoomId, userId).open()
                }
                "EVENT_SUB_KEY_OPEN_ROOM_NOTICE" -> openRoomNotice()
                "EVENT_SUB_KEY_OPEN_ROOM_RANK" -> openRoomRank(param)
                "EVENT_SUB_KEY_OPEN_ROOM_HEAT_RANK" -> openHeatRank(param)
                "EVENT_SUB_KEY_OPEN_ONLINE_LIST" -> {
                    val activity = RoomActivityTracker.currentActivity ?: return
                    val controller = OnlineListSheet(activity, currentRoomId)
                    val room = controller.roomId
                    // The list only opens for a non-blank room on an activity that is neither
                    // finishing nor destroyed.
                    if (room != null && !room.isBlank() && !activity.isFinishing && !activity.isDestroyed) {
                        val existingPopupWindow = controller.popupWindow
                        if (existingPopupWindow == null || !existingPopupWindow.isShowing) {
                            val contentView = OnlineListView(
                                activity,
                                controller.scope,
                                controller.roomId,
                                controller::dismiss,
                                { controller.onUserClick(it) }
                            )
                            controller.contentView = contentView
                            controller.show(contentView, false)
                            // The users listener is added before the subscribe call for the room.
                            OnlineUsersStore.addListener(controller.usersListener)
                            OnlineUsersStore.subscribe(room)
                        }
                    }
                }
                "EVENT_SUB_KEY_OPEN_ROOM_FOLLOW_MENU" -> {
                    val activity = RoomActivityTracker.currentActivity ?: return
                    val controller = FollowMenuSheet(activity, currentRoomId)
                    val room = controller.roomId
                    // The follow menu only opens for a non-blank room. Insets are requested after
                    // binding so the view can lay out against the system bars.
                    if (room != null && !room.isBlank()) {
                        val view = controller.inflater().inflate(R.layout.dialog_room_follow_menu, null) as RoomExitSidebarView
                        controller.show(view, false, anchorView = view.findViewById<View>(R.id.popup_card))
                        FollowMenuBinder.bind(activity, view, controller.roomId, controller.scope) { controller.dismiss() }
                        ViewCompat.requestApplyInsets(view)
                    }
                }
                "EVENT_SUB_KEY_VOICE_ROOM_MINI_WINDOW" -> {
                    val miniVisible = param?.get("miniVisible") as? Boolean ?: return
                    val context = appContext ?: return
                    // When the mini window turns on, the main screen is brought forward. The room
                    // activity is finished in a posted task, which runs after this event handling
                    // returns. When it turns off, the picture-in-picture session is released
                    // instead.
                    if (miniVisible) {
                        context.startActivity(
                            Intent(context, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        )
                        Handler(Looper.getMainLooper()).post {
                            RoomActivityTracker.currentActivity?.finish()
                        }
                    } else {
                        RoomActivityTracker.pipSession?.release()
                        RoomActivityTracker.pipSession = null
                    }
                }
                "EVENT_SUB_KEY_OPEN_IM_MESSAGE_LIST" -> {
                    VoiceLog.i("底栏消息：livekit 已承接房内消息页，忽略外部事件", "LantaRen")
                }
                "EVENT_SUB_KEY_OPEN_GLOBAL_FLY" -> {
                    val context = appContext ?: return
                    // The map's room id wins over the current room. With no usable id, only the
                    // fly-room-only toast is shown.
                    val targetRoomId = (param?.get("roomId") as? String) ?: currentRoomId
                    if (targetRoomId != null && !targetRoomId.isBlank()) {
                        val intent = Intent(context, LantaRenFlyActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("extra_room", targetRoomId)
                        }
                        context.startActivity(intent)
                        return
                    }
                    AppToast.show(R.string.ui_fly_room_only)
                }
                "EVENT_SUB_KEY_OPEN_RED_PACKET" -> {
                    val context = appContext ?: return
                    val packetRoomId = param?.get("roomId") as? String
                    // The red packet entry may get a null room when neither the map nor the
                    // current room gives one.
                    RedPacketEntry.open(context, packetRoomId ?: currentRoomId)
                }
                "EVENT_SUB_KEY_OPEN_START_PK" -> {
                    val context = appContext ?: return
                    PkManager.openStartPk(context)
                }
                "EVENT_SUB_KEY_OPEN_GIFT_PANEL" -> {
                    val activity = RoomActivityTracker.currentActivity ?: return
                    val room = param?.get("roomId") as? String ?: currentRoomId ?: return
                    val target = param?.get("giftTargetId") as? String
                    // When the gift panel cannot be opened, the no-room toast is shown.
                    val opened = RoomActivityTracker.openGiftPanel(activity, room, target)
                    if (!opened) AppToast.show(R.string.ui_gift_no_room)
                }
                "EVENT_SUB_KEY_OPEN_AUDIENCE_MORE", "EVENT_SUB_KEY_OPEN_ROOM_MORE" -> {
                    val activity = RoomActivityTracker.currentActivity ?: return
                    // Serves both the audience and the room "more" events. The map's room wins
                    // over the current room, and a blank result shows the no-room toast.
                    val room = param?.get("roomId") as? String ?: currentRoomId
                    val controller = RoomMoreSheet(activity, room)
                    val sheetRoomId = controller.roomId
                    if (sheetRoomId != null && !sheetRoomId.isBlank()) {
                        val customView = controller.inflater().inflate(R.layout.lanhu_051, null)
                        controller.root = customView
                        customView.setOnClickListener { controller.dismiss() }
                        customView.findViewById<View>(R.id.btn_back).setOnClickListener { controller.dismiss() }
                        // The back button keeps its dismiss listener but is hidden.
                        customView.findViewById<View>(R.id.btn_back).visibility = View.GONE
                        customView.findViewById<View>(R.id.btn_close).setOnClickListener { controller.dismiss() }
                        val contentView = customView.findViewById<View>(R.id.room_more_content)
                        MomentUtils.scaleViewTree(
                            contentView,
                            contentView.resources.displayMetrics.widthPixels /
                                (contentView.resources.displayMetrics.density * 440.0f)
                        )
                        for (headingId in listOf(R.id.room_settings_heading, R.id.room_features_heading)) {
                            customView.findViewById<TextView>(headingId).typeface = FontApplier.typefaceFor(500, false)
                        }
                        controller.settingsAdapter = RoomMoreAdapter { controller.onSettingClick(it) }
                        controller.moreAdapter = RoomMoreAdapter { controller.onFeatureClick(it) }
                        controller.bindList(R.id.rv_room_settings, controller.settingsAdapter)
                        controller.bindList(R.id.rv_more_features, controller.moreAdapter)
                        // The adapters are filled from refreshItems first. Then settings and
                        // features load in two parallel launches on the sheet's scope before the
                        // panel is shown.
                        controller.refreshItems()
                        val coroutineScope = controller.scope
                        coroutineScope.launch { controller.loadSettings() }
                        coroutineScope.launch { controller.loadFeatures() }
                        controller.show(customView, anchorView = customView.findViewById<View>(R.id.room_more_panel))
                    } else {
                        AppToast.show(R.string.ui_gift_no_room)
                    }
                }
                else -> Unit
            }
            // Every live-kit event ends here, whether it matched a branch or not.
            return
        }
        // Only the room-stop event of the current room is handled. It clears local state and the
        // modules first, then sends the server leave in the background.
        if (key != "eventRoomStateChanged") return
        if (subKey != "eventSubKeyRoomStateStop") return
        val roomId = param?.get("roomId") as? String ?: return
        if (currentRoomId != roomId) return
        val context = appContext ?: return
        currentRoomId = null
        isOwnerFlag = false
        RoomActivityTracker.pipSession?.release()
        RoomActivityTracker.pipSession = null
        FloatWindowManager.dismiss()
        resetSessions()
        scope.launch { leaveRoomRemote(context, roomId) }
    }

    /** 进房主流程：同房间直接复用；换房时先退出旧房，再进入新房并初始化房间会话 */
    suspend fun joinRoom(
        context: Context,
        roomId: String?,
        silent: Boolean,
        source: String?,
        prepare: suspend () -> Unit,
        enter: suspend () -> LiveEnterDto
    ): LiveEnterDto {
        // The time is read once and used both for the repeat check and for lastJoinTimeMs.
        val now = System.currentTimeMillis()
        if (!joinInProgress.get()) {
            // Fast path outside the gate. With nothing pending, and the same room that is current
            // and was last joined under 1000 ms ago with a cached response, that response is
            // returned. In this case the gate is never taken and the room screen comes forward if
            // the float window shows.
            val pending = pendingLiveHolder.pending as PendingLiveRequest?
            if (pending?.roomId == null && roomId != null && currentRoomId == roomId &&
                lastJoinRoomId == roomId && now - lastJoinTimeMs < 1000L && currentEnterDto != null
            ) {
                if (FloatWindowManager.isShowing()) startRoomActivity(context)
                return currentEnterDto!!
            }
        }
        // After the fast path, a second join while one is running fails at once with
        // RoomException.
        if (!joinInProgress.compareAndSet(false, true)) {
            throw RoomException("进房请求处理中，请稍后再试", 0)
        }
        // The attempt is recorded before it can fail, so a failed join also starts the one-second
        // window. The fast path still needs a cached response for the room, though.
        lastJoinRoomId = roomId
        lastJoinTimeMs = now
        // Starts as the requested id and becomes the server's room id once enter() succeeds. This
        // is the id the rollback compares against.
        var failedRoomId = roomId
        var rollbackOnFailure = false
        try {
            // The room to leave is captured before prepare runs.
            val previousRoomId = getActiveRoomId()
            val pending = pendingLiveHolder.pending as PendingLiveRequest?
            if (pending?.roomId == null && currentRoomId != null && currentRoomId == roomId) {
                if (FloatWindowManager.isShowing()) startRoomActivity(context)
                return currentEnterDto ?: enter()
            }
            // The prompt in prepare runs while the old room is still joined. If it throws,
            // rollbackOnFailure is still false and nothing is reset.
            prepare()
            if (previousRoomId != null && !previousRoomId.isBlank()) {
                // Leaving the old room also runs resetRoomState, so the old room's state and
                // modules are cleared before the new enter.
                leaveForSwitch(context, previousRoomId)
            }
            // From here on, failures reset the modules, because the old room has already been
            // left.
            rollbackOnFailure = true
            val dto = enter()
            failedRoomId = dto.roomId
            lastJoinRoomId = dto.roomId
            joinGeneration += 1
            // The user is owner when the room's owner id equals their own user id.
            setupRoomSession(context, dto, dto.ownerUserId == dto.userId, silent, source)
            return dto
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e("进房失败 roomId=$roomId ${e.javaClass.simpleName}: ${e.message}", "LantaRen", e)
            // Failures before leaving the old room are rethrown as they are.
            if (!rollbackOnFailure) throw e
            resetSessions()
            // currentRoomId is only cleared when it belongs to the failed room, which happens when
            // setupRoomSession failed after setting it.
            if (currentRoomId == failedRoomId) {
                currentRoomId = null
                isOwnerFlag = false
            }
            throw e
        } finally {
            joinInProgress.set(false)
        }
    }

    /** The four-argument form (no password, target or source user), as RoomSuspendContinuation resumes it. */
    suspend fun enterRoomSafely(context: Context, roomId: String?, silent: Boolean, source: String?): Boolean =
        enterRoomSafely(context, roomId, silent, source, null, null, null)

    /**
     * Enters a room and reports the result as a Boolean. It only throws on cancellation; any other
     * failure becomes a toast and false.
     */
    suspend fun enterRoomSafely(
        context: Context,
        roomId: String?,
        silent: Boolean = false,
        source: String? = null,
        password: String? = null,
        targetUserId: String? = null,
        sourceUserId: String? = null
    ): Boolean {
        return try {
            // An explicit password skips the prompt. Without one, the prompt in prepare fills the
            // request.
            var passwordRequest = RoomPasswordRequest(password)
            // The source falls back from source, to sourceUserId, to targetUserId.
            joinRoom(
                context,
                roomId,
                silent,
                source ?: sourceUserId ?: targetUserId,
                { if (password == null) passwordRequest = RoomPasswordPrompt.request(context, roomId.orEmpty()) ?: passwordRequest },
                { unwrapData(getRoomApi(context).enter(roomId.orEmpty(), passwordRequest)) }
            )
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: RoomException) {
            // A RoomException shows its own message, or the default text when the message is
            // blank. Other errors always show the default text.
            AppToast.show(e.message?.takeIf { !it.isBlank() } ?: "暂时无法进入房间，请稍后再试")
            false
        } catch (e: Exception) {
            AppToast.show("暂时无法进入房间，请稍后再试")
            false
        }
    }

    /** 登录 IM 后写入房间状态，并初始化各房间模块，最后打开房间页 */
    suspend fun setupRoomSession(
        context: Context,
        dto: LiveEnterDto,
        isOwner: Boolean,
        silent: Boolean,
        source: String?
    ) {
        // IM login has to succeed before any state is written. A failure is rethrown as
        // RoomException with the original error as cause, so enterRoomSafely shows its message.
        try {
            ImLoginManager.login(context, dto.sdkAppId.toInt(), dto.userId, dto.userSig)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            VoiceLog.e(
                "语音房登录门禁失败 roomId=${dto.roomId} ${e.javaClass.simpleName}: ${e.message}",
                "LantaRen",
                e
            )
            val error = RoomException(e.message ?: "登录语音房失败，请稍后重试", 0)
            error.initCause(e)
            throw error
        }

        // The game bridge is only released when it belongs to another room. Re-entering the same
        // room keeps it.
        if (RoomGameBridge.room?.roomId != dto.roomId) {
            releaseGameBridge()
        }
        RoomGameBridge.room = dto
        // The same entry as the room game's queries read it: game support (the menu's 游戏模式) and a joined player's seat.
        app.report.StatUtils.liveEnterInfo = dto
        app.report.StatUtils.onJoinCallback = app.game.room.RoomQueryLambda.IS_SUPPORTED
        app.report.StatUtils.onLeaveCallback = app.game.room.RoomQueryLambda.IS_JOINED
        // A personal room that supports games starts one seat session per room id. Starting it
        // mutes the local microphone and all remote audio.
        if (dto.roomScope == "personal" && dto.gameSupported) {
            val gameRoomId = dto.roomId
            if (LantaRenSeatController.currentSession?.roomId != gameRoomId) {
                LantaRenSeatController.startSession(gameRoomId, "awaiting-game-snapshot", false)
                TUIRoomEngine.sharedInstance().trtcCloud.muteLocalAudio(true)
                TUIRoomEngine.sharedInstance().trtcCloud.muteAllRemoteAudio(true)
            }
        }
        Log.i("RoomGameLifecycle", "configure scope=${dto.roomScope} supported=${dto.gameSupported}")

        // The generation is bumped before the new room's fields are written. Work captured under
        // the old generation can tell it is stale.
        roomGeneration += 1
        currentRoomId = dto.roomId
        currentEnterDto = dto
        isOwnerFlag = isOwner
        isHostFlag = dto.isHost
        isManagerFlag = dto.isManager
        // The host half of the seat menu's owner/host check (SeatController): the self user hosts this room.
        room.session.RoomSession.filter = { id: String -> id == currentRoomId && isHostFlag }
        selfUserId = dto.userId
        ownerUserId = dto.ownerUserId
        ownerNickname = normalizeNickname(dto.ownerNickname)
        ownerAvatar = resolveMediaUrl(dto.ownerAvatar)
        roomName = dto.name
        coverUrl = resolveMediaUrl(dto.coverUrl)
        val dtoShowId = dto.showId
        // A blank show id is stored as null, the same rule as the field's declaration uses.
        showId = if (dtoShowId == null || dtoShowId.isBlank()) null else dtoShowId
        backgroundUrl = resolveMediaUrl(dto.backgroundUrl)
        RoomBackgroundStore.update(dto.roomId, backgroundUrl)
        // Suspends the setup until the profile refresh finishes. Its failures are swallowed, so
        // they never stop the enter.
        refreshSelfProfile()

        ready = true
        keepOpenOnOwnerLeave = dto.keepOpenOnOwnerLeave
        // The follow and favorite flags come from the enter response, and setting them sends a
        // room-info change.
        setOwnerFollowState(dto.followingOwner, dto.favorited)
        applyNotice(dto.notice)
        // Self flags are loaded in the background for the room and generation that are current
        // now. The result is dropped if the user has switched rooms meanwhile. Example: entering
        // room B before room A's flags arrive bumps roomGeneration, so A's flags are ignored.
        val flagsContext = appContext
        if (flagsContext != null) {
            val flagsRoomId = currentRoomId
            val flagsGeneration = roomGeneration
            if (flagsRoomId != null) {
                scope.launch {
                    runCatching {
                        val flags = unwrapData(getRoomApi(flagsContext).selfFlags(flagsRoomId))
                        if (roomGeneration == flagsGeneration && currentRoomId == flagsRoomId) {
                            applySelfFlags(flagsRoomId, flags, false)
                        }
                    }
                }
            }
        }

        // 房间设置
        val settingsContext = context.applicationContext
        val settingsRoomId = dto.roomId
        // Settings sync is reset before the new room and app are assigned, then started.
        RoomSettingsSync.reset()
        RoomSettingsSync.app = settingsContext.applicationContext as VoiceApplication
        RoomSettingsSync.roomId = settingsRoomId
        RoomSettingsSync.start()

        // 推荐房任务
        val recommendRoomId = dto.roomId
        val recommendType = dto.roomType ?: ""
        // The recommend-room task is always reset. It only runs again, in a new main-thread scope,
        // for rooms of type "recommend".
        RecommendRoomTask.reset()
        RecommendRoomTask.roomId = recommendRoomId
        if (recommendType == "recommend") {
            RecommendRoomTask.job = CoroutineScope(Dispatchers.Main).launch { RecommendRoomTask.run(recommendRoomId) }
        }

        // 礼物消息
        val giftContext = context.applicationContext
        val giftRoomId = dto.roomId
        // The gift module moves to the new room under a new generation. Its job is cancelled and
        // its queues cleared. The IM listener is added only once, guarded by the listening flag.
        GiftMessageCenter.roomId = giftRoomId
        GiftPanelConfig.provider = GiftMessageCenter::pendingGifts
        GiftMessageCenter.generation += 1
        GiftMessageCenter.job?.cancel()
        GiftMessageCenter.pendingIds.clear()
        GiftMessageCenter.queue.clear()
        GiftMessageCenter.lastSeq = 0L
        GiftMessageCenter.retryCount = 0
        if (!GiftMessageCenter.listening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(GiftMessageCenter.messageListener)
            GiftMessageCenter.listening = true
        }
        val giftApp = giftContext.applicationContext.applicationContext as VoiceApplication
        val giftAccount: AccountInfo? = giftApp.services().sessionStore.session
        val giftAccountId = giftAccount?.userId
        val giftGeneration = GiftMessageCenter.generation
        // The gift sync gets the generation, room and sequence as they are right after the reset.
        val giftState = GiftSyncState(GiftMessageCenter.generation, GiftMessageCenter.roomId, GiftMessageCenter.lastSeq)
        GiftMessageCenter.scope.launch {
            GiftMessageCenter.sync(giftApp, giftRoomId, giftGeneration, giftAccountId, giftState)
        }

        // K 歌
        val ktvContext = context.applicationContext
        val ktvRoomId = dto.roomId
        KtvSession.roomId = ktvRoomId
        // The new KTV generation is captured in each hook. Callbacks made by the hooks carry the
        // generation they were created with.
        val ktvGeneration = KtvSession.generation + 1
        KtvSession.generation = ktvGeneration
        KtvHooks.songLoader = { KtvSession.loadSongs(ktvContext, ktvRoomId) }
        KtvHooks.roomIdProvider = { ktvRoomId }
        KtvHooks.reporter = { KtvSession.report(ktvContext, ktvGeneration) }
        KtvHooks.startHandler = { KtvSession.start(ktvRoomId, ktvGeneration) }
        KtvHooks.stopHandler = { KtvSession.stop(ktvRoomId, ktvGeneration) }
        KtvSession.job?.cancel()
        KtvSession.job = KtvSession.scope.launch { KtvSession.sync(ktvGeneration, ktvContext, ktvRoomId) }

        // 麦位
        val micContext = context.applicationContext
        val micRoomId = dto.roomId
        MicSync.appContext = micContext.applicationContext
        MicSync.roomId = micRoomId
        val issuer = MicSync.ticketIssuer
        // The counter is bumped and a new ticket is issued for this room. The mic setup below only
        // runs when ticketFor returns a ticket for the room.
        issuer.counter += 1
        issuer.current = MicTicket(micRoomId, issuer.counter)
        val ticket = issuer.ticketFor(micRoomId)
        if (ticket != null) {
            MicSync.paused = false
            MicSync.retryCount = 0
            // Seat data is only cleared when the mic store held another room, so re-entering the
            // same room keeps its seats.
            if (MicSeatStore.roomId != micRoomId) {
                MicSeatStore.roomId = micRoomId
                MicSeatStore.users.clear()
                MicSeatStore.seats.clear()
                MicSeatStore.volumes = emptyMap()
                MicSeatStore.notifyChanged()
            }
            MicLevelStore.ready = false
            MicLevelStore.levels.clear()
            MicLevelStore.levels.putAll(emptyMap())
            // Mic-level listeners are told the levels were cleared. The list is copied first so
            // listeners can change it safely.
            for (listener in MicLevelStore.listeners.toList()) {
                listener()
            }
            runCatching { MicSoundLoader.load(micContext.applicationContext) }
            if (!MicSync.registered) {
                V2TIMManager.getMessageManager().addAdvancedMsgListener(MicSync.messageListener)
                MicSync.registered = true
            }
            MicSync.job?.cancel()
            MicSync.job = MicSync.scope.launch { MicSync.start(micContext, micRoomId, ticket) }
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            // Removing the lifecycle observer before adding it keeps it registered only once
            // across repeated setups.
            lifecycle.removeObserver(MicSync.lifecycleObserver)
            lifecycle.addObserver(MicSync.lifecycleObserver)
        }

        // 房间任务
        val taskContext = context.applicationContext
        val taskRoomId = dto.roomId
        RoomTaskSync.reset()
        RoomTaskSync.roomId = taskRoomId
        RoomTaskSync.app = taskContext.applicationContext as? VoiceApplication
        // Room tasks get a new scope with a supervisor job on every setup, and the load runs in
        // it.
        val taskScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        RoomTaskSync.scope = taskScope
        taskScope.launch { RoomTaskSync.load(taskRoomId) }

        // 房间消息
        val messageContext = context.applicationContext
        val messageRoomId = dto.roomId
        // The message generation is bumped on every setup. Stored messages are cleared only when
        // the room changes. History, pinned messages and polling are restarted with
        // cancel-then-launch.
        MessageSync.generation += 1
        val messageGeneration = MessageSync.generation
        if (MessageSync.roomId != messageRoomId) {
            MessageStore.clear()
            MessageSync.messages.clear()
        }
        MessageSync.roomId = messageRoomId
        MessageSync.appContext = messageContext.applicationContext
        if (!MessageSync.registered) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(MessageSync.messageListener)
            MessageSync.registered = true
        }
        MessageSync.historyJob?.cancel()
        MessageSync.historyJob = MessageSync.scope.launch { MessageSync.loadHistory(messageContext, messageRoomId) }
        MessageSync.pinnedJob?.cancel()
        MessageSync.pinnedJob = MessageSync.scope.launch { MessageSync.loadPinned(messageContext, messageRoomId) }
        MessageSync.pollJob?.cancel()
        MessageSync.pollJob = MessageSync.scope.launch {
            MessageSync.poll(messageGeneration, messageContext, messageRoomId)
        }

        // 弹幕
        val barrageContext = context.applicationContext
        val barrageRoomId = dto.roomId
        // The barrage session is only rebuilt when the room changed or no barrage scope exists.
        // Re-entering the same room keeps the running session.
        if (BarrageSession.roomId != barrageRoomId || BarrageSession.scope == null) {
            BarrageSession.generation += 1
            BarrageSession.sheet?.dismiss()
            BarrageSession.sheet = null
            BarrageSession.scope?.cancel()
            BarrageSession.scope = null
            BarrageSession.roomId = null
            BarrageSession.userId = null
            BarrageSession.feed = null
            BarrageConfig.sendHandler = null
            BarrageConfig.retryHandler = null
            BarrageConfig.roomIdProvider = null
            ActiveBarrageView.set(null)
            val barrageApp = barrageContext.applicationContext as VoiceApplication
            val barrageGeneration = BarrageSession.generation
            BarrageSession.userId = barrageApp.services().sessionStore.session?.userId
            BarrageSession.roomId = barrageRoomId
            val barrageScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            BarrageSession.scope = barrageScope
            val store = BarrageStore.create(barrageRoomId)
            val feed = BarrageFeed(barrageRoomId) { store }
            BarrageSession.feed = feed
            // If OssUrlUtils.normalizeUrl returns null, the `!!` throws inside runCatching and the host
            // becomes null.
            val mediaHost = runCatching { URI(OssUrlUtils.normalizeUrl("room-media")!!).host }.getOrNull()
            BarrageConfig.mediaHostProvider = { mediaHost }
            BarrageConfig.typeface = FontApplier.typefaceFor(500, false)
            BarrageConfig.roomIdProvider = { barrageRoomId }
            BarrageConfig.sendHandler = {
                BarrageSession.send(barrageApp, barrageRoomId, barrageGeneration, barrageScope, it)
            }
            BarrageConfig.retryHandler = {
                BarrageSession.resend(barrageApp, barrageRoomId, barrageGeneration, barrageScope, it)
            }
            barrageScope.launch {
                BarrageSession.collect(store, barrageApp, barrageRoomId, barrageGeneration, feed)
            }
        }

        // 在线成员
        val memberContext = context.applicationContext
        val memberRoomId = dto.roomId
        // The member module gets a new scope, after the old one is cancelled. The member and user
        // lists are cleared, and the user list is cleared under RoomUserStore.lock.
        MemberSync.scope?.cancel()
        val memberScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        MemberSync.scope = memberScope
        MemberSync.app = memberContext.applicationContext as? VoiceApplication
        MemberSync.roomId = memberRoomId
        val emptyMembers = emptyList<Any>()
        MemberSync.members = emptyMembers
        MemberSync.selection.ids.clear()
        synchronized(RoomUserStore.lock) {
            RoomUserStore.users.clear()
        }
        RoomUserStore.notifyChanged()
        UserListConfig.members = emptyMembers
        UserListConfig.itemMapper = MemberSync::toDisplayItem
        if (!MemberSync.registered) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(MemberSync.messageListener)
            MemberSync.registered = true
        }
        val memberApp = MemberSync.app
        if (memberApp != null) {
            memberScope.launch { MemberSync.load(memberApp) }
        }

        // 上麦申请
        val applyRoomId = dto.roomId
        val applyRoomType = dto.roomType
        val applyUserId = dto.userId
        // Read after the role flags were set above, so it reflects the entered room.
        val canManage = hasRoomRole()
        val imEventSender = dto.imEventSender
        SeatApplyManager.reset()
        SeatApplyManager.imEventSender = imEventSender
        SeatApplyManager.roomId = applyRoomId
        SeatApplyManager.appContext = context.applicationContext
        RoomRoleStore.roomId = applyRoomId
        RoomRoleStore.roomType = applyRoomType ?: ""
        RoomRoleStore.selfUserId = applyUserId
        RoomRoleStore.canManage = canManage
        RoomRoleStore.notifyChanged()
        RoomRoleStore.acceptHandler = SeatApplyManager::accept
        RoomRoleStore.rejectHandler = SeatApplyManager::reject
        if (!SeatApplyManager.registered) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(SeatApplyManager.messageListener)
            V2TIMManager.getInstance().addIMSDKListener(SeatApplyManager.sdkListener)
            SeatApplyManager.registered = true
        }
        // Restore and poll run as separate launches. Only the poll job is kept, so the next setup
        // can cancel it.
        SeatApplyManager.scope.launch { SeatApplyManager.restore() }
        SeatApplyManager.job?.cancel()
        SeatApplyManager.job = SeatApplyManager.scope.launch { SeatApplyManager.poll(applyRoomId) }

        // 陪玩
        val companionRoomId = dto.roomId
        val companionRoomType = dto.roomType
        val companionUserId = dto.userId
        CompanionManager.matchJob?.cancel()
        // A matcher exists only in "companion" rooms. For other types it is set to null after the
        // old match job is cancelled.
        CompanionManager.matcher = if (companionRoomType == "companion") {
            CompanionMatcher(
                companionRoomId,
                companionUserId,
                { CompanionManager.acceptMatch(companionRoomId, companionUserId) },
                AppToast::show
            )
        } else {
            null
        }
        CompanionManager.roomId = companionRoomId
        CompanionManager.appContext = context.applicationContext
        CompanionManager.activityRef = WeakReference(context)
        if (!CompanionManager.registered) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(CompanionManager.messageListener)
            V2TIMManager.getInstance().addIMSDKListener(CompanionManager.sdkListener)
            CompanionManager.registered = true
        }
        // The companion queue is only cleared for rooms that are not "companion". Its count and
        // refresh hook are reset for every room.
        if (companionRoomType != "companion") {
            CompanionQueueStore.clear()
        }
        CompanionQueueStore.queueCount = 0
        CompanionQueueStore.onRefresh = null
        CompanionQueueStore.roomId = companionRoomId
        CompanionQueueStore.roomType = companionRoomType ?: ""
        CompanionQueueStore.selfUserId = companionUserId
        CompanionQueueStore.notifyChanged()
        if (companionRoomType == "companion") {
            CompanionQueueStore.joinHandler = CompanionManager::joinQueue
            CompanionQueueStore.leaveHandler = CompanionManager::leaveQueue
            CompanionQueueStore.inviteHandler = CompanionManager::invite
            CompanionQueueStore.kickHandler = CompanionManager::kick
            CompanionQueueStore.onRefresh = CompanionManager::refreshQueueCount
            // Companion rooms use seat numbers 1 to 8. Queue handlers and polling are only set up
            // for this room type.
            CompanionManager.seatNumbers = (1..8).toSet()
            CompanionManager.scope.launch { CompanionManager.restore() }
            CompanionManager.queueJob?.cancel()
            CompanionManager.queueJob = CompanionManager.scope.launch { CompanionManager.pollQueue(companionRoomId) }
        }

        // 拍卖
        val auctionRoomId = dto.roomId
        val auctionRoomType = dto.roomType
        val auctionUserId = dto.userId
        // The auction host right is taken from the owner and host flags. The manager flag only
        // adds management of the store.
        val ownerOrHost = isOwnerFlag || isHostFlag
        val manager = isManagerFlag
        AuctionManager.resultSheet?.dismiss()
        AuctionManager.generation += 1
        AuctionManager.lastResult = null
        AuctionStore.reset(null, 0L, emptyMap(), false, emptySet())
        AuctionManager.roomId = auctionRoomId
        // The cached auction repository is created once, on first setup, and reused afterwards.
        if (AuctionManager.repository == null) {
            AuctionManager.repository = AuctionCache(AuctionRepository(context.applicationContext))
        }
        AuctionManager.pending = null
        AuctionManager.appContext = context.applicationContext
        AuctionManager.activityRef = WeakReference(context)
        AuctionManager.selfUserId = auctionUserId
        AuctionManager.isHost = ownerOrHost
        AuctionStore.configure(auctionRoomType, ownerOrHost || manager)
        AuctionStore.roomIdProvider = { auctionRoomId }
        // Rooms of any other type stop the auction module. Auction rooms register their listeners
        // once and restart restore and polling.
        if (auctionRoomType != "auction") {
            AuctionManager.stop()
        } else {
            if (!AuctionManager.registered) {
                V2TIMManager.getMessageManager().addAdvancedMsgListener(AuctionManager.messageListener)
                TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", AuctionManager)
                AuctionManager.registered = true
            }
            AuctionManager.scope.launch { AuctionManager.restore() }
            AuctionManager.job?.cancel()
            AuctionManager.job = AuctionManager.scope.launch { AuctionManager.poll(auctionRoomId) }
        }

        // PK
        val pkRoomId = dto.roomId
        val pkRoomType = dto.roomType
        val pkUserId = dto.userId
        val pk = dto.pk
        PkManager.roomId = pkRoomId
        PkManager.appContext = context.applicationContext
        PkManager.activityRef = WeakReference(context)
        PkManager.selfUserId = pkUserId
        PkManager.roomType = pkRoomType ?: ""
        // PK only runs in "recommend" rooms. For any other type, polling and the timer are stopped
        // and the PK store is cleared.
        if (pkRoomType != "recommend") {
            PkManager.stopPolling()
            PkManager.stopTimer()
            PkManager.clearState()
            PkStore.active = false
            PkStore.matching = false
            PkStore.records.clear()
            PkStore.notifyChanged()
        } else {
            if (!PkManager.registered) {
                V2TIMManager.getMessageManager().addAdvancedMsgListener(PkManager.messageListener)
                TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", PkManager)
                PkManager.registered = true
            }
            // An invite in progress survives only while a PK is still running.
            if (!PkManager.isInPk()) {
                PkManager.invite = null
                PkManager.inviting = false
            }
            val statusRoomId = PkManager.roomId
            if (statusRoomId != null) {
                PkManager.statusJob?.cancel()
                PkManager.statusJob = PkManager.scope.launch { PkManager.loadStatus(statusRoomId) }
            }
            // A PK snapshot carried in the enter response is applied at once, before status, tick
            // and poll jobs are restarted.
            if (pk != null) {
                PkManager.applySnapshot(pk)
            }
            PkManager.tickJob?.cancel()
            PkManager.tickJob = PkManager.scope.launch { PkManager.tick() }
            PkManager.pollJob?.cancel()
            PkManager.pollJob = PkManager.scope.launch { PkManager.poll(pkRoomId) }
        }

        // 红包: RedPacketManager follows the room entered, as its readers expect (the sent and grabbed
        // packets, the room's red packet IM messages, the badge): it hears the room's IM and
        // loads the room's active packets (RefreshPacketsJob) under a new generation.
        RedPacketManager.reset()
        RedPacketManager.currentRoomId = dto.roomId
        V2TIMManager.getMessageManager().addAdvancedMsgListener(RedPacketManager.msgListener)
        RedPacketManager.listenerRegistered = true
        // The generation is read after reset(), so the packet refresh is tied to this entry.
        val packetGeneration = RedPacketManager.generation
        val packetToken = SnapshotToken(packetGeneration, dto.roomId, RedPacketManager.revision)
        RedPacketManager.scope.launch {
            RefreshPacketsJob(context.applicationContext, dto.roomId, packetGeneration, dto.userId, packetToken).run()
        }

        // The room's owner snapshot (RoomStateLambda 0), as the top bar's owner chip and the barrage
        // read it through RoomStreams.eventChannel.
        RoomStreams.eventChannel = RoomStateLambda.roomInfoGetter

        // 心动: HeartbeatManager follows the room entered, as the room's mode switch and the
        // heartbeat's IM events read it; the room's heartbeat snapshot is loaded once.
        HeartbeatManager.resetState()
        HeartbeatManager.roomId = dto.roomId
        HeartbeatManager.appContext = context.applicationContext
        HeartbeatManager.enterRoom(dto, hasRoomRole())
        // The listener is removed before it is added, so it is registered only once.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(HeartbeatManager.imMessageListener)
        V2TIMManager.getMessageManager().addAdvancedMsgListener(HeartbeatManager.imMessageListener)
        // The heartbeat refresh runs once, and its errors are ignored.
        HeartbeatManager.scope.launch { runCatching { HeartbeatManager.refresh(false) } }

        // 房间钱包
        val roomApi = getRoomApi(context)
        val financeApi = (context.applicationContext as VoiceApplication).services().financeApi
        // The wallet generation is incremented before use. The session also gets !silent as a flag
        // and the source of the entry.
        val walletGeneration = ++RoomWalletSessions.generation
        RoomWalletHolder.current = RoomWalletSession(
            dto.roomId,
            Ref.IntRef(),
            walletGeneration,
            dto.userId,
            !silent,
            financeApi,
            dto.name,
            roomApi,
            source
        )

        // Owners open the room screen from the given context, with the keep-open flag. Everyone
        // else opens it through the shared RoomLauncher's context, without that flag.
        if (isOwner) {
            val intent = Intent(context, LantaRenActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("intent_key_room_id", dto.roomId)
                putExtra("intent_key_room_behavior", 2)
                putExtra("intent_key_keep_open_on_owner_leave", dto.keepOpenOnOwnerLeave)
            }
            context.startActivity(intent)
        } else {
            // The launcher is created lazily under two nested locks and then reused. Its context
            // is the one passed on the first non-owner entry.
            val launcher = synchronized(RoomLauncher.lock) {
                if (RoomLauncher.instance == null) {
                    synchronized(RoomLauncher::class.java) {
                        if (RoomLauncher.instance == null) {
                            RoomLauncher.instance = RoomLauncher(context)
                        }
                    }
                }
                RoomLauncher.instance!!
            }
            val launchContext = launcher.context
            val intent = Intent(launchContext, LantaRenActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("intent_key_room_id", dto.roomId)
                putExtra("intent_key_room_behavior", 2)
            }
            launchContext.startActivity(intent)
        }
    }

    /**
     * Stops the game controller and ends the seat session of the bridged room. The room is read
     * before the fields are set to null.
     */
    private fun releaseGameBridge() {
        RoomGameBridge.controller?.stop()
        RoomGameBridge.room?.roomId?.let { LantaRenSeatController.endSession(it) }
        RoomGameBridge.controller = null
        app.report.StatUtils.roomSession = null
        RoomGameBridge.room = null
        app.report.StatUtils.liveEnterInfo = null
    }

    /** 重置各房间模块的会话状态 */
    private fun resetSessions() {
        RoomSettingsSync.reset()
        RecommendRoomTask.reset()
        GiftMessageCenter.reset()
        KtvSession.reset()
        MicSync.reset()
        RoomTaskSync.reset()
        MessageSync.reset()
        // Tears the barrage session down the same way setupRoomSession does before rebuilding it.
        // The generation bump makes barrage work captured earlier stale.
        BarrageSession.generation += 1
        BarrageSession.sheet?.dismiss()
        BarrageSession.sheet = null
        BarrageSession.scope?.cancel()
        BarrageSession.scope = null
        BarrageSession.roomId = null
        BarrageSession.userId = null
        BarrageSession.feed = null
        BarrageConfig.sendHandler = null
        BarrageConfig.retryHandler = null
        BarrageConfig.roomIdProvider = null
        ActiveBarrageView.set(null)
        MemberSync.reset()
        SeatApplyManager.reset()
        CompanionManager.reset()
        AuctionManager.reset()
        PkManager.reset()
        RedPacketManager.reset()
        HeartbeatManager.resetState()
    }

    // The names the room's other files use for the state and jobs above.

    @JvmField
    val instance: RoomManager = this

    /** Bumped by each self-flags load; a load whose stamp is no longer current drops its result. */
    @JvmField
    var configVersion: Long = 0L

    @JvmField
    var ownerInfoJob: Job? = null

    @JvmField
    var resumeScheduled: Boolean = false

    /**
     * These aliases read currentRoomId at call time, so they never hold an old value.
     */
    val roomId: String? get() = currentRoomId

    val defaultRoomId: String? get() = currentRoomId

    @JvmStatic
    val currentRoom: String? get() = currentRoomId

    fun getCurrentRoomId(): String? = currentRoomId

    val context: Context? get() = appContext

    /**
     * Two-way alias: writing liveEnter replaces currentEnterDto.
     */
    var liveEnter: LiveEnterDto?
        get() = currentEnterDto
        set(value) { currentEnterDto = value }

    /**
     * Two-way alias of lastJoinRoomId, which is part of joinRoom's repeat window.
     */
    var lastRoomId: String?
        get() = lastJoinRoomId
        set(value) { lastJoinRoomId = value }

    val isOwner: Boolean get() = isOwnerFlag

    @JvmStatic
    fun isRoomOwner(): Boolean = isOwnerFlag

    /**
     * Returns the raw followed flag.
     */
    val isOwnerFollowedEnough: Boolean get() = ownerFollowed

    val stateVersion: Long get() = followStateVersion

    /**
     * Both aliases return roomGeneration.
     */
    val roomSession: Long get() = roomGeneration

    val myRole: Long get() = roomGeneration

    /**
     * The JVM name is changed because the default getter name would clash with the getRoomType()
     * function.
     */
    val roomType: String? @JvmName("roomTypeValue") get() = getRoomType()

    fun currentRoomType(): String? = getRoomType()

    /**
     * True for any guild room, whatever its type. isGuildRecommendRoom also requires type
     * "recommend".
     */
    fun isGuildRoom(): Boolean = currentEnterDto?.roomScope == "guild"

    fun canManage(): Boolean = hasRoomRole()

    val roomNumber: String? get() = showId

    val roomNotice: String get() = getNoticeText()

    val roomAvatar: String? get() = coverUrl

    val roomBackground: String? get() = backgroundUrl

    val keepOpen: Boolean get() = keepOpenOnOwnerLeave

    /** The room ids whose roles changed. */
    val roomEvents: SharedFlow<String> get() = roleChanged

    val roomEventsCopy: SharedFlow<String> get() = roleChanged

    fun normalizeUrl(url: String?): String? = resolveMediaUrl(url)

    fun setNotice(text: String?) = applyNotice(text)

    /**
     * Both forms call setRoomName. A blank name is ignored, and the keep-open flag is always set.
     */
    fun updateKeepOpenOnOwnerLeave(name: String?, keepOpen: Boolean) = setRoomName(name, keepOpen)

    fun updateRoomSettings(name: String?, keepOpen: Boolean) = setRoomName(name, keepOpen)

    fun roomApi(context: Context): RoomApi = getRoomApi(context)

    /**
     * Same unwrapping as unwrapData, including the RoomException on a non-zero code or null data.
     */
    fun <T> roomNameOf(envelope: Envelope<T>): T = unwrapData(envelope)

    suspend fun loadFlags(context: Context, roomId: String, forceRefresh: Boolean) = fetchSelfFlags(context, roomId, forceRefresh)

    @JvmStatic
    fun openGiftRoom(context: Context, roomId: String, source: String?) = openRoom(context, roomId, source)

    @JvmStatic
    fun openMain(context: Context, roomId: String, source: String?) = openRoom(context, roomId, source)

    /**
     * Opens the room with no source.
     */
    fun enter(context: Context, room: RoomView) = openRoom(context, room.roomId, null)

    /** The room's group was dismissed: the room is closed. */
    @JvmStatic
    fun tryResumeRoom(groupId: String?) = onRoomClosed(groupId)

    /** Youth mode turned on: the mic is muted and the room left. */
    fun muteAndLeaveRoom() = closeCurrentRoom()

    /** Back from a screen opened over the room: the room screen comes to the front again. */
    fun resume() {
        // Does nothing without appContext or a current room.
        val context = appContext ?: return
        if (currentRoomId != null) startRoomActivity(context)
    }

    suspend fun forceLeave(context: Context, roomId: String) = leaveRoomRemote(context, roomId)

    suspend fun retryPending() = retryPendingLeaves()

    /**
     * Falls back to appContext and currentRoomId. Without either, it returns without any request.
     */
    @JvmStatic
    suspend fun rejectAllSeatApplies(context: Context?, roomId: String?) {
        rejectPendingSeatApplies(context ?: appContext ?: return, roomId ?: currentRoomId ?: return)
    }

    /**
     * Same as the two-argument enterRoom, except that silent is passed on to setupRoomSession.
     */
    suspend fun enterRoom(context: Context, roomId: String?, silent: Boolean): LiveEnterDto {
        var passwordRequest = RoomPasswordRequest()
        return joinRoom(
            context,
            roomId,
            silent,
            null,
            { passwordRequest = RoomPasswordPrompt.request(context, roomId.orEmpty()) ?: passwordRequest },
            { unwrapData(getRoomApi(context).enter(roomId.orEmpty(), passwordRequest)) }
        )
    }

    /** Not in a room: the user's own personal room is entered. */
    suspend fun enterRoom(context: Context): LiveEnterDto = reenterOwnPersonalRoom(context)

    /**
     * Enters through the password prompt of enterRoom.
     */
    suspend fun joinRoomWithPassword(context: Context, roomId: String): LiveEnterDto = enterRoom(context, roomId)

    /**
     * In the order the create-room form (CreateRoomContinuation) passes them: the play mode (twice), the uploaded
     * cover and background, the password, the category tab and the guild id, as the room's draft reads them back
     * (RoomDraftLoader: roomType is the play mode, roomTag the category).
     */
    suspend fun createOrEnterRoom(
        context: Context,
        name: String?,
        roomType: String?,
        playMode: String?,
        coverUrl: String?,
        backgroundUrl: String?,
        password: String?,
        roomTag: String?,
        guildId: String?
    ): LiveEnterDto = createRoom(context, name, roomType, coverUrl, backgroundUrl, null, password, roomTag, guildId)

    /** Enters the user's personal room, creating it when the server asks to confirm. */
    suspend fun reenterOwnPersonalRoom(context: Context): LiveEnterDto {
        // Same youth-mode block as startLive.
        if (YouthModeGate.blockInteraction()) {
            throw IllegalStateException("青少年模式下不能开播")
        }
        // Same rule as startLive: only an owner of a personal room keeps its id, so joinRoom can
        // reuse the room instead of calling EnterPersonalRoomTask.
        val roomId = if (isOwnerFlag && currentEnterDto?.roomScope == "personal") currentRoomId else null
        return joinRoom(context, roomId, false, null, {}, { EnterPersonalRoomTask(context).run() })
    }

    /** The create-room page is not a fragment: the personal room is entered in the background. */
    @JvmStatic
    fun refreshRoomsInBackground(context: Context) {
        val appContext = context.applicationContext
        // Runs on scope with the application context, so the work does not hold on to the caller's
        // screen.
        scope.launch { EnterPersonalRoomErrorHandler(appContext).run() }
    }
}
