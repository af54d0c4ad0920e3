/*
 * Downloads an update package into a temporary .part file on the IO dispatcher and reports
 * progress through updateState. The state goes to DOWNLOADING with the expected size, then READY
 * on success, AVAILABLE on cancellation, or ERROR with a message for any other exception. The
 * .part file is deleted on every exit path.
 */
package app.update

import com.brinobex.voice.core.network.VersionDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

suspend fun UpdateManager.doDownload(version: VersionDto) {
    val file = File(updateDir(), "update-${version.latestVersionCode}.part")
    // A missing package size becomes 0L, so the DOWNLOADING state carries zero rather than null.
    val totalBytes = version.packageBytes ?: 0L
    updateState.value =
        UpdateCheckResult(UpdateStatus.DOWNLOADING, version, totalBytes = totalBytes)
    try {
        withContext(Dispatchers.IO) {
            downloadPackage(version, file)
        }
        updateState.value = UpdateCheckResult(UpdateStatus.READY, version)
    } catch (cancelError: CancellationException) {
        updateState.value = UpdateCheckResult(UpdateStatus.AVAILABLE, version)
        throw cancelError
    } catch (error: Exception) {
        val message = error.message ?: "下载失败，请重试"
        updateState.value =
            UpdateCheckResult(UpdateStatus.ERROR, version, errorMessage = message)
    } finally {
        // NonCancellable lets the deletion run even when the coroutine is already cancelled.
        withContext(NonCancellable + Dispatchers.IO) {
            file.delete()
        }
    }
}
