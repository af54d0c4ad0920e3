/*
 * Keeps the state of one room's auction in a process-wide singleton: room id, app context,
 * attached views, the latest snapshot and a session counter. Server snapshots from
 * fetchAuctionSnapshot, syncAuctionSeats and dispatchAction all pass through applySnapshot, which
 * updates AuctionStore, the stored snapshot, the listener token and the HUD. Views are inflated
 * into host panels when the room-view-ready event reaches onNotifyEvent, and refreshHud rebinds
 * them from the stored snapshot. Async calls capture sessionId before they start and compare it
 * when they finish, so after reset increments it their results are ignored. Bids go through
 * PendingBidStore: submitBid saves, dispatchPackage sends, and unfinished sends lead to
 * showRecoverDialog.
 */
package app.lantaren.pk

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.AuctionEndPopup
import com.brinobex.voice.core.network.AuctionSeatRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.AuctionUserView
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import com.bumptech.glide.c_2
import app.ui.DialogHelper
import app.ui.popup.AuctionResultDialog
import app.room.ImCustomMessageListener
import app.auction.ListenerToken
import app.auction.PendingAuctionBid
import app.auction.store.PendingBidStore
import app.dradario.ObvaRiaSync
import stores.AuctionStore
import app.auction.ui.GameActions
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Implements ITUINotification so it can receive the voice-room-view-ready event in onNotifyEvent.
 * All state is shared, so only one room's auction is tracked at a time.
 */
object AuctionRoomManager : ITUINotification {
    /**
     * Null means no room, and most methods then return at once. Async calls compare it with the
     * value they captured, so a room switch discards their results.
     */
    @JvmField
    @Volatile
    var roomId: String? = null
    /**
     * Used to reach VoiceApplication. getRoomApi casts its applicationContext, and
     * getCurrentUserId gives null when this is not a VoiceApplication.
     */
    var appContext: Context? = null
    /**
     * Weak so it does not keep an activity alive. It is the last fallback in findCurrentActivity,
     * after the HUD and bid view contexts.
     */
    var activityRef: WeakReference<Context>? = null
    @JvmField
    var selfUserId = ""
    @JvmField
    var isHost = false
    @JvmField
    var hudView: View? = null
    var bidView: View? = null
    var helpView: View? = null
    var stageView: View? = null
    @JvmField
    var snapshotListener: ListenerToken? = null
    @JvmField
    var snapshot: AuctionSnapshot? = null
    /**
     * Holds "endedAt|phase" for the last result popup, so the same ending is not shown twice.
     * reset clears it.
     */
    var lastPopupKey = ""
    /**
     * reset removes the message listener and unregisters the event only when this is true, then
     * sets it back to false.
     */
    var listenerRegistered = false
    /**
     * Cancelled and cleared by reset.
     */
    var syncJob: Job? = null
    /**
     * Holds the delayed fly-marquee job. Each applySnapshot cancels it, so only the newest
     * snapshot's job keeps running.
     */
    var pendingJob: Job? = null
    /**
     * When this is null, submitBid returns and showRecoverDialog finds nothing cached.
     */
    @JvmField
    var packageStore: PendingBidStore? = null
    /**
     * Main.immediate runs a launch inline when already on the main thread. SupervisorJob keeps one
     * failed child from cancelling the others. reset cancels only the tracked jobs, not this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Removed from the message manager by reset when listenerRegistered is set.
     */
    val msgListener = ImCustomMessageListener(1)
    /**
     * Idempotency key of the last bid offered in the recover dialog. The same cached bid is not
     * offered again until reset clears this.
     */
    @JvmField
    var lastRecoverKey: String? = null
    // Bumped on reset so that late responses from a previous room are dropped.
    @JvmField
    var sessionId = 0L

    /** The auction session an IM event is checked against (AuctionStateJob). */
    val auctionId: Long get() = sessionId

    /**
     * Captures room and session before the request. The result is applied only if both are
     * unchanged and the code is 0. Any thrown error is only logged.
     */
    suspend fun fetchAuctionSnapshot() {
        val currentRoomId = roomId ?: return
        val context = appContext ?: return
        val currentSession = sessionId
        runCatching {
            val envelope = getRoomApi(context).auction(currentRoomId)
            if (currentSession == sessionId && roomId == currentRoomId && envelope.code == 0) {
                envelope.data?.let(::applySnapshot)
            }
        }.onFailure { error ->
            VoiceLog.e("拍卖快照失败", "Auction", error)
        }
    }

