/*
 * Receives the IM SDK's new-message callbacks for one room feature, chosen by kind. Custom-element
 * messages whose UTF-8 JSON body carries a known "biz" tag become updates of that feature's shared
 * manager state. Kind 0 handles room events for RoomManager, 1 the auction, 2 the companion hall,
 * 3 the heartbeat game, 4 PK, 5 red packets, and 6 seat dress and noble upgrades. Any other kind
 * hands the payload to the room ObvaRiaSync.registry finds for the group. Non-custom messages,
 * unparsable bodies and messages for another room are dropped without logging. Work beyond simple
 * field updates is launched on the matching manager's scope rather than run inside the callback.
 */
package app.room

import android.os.SystemClock
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import app.tornerix.RoomStreams
import app.callbacks2.HatResources
import heartbeat.HeartbeatState
import heartbeat.copy
import heartbeat.hatRaw
import app.callbacks2.SeatState
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.moment.DateFormatter
import org.json.JSONObject
import app.lantaren.pk.AuctionRoomManager
import app.lantaren.pk.AuctionStateJob
import app.lantaren.pk.CompanionHallManager
import app.lantaren.pk.CompanionHallRefreshJob
import app.lantaren.pk.HeartbeatManager
import app.lantaren.pk.HeartbeatRefresher
import app.lantaren.pk.PkManager
import app.lantaren.pk.PkSnapshotUpdater
import app.lantaren.pk.RoomEventHandler
import app.redpacket.LocalRedPacket
import app.redpacket.RedPacketManager
import app.dradario.GiftMessageHandler
import app.dradario.SeatDressManager
import app.dradario.ObvaRiaSync
import app.dradario.WearingSyncTask
import store.RoomStore

/**
 * kind decides which branch of onRecvNewMessage runs for every message this instance receives, so
 * one instance serves a single feature.
 */
class ImCustomMessageListener(@JvmField val kind: Int) : V2TIMAdvancedMsgListener() {

    /**
     * False while no room entry names a sender, or while its imEventSender is blank. Until then,
     * events that check the sender are ignored.
     */
    private fun isRoomEventSender(message: V2TIMMessage): Boolean {
        val expected = RoomManager.liveEnter?.imEventSender
        return !expected.isNullOrBlank() && message.sender == expected
    }

