package app.wallet

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

/** The wallet's older dialog helpers, which SigninAction's last mode calls. */
object WalletApiLegacy {
    /**
     * A list dialog over the options in [options] (a list; each shows as its text), with the one
     * at [selected] checked. Picking one shows it in [label], keeps its index in [selected], clears
     * the amount typed for the previous option ([amountInput], [amount]) and enables [confirm].
     */
    @JvmStatic
    fun showThemedStringListDialog(
        label: TextView,
        amountInput: EditText,
        amount: Ref.LongRef,
        options: Ref.ObjectRef<*>,
        selected: Ref.IntRef,
        confirm: View,
    ) {
        val items = (options.element as? List<*>).orEmpty().map { it.toString() }
        if (items.isEmpty()) return
        AlertDialog.Builder(label.context)
            .setSingleChoiceItems(items.toTypedArray(), selected.element) { dialog, which ->
                selected.element = which
                label.text = items[which]
                amountInput.setText("")
                amount.element = 0L
                confirm.isEnabled = true
                dialog.dismiss()
            }
            .show()
    }
}