    /**
     * Sends the user IDs of occupied seats, in seat-list order, and applies the returned snapshot
     * under the same session, room and code-0 checks as fetchAuctionSnapshot.
     */
    suspend fun syncAuctionSeats() {
        val currentRoomId = roomId ?: return
        val context = appContext ?: return
        val currentSession = sessionId
        // Blank user IDs mark empty seats and are skipped. For example, seats with users "a", ""
        // and "b" produce the request ["a", "b"].
        val seats = SelsaRaStore.create(currentRoomId).selsaRaState.seatList.value
            .filter { it.userInfo.userID.isNotBlank() }
        val request = AuctionSeatRequest(seats.map { it.userInfo.userID })
        runCatching {
            val envelope = getRoomApi(context).auctionSeats(currentRoomId, request)
            if (currentSession == sessionId && roomId == currentRoomId && envelope.code == 0) {
                envelope.data?.let(::applySnapshot)
            }
        }.onFailure { error ->
            VoiceLog.e("拍卖座位同步失败", "Auction", error)
        }
    }

    /**
     * Order matters: the phase-change report uses the old snapshot, so it runs before the field is
     * overwritten. The HUD refresh then reads the new snapshot.
     */
    fun applySnapshot(value: AuctionSnapshot) {
        val previous = snapshot
        // Fires once, when the phase leaves BIDDING, and only if context and room are both set.
        if (previous?.phase == "BIDDING" && value.phase != "BIDDING") {
            val context = appContext
            val currentRoomId = roomId
            if (context != null && currentRoomId != null) {
                ObvaRiaSync.startReport(context, currentRoomId)
            }
        }
        if (value.phase == "BIDDING") {
            // Only seats 2 to 4 that have a user count. For example, seat 1 (u1), seat 2 (u2,
            // amount 100), seat 3 (empty) and seat 4 (u4, 50) give values {u2=100, u4=50} and seat
            // numbers {2, 4}. If a user ID appears twice, toMap keeps the last amount.
            val seats = value.seats
                .filter { it.seatNo in 2..4 && !it.user?.userId.isNullOrBlank() }
            val values = seats
                .mapNotNull { seat -> seat.user?.userId?.let { it to seat.amount } }
                .toMap()
            // A missing value gives a gift value of 0.
            AuctionStore.update(
                activeUserId = value.guest?.userId,
                activeGiftValue = value.value?.giftValue ?: 0L,
                animationValues = values,
                isAuctionActive = true,
                auctionSeatNumbers = seats.map { it.seatNo }.toSet(),
            )
        } else {
            // Every phase other than BIDDING clears the auction state in the store.
            AuctionStore.update(
                activeUserId = null,
                activeGiftValue = 0L,
                animationValues = emptyMap(),
                isAuctionActive = false,
                auctionSeatNumbers = emptySet(),
            )
        }
        // An IDLE snapshot without an endedReason keeps the previous reason, so the end reason
        // survives later idle updates.
        snapshot = if (value.phase == "IDLE" && value.endedReason == null) {
            value.copy(endedReason = snapshot?.endedReason)
        } else {
            value
        }
        // The listener receives the snapshot as it arrived, not the merged copy stored above.
        snapshotListener?.update(value)
        refreshHud()
        pendingJob?.cancel()
        // Runs the marquee check after a delay. Cancelling the previous job first means a quick
        // run of snapshots leaves only the last pending.
        pendingJob = scope.launch {
            flyMarqueeState(value)
        }
    }

    /**
     * Stops if there is no fly record, the record ID is empty, or the status is "5". Otherwise it
     * waits the policy delay, checks the same record is still current, and stores its ID in
     * preferences once, skipping an ID already stored.
     */
    private suspend fun flyMarqueeState(value: AuctionSnapshot) {
        val currentRecord = value.flyRecord ?: return
        val recordId = currentRecord.recordId?.takeIf { it.isNotEmpty() } ?: return
        if (currentRecord.status == "5") return
        delay(AuctionUiPolicy.flyMarqueeDelayMs(value.phase, currentRecord.status))
        // A newer snapshot with another record, or none, ends the job here.
        if (snapshot?.flyRecord?.recordId != recordId) return
        val lastRecordId = VoiceApplication.appPreferences.lastAuctionFlyRecordId.get()
        if (lastRecordId == recordId) return
        VoiceApplication.appPreferences.lastAuctionFlyRecordId.set(recordId)
    }

