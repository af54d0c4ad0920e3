package cashier

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * The web view the wallet's pay page (design serial 53) puts beneath its cashier container's
 * children: scripts and DOM storage on, as a cashier page needs, and links kept inside the view.
 */
object CashierWebView {
    @SuppressLint("SetJavaScriptEnabled")
    @JvmStatic
    fun createCashierWebView(context: Context): WebView = WebView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }
}
