package app.update

import com.brinobex.voice.core.network.VersionDto
import kotlinx.coroutines.Job
import android.app.Dialog
import java.lang.ref.WeakReference
import ui.home.DesignPageFragment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Where the app update stands, from the check through the download to the install. The update page's
 * labels (app.liveroom2.UpdateStatusCollector) are picked by ordinal: 3 is the latest-version label, 2
 * the new-version one, so AVAILABLE stands before LATEST.
 */
enum class UpdateStatus { IDLE, CHECKING, AVAILABLE, LATEST, DOWNLOADING, VERIFYING, READY, ERROR }

/** The update state [UpdateManager] publishes: the status, the version found, download progress and the error text. */
data class UpdateCheckResult(
    @JvmField val status: UpdateStatus = UpdateStatus.IDLE,
    @JvmField val version: VersionDto? = null,
    @JvmField val downloadedBytes: Long = 0L,
    @JvmField val totalBytes: Long = 0L,
    @JvmField val errorMessage: String? = null,
)

/** The update check the foreground activity started, kept so that only one runs at a time. */
object UpdateCheckJobHolder {
    var job: Job? = null
}

/**
 * The update prompt on screen, held weakly, and the version it offers: a resume that finds the same
 * version already prompted does not stack a second dialog, and a prompt for another version is
 * replaced.
 */
object LanriTorManager {
    var updateDialog: WeakReference<out Dialog>? = null
    var updateDialogVersion: Int = 0
}

/** Binds the update page's views to [manager]'s state while the page's view is started. */
suspend fun seatViewBinder(
    fragment: DesignPageFragment, manager: UpdateManager, title: TextView, subtitle: TextView,
    container: View, progressBar: ProgressBar, status: TextView,
) = SeatViewBinder(fragment, manager, title, subtitle, container, progressBar, status).bind()

/** Runs one update check for the update page. */
suspend fun updateCheckJob(manager: UpdateManager) = SeatRefreshJob(manager).refresh()
