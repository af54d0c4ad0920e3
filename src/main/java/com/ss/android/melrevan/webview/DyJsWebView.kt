/*
 * Wraps one MelreVanWebView, a WebView subclass, in a FrameLayout and forwards its progress,
 * settings, URL and clients through this view. A header map can be stored alongside it. The
 * settings are rewritten whenever the layout attaches to a window, so earlier changes to them are
 * overwritten then.
 */
package com.ss.android.melrevan.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class DyJsWebView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Created eagerly with the layout's context; webView and payWebView both return this same
     * instance.
     */
    private val melreVanWebView = MelreVanWebView(context)

    @JvmField
    var headerParams: Map<String, String>? = null

    init {
        // Added in init, so it is the only child from construction onward.
        addView(melreVanWebView)
    }

    val progress: Int
        get() = melreVanWebView.progress

    val settings: WebSettings
        get() = melreVanWebView.settings

    val url: String
        get() = melreVanWebView.url ?: ""

    val webView: WebView
        get() = melreVanWebView

    /** The page's WebView, the one the pay page loads into. */
    val payWebView: WebView
        get() = melreVanWebView

    /** The extra request headers the page is loaded with, if any. */
    val headers: Map<String, String>?
        get() = headerParams


    fun setHeaderParams(params: Map<String, String>?) {
        // A null argument is ignored and the previous map kept; the public field can still be set
        // to null directly.
        params?.let {
            headerParams = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //初始化配置
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mediaPlaybackRequiresUserGesture = false
        settings.savePassword = false
        settings.allowFileAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // Blocks HTTP subresources on HTTPS pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        melreVanWebView.isVerticalScrollBarEnabled = true
    }

    fun setWebChromeClient(webChromeClient: WebChromeClient) {
        melreVanWebView.webChromeClient = webChromeClient
    }

    var webViewClient: WebViewClient
        get() = melreVanWebView.webViewClient
        set(webViewClient) { melreVanWebView.webViewClient= webViewClient }
}
