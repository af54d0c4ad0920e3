package app.startup

import android.view.View
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

/**
 * After the main screen returns to the social tab, lets the pending fragment transactions run
 * (their back-stack callbacks may hide the bar) and then shows the bottom bar again.
 */
fun BottomBarShowTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    yield()
    if (!activity.isFinishing) activity.bottom.visibility = View.VISIBLE
}
