/*
 * Runs LoadChargeState only while the fragment's view lifecycle is at least RESUMED. The
 * collection is cancelled when the view drops below that state, and a new LoadChargeState starts
 * on every return.
 */
package app.charge

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref

/**
 * Observe charge entry while the fragment's view is resumed
 */
class ObserveChargeEntry(
    private val fragment: Fragment,
    private val application: VoiceApplication,
    private val entryView: ChargeEntryView,
    private val ref: Ref.ObjectRef<Any?>
) {
    suspend fun observe() {
        // This call suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            LoadChargeState(entryView, ref, fragment, application).load()
        }
    }
}
