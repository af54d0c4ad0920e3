package relations

import android.view.View

/**
 * The relatives grid's vacant slot (kind 18): runs the page's "add relative" click, as its add
 * button does.
 */
class AddRelativeAction(private val kind: Int, private val addRelative: View.OnClickListener, private val list: View) : () -> Unit {
    override fun invoke() = addRelative.onClick(list)
}
