package app.callbacks

import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspending block that loads the user for [userId] through [LoginManager].
 */
class UserFetchContinuation(
    val application: VoiceApplication,
    val userId: String?,
) : suspend (CoroutineScope) -> Any? {
    /** The form Java callers build it in, with the (unused) completion last. */
    constructor(application: VoiceApplication, userId: String?, completion: Continuation<*>?) : this(application, userId)

    /**
     * The scope is unused; the work is done by LoginManager.fetchUser.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return LoginManager.fetchUser(application, userId)
    }
}
