package app.startup

import com.brinobex.voice.R
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * On resume, checks the bottom-bar item of the tab page that is showing (tab tags are "tab_" plus
 * the page serial). The selection is made with the tab callback suppressed, so no page changes.
 */
fun BottomBarSyncTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    val visibleTag = activity.supportFragmentManager.fragments
        .lastOrNull { it.isVisible && it.tag?.startsWith("tab_") == true }?.tag
    val itemId = when (visibleTag) {
        "tab_social_landing" -> R.id.tab_social
        "tab_6" -> R.id.tab_home
        "tab_25" -> R.id.tab_square
        "tab_82" -> R.id.tab_message
        "tab_92" -> R.id.tab_profile
        else -> null
    }
    if (itemId != null && activity.bottom.selectedItemId != itemId) {
        activity.suppressTabCallback = true
        activity.bottom.selectedItemId = itemId
        activity.suppressTabCallback = false
    }
}
