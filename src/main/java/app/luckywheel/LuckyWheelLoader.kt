/*
 * Fetches the lucky wheel catalog and publishes the result through a shared ref that the caller
 * also reads.
 */
package app.luckywheel

import kotlin.jvm.internal.Ref.ObjectRef
import android.os.SystemClock
import app.room.RoomManager
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.LuckyWheelCatalogDto

class LuckyWheelLoader(
    private val application: VoiceApplication,
    private val holder: ObjectRef<EntryPool?>
) {
    // Loads the wheel catalog and keeps it only if the user and the room did not change meanwhile.
    suspend fun load(pendingRoomId: String): Boolean {
        val userId: String? = application.container.sessionStore.session?.userId
        val financeApi = application.container.financeApi
        val envelope = financeApi.luckyWheel()
        val data: LuckyWheelCatalogDto? = envelope.data
        // True only when a pool is stored. No user, a changed user or a changed room leaves the
        // holder untouched; a non-zero code, missing data, or a disabled or undrawable wheel
        // clears it.
        var z = false
        if (userId != null) {
            val session2 = this.application.container.sessionStore.session
            if (userId == session2?.userId) {
                if (pendingRoomId == RoomManager.currentRoomId) {
                    if (envelope.code != 0 || data == null || !data.enabled || !data.canDraw) {
                        this.holder.element = null
                    } else {
                        // elapsedRealtime is monotonic, so the stored time is unaffected by
                        // wall-clock changes.
                        this.holder.element = EntryPool(pendingRoomId, userId, data, SystemClock.elapsedRealtime())
                        z = true
                    }
                }
            }
        }
        return z
    }
}
