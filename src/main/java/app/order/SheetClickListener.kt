package app.order

import android.view.View
import app.lantaren.pk.HeartbeatManager
import app.room.BaseAuctionPresenter
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.launch

/**
 * The action button of a room sheet, by kind. 18: the heartbeat help sheet's "关闭心动模式" turns
 * heartbeat mode off; on success the popup ([host]) closes, otherwise the reason is toasted.
 */
class SheetClickListener(private val kind: Int, private val sheet: Any, private val host: Any) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            18 -> {
                val popup = host as BaseAuctionPresenter
                HeartbeatManager.scope.launch {
                    val error = HeartbeatManager.setModeOpen(false)
                    if (error == null) popup.close() else AppToast.show(error)
                }
            }
        }
    }
}
