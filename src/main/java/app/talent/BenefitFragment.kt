/*
 * Fragment that shows a full-screen BenefitPickerView for choosing a benefit tier. The first
 * selection comes from the saved state, then the arguments, then zero, and is passed through
 * BenefitTier.fromKey to get an ordinal. The view is kept in contentView between onCreateView and
 * onDestroyView so onSaveInstanceState can read its current index. After the view is created, the
 * back callback finishes the host activity, and each resume sets the status-bar appearance.
 */
package app.talent

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat

class BenefitFragment : Fragment() {
    private var contentView: BenefitPickerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Saved state takes priority over the arguments, so a recreated fragment keeps the user's
        // choice instead of the one it was opened with.
        val initialIndex = savedInstanceState?.getInt(EXTRA_SELECTED_BENEFIT) ?: arguments?.getInt(EXTRA_SELECTED_BENEFIT) ?: 0
        val context = requireContext()
        val view = BenefitPickerView(context, true)
        view.selectedIndex = BenefitTier.fromKey(initialIndex).ordinal
        // These are placeholders only: onViewCreated runs after this and replaces onBack, while
        // onSelected stays a no-op.
        view.onBack = {}
        view.onSelected = {}
        contentView = view
        return view
    }

    override fun onDestroyView() {
        // onSaveInstanceState can still run after this point, for example while the fragment is on
        // the back stack, and then it falls back to the arguments.
        contentView = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val activity = requireActivity()
        val window = activity.window
        val decorView = activity.window.decorView
        val decorHelper = androidx.core.view.SoftwareKeyboardControllerCompat(decorView)
        val insetsController: WindowInsetsControllerCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat(window, decorView)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowInsetsControllerCompat(window, decorView)
        } else {
            WindowInsetsControllerCompat(window, decorView)
        }
        // False asks for status-bar icons styled for a dark background.
        insetsController.setAppearanceLightStatusBars(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(EXTRA_SELECTED_BENEFIT, contentView?.selectedIndex ?: arguments?.getInt(EXTRA_SELECTED_BENEFIT) ?: 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.fitsSystemWindows = false
        // The listener returns the insets untouched, and together with fitsSystemWindows false
        // this keeps the system from adding padding, so the picker draws under the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }
        ViewCompat.requestApplyInsets(view)
        contentView?.onBack = { requireActivity().finish() }
    }

    companion object {
        /**
         * Used as the key in both the arguments and the saved-state bundle.
         */
        internal const val EXTRA_SELECTED_BENEFIT = "selected_benefit"
    }
}
