/*
 * Shows one page, either as CMS-supplied content or as a remote HTTPS page in a WebView created at
 * runtime. onCreate sets the title from the intent and then chooses a path. It finishes early when
 * remote config is disabled and canRetry rejects the code, hands a non-blank CMS code to
 * CmsPageLoader, and otherwise loads the URL extra only if it starts with https, showing an error
 * view instead when it does not. The WebView is kept in a field so onDestroy can stop and destroy
 * it, and wrapHtml turns plain text or fragments into a full HTML document.
 */
package com.brinobex.voice.ui.web

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.background.MelreVanChromeClient
import background.EffectListener
import app.cms.DialogClickListener
import app.startup.SheetHost
import app.voice.ui.ClickListener
import app.voice.ui.CmsPageLoader
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch

class WebActivity : ViewportActivity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)

        // Runs after setContentView because it reads the content view's first child in order to
        // pad it.
        configureSystemBars()

        val title = findViewById<TextView>(R.id.tv_page_title)
        val pageTitle = intent.getStringExtra("extra_title").orEmpty()
        // A missing or blank title extra falls back to the app name.
        title?.text = pageTitle.ifBlank { getString(R.string.app_name) }
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }

        // ── 内联内容（通过 CMS）─────────────────
        //── Content is resolved through CMS ──────────────────────
        val cmsCode = intent.getStringExtra("extra_cms_code").orEmpty()
        val networkOn = (application as VoiceApplication).remoteConfig.isEnabled()
        // Both conditions must hold to close the screen; with remote config on, or when canRetry
        // accepts the code, the flow continues.
        if (!networkOn && !DialogClickListener.canRetry(cmsCode)) {
            finish(); return
        }
        // A non-blank CMS code takes precedence over any URL extra, and this return also skips the
        // back-press callback registered at the end.
        if (cmsCode.isNotBlank()) { loadContentInto(title, cmsCode); return }

        // ── WebView（远程 URL）──────────────────────────────────
        //── WebView (remote URL) ─────────────────────────────────
        val url = intent.getStringExtra("extra_url").orEmpty()
        if (!url.startsWith("https://", ignoreCase = true)) {
            showError(getString(R.string.ui_web_blocked))
            return
        }
        // createWebView attaches the view to the host container before loading starts.
        createWebView().loadUrl(url)

        // Registered only on the URL path, after the WebView exists.
        onBackPressedDispatcher.addCallback(this, SheetHost(5, this))
    }

    // ── WebView ──────────────────────────────
    //── WebView ──────────────────

    fun createWebView(): WebView {
        val progressb = findViewById<ProgressBar>(R.id.progress)
        val hostcontainer = findViewById<FrameLayout>(R.id.web_host)
        // Built on the application context rather than the activity, and released explicitly in
        // onDestroy.
        return WebView(applicationContext).also { wv ->
            wv.settings.apply {
                // JavaScript is on only when the intent has no CMS code extra; onCreate already
                // returned for a non-blank code, so scripts run on remote pages reached through
                // this path.
                javaScriptEnabled = intent.getStringExtra("extra_cms_code").isNullOrBlank()
                if (!(application as VoiceApplication).remoteConfig.isEnabled()) {
                    // With remote config disabled, the WebView refuses network loads, mirroring
                    // the remote-config check in onCreate.
                    blockNetworkLoads = true
                }
                // File, content and file-URL cross-origin access are all turned off, and with
                // MIXED_CONTENT_NEVER_ALLOW insecure subresources are never loaded into a secure
                // page.
                allowFileAccess = false; allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                saveFormData = false
                setSupportZoom(false); displayZoomControls = false
            }
            wv.webViewClient = EffectListener(this, 2)
            wv.webChromeClient = MelreVanChromeClient(progressb, 2)
            hostcontainer?.addView(wv, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Stored so onDestroy can release it.
            webView = wv
        }
    }

    /** 通过 CMS 加载 HTML 内容。Loads HTML content via CMS. */
    fun loadContentInto(title: TextView?, cmsCode: String) {
        val progress = findViewById<ProgressBar>(R.id.progress)
        // The spinner becomes visible before loading starts, and the same ProgressBar is handed to
        // CmsPageLoader.
        progress?.visibility = View.VISIBLE
        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch { CmsPageLoader(cmsCode, this@WebActivity, title, progress).load() }
    }

    /** 显示错误信息并支持可重试的软拒绝。Shows error message with soft-fail retry. */
    fun showError(message: String) {
        findViewById<TextView>(R.id.tv_web_error)?.also { tv ->
            tv.text = message; tv.visibility = View.VISIBLE
            ContentMotion.present(tv, message)
            val cmsCode = intent.getStringExtra("extra_cms_code").orEmpty()
            // When canRetry accepts the code, the text set above is replaced by the message plus a
            // tap-to-retry line, and the view becomes clickable.
            if (DialogClickListener.canRetry(cmsCode)) {
                tv.text = "$message\n\n点击重试"
                tv.setOnClickListener(ClickListener(0, tv, this))
            }
        }
        // Hides the web host and spinner so only the error text remains on screen.
        findViewById<View>(R.id.web_host)?.visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
    }

    override fun onDestroy() {
        // Loading is stopped and the chrome client cleared before destroy, then the field is
        // nulled so no later call in this class touches a destroyed WebView.
        webView?.apply { stopLoading(); webChromeClient = null; destroy() }
        webView = null; super.onDestroy()
    }

    private fun configureSystemBars() {
        // Lets content draw behind the system bars; the insets listener below pads the root to
        // compensate.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        @Suppress("DEPRECATION") window.setStatusBarColor(Color.TRANSPARENT)
        // Requests dark status-bar icons, which suit a light background under the transparent bar.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        root.fitsSystemWindows = false
        val bar = WindowInsetsCompat.Type.systemBars()
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val i = insets.getInsets(bar)
            // Top and bottom padding are overwritten from system-bar insets on every pass.
            // Consuming the insets keeps them from reaching child views.
            v.setPadding(v.paddingLeft, i.top, v.paddingRight, i.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // Forces an insets pass so the padding applies without waiting for the next natural
        // dispatch.
        ViewCompat.requestApplyInsets(root)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun wrapHtml(activity: WebActivity, body: String): String {
            // Trimming only affects detection; a full document is returned as passed, including
            // its original surrounding whitespace.
            val trimmed = body.trim()
            if (trimmed.startsWith("<!DOCTYPE", true) ||
                trimmed.startsWith("<html", true)) return body
            // Any '<' together with any '>' counts as markup and is inserted raw. For example, "a
            // < b" has no '>' and is escaped to "a &lt; b", and "Hi\nthere" becomes "Hi<br>there".
            val hasTags = body.contains('<') && body.contains('>')
            val safeBody = if (hasTags) body else Html.escapeHtml(body).replace("\n", "<br>")
            // trimIndent runs after interpolation, so unindented body lines lower the common
            // indent and the template lines keep some leading spaces, which HTML rendering
            // ignores.
            return """
            <!DOCTYPE html>
            <html><head>
            <meta charset="utf-8"/>
            <meta name="viewport" content="width=device-width,initial-scale=1"/>
            <style>
              body{margin:16px;color:#222;font-size:16px;line-height:1.65;word-wrap:break-word;}
              img{max-width:100%;height:auto;}
            </style>
            </head><body>$safeBody</body></html>
        """.trimIndent()
        }
    }
}
