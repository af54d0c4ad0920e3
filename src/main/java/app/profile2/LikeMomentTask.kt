package app.profile2

import com.brinobex.voice.core.network.MomentDto
import kotlinx.coroutines.CoroutineScope

/**
 * The public profile's like of one moment (RowActionHandler kind 1): likeMoment for the user who
 * was signed in when the tap was made, so a reply that lands after a switch of account is dropped.
 */
class LikeMomentTask(
    private val presenter: PublicProfilePresenter,
    private val moment: MomentDto,
) : suspend (CoroutineScope) -> Unit {
    private val userId = presenter.voiceApplication.container.sessionStore.session?.userId.orEmpty()

    /** As Java builds it: the account token (the session is read here) and the launch's continuation slot are unused. */
    constructor(presenter: PublicProfilePresenter, moment: MomentDto, token: String, continuation: kotlin.coroutines.Continuation<*>?) : this(presenter, moment)

    override suspend fun invoke(scope: CoroutineScope) = likeMoment(presenter, moment, userId)
}
