package agreement

import android.app.Activity
import android.content.Intent
import com.brinobex.voice.ui.web.WebActivity

/**
 * The links of the splash agreement dialog. Index 0 opens the user agreement, 1 the privacy
 * policy, and 2 (disagree) closes the app's only screen.
 */
class AgreementLinkListener(private val activity: Activity, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> open("user-agreement", "用户协议")
            1 -> open("privacy-policy", "隐私政策")
            else -> activity.finish()
        }
    }

    private fun open(cmsCode: String, title: String) {
        activity.startActivity(
            Intent(activity, WebActivity::class.java)
                .putExtra("extra_cms_code", cmsCode)
                .putExtra("extra_title", title),
        )
    }
}
