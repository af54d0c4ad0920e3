/*
 * Loads the "about" CMS entry through settingApi and writes its content into the about text view,
 * or shows a toast if the load fails.
 */
package app.realname

import android.view.View
import android.widget.TextView
import com.brinobex.voice.R
import ui.home.DesignPageFragment
import app.session2.AppContainer

internal class AboutPageLoadJob(
    private val fragment: DesignPageFragment,
    private val root: View,
) {
    suspend fun run(app: AppContainer) {
        val res = app.settingApi.cms("about")
        val dto = res.data
        // A nonzero code and missing data both count as failure, and a blank server msg falls back
        // to the fixed default text.
        if (res.code != 0 || dto == null) {
            PageHelper.showToast(if (res.msg.isBlank()) "内容加载失败" else res.msg)
            return
        }
        root.findViewById<TextView>(R.id.tv_about_content)?.text = dto.content
    }
}
