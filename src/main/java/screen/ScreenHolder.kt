package screen

import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope

/**
 * A screen's view-bound work: [bindView] runs in the fragment's view lifecycle scope, so it ends
 * when the fragment's view is destroyed.
 */
interface ScreenHolder {
    val fragment: Fragment

    suspend fun bindView(scope: CoroutineScope)
}