    /**
     * Needs a user, a room, a cached bid for that account and room, a key not already offered, and
     * an activity. The key is recorded before the dialog opens, so dismissing it does not bring it
     * back for that bid.
     */
    @JvmStatic
    fun showRecoverDialog() {
        val accountId = getCurrentUserId() ?: return
        val currentRoomId = roomId ?: return
        val cached = runCatching { packageStore?.peek(accountId, currentRoomId) }.getOrNull()
        if (cached == null || lastRecoverKey == cached.idempotencyKey) return
        val activity = findCurrentActivity() ?: return
        lastRecoverKey = cached.idempotencyKey
        val currentSession = sessionId
        // 0x12C: no title, the default cancel text and primary colour, no cancel callback.
        DialogHelper.showConfirmDialogWithDefaults(
            activity,
            "上次 ${cached.summary} 出价结果未确认，是否恢复结果？", null, null,
            "恢复结果", 0,
            {
                // A reset while the dialog was open makes confirming do nothing.
                if (currentSession == sessionId) {
                    submitBid(cached)
                }
            }, null, 0x12C
        )
    }

    /**
     * The key combines endedAt and phase. For example, a null endedAt with phase "SETTLED" gives
     * "|SETTLED". The key is stored before the activity checks, so a popup skipped for lack of an
     * activity is not shown again for the same key.
     */
    fun showAuctionResultPopup(phase: String, endedAt: String?, nextSnapshot: AuctionSnapshot?) {
        val popupKey = "${endedAt.orEmpty()}|$phase"
        if (popupKey == lastPopupKey) return
        lastPopupKey = popupKey

        val activity = findCurrentActivity() ?: return
        // Prefers the incoming snapshot's catalog and falls back to the stored one.
        val catalog = nextSnapshot?.catalog ?: snapshot?.catalog
        val isFlopped = phase == "FLOPPED"
        // Any phase other than "FLOPPED" uses the settled popup.
        val popupDefinition: AuctionEndPopup? =
            if (isFlopped) catalog?.floppedPopup else catalog?.settledPopup
        
        // Text that is blank after trimming falls back to a built-in default for the outcome.
        val popupText = popupDefinition?.text?.trim().orEmpty()
            .ifEmpty { if (!isFlopped) "拍卖成功" else "本场流拍" }

        val guestUser = nextSnapshot?.guest
        var topUser: AuctionUserView? = null
        // Picks the entry with the smallest rank, and on ties the first one. For example, ranks
        // [3, 1, 1] select index 1.
        nextSnapshot?.ranking?.let { list ->
            if (list.isNotEmpty()) {
                var minIndex = 0
                for (i in 1 until list.size) {
                    if (list[i].rank < list[minIndex].rank) {
                        minIndex = i
                    }
                }
                topUser = list[minIndex].user
            }
        }

        val guestName = guestUser?.nickname
        val guestAvatar = guestUser?.avatarUrl
        val topName = topUser?.nickname
        val topAvatar = topUser?.avatarUrl

        // Checked after the data is gathered and before inflating, so a closing activity gets no
        // dialog.
        if (activity.isFinishing || activity.isDestroyed) return

        val dialogView = android.view.LayoutInflater.from(activity).inflate(R.layout.lanhu_077, null, false)

        val ivPopupImage = dialogView.findViewById<android.widget.ImageView>(R.id.iv_popup_image)
        val llHeartbeatPair = dialogView.findViewById<android.view.View>(R.id.ll_heartbeat_pair)
        val tvPopupText = dialogView.findViewById<TextView>(R.id.tv_popup_text)

        ivPopupImage?.apply {
            setImageResource(if (!isFlopped) R.drawable.ic_w6_077_01 else R.drawable.ic_w6_077_02)
            // The flopped image is greyed by dropping saturation, then scaling each colour channel
            // by 0.78 and adding 18.
            colorFilter = if (isFlopped) {
                android.graphics.ColorMatrixColorFilter(
                    android.graphics.ColorMatrix().apply {
                        setSaturation(0f)
                        postConcat(android.graphics.ColorMatrix(floatArrayOf(
                            0.78f, 0f, 0f, 0f, 18f,
                            0f, 0.78f, 0f, 0f, 18f,
                            0f, 0f, 0.78f, 0f, 18f,
                            0f, 0f, 0f, 1f, 0f
                        )))
                    }
                )
            } else {
                null
            }
        }

        tvPopupText?.apply {
            text = popupText
            visibility = if (popupText.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
        }

        // The pair card shows only on success and when either name is present. A guest with no
        // name and a top user named "x" still show both cards.
        val hasGuestInfo = !guestName.isNullOrBlank() || !topName.isNullOrBlank()
        val shouldShowPair = !isFlopped && hasGuestInfo

        llHeartbeatPair?.visibility = if (shouldShowPair) android.view.View.VISIBLE else android.view.View.GONE

        if (shouldShowPair) {
            // The guest fills side a and the top-ranked user fills side b, each with its own
            // placeholder background.
            AuctionResultDialog.bindPairCard(
                dialogView,
                R.id.iv_pair_a,
                R.id.tv_name_a,
                guestName,
                guestAvatar,
                R.drawable.bg_w2_seat_host
            )
            AuctionResultDialog.bindPairCard(
                dialogView,
                R.id.iv_pair_b,
                R.id.tv_name_b,
                topName,
                topAvatar,
                R.drawable.bg_w2_seat_online
            )
        }

        // A full-screen transparent window with 0.55 dim. Touching outside or clicking
        // overlay_root dismisses it.
        val dialog = android.app.Dialog(activity)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnDismissListener {
        }
        dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(android.view.Gravity.CENTER)
        dialog.window?.setDimAmount(0.55f)

        dialogView.findViewById<android.view.View>(R.id.overlay_root)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Ignores a bid whose account or room differs from the current one. A save that throws shows
     * its message and stops. A null from save shows the "confirming" toast and sends nothing.
     * Otherwise it dispatches with the captured session.
     */
    fun submitBid(response: PendingAuctionBid) {
        val context = appContext ?: return
        val accountId = getCurrentUserId()
        if (accountId != response.accountId || roomId != response.roomId) return
        val store = packageStore ?: return
        val pending = try {
            store.save(response)
        } catch (error: Exception) {
            AppToast.show(error.message ?: "保存出价请求失败")
            return
        }
        if (pending == null) {
            AppToast.show("出价结果确认中，请稍候")
            return
        }
        val currentSession = sessionId
        scope.launch {
            dispatchPackage(context, pending, store, currentSession)
        }
    }

    /**
     * Success and Business both remove the bid from the store, and the HUD refreshes only when the
     * delete reports true. Pending shows the server message or a default. Preflight and
     * RetryPending offer the recover dialog. Every branch does nothing visible after a reset.
     */
    private suspend fun dispatchPackage(
        context: Context,
        pending: PendingAuctionBid,
        store: PendingBidStore,
        currentSession: Long
    ) {
        when (val result = store.dispatch(getRoomApi(context), pending)) {
            is AuctionRequestResult.Success,
            is AuctionRequestResult.Business -> {
                if (currentSession != sessionId) return
                if (store.delete(pending)) refreshHud()
            }
            is AuctionRequestResult.Pending -> {
                if (currentSession == sessionId) {
                    AppToast.show(result.response.message.ifBlank { "出价结果确认中，请稍候" })
                }
            }
            is AuctionRequestResult.Preflight,
            is AuctionRequestResult.RetryPending -> {
                if (currentSession == sessionId) {
                    showRecoverDialog()
                }
            }
        }
    }

    /**
     * Without a HUD this is a no-op. The bid view falls back to the HUD view. The boolean passed
     * to c_2.j is true when isHost holds and either there is no reviewToken or the self ID, with
     * dashes removed, differs case-insensitively from the guest ID. For example, "ab-12" matches
     * guest "AB12", so with a token the flag is false.
     */
    fun refreshHud() {
        val view = hudView ?: return
        val currentSnapshot = snapshot
        if (currentSnapshot != null) {
            c_2.j(
                view,
                bidView ?: view,
                currentSnapshot,
                isHost && (currentSnapshot.reviewToken == null ||
                    !selfUserId.replace("-", "").equals(currentSnapshot.guest?.userId, ignoreCase = true)),
                GameActions(
                    dispatchAction = ::dispatchAction,
                    context = { appContext },
                    showApplyDialog = { activity, sessionOwner ->
                        AuctionHostPanel.showApplyDialog(activity, currentSnapshot, sessionOwner, AuctionAssets.coverUrl())
                    },
                    roomId = { roomId },
                    sessionId = { sessionId },
                    showSessionPanel = { host, sessionOwner ->
                        AuctionHostPanel.showSessionPanel(host, currentSnapshot, sessionOwner, ::refreshHud)
                    },
                    showFlyRecordDialog = { host ->
                        GiftFlyRecordDialog.show(host, currentSnapshot.flyRecord, AuctionAssets.coverUrl())
                    },
                    showTopUpDialog = { activity, balance ->
                        AuctionTopUpDialog.show(activity, currentSnapshot, balance, AuctionAssets.coverUrl())
                    },
                    showResultDialog = { host, isArchive ->
                        AuctionHostPanel.showResultDialog(host, host.context, host.id, isArchive, AuctionUiPolicy::show)
                    },
                    refreshHud = ::refreshHud,
                )
            )
        }
        // Posted so it runs after the current pass. It reads the fields at that time, so views
        // removed in between are skipped. It runs even when there is no snapshot.
        view.post {
            hudView?.requestLayout()
            stageView?.requestLayout()
        }
    }

    /**
     * A non-zero code shows failureMessage, or the server's message when none is given (the Java
     * callers pass null). A thrown exception is swallowed by runCatching with no toast.
     */
    @JvmStatic
    fun dispatchAction(request: suspend (RoomApi, String) -> Envelope<AuctionSnapshot>, failureMessage: String?) {
        // Captures room and session, and ignores the outcome if either changed by the time the
        // response arrives.
        val currentRoomId = roomId ?: return
        val context = appContext ?: return
        val currentSession = sessionId
        scope.launch {
            runCatching {
                request(getRoomApi(context), currentRoomId)
            }.onSuccess { envelope ->
                if (currentSession != sessionId || roomId != currentRoomId) return@onSuccess
                if (envelope.code != 0) {
                    AppToast.show(failureMessage ?: envelope.msg)
                    return@onSuccess
                }
                envelope.data?.let(::applySnapshot)
            }
        }
    }

    /**
     * Detaches each view from its parent, if it has one, and clears the field, so calling it twice
     * is harmless.
     */
    fun removeViews() {
        (helpView?.parent as? ViewGroup)?.removeView(helpView)
        helpView = null
        (hudView?.parent as? ViewGroup)?.removeView(hudView)
        hudView = null
        (stageView?.parent as? ViewGroup)?.removeView(stageView)
        stageView = null
        (bidView?.parent as? ViewGroup)?.removeView(bidView)
        bidView = null
    }

    /**
     * Unwraps ContextWrapper layers until it meets an Activity. An application context ends the
     * loop and yields null.
     */
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return current as? Activity
    }

    /**
     * Tries the HUD's context, then the bid view's, then the weak activity reference.
     */
    @JvmStatic
    fun findCurrentActivity() =
        findActivity(hudView?.context)
            ?: findActivity(bidView?.context)
            ?: findActivity(activityRef?.get())

    /**
     * Null when there is no app context, it is not a VoiceApplication, or there is no session.
     */
    @JvmStatic
    fun getCurrentUserId() = (appContext as? VoiceApplication)?.container?.sessionStore?.session?.userId

    /**
     * The cast throws if the application is not a VoiceApplication.
     */
    fun getRoomApi(context: Context) = (context.applicationContext as VoiceApplication).container.roomApi

    /**
     * For example, "AB-12" becomes "ab12" and null becomes "".
     */
    fun normalizeUserId(value: String?) = (value ?: "").replace("-", "").lowercase()

    /**
     * Asks to confirm cancelling the running auction; confirming ends it with reason "CANCEL" for
     * the current round.
     */
    @JvmStatic
    fun showCancelDialog() {
        val activity = findCurrentActivity() ?: return
        // The round ID is taken when the dialog opens, not when it is confirmed.
        val roundId = snapshot?.roundId
        // 0x12C: no title, the default cancel text and primary colour, no cancel callback.
        DialogHelper.showConfirmDialogWithDefaults(
            activity, "确定取消本场拍卖吗？", null, null, "确定", 0,
            {
                dispatchAction({ api, room -> api.auctionEnd(room, com.brinobex.voice.core.network.AuctionEndRequest("CANCEL", roundId)) }, "取消拍卖失败")
            }, null, 0x12C
        )
    }

    /**
     * Uses the same full-screen transparent window as the result popup. The overlay, close and
     * cancel views all dismiss it.
     */
    fun showInfoDialog() {
        val activity = findCurrentActivity() ?: return
        val view = LayoutInflater.from(activity).inflate(R.layout.lanhu_020, null, false)
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(android.view.Gravity.CENTER)
        dialog.window?.setDimAmount(0.55f)
        val dismissListener = View.OnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.overlay_root)?.setOnClickListener(dismissListener)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener(dismissListener)
        view.findViewById<View>(R.id.btn_dialog_cancel)?.setOnClickListener(dismissListener)
        dialog.show()
    }

