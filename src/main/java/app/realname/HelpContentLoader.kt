/*
 * Loads the help CMS page and puts its content into the root view's help text, or toasts the
 * server message on failure.
 */
package app.realname

import android.view.View
import android.widget.TextView
import app.session2.AppContainer
import com.brinobex.voice.R
import ui.home.DesignPageFragment

class HelpContentLoader(private val fragment: DesignPageFragment, private val rootView: View) {
    suspend fun load(host: AppContainer) {
        val envelope = host.settingApi.cms("help")
        val page = envelope.data
        if (envelope.code == 0 && page != null) {
            // A missing text view is skipped silently by the safe call.
            rootView.findViewById<TextView>(R.id.tv_help_content)?.text = page.content
        } else {
            PageHelper.showToast(envelope.msg.takeUnless { it.isBlank() } ?: "内容加载失败")
        }
    }
}
