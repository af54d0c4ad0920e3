package app.startup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.common.MultiCaseLambda
import app.inbox.LoginStateManager
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlin.jvm.internal.Ref

/**
 * While the main screen is started, a change of the unread count relaunches the message-tab badge
 * update (MultiCaseLambda case 7 cancels the one still running). The count is shown once at start,
 * and the callback is taken off again when the screen stops.
 */
fun LifecycleStartTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val badgeUpdate = MultiCaseLambda(Ref.ObjectRef<Job?>(), this, activity, 7)
        LoginStateManager.sessionHolder = badgeUpdate
        badgeUpdate.invoke()
        try {
            awaitCancellation()
        } finally {
            if (LoginStateManager.sessionHolder === badgeUpdate) LoginStateManager.sessionHolder = null
        }
    }
}
