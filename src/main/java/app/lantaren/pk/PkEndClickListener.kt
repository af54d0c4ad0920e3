package app.lantaren.pk

import android.app.Dialog
import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.PkCauseOpt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The end dialog's two buttons: ends round [roundId] for the cause picked in [selected]; mode 1
 * also asks for another round. Both buttons stay disabled until the request answers.
 */
class PkEndClickListener(
    private val roundId: String,
    private val dialog: Dialog,
    private val selected: Ref.ObjectRef<*>,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val cause = selected.element as? PkCauseOpt
        if (cause == null) {
            AppToast.show(R.string.ui_pk_cause_unset)
            return
        }
        val roomId = PkManager.roomId ?: return
        val finish = dialog.findViewById<View>(R.id.btn_finish) ?: v
        val again = dialog.findViewById<View>(R.id.btn_again) ?: v
        finish.isEnabled = false
        again.isEnabled = false
        PkManager.scope.launch {
            PkFinishRequester(finish, again, roomId, roundId, dialog, mode == 1, cause).requestFinish()
        }
    }
}
