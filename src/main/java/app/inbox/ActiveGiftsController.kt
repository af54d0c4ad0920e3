package app.inbox

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * A row that starts one job on its tap (RoutedClickListener route 0): the row view ([giftId]) is
 * disabled for good and [work] runs in the view lifecycle of the page ([chrome]) through
 * ProfileStatItem. Nothing in the tree builds one yet.
 */
class ActiveGiftsController(
    @JvmField val giftId: View?,
    @JvmField val chrome: Fragment,
    val work: suspend () -> Unit,
)

/** The launched block of ActiveGiftsController's tap: its work. */
class ProfileStatItem(private val controller: ActiveGiftsController) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it, with the launch's continuation slot (unused). */
    constructor(
        controller: ActiveGiftsController,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(controller)

    override suspend fun invoke(scope: CoroutineScope) = controller.work()
}
