package app.luckywheel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block of RoomAudioPlayer.prepare: loads the wheel's local cue files (LocalEffectsLoader). */
class CueFilesLoadTask(
    private val player: RoomAudioPlayer,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LocalEffectsLoader(player).load()
}
