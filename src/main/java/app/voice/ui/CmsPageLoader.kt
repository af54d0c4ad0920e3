/*
 * Fetches a CMS page by key and shows its rich text in the web activity, or shows an error message
 * there instead. load is a suspend function and must be called from a coroutine; it picks an API,
 * calls cms, checks the result, then fills the title and a new web view. On every path the
 * progress bar is hidden at the end, and a back handler is added only after content has been
 * loaded.
 */
package app.voice.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import kotlin.coroutines.cancellation.CancellationException
import app.startup.SheetHost as WebBackCallback
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.SettingApi
import com.brinobex.voice.ui.web.WebActivity
import settings.SettingApiHolder

/**
 * 按 CMS 详情页加载富文本。
 *
 * 1. 调用 SettingApi.cms；
 * 2. 业务码 0 且正文非空 → 展示；
 * 3. 其它情况展示空态（"正文暂未发布"或后端 msg）。
 */
class CmsPageLoader(
    private val pageKey: String,
    private val activity: WebActivity,
    private val titleView: TextView?,
    private val progressBar: ProgressBar?,
) {

    suspend fun load() {
        try {
            // A key that SettingApiHolder reports as local is read through the holder's API. Any
            // other key uses the settingApi of the application container.
            val api: SettingApi = if (SettingApiHolder.isLocalKey(pageKey)) {
                SettingApiHolder.api
            } else {
                val container = (activity.application as VoiceApplication).container
                container.settingApi
            }
            val res = api.cms(pageKey)
            val data = res.data
            // A non-zero code or a missing body shows the backend message; if that message is
            // blank, the generic failure string is shown.
            if (res.code != 0 || data == null) {
                val msg = res.msg.ifBlank { activity.getString(R.string.ui_web_cms_failed) }
                activity.showError(msg)
                return
            }
            if (data.content.isBlank()) {
                activity.showError("\u6b63\u6587\u6682\u672a\u53d1\u5e03")
                return
            }
            // The title view keeps its current text when the page title is blank.
            if (!data.title.isBlank()) {
                titleView?.text = data.title
            }
            // A fixed base URL is given so that relative references in the wrapped HTML resolve
            // against it, not against a missing origin.
            activity.createWebView().loadDataWithBaseURL(
                "https://localhost/",
                WebActivity.wrapHtml(activity, data.content),
                "text/html",
                Charsets.UTF_8.name(),
                null,
            )
            // The back callback is tied to the activity's lifecycle and is added only once a page
            // has loaded, so error paths add no handler.
            activity.onBackPressedDispatcher.addCallback(activity, WebBackCallback(5, activity))
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as a load failure.
            throw e
        } catch (e: Exception) {
            activity.showError(activity.getString(R.string.ui_web_cms_failed))
        } finally {
            // Runs on success, on early return, on error and on cancellation alike, so the spinner
            // never stays visible.
            progressBar?.visibility = View.GONE
        }
    }
}
