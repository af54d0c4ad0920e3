package drawerui

import android.view.View
import app.share.NotificationActionHandler
import com.brinobex.voice.VoiceApplication
import ui.home.DesignPageFragment

/**
 * A drawer entry: the drawer closes first, then the entry opens its page. Kind 11: the signed-in
 * user's own profile page.
 */
class DrawerItemClickListener(
    private val kind: Int,
    private val closeDrawer: () -> Unit,
    private val fragment: DesignPageFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        closeDrawer()
        when (kind) {
            11 -> {
                val app = fragment.requireActivity().application as VoiceApplication
                val userId = app.appContainer().sessionStore.session?.userId ?: return
                NotificationActionHandler(fragment, 0).invoke(userId)
            }
        }
    }
}
