package app.lantaren.pk

import android.app.Dialog
import android.content.DialogInterface

/** Forgets [dialog] as the PK manager's open dialog once it closes; [kind] 1 is the end dialog. */
class DismissListener(private val dialog: Dialog, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface?) {
        if (PkManager.manageDialog === dialog) PkManager.manageDialog = null
        if (PkManager.pkDialog === dialog) PkManager.pkDialog = null
    }
}
