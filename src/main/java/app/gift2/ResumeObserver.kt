/*
 * Lifecycle observer that acts only on ON_RESUME and runs one of two refresh paths, chosen by
 * kind. Kind 0 reloads the backpack in the host's view lifecycle scope and hands it a callback
 * that re-renders the dress shelf. Any other kind passes its refs and owner to
 * PageBinder.onHomeShown. The constructor takes untyped arguments, so each path casts them to the
 * types it expects.
 */
package app.gift2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.inbox.PageBinder
import ui.home.DesignPageFragment
import ui.home.SelectedGiftViewModel
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.GiftItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class ResumeObserver(
    private val host: DesignPageFragment,
    private val target: Any?,
    private val anchorView: View,
    private val extra1: Any?,
    private val extra2: Any?,
    private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // kind selects which of the two resume actions this observer runs
        when (kind) {
            0 -> {
                // This cast runs before the event check, so it happens on every lifecycle event,
                // not just resume.
                val model = target as SelectedGiftViewModel
                if (event == Lifecycle.Event.ON_RESUME) {
                    val firstText = extra1 as TextView
                    val secondText = extra2 as TextView
                    val anchorText = anchorView as TextView
                    // The lambda reads selectedGiftLive.value only when it is invoked, so it
                    // renders whichever gift is selected at that moment rather than at resume.
                    val cart = {
                        renderDressShelfState(anchorText, firstText, secondText, host, model.selectedGiftLive.value as GiftItem?)
                    }
                    val app = host.requireContext().applicationContext as VoiceApplication
                    // The view lifecycle scope is cancelled when the fragment view is destroyed,
                    // which stops a load still in flight.
                    host.viewLifecycleOwner.lifecycleScope.launch {
                        BackpackLoader(host, cart, app).load()
                    }
                }
            }
            else -> {
                // For any other kind, target is the user id ref, extra1 the job ref and extra2 a
                // LifecycleOwner.
                val userIdRef = target as Ref.ObjectRef<String?>
                // Like the cast of target, these casts run for every event before the resume
                // check.
                val jobRef = extra1 as Ref.ObjectRef<Job?>
                val owner = extra2 as LifecycleOwner
                if (event == Lifecycle.Event.ON_RESUME) {
                    PageBinder.onHomeShown(host, userIdRef, anchorView, jobRef, owner)
                }
            }
        }
    }
}
