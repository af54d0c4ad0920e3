/*
 * Keeps the settings of the current room in one process-wide object and publishes each accepted
 * change to RoomStateStore as a State, then calls every listener. Settings arrive either pushed
 * through updateSettings or fetched by sendEnterRequest. Three counters let a fetch detect that it
 * has gone stale: sessionVersion moves on reset, updateCount on each push and requestSeq on each
 * new fetch. A fetch applies its result only if none of them moved while it ran. In both paths the
 * barrage clear time is never lowered.
 */
package app.room

import android.annotation.SuppressLint
import app.tornerix.RoomStateStore
import app.tornerix.State
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomSettingsDto
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object RoomSession {
    @JvmField
    var roomId: String? = null
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, and the checks and writes
     * after each await run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The fetches' scope, for the settings save that Java launches in it (RoomSettingsManager). */
    @JvmStatic
    fun settingsScope(): CoroutineScope = scope
    /**
     * Raised by reset, so a fetch started before a reset drops its result.
     */
    @JvmField
    internal var sessionVersion: Long = 0
    /**
     * Raised by each accepted push, so a fetch that overlaps a push drops its result and the push
     * wins.
     */
    @JvmField
    internal var updateCount: Long = 0
    /**
     * Raised by each fetch. For example, if fetches 3 and 4 are in flight and 3 returns second,
     * requestSeq is already 4 and 3 is discarded.
     */
    internal var requestSeq: Long = 0
    var settings: RoomSettingsDto? = null
    @JvmField
    var ready: Boolean = false
    @JvmField
    var app: VoiceApplication? = null

    /**
     * A push for any room other than the current one is ignored.
     */
    fun updateSettings(roomId: String, dto: RoomSettingsDto) {
        if (this.roomId != roomId) return
        updateCount++
        val old = settings
        // Keep the later of the stored and the incoming barrage clear time.
        settings = dto.copy(
            barrageClearedAtMs = max(old?.barrageClearedAtMs ?: 0L, dto.barrageClearedAtMs)
        )
        // settings was just assigned, so this never throws.
        val current = requireNotNull(settings)
        RoomStateStore.currentState = State(
            roomId,
            current.chatDisabled,
            current.chatImagesDisabled,
            current.systemRecommendationsEnabled,
            RoomManager.hasRoomRole(),
            current.barrageClearedAtMs,
        )
        // The loop runs over a copy, so a listener may change the listener list while it is
        // called.
        RoomStateStore.listeners.toList().forEach { (it as () -> Unit)() }
    }

    @JvmStatic
    fun sendEnterRequest() {
        // Without a room id, app container or room API, no fetch starts and requestSeq stays
        // unchanged.
        val rid = roomId ?: return
        val container = app?.container ?: return
        val api = container.roomApi ?: return
        val localVersion = sessionVersion
        val localUpdateCount = updateCount
        requestSeq++
        val localSeq = requestSeq
        scope.launch {
            try {
                val response = api.runtimeRoomSettings(rid)
                // A non-zero code, a changed session or room, null data, a push in between or a
                // newer fetch each end the coroutine without changes.
                if (response.code != 0) return@launch
                if (sessionVersion != localVersion || roomId != rid) return@launch
                val latest = response.data
                if (latest == null) return@launch
                if (updateCount != localUpdateCount) return@launch
                if (requestSeq != localSeq) return@launch
                // As in updateSettings, a stored clear time of 5000 beats an incoming 3000, and
                // null counts as 0.
                settings = latest.copy(
                    barrageClearedAtMs = max(settings?.barrageClearedAtMs ?: 0L, latest.barrageClearedAtMs)
                )
                val current = settings!!
                RoomStateStore.currentState = State(
                    rid,
                    current.chatDisabled,
                    current.chatImagesDisabled,
                    current.systemRecommendationsEnabled,
                    RoomManager.hasRoomRole(),
                    current.barrageClearedAtMs,
                )
                RoomStateStore.listeners.toList().forEach { (it as () -> Unit)() }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the scope can stop the coroutine, while other
                // errors are swallowed.
                throw e
            } catch (e: Exception) {
                // A failed fetch leaves the current settings unchanged.
            }
        }
    }

    /** Starts the settings fetch for the room set in [roomId]. */
    fun start() = sendEnterRequest()

    /** The room settings changed on the server: they are fetched again. */
    fun refresh() = sendEnterRequest()

    /**
     * Raising sessionVersion makes every fetch in flight discard its result, and listeners are
     * then called with a null state.
     */
    fun reset() {
        sessionVersion++
        roomId = null
        settings = null
        ready = false
        app = null
        RoomStateStore.currentState = null
        RoomStateStore.listeners.toList().forEach { (it as () -> Unit)() }
    }

}
