package uitask

import app.dispatch2.CallbackDispatcher
import app.dispatch2.DownloadManagerHolder
import app.dispatch2.DownloadTask
import processor.DownloadProcessor
import tech.sud.gip.core.PkgDownloadStatus

/**
 * Work a download's processor hands to the UI thread. Kind 22: processing finished, so the task is
 * complete; its listeners hear it and the queue moves on.
 */
class UiTaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val owner: CallbackDispatcher,
    @JvmField val value: Any?,
    @JvmField val flag: Boolean,
) : Runnable {
    override fun run() {
        val task = (owner.primary as DownloadProcessor).task as DownloadTask
        task.status = PkgDownloadStatus.PKG_DOWNLOAD_COMPLETED
        task.statusTime = System.currentTimeMillis()
        task.notifyStatus(task.status)
        task.finish()
        DownloadManagerHolder.INSTANCE.checkQueue()
    }
}
