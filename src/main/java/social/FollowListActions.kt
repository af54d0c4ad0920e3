package social

import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.profile.ProfilePageHelper
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileUserRowDto
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * The follow list page (kind 1): loads the users the signed-in user follows into [users] and
 * shows them filtered by the search field. A failed load keeps the rows held before and toasts.
 */
class FollowReloadAction(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val reloadRef: Ref.ObjectRef<Any?>,
    private val searchInput: EditText?,
    private val container: LinearLayout,
    private val users: ArrayList<ProfileUserRowDto>,
) : () -> Unit {
    override fun invoke() {
        val app = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val envelope = app.appContainer().userApi.follows()
                val rows = envelope.data
                if (envelope.code == 0 && rows != null) {
                    users.clear()
                    users.addAll(rows)
                } else {
                    AppToast.show(envelope.msg.ifBlank { "加载失败" })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("加载失败")
            }
            ProfilePageHelper.renderFollowList(searchInput, users, fragment, container, reloadRef)
        }
    }
}

/**
 * The follow list's search (kind 3): shows the rows already loaded, filtered by the field's text.
 * A function reference, as the search field's editor action takes it.
 */
class FollowSearchAction(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val reloadRef: Ref.ObjectRef<Any?>,
    private val searchInput: EditText?,
    private val container: LinearLayout,
    private val users: ArrayList<ProfileUserRowDto>,
) : FunctionReferenceImpl(0, ProfilePageHelper::class.java, "renderFollowList", "renderFollowList()V", 0), () -> Any? {
    override fun invoke(): Any? {
        ProfilePageHelper.renderFollowList(searchInput, users, fragment, container, reloadRef)
        return Unit
    }
}
