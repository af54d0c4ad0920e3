/*
 * Runs a suspending action with the application's container as receiver and shows a connection
 * toast on any failure other than cancellation. Afterwards it re-enables the given view, if there
 * is one, on every exit path.
 */
package app.realname

import android.view.View
import kotlin.coroutines.cancellation.CancellationException
import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import app.session2.AppContainer

private class StartServiceAndEnableJob(
    private val action: suspend AppContainer.() -> Unit,
    private val fragment: Fragment,
    private val view: View?,
) {
    suspend fun run() {
        try {
            val container = (fragment.requireActivity().application as VoiceApplication).container
            container.action()
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not shown as a server failure.
            throw e
        } catch (_: Exception) {
            PageHelper.showToast("连不上服务器，确认 core-service 已启动")
        } finally {
            view?.isEnabled = true
        }
    }
}
