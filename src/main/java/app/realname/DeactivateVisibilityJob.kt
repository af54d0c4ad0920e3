/*
 * Shows or hides the deactivation entry from the eligibility check, treating any failed request as
 * not eligible.
 */
package app.realname

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.DeactivateEligibilityDto
import com.brinobex.voice.core.network.Envelope
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * 检查注销入口是否显示。
 */
class DeactivateVisibilityJob(
    private val fragment: DesignPageFragment,
    private val item: View?,
) {
    suspend fun run() {
        val envelope: Envelope<DeactivateEligibilityDto>? = try {
            val app = fragment.requireActivity().application as VoiceApplication
            app.container.settingApi.deactivateEligibility()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) { null }
        // When item is null the result is simply dropped.
        item?.visibility = if (envelope != null && envelope.code == 0 && envelope.data?.allowed == true) View.VISIBLE else View.GONE
    }
}
