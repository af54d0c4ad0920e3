/*
 * Looks up whether treasure digging is enabled for the pay room. If this controller is still the
 * active one and still needs enabling, it shows the treasure panel or an unavailable toast.
 * enablingTreasure is cleared in finally whatever the outcome.
 */
package app.game.room

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CoroutineScope

class TreasureDigCoroutine(private val payController: RoomPayController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val context = (payController.payContext as android.content.Context).applicationContext as VoiceApplication
            val enabled = TreasureManager.isTreasureEnabled(context, payController.payRoomId)
            // Checked after the lookup, so a controller that has since been replaced, or no longer
            // needs enabling, shows nothing.
            if (TreasureManager.activeController === payController && payController.needsTreasureEnable) {
                if (enabled) {
                    payController.showTreasurePanel()
                } else {
                    AppToast.show("挖宝暂不可用")
                }
            }
        } finally {
            payController.enablingTreasure = false
        }
    }
}
