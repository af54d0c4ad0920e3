/*
 * Collects ChargeEntryHelper.stateFlow and runs refreshFirstChargeVisibility for each value.
 * collectLatest cancels a refresh that is still running when a newer value arrives. The ref is
 * cast to a nullable String slot here.
 */
package app.charge

import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest

/**
 * Load charge state
 */
class LoadChargeState(
    private val entryView: ChargeEntryView,
    private val ref: Ref.ObjectRef<Any?>,
    private val fragment: Fragment,
    private val application: VoiceApplication
) {
    /**
     * Load charge state
     */
    suspend fun load() {
        ChargeEntryHelper.stateFlow.collectLatest(
            { refreshFirstChargeVisibility(application, entryView, ref as Ref.ObjectRef<String?>, fragment) }
        )
    }
}
