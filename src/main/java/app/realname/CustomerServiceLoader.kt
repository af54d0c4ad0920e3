/*
 * Fetches customer-service contact details and fills two text views of the root view, or shows a
 * toast on failure.
 */
package app.realname

import android.view.View
import android.widget.TextView
import app.session2.AppContainer
import com.brinobex.voice.R
import ui.home.DesignPageFragment

class CustomerServiceLoader(
    private val fragment: DesignPageFragment,
    private val root: View,
) {
    suspend fun load(scope: AppContainer) {
        val envelope = scope.settingApi.customerService()
        val info = envelope.data
        // A nonzero code or missing data stops here before any view changes, and a blank msg falls
        // back to a fixed text.
        if (envelope.code != 0 || info == null) {
            PageHelper.showToast(
                if (envelope.msg.isBlank()) "客服信息加载失败" else envelope.msg
            )
            return
        }
        root.findViewById<TextView>(R.id.tv_service_phone)?.text = info.phone ?: "—"
        root.findViewById<TextView>(R.id.tv_service_wechat)?.text = info.serverID ?: "—"
    }
}
