/*
 * Hosts the talent growth panel, which is built in code, wired to its callbacks once created, and
 * reloaded on each resume. Loading and sign-in run as coroutines on the view lifecycle scope. The
 * loading flag and the panel's signing flag keep a repeated resume or tap from starting a second
 * request while one is running. A separate collector keeps the panel in step with the shared
 * heartbeat state.
 */
package app.talent

import androidx.core.view.WindowInsetsControllerCompat
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GrowthFragment : Fragment() {
    var growthPanel: TalentGrowthPanel? = null
    /**
     * Set by loadGrowth and cleared in fetchGrowth's finally block; while true, loadGrowth returns
     * without launching.
     */
    var loading = false

    fun loadGrowth() {
        if (loading) {
            return
        }
        loading = true
        viewLifecycleOwner.lifecycleScope.launch {
            fetchGrowth()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The panel is both the root view and the reference that fetchGrowth writes into.
        return TalentGrowthPanel(requireContext()).also { growthPanel = it }
    }

    override fun onDestroyView() {
        // Cleared so a load finishing late finds null and skips the update.
        growthPanel = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        val window = activity.window
        val decorView = activity.window.decorView
        val keyboardController = androidx.core.view.SoftwareKeyboardControllerCompat(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsControllerCompat
        if (sdkInt >= 30) {
            val controller = WindowInsetsControllerCompat(window, decorView)
            insetsController = controller
        } else {
            insetsController = if (sdkInt >= 26) WindowInsetsControllerCompat(window, decorView) else WindowInsetsControllerCompat(window, decorView)
        }
        insetsController.setAppearanceLightStatusBars(false)
        loadGrowth()
    }

    override fun onViewCreated(rawView: View, savedInstanceState: Bundle?) {
        val panel = rawView as TalentGrowthPanel
        panel.onBack = { parentFragmentManager.popBackStack() }
        panel.onRetry = { loadGrowth() }
        panel.onSignin = {
            if (!panel.signing) {
                // Set and redrawn before launching so the panel shows its signing state; signin
                // clears it in its finally block.
                panel.signing = true
                panel.rebuild()
                viewLifecycleOwner.lifecycleScope.launch {
                    signin(panel)
                }
            }
        }
        panel.onOnline = {
            BenefitTaskActivity.startTalentOrder(requireContext(), "growth_progress")
        }
        panel.onBenefit = { contentId ->
            BenefitTaskActivity.startTalentDetail(requireContext(), contentId)
        }
        // Lives as long as the view, and collection restarts whenever the view reaches STARTED
        // again.
        viewLifecycleOwner.lifecycleScope.launch {
            startGrowthCollect(panel)
        }
    }
}
