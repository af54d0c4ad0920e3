/*
 * Picks one room at random from a server list and enters it through RoomManager. pick keeps guild
 * rooms with a non-blank id, an open or absent status and a type allowed for the entry, then draws
 * one per distinct id. joinRoom fetches the list for entry.key, stops once the coroutine or the
 * caller is no longer active, and turns server errors, empty picks and join failures into toasts.
 */
package app.home

import androidx.fragment.app.Fragment
import app.room.LiveRoomException
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomView
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlinx.coroutines.ensureActive

/** Picks a random open guild room that fits a [RoomEntry] and joins it. */
internal object RoomPicker {

    /**
     * Returns null when no room passes the filter, because randomOrNull gives null on an empty
     * list; a seeded Random makes the draw repeatable.
     */
    fun pick(entry: RoomEntry, rooms: List<RoomView>, random: Random = Random): RoomView? {
        val candidates = rooms.filter { room ->
            val roomTypeOk = when (entry) {
                RoomEntry.ONLINE -> room.roomType in listOf("recommend", "speed", "heartbeat")
                RoomEntry.GUYS -> room.roomType in listOf("recommend", "speed", "heartbeat")
                RoomEntry.COUPLE -> room.roomType == "companion"
            }
            // A null status counts as open, so rooms sent without a status stay eligible.
            room.roomScope == "guild" &&
                room.roomId.isNotBlank() &&
                (room.status == null || room.status == "open") &&
                roomTypeOk
        }
        // One candidate per room id.
        val unique = candidates
            .distinctBy { it.roomId }

        // With three candidates where two share an id, distinctBy keeps the first of the pair, so
        // the draw is between two rooms, each with equal odds.
        return unique.randomOrNull(random)
    }

    /** Loads the rooms for [entry] and joins a picked one; [isActive] tells
     *  whether the caller still wants results shown. */
    suspend fun joinRoom(
        resources: Fragment,
        entry: RoomEntry,
        isActive: () -> Boolean
    ) {
        try {
            val application = resources.requireActivity().application as VoiceApplication
            val envelope = application.container.roomApi.rooms(entry.key)
            // Throws if the job was cancelled during the request, and the first catch rethrows it;
            // isActive then covers a caller that is still running but no longer wants results.
            coroutineContext.ensureActive()
            if (!isActive()) {
                return
            }
            if (envelope.code != 0) {
                val msg = envelope.msg
                AppToast.show(if (msg.isBlank()) "房间加载失败，请重试" else msg)
                return
            }
            // A missing data list counts as empty and ends in the entry's empty message, not an
            // error toast.
            val room = pick(entry, envelope.data ?: emptyList())
            if (room == null) {
                AppToast.show(entry.emptyMessage)
                return
            }
            RoomManager.joinRoomWithPassword(resources.requireContext(), room.roomId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: LiveRoomException) {
            // Failure toasts appear only while the caller is active.
            if (isActive()) {
                AppToast.show(e.message ?: "暂时无法进入房间，请重试")
            }
        } catch (_: Exception) {
            if (isActive()) {
                AppToast.show("房间加载失败，请重试")
            }
        }
    }
}
