package listener

import android.content.DialogInterface
import app.comment.CommentHost
import kotlinx.coroutines.cancel
import roomevent.AudienceStore

/**
 * Dialog dismiss actions by kind. Kind 2 (ClickListener kind 2's seat apply dialog) clears the
 * audience view state's apply-dialog flag, so the next seat tap can open the dialog again. Kind 4
 * (the short-video comment sheet) stops the sheet's loads and sends with its scope.
 */
class DismissAction(private val kind: Int, private val target: Any?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            2 -> (target as AudienceStore.ViewState).applyDialogShowing.value = false
            4 -> (target as CommentHost).scope.cancel()
            // Kind 7 (EffectController's companion ledger dialog) stops the ledger panel's loads.
            7 -> (target as app.auction.queue.LedgerPanel).scope.cancel()
        }
    }
}
