package app.game.room

import com.brinobex.voice.core.network.GameItemDto
import com.brinobex.voice.core.network.RoomGameDto

/**
 * The game picker's listener (PanelListener): switches the room from [game] to the picked game
 * through switchRoomGame, or closes it for null. [progress] keeps one idempotency key per target
 * across retries; [completion] is the unused continuation slot of its caller.
 */
@Suppress("UNUSED_PARAMETER")
class RoomGameSwitcher(
    private val game: RoomGameDto?,
    private val progress: MutableMap<String, Any?>,
    private val lifecycle: RoomGameLifecycle,
    private val sessionId: String?,
    private val version: Long?,
    completion: Any?,
) : suspend (GameItemDto?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(item: GameItemDto?) {
        switchRoomGame(lifecycle, item, game, progress as LinkedHashMap<String, String>, sessionId, version)
    }
}
