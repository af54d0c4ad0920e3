package seats

import android.content.DialogInterface

/**
 * Kind 0: the seat-apply dialog that [handler] opened (ui DispatchLambda kind 11) was dismissed,
 * so the audience view's apply-dialog flag clears and a later tap may open it again.
 */
class SeatDismissListener(private val kind: Int, private val handler: SeatClickHandler) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> handler.audienceStore.viewStore.viewState.applyDialogShowing.value = false
        }
    }
}
