package app.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.profile.UnfollowTask
import app.ui.DialogHelper
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.FriendDto
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * A friend row's delete button: asks first, then removes the friend; the button stays disabled
 * while the request runs, and onDeleted reloads the list once it succeeded.
 */
class ConfirmClickListener(
    private val fragment: DesignPageFragment,
    private val friend: FriendDto,
    private val onDeleted: Function0<*>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        DialogHelper.showConfirmDialog(context, "删除好友后将不再出现在好友列表中", "删除好友", "取消", "删除",
            R.color.voice_danger, true, {
                if (fragment.isAdded) {
                    view.isEnabled = false
                    val app = fragment.requireActivity().application as VoiceApplication
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        UnfollowTask(app, friend.userId, fragment, { onDeleted.invoke() }, view).run()
                    }
                }
                Unit
            }, null)
    }
}
