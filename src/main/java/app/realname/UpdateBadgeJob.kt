/*
 * Queries the version endpoint and shows the update dot only when the response reports hasUpdate
 * as true.
 */
package app.realname

import android.view.View
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.VersionDto
import ui.home.DesignPageFragment

/**
 * 检查是否有新版本, 决定红点显隐。
 */
class UpdateBadgeJob(
    private val fragment: DesignPageFragment,
    private val dot: View?,
) {
    suspend fun run() {
        val app = fragment.requireActivity().application as VoiceApplication
        // Any Throwable from the call becomes null, which hides the dot.
        val envelope: Envelope<VersionDto?>? = try {
            app.container.settingApi.version("android", 245)
        } catch (e: Throwable) { null }
        // If the fragment detached during the request, the dot is left as it was.
        if (!fragment.isAdded) return
        dot?.visibility = if (envelope != null && envelope.code == 0 && envelope.data?.hasUpdate == true) View.VISIBLE else View.GONE
    }
}
