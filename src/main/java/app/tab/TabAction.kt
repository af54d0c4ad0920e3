package app.tab

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.inbox.PageBinder
import kotlinx.coroutines.Job
import ui.home.DesignPageFragment
import kotlin.jvm.internal.Ref

/** A tab page shown again, by kind. 1: the message home refreshes its newbie row and lists. */
class TabAction(
    private val fragment: DesignPageFragment,
    private val userIdRef: Ref.ObjectRef<String?>,
    private val newbieRow: View?,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val owner: LifecycleOwner,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> PageBinder.onHomeShown(fragment, userIdRef, newbieRow, jobRef, owner)
        }
    }
}
