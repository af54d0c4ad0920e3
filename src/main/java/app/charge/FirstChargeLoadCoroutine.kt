/*
 * Fetches the first-charge catalog for a user and shows either the catalog or the failed state,
 * but only if the dialog still owns the same view for that user.
 */
package app.charge

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.FirstChargeCatalog
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

suspend fun loadFirstCharge(
    application: VoiceApplication,
    userId: String,
    view: FirstChargeView,
    busyFlag: Ref.BooleanRef,
    dialog: FirstChargeDialogFragment
) {
    try {
        val envelope = application.container.financeApi.firstCharge(userId)
        val catalog: FirstChargeCatalog = envelope.requireData("首充加载失败")
        if (dialog.isViewCurrent(view, application, userId)) {
            view.setCatalog(catalog)
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        if (dialog.isViewCurrent(view, application, userId)) {
            view.loading = false
            view.loadFailed = true
            view.refresh(false)
        }
    } finally {
        // Always clears the busy flag, which lets the next retry or resume start a load.
        busyFlag.element = false
    }
}
