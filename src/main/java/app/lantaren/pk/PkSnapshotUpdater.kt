/*
 * Merges a pushed PK event's JSON into the current PkManager snapshot, then refetches the PK
 * state. Only the events result, finish, punish, start and score are merged; any other event just
 * triggers the fetch. Each field takes the JSON value when present and keeps the old value
 * otherwise. The player list is rebuilt from the JSON, and identity fields are carried over from
 * old players with the same userId.
 */
package app.lantaren.pk

import com.brinobex.voice.core.network.PkPlayerView
import com.brinobex.voice.core.network.PkSnapshot
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class PkSnapshotUpdater(
    private val event: String,
    private val data: JSONObject
) : suspend (CoroutineScope) -> Unit {
    /** The coroutine-block form the IM listener launches; the continuation is unused. */
    constructor(event: String, data: JSONObject, continuation: Continuation<*>?) : this(event, data)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (event == "result" || event == "finish" || event == "punish" || event == "start" || event == "score") {
            // With no snapshot yet, merging starts from a default PkSnapshot.
            val s = PkManager.snapshot ?: PkSnapshot()

            var newPlayerStats: List<PkPlayerView> = s.players
            val playersArray = data.optJSONArray("players")
            // A missing or empty players array keeps the previous player list as it is.
            if (playersArray != null && playersArray.length() != 0) {
                // 按 userId 沿用已有玩家的昵称、头像、队伍和房间信息
                val oldMap = s.players.associateBy { it.userId }

                // An entry without a userId gets "" from optString and is dropped by the final
                // filter. Nickname, avatar and roomId come only from the old player, so a userId
                // not seen before gets empty strings for them.
                newPlayerStats = (0 until playersArray.length())
                    .map { index ->
                        val o = playersArray.optJSONObject(index)
                        if (o == null) {
                            PkPlayerView()
                        } else {
                            val userId = o.optString("userId")
                            val old = oldMap[userId]

                            val nickname = old?.nickname ?: ""
                            val avatarUrl = old?.avatarUrl ?: ""
                            // The team from the JSON wins. A blank value falls back to the old
                            // team, and one that is still blank becomes null. For example, JSON ""
                            // with old "blue" gives "blue".
                            var team = o.optString("team")
                            if (team.isBlank()) {
                                team = old?.team ?: ""
                            }
                            val teamOrNull = if (team.isBlank()) null else team

                            val roomId = old?.roomId ?: ""

                            // inTeam uses the JSON value when the key exists, else the old
                            // player's value, and defaults to true for a new player.
                            PkPlayerView(
                                userId = userId,
                                nickname = nickname,
                                avatarUrl = avatarUrl,
                                team = teamOrNull,
                                inTeam = if (o.has("inTeam")) o.optBoolean("inTeam") else old?.inTeam ?: true,
                                roomId = roomId,
                            )
                        }
                    }
                    .filter { !it.userId.isBlank() }
            }

            // String fields treat a blank value as absent, because optString returns "" for a
            // missing key. A blank value in the JSON therefore never replaces a non-blank one.
            var status = data.optString("status")
            if (status.isBlank()) {
                status = s.status
            }

            var mode = data.optString("mode")
            if (mode.isBlank()) {
                mode = s.mode
            }

            var roundId = data.optString("roundId")
            if (roundId.isBlank()) {
                roundId = s.roundId
            }

            var hudLabel = data.optString("hudLabel")
            if (hudLabel.isBlank()) {
                hudLabel = s.hudLabel
            }

            // Numeric and boolean fields are checked with has(), so an explicit 0 or false does
            // override. For example, remainingSec 0 replaces a stored 30.
            val remainSec = if (data.has("remainingSec")) data.optInt("remainingSec") else s.remainingSec

            val holdSec = if (data.has("resultHoldSec")) data.optInt("resultHoldSec") else s.resultHoldSec

            val punishSec = if (data.has("punishSec")) data.optInt("punishSec") else s.punishSec

            var result = data.optString("result")
            if (result.isBlank()) {
                result = s.result
            }

            var cause = data.optString("endCauseId")
            if (cause.isBlank()) {
                cause = s.endCauseId
            }

            val again = if (data.has("again")) data.optBoolean("again") else s.again

            val red = if (data.has("redHeat")) data.optLong("redHeat") else s.redHeat

            val blue = if (data.has("blueHeat")) data.optLong("blueHeat") else s.blueHeat

            var hostRoomId = data.optString("hostRoomId")
            if (hostRoomId.isBlank()) {
                hostRoomId = s.hostRoomId
            }

            var peerRoomId = data.optString("peerRoomId")
            if (peerRoomId.isBlank()) {
                peerRoomId = s.peerRoomId
            }

            // This works the other way round from peerRoomId. Once set, lastPeerRoomId is kept,
            // and it is filled from the JSON peerRoomId only while the old value is blank.
            var lastPeerRoomId = s.lastPeerRoomId
            if (lastPeerRoomId.isBlank()) {
                lastPeerRoomId = data.optString("peerRoomId")
            }

            val merged = s.copy(
                status = status,
                mode = mode,
                roundId = roundId,
                hudLabel = hudLabel,
                remainingSec = remainSec,
                resultHoldSec = holdSec,
                punishSec = punishSec,
                result = result,
                endCauseId = cause,
                again = again,
                redHeat = red,
                blueHeat = blue,
                players = newPlayerStats,
                hostRoomId = hostRoomId,
                peerRoomId = peerRoomId,
                lastPeerRoomId = lastPeerRoomId
            )
            PkManager.applySnapshot(merged)
        }
        // The fetch runs for every event, whether or not a merge happened.
        PkManager.fetchPkState()
    }
}