    /**
     * The session is bumped early, so responses already in flight are dropped. AuctionStore
     * listeners are notified only if an auction had been active, and they are iterated over a copy
     * so a listener can change the list. selfUserId, isHost and packageStore are left as they are.
     */
    fun reset() {
        snapshotListener?.close()
        sessionId += 1L
        lastRecoverKey = null
        syncJob?.cancel()
        syncJob = null
        pendingJob?.cancel()
        pendingJob = null
        if (listenerRegistered) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener)
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY", this)
            listenerRegistered = false
        }
        removeViews()
        val wasAuctionActive = AuctionStore.isAuctionActive
        AuctionStore.isAuctionActive = false
        AuctionStore.isSyncing = false
        AuctionStore.update(
            activeUserId = null,
            activeGiftValue = 0L,
            animationValues = emptyMap(),
            isAuctionActive = false,
            auctionSeatNumbers = emptySet(),
        )
        AuctionStore.pendingState = null
        if (wasAuctionActive) {
            for (listener in AuctionStore.listeners.toList()) {
                listener.invoke()
            }
        }
        roomId = null
        appContext = null
        activityRef = null
        snapshot = null
        lastPopupKey = ""
    }

    /**
     * Acts only on the voice-room-view-ready event for the current room, and only while an auction
     * is active. The HUD panel is required, while the stage and bid panels are optional.
     */
    override fun onNotifyEvent(key: String, subKey: String, param: Map<String, Any>?) {
        if (key != "EVENT_KEY_LIVE_KIT" || subKey != "EVENT_SUB_KEY_VOICE_ROOM_VIEW_READY") return
        if (param?.get("roomId") != roomId) return
        val root = param?.get("auctionPanel") as? ViewGroup ?: return
        val stageRoot = param["auctionStagePanel"] as? ViewGroup
        val rootChat = param["auctionBidPanel"] as? ViewGroup
        if (!AuctionStore.isAuctionActive) return
        // If each view already sits in the panel just given, for example after a repeated ready
        // event, only a refresh is needed.
        if (hudView?.parent == root &&
            (stageRoot == null || stageView?.parent == stageRoot) &&
            (rootChat == null || bidView?.parent == rootChat)
        ) {
            refreshHud()
            return
        }

        removeViews()

        val hudViewInstance = LayoutInflater.from(root.context).inflate(R.layout.auction_room_hud, root, false)
        hudViewInstance.fitsSystemWindows = false
        // The panel is cleared so it holds only the new HUD.
        root.removeAllViews()
        root.addView(hudViewInstance, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        hudView = hudViewInstance

        val helpSlot: FrameLayout? =
            (root.parent as? ViewGroup)?.findViewById(com.callanex.uikit.livekit.R.id.auction_help_slot)
        if (helpSlot != null) {
            val help = LayoutInflater.from(helpSlot.context).inflate(R.layout.auction_room_help, helpSlot, false)
            help.setOnClickListener { GiftRuleDialog.show(it.context, AuctionAssets.coverUrl(), AuctionAssets.imageUrl("w2_room_interactive_card")) }
            helpSlot.addView(help)
            helpView = help
        }

        val hostActions: View? = hudViewInstance.findViewById(R.id.ll_host_actions)
        // The host action row is made visible here for every user, whatever isHost is.
        hostActions?.visibility = View.VISIBLE

        val queueButton: View? = hudViewInstance.findViewById(R.id.btn_auction_queue)
        queueButton?.setOnClickListener {
            ListenerQueueDialog.show(it.context, AuctionAssets.coverUrl())
        }

        val stageParent = stageRoot
        if (stageParent != null) {
            val stage = LayoutInflater.from(stageParent.context).inflate(R.layout.auction_room_stage, stageParent, false)
            // The stage and bid panels are emptied and refilled the same way, each only when it
            // was provided.
            stageParent.removeAllViews()
            stageParent.addView(stage, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            stageView = stage
        }

        val parent = rootChat
        if (parent != null) {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.auction_room_bid, parent, false)
            parent.removeAllViews()
            parent.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            bidView = layout
        }

        // Binds the new views to the stored snapshot at once.
        refreshHud()
    }
}
