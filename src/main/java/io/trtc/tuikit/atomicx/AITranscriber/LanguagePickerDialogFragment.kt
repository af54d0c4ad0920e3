package io.trtc.tuikit.atomicx.AITranscriber

import android.view.View
import androidx.fragment.app.DialogFragment

/**
 * The call transcriber's language picker dialog; [g] is its close button's tap (ClickDispatcher
 * kind 1), which closes the picker.
 */
class LanguagePickerDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun g(fragment: LanguagePickerDialogFragment, view: View) {
            fragment.dismiss()
        }
    }
}
