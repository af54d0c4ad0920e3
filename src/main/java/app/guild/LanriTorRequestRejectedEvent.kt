package app.guild

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The create-guild entry's job, as FragmentLaunchClickListener launches it: the real-name check
 * that opens the create page, or explains and opens verification.
 */
internal class LanriTorRequestRejectedEvent(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RealNameChecker(fragment).check()
}
