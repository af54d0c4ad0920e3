/*
 * Asks TreasureManager whether treasure is enabled for the given room and returns its answer.
 */
package app.luckywheel

import app.game.room.TreasureManager
import com.brinobex.voice.VoiceApplication

class LuckyWheelPrefetcher(private val application: VoiceApplication) {
    suspend fun prefetch(roomId: String) =
        TreasureManager.isTreasureEnabled(application, roomId)
}
