package ktv

import android.content.Context
import com.brinobex.voice.core.common.VoiceLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The karaoke session of the current room: the songs queued in the room and whether one plays.
 * Every step carries the session [generation] it was bound with and does nothing once a newer
 * room session began. The server API has no karaoke calls, so the session is local to the room
 * screen.
 */
object KtvSession {
    @JvmField var roomId: String? = null
    @JvmField var generation: Int = 0
    @JvmField var job: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The queued song ids of the room, in order. */
    @JvmField val songs: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()
    @Volatile @JvmField var playing: Boolean = false
    @Volatile @JvmField var ready: Boolean = false

    private fun isCurrent(roomId: String?, generation: Int) = generation == this.generation && roomId == this.roomId

    fun loadSongs(context: Context, roomId: String): List<String> =
        if (roomId == this.roomId) songs.toList() else emptyList()

    fun report(context: Context, generation: Int) {
        if (generation != this.generation) return
        VoiceLog.i("K歌 room=$roomId playing=$playing songs=${songs.size}", "Ktv")
    }

    fun start(roomId: String, generation: Int) {
        if (isCurrent(roomId, generation) && songs.isNotEmpty()) playing = true
    }

    fun stop(roomId: String, generation: Int) {
        if (isCurrent(roomId, generation)) playing = false
    }

    /** Marks the session ready for [roomId]; a newer session leaves it as it is. */
    suspend fun sync(generation: Int, context: Context, roomId: String) {
        if (!isCurrent(roomId, generation)) return
        ready = true
    }

    fun reset() {
        generation += 1
        job?.cancel()
        job = null
        roomId = null
        songs.clear()
        playing = false
        ready = false
    }
}
