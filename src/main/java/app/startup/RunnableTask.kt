package app.startup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.brinobex.voice.ui.main.MainActivity
import util.AppUtils

/**
 * Posted to the main screen's decor view after a new intent (kind 0), a resume (1) or the return
 * to the social tab (2): pages may have changed the status bar, so its icons are set dark again
 * and the bottom bar takes the window insets anew. After a new intent or a resume, a room share link that
 * NorreLorEntryActivity stored is entered (AppUtils.consumePendingNorreLor).
 */
class RunnableTask(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = true
        ViewCompat.requestApplyInsets(activity.bottom)
        if (kind != 2) AppUtils.consumePendingNorreLor(activity)
    }
}
