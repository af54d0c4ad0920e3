/*
 * Adds one ChargeEntryView to a fragment's FrameLayout and keeps its visibility in step with the
 * fragment's view lifecycle. attachTo works out a size and margins scaled by density and hands
 * them to addEntry. addEntry adds the view hidden and launches ObserveChargeEntry. The shared
 * stateFlow is what LoadChargeState collects, so each new value in it runs the visibility refresh
 * again.
 */
package app.charge

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.ui.common.DispatchingLambda
import com.brinobex.voice.VoiceApplication
import app.task.CommonUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Charge entry helper
 */
object ChargeEntryHelper {
    @JvmField
    val stateFlow = MutableStateFlow(0)

    /**
     * Attach charge entry view to the root view
     */
    fun attachTo(fragment: Fragment, root: View) {
        // A root that is not a FrameLayout gets no entry, and the call does nothing.
        val layout = root as? FrameLayout ?: return
        val density = layout.resources.displayMetrics.density
        // Sizes are dp multiplied by density. At a density of 3.0 the entry is 216 by 255 pixels.
        val params = FrameLayout.LayoutParams((72 * density).toInt(), (85 * density).toInt(), 8388693)
        params.marginEnd = (10 * density).toInt()
        params.bottomMargin = (14 * density).toInt()
        addEntry(fragment, layout, params)
    }

    /**
     * Add entry to the layout
     */
    @JvmStatic
    fun addEntry(fragment: Fragment, layout: FrameLayout, params: FrameLayout.LayoutParams) {
        // The tag turns repeated calls on the same layout into no-ops, so the layout holds at most
        // one entry.
        if (layout.findViewWithTag<View>("first_charge_entry") != null) return
        val activity = fragment.requireActivity()
        val application = activity.application as VoiceApplication
        val entry = ChargeEntryView(layout.context, DispatchingLambda(11, application, fragment))
        entry.tag = "first_charge_entry"
        // The entry starts hidden. Showing it is left to the observation launched below.
        entry.visibility = View.GONE
        layout.addView(entry, params)
        // This empty ref is passed through ObserveChargeEntry to LoadChargeState, which reads it
        // as a nullable String slot.
        val ref = Ref.ObjectRef<Any?>()
        CommonUtils.requireFragmentViewLifecycle(fragment, "getViewLifecycleOwner(...)").launch {
            ObserveChargeEntry(fragment, application, entry, ref).observe()
        }
    }
}
