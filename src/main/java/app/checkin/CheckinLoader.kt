package app.checkin

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.charge.CheckinDialogView
import app.charge.signinDataLoader
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Fills the check-in dialog (SigninAction mode 0). */
object CheckinLoader {
    /**
     * Loads [userId]'s check-in status and rewards into [view] in [owner]'s scope; [fetching]
     * keeps a second load out while one runs. A failure shows the dialog's failed state; nothing
     * is shown once [activity] is finishing.
     */
    @JvmStatic
    fun load(fetching: Ref.BooleanRef, view: CheckinDialogView, owner: LifecycleOwner, app: VoiceApplication, userId: String, activity: FragmentActivity) {
        if (fetching.element) return
        fetching.element = true
        owner.lifecycleScope.launch {
            try {
                val (status, rewards) = coroutineScope { signinDataLoader(app, userId) }
                if (!activity.isFinishing) view.bindStatus(status, rewards)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (!activity.isFinishing) {
                    view.loading = false
                    view.loadFailed = true
                    view.signing = false
                    view.render()
                }
            } finally {
                fetching.element = false
            }
        }
    }
}
