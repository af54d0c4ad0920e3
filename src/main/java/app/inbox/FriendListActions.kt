package app.inbox

import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.FriendDto
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * The friends page (kind 0): loads the signed-in user's friends into [friends] and shows them
 * filtered by the search box. A failed load keeps the rows held before and toasts.
 */
class FriendListLoader(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val reloadRef: Ref.ObjectRef<() -> Unit>,
    private val searchBox: EditText?,
    private val list: LinearLayout,
    private val friends: ArrayList<FriendDto>,
) : () -> Unit {
    override fun invoke() {
        val app = fragment.requireActivity().application as VoiceApplication
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val envelope = app.appContainer().messageApi.friends()
                val rows = envelope.data
                if (envelope.code == 0 && rows != null) {
                    friends.clear()
                    friends.addAll(rows)
                } else {
                    AppToast.show(envelope.msg.ifBlank { "加载失败" })
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppToast.show("加载失败")
            }
            PageBinder.renderFriends(searchBox, friends, fragment, list, reloadRef)
        }
    }
}

/**
 * The friends page's search (kind 1): shows the friends already loaded, filtered by the box's
 * text. A function reference, as the search box's editor action takes it.
 */
class FriendSearchAction(
    private val kind: Int,
    private val fragment: DesignPageFragment,
    private val reloadRef: Ref.ObjectRef<() -> Unit>,
    private val searchBox: EditText?,
    private val list: LinearLayout,
    private val friends: ArrayList<FriendDto>,
) : FunctionReferenceImpl(0, PageBinder::class.java, "renderFriends", "renderFriends()V", 0), () -> Any? {
    override fun invoke(): Any? {
        PageBinder.renderFriends(searchBox, friends, fragment, list, reloadRef)
        return Unit
    }
}
