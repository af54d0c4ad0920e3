package com.ss.android.melrevan.views

/**
 * Holds the dialog the pay entrance shows: [context] is that dialog (a [MelreVanDialog]), asked
 * whether it shows and dismissed when the entrance closes.
 */
class DialogHolder(@JvmField var context: Any?) {
    fun dismissDialog() {
        val dialog = context as MelreVanDialog?
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        context = null
    }
}
