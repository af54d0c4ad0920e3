package app.guild

import androidx.fragment.app.Fragment
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.main.MainActivity

internal class RealNameChecker(private val fragment: Fragment) {
    suspend fun check() {
        // Any failure of the check counts as not approved.
        val ok = try {
            fragment.resolveViewModel().isRealNameApproved()
        } catch (_: Exception) {
            false
        }
        // Approved opens tab page 105. Otherwise a toast explains why and tab page 106 opens.
        if (ok) {
            val host = fragment.requireActivity() as com.brinobex.voice.ui.main.MainActivity
            host.showTabPage(105, true, false)
        } else {
            AppToast.show(R.string.guild_realname_required)
            val host = fragment.requireActivity() as com.brinobex.voice.ui.main.MainActivity
            host.showTabPage(106, true, false)
        }
    }
}
