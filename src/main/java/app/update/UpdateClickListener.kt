/*
 * Handles a click on an update screen button by the mode it was built with. Mode 0 downloads,
 * installs or rechecks, depending on the manager's current status. Any other mode cancels an
 * active download or pops the fragment back stack.
 */
package app.update

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Mode 0 runs the main update action; any other mode cancels a running download or leaves the screen. */
class UpdateClickListener(val manager: UpdateManager, val fragment: Fragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                when (manager.stateHolder.value.status) {
                    UpdateStatus.AVAILABLE -> {
                        // A null or finished job also passes, so only one download runs at a time.
                        // The job runs in the manager's scope rather than the view's, and it is
                        // stored so the other mode can cancel it.
                        if (manager.downloadJob?.isActive != true) {
                            manager.mutableState.value.version?.takeIf { it.hasUpdate && it.latestVersionCode > 245 }?.let { version ->
                                val job = manager.scope.launch { manager.doDownload(version) }
                                manager.downloadJob = job
                            }
                        }
                    }
                    UpdateStatus.READY -> manager.startUpdate(fragment.requireActivity() as AppCompatActivity, manager.mutableState.value.version)
                    else -> fragment.viewLifecycleOwner.lifecycleScope.launch { manager.checkUpdate() }
                }
            }
            else -> {
                if (manager.stateHolder.value.status == UpdateStatus.DOWNLOADING) {
                    manager.downloadJob?.cancel()
                } else {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
