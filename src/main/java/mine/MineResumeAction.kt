package mine

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.ProfilePageHelper
import kotlin.jvm.internal.Ref

/**
 * The mine page's resume hook: each resume loads the signed-in profile again, without the
 * refresh spinner (the extras load once per fragment, as loadMinePage keeps them).
 */
class MineResumeAction(
    private val fragment: Fragment,
    private val swipe: SwipeRefreshLayout?,
    private val rootView: View,
    private val adapterRef: Ref.ObjectRef<Any?>,
    private val refreshing: Ref.BooleanRef,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!fragment.isAdded || fragment.view == null) return
        ProfilePageHelper.loadMinePage(swipe, fragment, rootView, adapterRef, refreshing, false)
    }
}
