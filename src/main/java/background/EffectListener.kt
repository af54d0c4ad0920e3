package background

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.brinobex.voice.ui.web.WebActivity
import com.ss.android.melrevan.activity.MelreVanH5Activity

/**
 * The page client of the pay web pages; [kind] 1 is [MelreVanH5Activity]'s page: http(s) links
 * load in place, other schemes (the pay app's deep links) go to the app that handles them, and
 * the end of loading or a main-frame failure is reported to the activity. [kind] 2 is [WebActivity]'s
 * page, which shows https pages only: other links are not followed, and a main-frame failure shows
 * the activity's error text.
 */
class EffectListener(private val host: Any, private val kind: Int) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        val scheme = uri.scheme?.lowercase()
        if (kind == 2) return scheme != "https"
        if (scheme == "http" || scheme == "https") return false
        val activity = host as MelreVanH5Activity
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            // No app handles the link: the page stays as it is.
            true
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        when (kind) {
            1 -> (host as MelreVanH5Activity).onPageLoaded()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (kind == 1 && request.isForMainFrame) {
            (host as MelreVanH5Activity).onPageFailed(error.errorCode, error.description?.toString())
        }
        if (kind == 2 && request.isForMainFrame) {
            (host as WebActivity).showError(error.description?.toString().orEmpty())
        }
    }
}