    override fun onRecvNewMessage(message: V2TIMMessage?) {
        when (kind) {
            0 -> {
                if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                val raw = message.customElem?.data ?: return
                // A decoding or JSON failure gives null, and the message is dropped.
                val root = runCatching { JSONObject(String(raw, StandardCharsets.UTF_8)) }.getOrNull() ?: return
                when (root.optString("biz")) {
                    "yd.room_closed.v1" -> {
                        if (!isRoomEventSender(message)) return
                        // A blank or missing roomId falls back to the message's group id, and to
                        // an empty string when that is null too.
                        val rid = root.optString("roomId").ifBlank { message.groupID ?: "" }
                        RoomManager.onRoomClosed(rid)
                    }
                    "yd.room_roles.v1" -> {
                        // Here the group id is used only when the roomId key is missing. A roomId
                        // that is present but blank stays blank and does not match a non-empty
                        // current room.
                        val rid = root.optString("roomId", message.groupID ?: "")
                        if (rid == RoomManager.roomId) {
                            val context = RoomManager.context ?: return
                            val uid = RoomManager.roomId ?: return
                            // FetchSelfFlags runs on RoomManager.scope with the context and id
                            // read just above. The callback returns without waiting for it.
                            RoomManager.scope.launch(
                                block = FetchSelfFlags(null, context, uid, true)
                            )
                        }
                    }
                    "yd.room_mute.v1" -> {
                        // An event without a roomId applies to the current room. One that names
                        // another room is dropped.
                        val rid = root.optString("roomId")
                        if (rid.isNotBlank() && rid != RoomManager.roomId) return
                        if (!isRoomEventSender(message)) return
                        // Ids are compared with dashes removed, so "ab-12" matches a local "ab12".
                        // A blank id on either side means no match.
                        val targetUserId = root.optString("userId").replace("-", "")
                        val me =
                            RoomManager.selfUserId
                                ?.replace("-", "")
                                .orEmpty()
                        if (targetUserId.isBlank() || me.isBlank() || targetUserId != me) return
                        // A missing "muted" key reads as false, which unmutes. Only a mute shows a
                        // toast.
                        RoomManager.selfMuted = root.optBoolean("muted")
                        if (RoomManager.selfMuted) {
                            AppToast.show(R.string.ui_room_muted)
                        }
                    }
                    "yd.room_heat.v1" -> {
                        val rid = root.optString("roomId", message.groupID ?: "")
                        if (rid == RoomManager.roomId && root.has("heat")) {
                            // Negative heat is clamped, so -5 is stored as 0. The room entry is
                            // copied with the new heat, and one tryEmit tells RoomStreams
                            // observers about the change.
                            val h: Long = root.optLong("heat").coerceAtLeast(0L)
                            RoomManager.liveEnter = RoomManager.liveEnter?.copy(heat = h)
                            RoomStreams.sharedFlow.tryEmit(Unit)
                        }
                    }
                    "yd.room_profile.v1" -> {
                        val targetRoomId = root.optString("roomId", message.groupID ?: "")
                        val currentRoomId = RoomManager.roomId
                        // Profile changes are taken only for the current room, only when the
                        // message's group is that room, and only from the room's imEventSender.
                        if (targetRoomId != currentRoomId) return
                        val rid = currentRoomId ?: return
                        val expectedOwnerId = RoomManager.liveEnter?.imEventSender
                        val groupOk = message.groupID == rid
                        val senderOk =
                            expectedOwnerId != null &&
                                !expectedOwnerId.isBlank() &&
                                message.sender == expectedOwnerId
                        if (!groupOk || !senderOk) return

                        // The background changes only when the key is present and not JSON null.
                        // It is then also saved per room through RoomStore.
                        if (!root.isNull("backgroundUrl")) {
                            RoomManager.backgroundUrl = RoomManager.normalizeUrl(root.optString("backgroundUrl"))
                            RoomStore.saveBackgroundUrl(rid, RoomManager.backgroundUrl)
                        }
                        val newName =
                            root
                                .optString("name")
                                .takeIf { it.isNotBlank() }
                        // A blank or missing name keeps the current name.
                        RoomManager.roomName = newName ?: RoomManager.roomName
                        val newCover =
                            RoomManager.normalizeUrl(root.optString("coverUrl"))
                        // A null from normalizeUrl keeps the current cover. The background above
                        // is assigned whatever normalizeUrl returns.
                        RoomManager.coverUrl = newCover ?: RoomManager.coverUrl
                        RoomStreams.sharedFlow.tryEmit(Unit)
                    }
                    "yd.room_settings.v1" -> {
                        val rid = root.optString("roomId", message.groupID ?: "")
                        if (rid != RoomManager.roomId) return
                        // The message's settings are not read. It only triggers
                        // LayoutListener.refresh for the current room.
                        LayoutListener.refresh()
                    }
                }
            }
            // Each custom message gets two steps. A companion_hall body updates the kick list and
            // may restart the refresh. Then, whatever its biz, the message goes to eventHandler
            // when one is set.
            2 -> {
                if (message != null && message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    message.customElem?.data?.let { bytes ->
                        runCatching { JSONObject(String(bytes, StandardCharsets.UTF_8)) }.getOrNull()?.let { root ->
                            if ("yd.companion_hall.v1" == root.optString("biz")) {
                                val kicksArray = root.optJSONArray("kickUserIds")
                                // A missing array or blank entries give no ids. A missing array
                                // gives an empty list.
                                val kicks: List<String> = kicksArray?.let { arr ->
                                    (0 until arr.length()).mapNotNull { idx ->
                                        arr.optString(idx)
                                            .takeIf { itemId -> itemId.isNotBlank() }
                                    }
                                } ?: emptyList()
                                CompanionHallManager.syncKickedUsers(kicks)
                                // Card A, round r1 and kicks [u2, u1] give "A|r1|u1, u2". Because
                                // the kicks are sorted, the same kicks in another order count as
                                // no change.
                                val scheduleTag = root.optString("card") + "|" + root.optString("roundId") + "|" + kicks.sorted().joinToString()
                                if (scheduleTag != CompanionHallManager.lastScheduleKey) {
                                    CompanionHallManager.lastScheduleKey = scheduleTag
                                    // A changed tag cancels the tracked refresh before launching a
                                    // new one. An unchanged tag leaves the running job alone.
                                    CompanionHallManager.refreshJob?.cancel(null)
                                    CompanionHallManager.refreshJob =
                                        CompanionHallManager.scope.launch(block = CompanionHallRefreshJob(2, null))
                                }
                            }
                        }
                    }
                    // This handoff happens even when the body failed to parse. RoomEventHandler
                    // gets the group id and the raw bytes.
                    CompanionHallManager.eventHandler?.let { handler ->
                        CompanionHallManager.scope.launch(
                            block = RoomEventHandler(handler, message.groupID, message.customElem?.data, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            }
            3 -> {
                // Only messages in HeartbeatManager's room from SeatState.hostId count. While no
                // host is known, every message is ignored.
                if (message != null && message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.groupID == HeartbeatManager.roomId) {
                    val hostId = SeatState.hostId
                    val senderId = message.sender
                    if (hostId.isNullOrBlank() || senderId != hostId) return
                    val payload = message.customElem?.data ?: return
                    runCatching { JSONObject(String(payload, StandardCharsets.UTF_8)) }.getOrNull()?.let { body ->
                        if (body.optString("biz") != "yd.heartbeat.v1") return
                        val roundId = body.optString("roundId")
                        val eventKind = body.optString("kind")
                        val liveActionKinds =
                            listOf(
                                "picked",
                                "score",
                                "hatsCleared",
                            )
                        // Per-player events from another round are dropped. Reveal, end and phase
                        // pass whatever their round.
                        if (eventKind in liveActionKinds &&
                            roundId != HeartbeatState.roundId
                        ) {
                            return
                        }
                        val scoreOrHatReset =
                            eventKind == "score" ||
                                eventKind == "hatsCleared"
                        // Score and hat resets apply only while the phase is exactly "INTRO".
                        if (scoreOrHatReset &&
                            HeartbeatState.phase != "INTRO"
                        ) {
                            return
                        }
                        when (eventKind) {
                            "picked" -> {
                                val uid = body.optString("userId")
                                // A pick marks a known player dead only while the game is active.
                                // All-picked then calls onAllPicked, also only while the game is
                                // active.
                                if (HeartbeatState.isActive()) {
                                    HeartbeatState.players[uid]?.let { cur ->
                                        HeartbeatState.players[uid] =
                                            cur.copy(isDead = true)
                                        HeartbeatState.notifyChanged()
                                    }
                                }
                                if (HeartbeatState.allPicked() && HeartbeatState.isActive()) {
                                    HeartbeatManager.onAllPicked()
                                }
                                return
                            }
                            "score" -> {
                                val uid = body.optString("userId")
                                val sg = body.optLong("score")
                                val hr = body.optLong("hatScore")
                                // Without hatLevel, the level is derived from hatScore through
                                // HatResources.levelForScore. An unknown userId changes nothing.
                                val lv =
                                    body.optInt(
                                        "hatLevel",
                                        HatResources.levelForScore(body.optLong("hatScore")),
                                    )
                                val cur =
                                    HeartbeatState.players[uid]
                                        ?: return
                                HeartbeatState.players[uid] =
                                    cur.copy(
                                        soloScore = sg,
                                        hatRaw = hr,
                                        hatLevel = lv,
                                    )
                                HeartbeatState.notifyChanged()
                                return
                            }
                            "hatsCleared" -> {
                                var patched = false
                                // Only players with nonzero hatRaw are reset to 0 and level 0.
                                // Listeners hear one notifyChanged, or none when nothing was
                                // reset.
                                HeartbeatState.players.forEach { (uid, cur) ->
                                    if (cur.hatRaw != 0L) {
                                        HeartbeatState.players[uid] =
                                            cur.copy(hatRaw = 0L, hatLevel = 0)
                                        patched = true
                                    }
                                }
                                if (patched) HeartbeatState.notifyChanged()
                                return
                            }
                            "reveal", "end", "phase" -> Unit
                            else ->
                                return
                        }
                        // Only reveal, end and phase reach this point. They are not applied
                        // locally and only start a HeartbeatRefresher run on
                        // HeartbeatManager.scope.
                        HeartbeatManager.scope.launch { HeartbeatManager.HeartbeatRefresher() }
                    }
                }
            }
            4 -> {
                if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                val raw = message.customElem?.data
                if (raw == null || raw.isEmpty()) return
                val txt = runCatching { String(raw, StandardCharsets.UTF_8) }.getOrNull() ?: return
                val root = runCatching { JSONObject(txt) }.getOrNull() ?: return
                if (root.optString("biz") != "yd.pk.v1") return

                // Every abort dismisses and clears the PK dialog. onAborted runs once per round,
                // because the key built from roundId and "abort" is remembered, so a repeated
                // abort only closes the dialog.
                if (root.optString("result") == "abort") {
                    PkManager.pkDialog?.dismiss()
                    PkManager.pkDialog = null
                    val repeatVerifyBoundaryRound =
                        com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(
                            root.optString("roundId"),
                            "abort",
                        )
                    if (PkManager.lastAbortKey != repeatVerifyBoundaryRound) {
                        PkManager.lastAbortKey = repeatVerifyBoundaryRound
                        PkManager.onAborted(root.optString("endCauseId"), root.optString("hostRoomId"))
                    }
                }

                val eventKind = root.optString("kind")

                // Every yd.pk.v1 message, an abort included, then goes to PkSnapshotUpdater with
                // its kind and full body.
                PkManager.scope.launch(block = PkSnapshotUpdater(eventKind, root, null))
            }
            5 -> {
                if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                // Only RedPacketManager's current room counts. An empty body yields null and is
                // dropped.
                val roomId = RedPacketManager.currentRoomId
                if (roomId == null || message.groupID != roomId) return
                val raw = message.customElem?.data ?: return
                val payload = try {
                    if (raw.isEmpty()) null else JSONObject(String(raw, StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    null
                } ?: return
                val sender = message.sender

                if (payload.optString("biz") == "yd.red_packet.announcement.v1") {
                    // Announcements are accepted only from "administrator", in any case. They are
                    // posted to the main handler with the generation read here.
                    if (sender.equals("administrator", ignoreCase = true)) {
                        val sessionId = RedPacketManager.generation
                        RedPacketManager.mainHandler.post(
                            com.tencent.cloud.tuikit.engine.extension.internal.MainThreadJob(roomId, sessionId, payload, 6)
                        )
                    }
                    return
                }

                if (payload.optString("biz") == "yd.red_packet.v1") {
                    val packetId = payload.optString("packetId").trim()
                    val opCode = payload.optString("op").trim()
                    // pending is -1 when remainingCount is absent, so a grab without a count never
                    // removes the packet. A missing expireAt or serverTime falls back to the
                    // stored packet's value.
                    val pending = if (payload.has("remainingCount")) payload.optInt("remainingCount", 0) else -1
                    val serverExpireAt = payload.optString("expireAt").ifBlank { null }
                    val effectiveExpireAt = serverExpireAt ?: RedPacketManager.packets[packetId]?.expireAt
                    val serverTime = payload.optString("serverTime").ifBlank { null }
                    val effectiveServerTime = serverTime ?: RedPacketManager.packets[packetId]?.serverTime

                    if (packetId.isNotEmpty()) {
                        RedPacketManager.bumpRevision(packetId)
                        // A message with a packet id bumps its revision first. An expire, or a
                        // grab that leaves 0, removes the packet. Anything else stores it with the
                        // count floored at 0.
                        if (opCode == "expire" || (opCode == "grab" && pending == 0)) {
                            RedPacketManager.packets.remove(packetId)
                        } else {
                            val safePending = if (pending >= 0) pending else 0
                            val known = RedPacketManager.packets[packetId]
                            // The deadline is recomputed on the elapsed-realtime clock when the
                            // message carries serverTime or the packet is new. Otherwise the known
                            // deadline is kept, so a message without server time does not move it.
                            val anchor =
                                if (payload.has("serverTime") || known == null) {
                                    SystemClock.elapsedRealtime() + DateFormatter.remainingMillis(effectiveExpireAt, effectiveServerTime)
                                } else {
                                    known.deadlineElapsed
                                }
                            RedPacketManager.packets[packetId] = LocalRedPacket(packetId, effectiveExpireAt, effectiveServerTime, safePending, anchor)
                        }
                    }

                    // activeCount is applied only when present, floored at 0. scheduleExpiry runs
                    // after every yd.red_packet.v1 message, even one without a packet id.
                    if (payload.has("activeCount")) {
                        val count = payload.optInt("activeCount", 0)
                        RedPacketManager.updateCount(if (count >= 0) count else 0)
                    }
                    RedPacketManager.scheduleExpiry()
                }
            }
            6 -> {
                if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                // Messages must come from SeatDressManager's current room. The generation read
                // below is handed to WearingSyncTask.
                if (message.groupID != SeatDressManager.roomId) return
                val payload = message.customElem?.data
                val senderId = message.sender.orEmpty()
                val configuredRoom = SeatDressManager.roomId ?: return
                val sessionSettings = SeatDressManager.generation
                if (payload == null) return
                val root = runCatching { JSONObject(String(payload, StandardCharsets.UTF_8)) }.getOrNull() ?: return
                when {
                    // Noble upgrade orders reach onOrder with no check beyond the group match
                    // above.
                    root.optString("biz") == "yd.noble.upgrade.v1" -> {
                        val orderNo = root.optString("orderNo")
                        SeatDressManager.onOrder(orderNo)
                    }
                    "yd_seat_dress" == root.optString("biz") -> {
                        // A seat dress event must name this room and be sent by the user it names.
                        // It must not be the signed-in user's own action. Only the ops frame and
                        // vehicle continue.
                        if (root.optString("roomId") != configuredRoom) return
                        val actorId = root.optString("userId")
                        if (actorId.isBlank() || actorId != senderId) return
                        val application = SeatDressManager.appContext as? VoiceApplication ?: return
                        val profile = application.container.sessionStore.session
                        if (actorId == (profile?.userId ?: "")) return
                        val kind = root.optString("op")
                        if (kind != "frame" && kind != "vehicle") return
                        if (kind == "vehicle") {
                            // Without an eventId, the key is the actor plus a 5-second bucket of
                            // the local clock. At 1,000,012,345 ms it is "uid:200002". Repeats
                            // from one actor in that bucket are dropped, but one just past a
                            // bucket edge passes.
                            val eventKey = root.optString("eventId").takeIf { it.isNotBlank() }
                                ?: "$actorId:${System.currentTimeMillis() / 5000}"
                            if (!SeatDressManager.recentVehicleEvents.add(eventKey)) return
                            // keep only the most recent vehicle event keys
                            while (SeatDressManager.recentVehicleEvents.size > 128) {
                                SeatDressManager.recentVehicleEvents.remove(SeatDressManager.recentVehicleEvents.first())
                            }
                        }
                        // WearingSyncTask runs inside a coroutine on SeatDressManager.scope, with
                        // the room and generation captured above.
                        SeatDressManager.scope.launch {
                            WearingSyncTask(
                                application,
                                actorId,
                                sessionSettings,
                                configuredRoom,
                                kind,
                            ).run()
                        }
                    }
                }
            }
            1 -> {
                // Only yd.auction.v1 bodies in AuctionRoomManager's room count. Other messages end
                // this branch without effect.
                if (message != null && message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && message.groupID == AuctionRoomManager.roomId) {
                    val payload = message.customElem?.data
                    if (payload == null || payload.isEmpty()) return
                    val txt = runCatching { String(payload, StandardCharsets.UTF_8) }.getOrNull() ?: return
                    val root = runCatching { JSONObject(txt) }.getOrNull() ?: return
                    if (root.optString("biz") != "yd.auction.v1") return
                    val ck = root.optString("kind")
                    val rid = root.optString("roundId").ifBlank { null }
                    // A missing endedReason is inferred from kind: "flop" gives "FLOPPED", "end"
                    // gives "SETTLED", and anything else gives "". A blank roundId becomes null.
                    val er = root.optString("endedReason").ifBlank { if (ck == "flop") "FLOPPED" else if (ck == "end") "SETTLED" else "" }
                    // Every auction message, whatever its kind, launches AuctionStateJob for the
                    // current auctionId.
                    AuctionRoomManager.scope.launch(block = AuctionStateJob(AuctionRoomManager.auctionId, er, rid, null))
                    return
                }
            }
            else -> {
                if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                // A group the registry does not know is ignored. Otherwise GiftMessageHandler gets
                // the room and the raw, unparsed bytes.
                val room = ObvaRiaSync.registry.find(message.groupID) ?: return
                @Suppress("UNCHECKED_CAST") ObvaRiaSync.scope.launch(block = GiftMessageHandler(room, message.customElem?.data, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
    }
}
