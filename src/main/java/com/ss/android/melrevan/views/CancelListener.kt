package com.ss.android.melrevan.views

/**
 * A confirm dialog listener that acts only on cancel: [onCancelled] runs when the cancel button is
 * pressed; confirming just closes the dialog.
 */
class CancelListener(private val onCancelled: () -> Unit) : DialogListener {
    override fun onCancel() {
        onCancelled()
    }

    override fun onConfirm() {
    }
}
