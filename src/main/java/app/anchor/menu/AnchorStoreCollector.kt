/*
 * Forwards each isBattleRunning value from the store's battle state to a ViewStateCollector that
 * also holds the store and the layout.
 */
package app.anchor.menu

import android.widget.LinearLayout
import app.live2.LiveStreamManager
import app.inbox.ViewStateCollector

class AnchorStoreCollector(
    private val anchorStore: LiveStreamManager,
    private val layout: LinearLayout
) {
    // Collect anchor store battle running flow
    suspend fun observe() {
        // A null battleState means nothing is collected and observe returns at once.
        anchorStore.state.battleState?.let { battleState ->
            battleState.isBattleRunning.collect(
                ViewStateCollector(4, anchorStore, layout)
            )
        }
    }
}
