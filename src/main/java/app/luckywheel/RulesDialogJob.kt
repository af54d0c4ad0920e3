/*
 * Reloads the wheel catalog to get its rules and sizes an already open dialog to fit them. It is a
 * launchable suspend function of CoroutineScope, and invoke delegates to run.
 */
package app.luckywheel

import android.app.Dialog
import app.luckywheel.DialogUtils.sizeDialogToContent
import java.util.concurrent.CancellationException

internal class RulesDialogJob(
    private val owner: LuckyWheelDialog,
    private val dialog: Dialog,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java launches it (LantaRenFunction kind 16), with the launch's continuation slot (unused). */
    constructor(
        owner: LuckyWheelDialog, dialog: Dialog,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(owner, dialog)

    /** The launched block: the rules load. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        val catalog = try {
            owner.financeApi.luckyWheel()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // Skipped when the owner is inactive or the dialog closed during the load. A failed call
        // or nonzero code still sizes the dialog, using empty rules.
        if (owner.isActive() && dialog.isShowing) {
            val data = if (catalog?.code == 0) catalog.data else null
            val rules = data?.rules.orEmpty()
            sizeDialogToContent(owner.activity, dialog, rules)
        }
    }
}
