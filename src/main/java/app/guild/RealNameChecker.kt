/*
 * Checks real-name approval through the fragment's view model, and any failure other than
 * cancellation counts as not approved. If approved, it navigates to design page 105. Otherwise it
 * shows a toast first and navigates to 106.
 */
package app.guild

import androidx.fragment.app.Fragment
import app.ui.DialogHelper
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.ui.main.MainActivity
import kotlin.coroutines.cancellation.CancellationException

internal class RealNameChecker(private val fragment: Fragment) {
    suspend fun check() {
        val ok = try {
            fragment.resolveViewModel().isRealNameApproved()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        if (ok) {
            DialogHelper.navigateToDesignPage(fragment, 105)
        } else {
            AppToast.show(R.string.guild_realname_required)
            DialogHelper.navigateToDesignPage(fragment, 106)
        }
    }
}
