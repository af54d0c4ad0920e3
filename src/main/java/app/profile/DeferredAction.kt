/*
 * A no-argument callable that runs one of four actions on an ItemListController, picked by the
 * action id fixed at construction.
 */
package app.profile

import com.brinobex.voice.ui.main.MainActivity

class DeferredAction(
    private val actionId: Int,
    private val owner: ItemListController,
) : () -> Unit {

    // ItemListController (Java) passes its owner first.
    constructor(owner: ItemListController, actionId: Int) : this(actionId, owner)

    override fun invoke() {
        // Id 1 grows pageSize by 9 before re-rendering, so 20 becomes 29. Id 2 needs the
        // fragment's activity to be a MainActivity, or the cast throws. Any other id reloads only
        // while the view is attached, but it always invokes the view model.
        when (actionId) {
            0 -> owner.reload()
            1 -> {
                owner.pageSize = owner.pageSize + 9
                ItemListController.renderPage(owner)
            }
            2 -> (owner.fragment.requireActivity() as MainActivity).showTabPage(123, true, false)
            else -> {
                if (owner.view.isAttachedToWindow) owner.reload()
                owner.viewModel.invoke()
            }
        }
    }
}
