package app.lantaren.ui2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of the user sheet's relatives retry (SwitchClickListener kind 0): loads the
 * relatives again, the user's own when [isSelf].
 */
class RoomMicJob(
    private val sheet: RoomUserSheet,
    private val isSelf: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RoomUserSheet.loadRelatives(sheet, isSelf)
}
