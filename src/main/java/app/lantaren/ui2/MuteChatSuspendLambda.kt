package app.lantaren.ui2

import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The launch block the user card's mute sheet starts on the card's lifecycle scope: sends mute_chat with the picked duration code. */
class MuteChatSuspendLambda(
    private val activity: LantaRenUserCardActivity,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.moderate("mute_chat", code)
}
