/*
 * Refreshes the bottom menu's mic icon on every emission of the co-guest connected state, and the
 * emitted value itself is ignored. Java launches it through the extra constructor, and invoke only
 * calls run.
 */
package app.liveroom

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView

internal class CoGuestCollector(private val view: BottomMenuView) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As BottomMenuSyncCoroutine launches it from Java, with the launch's continuation slot (unused). */
    constructor(view: BottomMenuView, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(view)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        view.coGuestStore.coGuestState.connected.collect {
            view.updateMicIcon()
        }
    }
}
