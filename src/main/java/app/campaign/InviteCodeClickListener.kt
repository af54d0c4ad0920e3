/*
 * Click handler whose constructor flag picks its behaviour: it either closes the activity or
 * copies the activity's loaded invite code to the clipboard and shows a toast.
 */
package app.campaign

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.home.campaign.HomeCampaignActivity

class InviteCodeClickListener(
    private val activity: HomeCampaignActivity,
    private val useFlag: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (useFlag) {
            // Only a flag of 0 closes the activity; every other value takes the copy branch.
            0 -> activity.finish()
            else -> {
                // A null invite, a null code or a blank code does nothing: nothing is written to
                // the clipboard and no toast is shown.
                val code = activity.invite?.inviteCode.orEmpty()
                if (code.isNotBlank()) {
                    val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("邀请码", code))
                    AppToast.show("已复制邀请码")
                }
            }
        }
    }
}
