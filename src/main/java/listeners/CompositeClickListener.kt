package listeners

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.profile.ProfilePageHelper
import app.share.NotificationActionHandler
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.ProfileDto
import com.brinobex.voice.core.network.ProfileUpdateRequest
import com.brinobex.voice.core.network.ProfileUserRowDto
import com.brinobex.voice.core.network.RelativeDto
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * The profile pages' clicks that need several values, by kind:
 * 13 (fragment, follow row, reload): unfollows the row's user, then reloads the follow list;
 * 14 (page serial, page root, fragment): the nickname dialog's OK saves the typed nickname, hands
 * the saved profile back to the editor page and closes the dialog;
 * 15 (relative, detail dialog, fragment): closes the dialog and opens the relative's page;
 * 16 (action, close drawer, fragment): closes the Mine drawer, then runs the action.
 */
class CompositeClickListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            13 -> {
                val fragment = first as DesignPageFragment
                val row = second as ProfileUserRowDto
                @Suppress("UNCHECKED_CAST")
                val reload = third as () -> Any?
                if (row.userId.isBlank()) return
                v?.isEnabled = false
                val app = fragment.requireActivity().application as VoiceApplication
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val envelope = app.appContainer().userApi.unfollow(row.userId)
                        if (envelope.code == 0) {
                            reload()
                        } else {
                            v?.isEnabled = true
                            AppToast.show(envelope.msg.ifBlank { "操作失败" })
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        v?.isEnabled = true
                        AppToast.show("操作失败")
                    }
                }
            }
            14 -> {
                val root = second as View
                val fragment = third as DesignPageFragment
                val nickname = root.findViewById<EditText>(R.id.et_nickname)?.text?.toString()?.trim().orEmpty()
                if (nickname.isEmpty()) {
                    AppToast.show("请输入昵称")
                    return
                }
                // The saved profile goes back to the editor page, which then shows the new nickname.
                ProfilePageHelper.saveProfile(fragment, ProfileUpdateRequest(nickname = nickname)) { saved ->
                    if (saved is ProfileDto && fragment.isAdded) NotificationActionHandler(fragment, 4).invoke(saved)
                }
            }
            15 -> {
                val relative = first as RelativeDto
                (second as Dialog).dismiss()
                NotificationActionHandler(third as DesignPageFragment, 0).invoke(relative.userId)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val action = first as () -> Any?
                @Suppress("UNCHECKED_CAST")
                (second as () -> Any?).invoke()
                action()
            }
        }
    }
}
