/*
 * Shows a CheckinDialogView as a dialog that fills its window, using a translucent no-title theme.
 * onCreateView builds the view, onStart adjusts the dialog window, and onViewCreated passes the
 * view and a SwitchLambda to ClassIdFactory.bind.
 */
package app.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dispatch.SwitchLambda
import app.report.ClassIdFactory
import com.tencent.qcloud.tuicore.util.ContentMotion

/**
 * Dialog fragment hosting the check-in view
 */
class ChargeDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return CheckinDialogView(context)
    }

    override fun onStart() {
        super.onStart()
        // The dialog already exists by onStart, so its window is available here. If there is no
        // dialog or window, nothing is changed.
        dialog?.window?.let { window ->
            ContentMotion.window(window)
            window.setLayout(-1, -1)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.clearFlags(2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because onCreateView always returns a CheckinDialogView. Binding waits
        // until the view has been created.
        ClassIdFactory.bind(this, view as CheckinDialogView, SwitchLambda(17, this))
    }
}
