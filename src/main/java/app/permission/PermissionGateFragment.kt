package app.permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Headless fragment used to host the system permission dialog.
 */
class PermissionGateFragment : Fragment() {
    var callback: ((Map<String, Boolean>) -> Unit)? = null

    // Register before the fragment is started (field initializer runs during construction).
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val cb = callback
            // The callback is cleared before invoking, so each result reaches at most one
            // callback; a result arriving with none set is dropped.
            callback = null
            cb?.invoke(results)
        }
}
