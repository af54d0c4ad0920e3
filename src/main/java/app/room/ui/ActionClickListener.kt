package app.room.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.realname.DeactivateEligibilityJob
import app.realname.PageHelper
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * Click handler for the room page; [actionType] selects the action:
 *
 * • 0    → disable the clicked view and load a random room name.
 * • 1    → hand the click to [PageHelper] with a [DeactivateEligibilityJob].
 * • 2    → copy the customer-service id to the clipboard.
 * • else → continue only when the agreement checkbox is checked.
 */
class ActionClickListener(
    val service: DesignPageFragment,
    val dataBinder: View,
    val actionType: Int,
) : View.OnClickListener {

    /**
     * This takes the same arguments with the first two swapped, so either order builds the same
     * listener.
     */
    constructor(dataBinder: View, service: DesignPageFragment, actionType: Int) :
        this(service, dataBinder, actionType)

    override fun onClick(v: View) {
        val svc = service
        val h = dataBinder
        when (actionType) {
            0 -> {
                // Re-enabled by RandomNameLoader once the request finishes.
                v.isEnabled = false
                // Tied to the view lifecycle, so the request is cancelled when the fragment's view
                // is destroyed.
                svc.viewLifecycleOwner.lifecycleScope.launch {
                    RandomNameLoader(svc, h, v)
                }
            }
            1 -> {
                // The button stays disabled while the check runs; a failed request shows a toast.
                v.isEnabled = false
                svc.viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        DeactivateEligibilityJob(svc, h).run((svc.requireActivity().application as com.brinobex.voice.VoiceApplication).container)
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        PageHelper.showToast(e.message ?: "暂时无法确认注销资格，请稍后重试")
                    } finally {
                        v.isEnabled = true
                    }
                }
            }
            2 -> {
                val tag = h.findViewById<TextView?>(R.id.tv_service_wechat)?.text?.toString().orEmpty()
                // A dash is the placeholder for no id and is treated like an empty one.
                if (tag.isBlank() || tag == "—") {
                    PageHelper.showToast("暂无客服ID")
                    return
                }
                // This throws if the fragment is no longer attached.
                val cm = svc.requireContext()
                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                        as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("serverID", tag))
                PageHelper.showToast("已复制客服ID")
            }
            else -> {
                // A missing checkbox counts as not agreed.
                val checkbox = h.findViewById<CheckBox?>(R.id.cb_agree)
                if (checkbox != null && checkbox.isChecked) {
                    PageHelper.requireMainActivity(svc).openPage(106, true, false)
                } else {
                    AppToast.show(R.string.ui_agree_first)
                }
            }
        }
    }
}
