/*
 * Updates the first-charge entry: it is hidden when there is no session and collapsed on a user
 * change or in youth mode. Otherwise it is expanded or collapsed from the fetched catalog's
 * visible flag.
 */
package app.charge

import android.view.View
import androidx.fragment.app.Fragment
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.FirstChargeCatalog
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

suspend fun refreshFirstChargeVisibility(
    application: VoiceApplication,
    chargeEntry: ChargeEntryView,
    lastId: Ref.ObjectRef<String?>,
    fragment: Fragment
) {
    val userId = application.container.sessionStore.session?.userId
    chargeEntry.visibility = if (userId == null) View.GONE else View.VISIBLE
    // For example, with lastId a and session user b the entry collapses and lastId becomes b, so a
    // later call for b leaves the state for the fetch to decide.
    if (userId != lastId.element || userId == null || YouthModeGate.enabled()) {
        chargeEntry.setExpanded(false)
    }
    lastId.element = userId
    if (userId == null || YouthModeGate.enabled()) return
    try {
        val envelope = application.container.financeApi.firstCharge(userId)
        val catalog: FirstChargeCatalog = envelope.requireData("首充加载失败")
        // Rechecks after the suspend call, because the fragment or the session may have changed
        // while the request ran.
        if (fragment.isAdded && application.container.sessionStore.session?.userId == userId) {
            if (!YouthModeGate.enabled()) {
                chargeEntry.setExpanded(catalog.visible)
            }
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        chargeEntry.setExpanded(false)
    }
}
