/*
 * Hosts a payment web page in a DyJsWebView and reports its lifecycle as "h5" process events.
 * setupWindow finds the views, wires the page clients and the JS bridge, and builds the loading
 * spinner; initData then needs those views, since every use of them is a null-safe call that
 * silently does nothing when a view is missing. initData reads the target URL from the intent,
 * adjusts the title and status bar from its query parameters, appends SDK parameters, and starts
 * the load with the spinner running until onPageLoaded or onPageFailed hides it. Each reported
 * event carries the milliseconds since onCreate, and onDestroy answers any open camera permission
 * request with a denial before tearing the WebView down.
 */
package com.ss.android.melrevan.activity

import app.background.ClickDispatcher
import app.background.MelreVanChromeClient
import background.EffectListener
import app.melrevan.events.MelreVanEventReporter
import app.voice.util.AppUtils
import com.bumptech.glide.getStatusBarHeight
import com.bumptech.glide.setupImmersiveStatusBar
import com.ss.android.melrevan.R
import com.ss.android.melrevan.views.ConfirmDialog
import com.ss.android.melrevan.webview.DyJsWebView
import com.ss.android.melrevan.webview.JsBridge
import webview.permission.VideoCapturePermission

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebViewClient
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import android.widget.Toast

import org.json.JSONObject

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class MelreVanH5Activity : BaseMelreVanActivity() {
    /**
     * Stays null until setupWindow finds it, and every use goes through a safe call.
     */
    private var webView: DyJsWebView? = null
    private var titleBar: View? = null
    private var backView: View? = null
    private var loadingView: View? = null
    private var loadingIconView: View? = null
    /**
     * Only exists when the loading icon view was found; initData starts it, and the load callbacks
     * and onDestroy cancel it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /** 拉起场景 */
    private var scene: String? = null
    /**
     * Read from the intent only in the try_continue_pay scene, and put into the page URL only when
     * non-empty.
     */
    private var failReason: String? = null
    private var monitorReason: String? = null

    /**
     * Set once by onPageLoaded, so "load_finish" is recorded and reported only for the first
     * finished load, even if the page loads again.
     */
    var loadedFlag = false

    /** 是否弹出过二次确认弹窗 */
    private var retainShown = false

    /**
     * The helper is built on first use; onDestroy reads .value, so it is created there even when
     * the page never asked for the camera.
     */
    private val permissionHolder = lazy {
        VideoCapturePermission(this)
    }
    /**
     * Set in onCreate and used by reportEvent as the base of every "duration".
     */
    private var startTime = 0L
    /**
     * putIfAbsent keeps only the first time seen for each event name.
     */
    private val eventTimes: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private val isClosing = AtomicBoolean(false)

    override fun getLayoutId(): Int {
        return R.layout.melrevan_activity_h5_layout
    }

    override fun setupWindow() {
        super.setupWindow()

        webView = findViewById(R.id.dy_pay_webview)
        titleBar = findViewById(R.id.dy_pay_webview_title_bar)
        backView = findViewById(R.id.dy_pay_back_view)
        loadingView = findViewById(R.id.dy_pay_loading_view)
        loadingIconView = findViewById(R.id.dy_pay_iv_loading)

        backView?.setOnClickListener(ClickDispatcher(6, this))
        loadingIconView?.let {
            // Turns 0 to 360 degrees in 1000 ms with a linear interpolator, so the icon spins at a
            // steady one turn per second and repeats from 0 without end; it is only built here,
            // not started.
            ObjectAnimator.ofFloat(it, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                loadingAnimator = this
            }
        }

        // Both the wrapper and its inner WebView get a white background.
        webView?.setBackgroundColor(Color.parseColor("#ffffff"))
        webView?.webView?.also { webView ->
            webView.setBackgroundColor(Color.parseColor("#ffffff"))
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = MelreVanChromeClient(this, 1)
        }

        // The bridge object is visible to the page's JavaScript as the global MelreVanJsBridge.
        webView?.payWebView?.addJavascriptInterface(
            JsBridge(this, this),
            "MelreVanJsBridge"
        )
        webView?.webViewClient =
            EffectListener(this, 1)
    }

    override fun initData(bundle: Bundle?) {
        val url = intent.getStringExtra("url")
        scene = intent.getStringExtra("scene")
        // With no URL, the caller gets RESULT_OK with code 2 and the activity closes before any
        // load, so the spinner is never shown.
        if (url.isNullOrEmpty()) {
            val result = Intent().apply {
                putExtra("code", 2)
            }
            setResult(Activity.RESULT_OK, result)
            super.finish()
            return
        } else {
            if (scene == "try_continue_pay") {
                failReason = intent.getStringExtra("fail_reason")
                monitorReason = intent.getStringExtra("monitor_reason")
                // Without the extra the toast is shown.
                val showToast = intent.getBooleanExtra("show_toast", true)
                if (showToast) {
                    Toast.makeText(this, "唤起抖音APP失败，请重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
        val uri = Uri.parse(url)
        // The query reads and window changes sit in a try, so a failure is reported as an
        // exception and loading still goes ahead.
        try {
            val hideTitleBar = uri.getQueryParameter("hide_title_bar")
            // Only the exact value "1" counts; any other value keeps the title bar.
            if (hideTitleBar == "1") {
                titleBar?.visibility = View.GONE
            }
            if (uri.getQueryParameter("trans_status_bar") == "1") {
                // Content is moved under the status bar only when the title bar is hidden too;
                // with the title bar kept, only the bar itself turns transparent.
                if (hideTitleBar == "1") {
                    contentView?.fitsSystemWindows = false
                }
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    statusBarColor = Color.TRANSPARENT
                    decorView.also {
                        it.systemUiVisibility =
                            it.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
                setupImmersiveStatusBar(this, contentView, false)
            }
            uri.getQueryParameter("disable_animation")
        } catch (e: Exception) {
            MelreVanEventReporter.reportException("MelreVanH5Activity_exception: ${e.message}")
        }

        MelreVanEventReporter.instance.reportBtmPageShow("a24331.b53008.c0.d0")
        recordEventTime("load_url")
        val payInfo = intent.getStringExtra("payInfo")
        val sdkExt = intent.getStringExtra("sdk_ext")
        // The page gets the original URL plus the appended parameters; Uri.Builder appends, so a
        // key already in the URL appears twice.
        val finalUrl = Uri.parse(url)
            .buildUpon()
            .apply {
                appendQueryParameter("sdk_version", "1.1.0.9")
                appendQueryParameter("user_unique_id", AppUtils.getDeviceTag())
                appendQueryParameter("out_pay_info_param", payInfo)
                // Converts the status bar height from pixels to dp and truncates it, e.g. 72 px at
                // density 3.0 gives 24.
                appendQueryParameter(
                    "status_bar_height", ((getStatusBarHeight(
                        this@MelreVanH5Activity
                    ) * 1.0f).toDouble() / resources.displayMetrics.density).toInt()
                        .toString()
                )
                appendQueryParameter(
                    "sdk_ext",
                    sdkExt
                )
                if (scene == "try_continue_pay") {
                    appendQueryParameter("try_continue_pay", "1")
                    failReason?.takeIf { it.isNotEmpty() }?.let {
                        appendQueryParameter("fail_reason", it)
                    }
                    monitorReason?.takeIf { it.isNotEmpty() }?.let {
                        appendQueryParameter("monitor_reason", it)
                    }
                }
            }.toString()
        // Headers from the DyJsWebView go with the request only when it has them.
        if (finalUrl.isNotEmpty()) {
            webView?.also { dyJsWebView ->
                if (dyJsWebView.headers != null) {
                    dyJsWebView.payWebView.loadUrl(finalUrl, dyJsWebView.headers!!)
                } else {
                    dyJsWebView.payWebView.loadUrl(finalUrl)
                }
            }
        }
        loadingView?.visibility = View.VISIBLE
        loadingAnimator?.start()
    }

    override fun onBackPressed() {
        // Web history is walked back first; the activity only considers closing when the page has
        // no history left.
        if (webView?.payWebView?.canGoBack() == true) {
            webView?.payWebView?.goBack()
            return
        }
        // The first back press with no history shows the retain dialog, and a later one closes at
        // once; retainShown is set right after showing, so dismissing the dialog any other way
        // still leaves the next press to close.
        if (!retainShown) {
            ConfirmDialog(
                this,
                com.ss.android.melrevan.views.CancelListener {
                    super.finish()
                    reportEvent("close")
                },
                getString(R.string.melrevan_retain_title),
                getString(R.string.melrevan_cancel),
                getString(R.string.melrevan_continue)
            ).show()
            reportEvent("retain_show")
            retainShown = true
        } else {
            super.finish()
            reportEvent("close")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate so every duration includes the base setup; "launch"
        // therefore reports a duration near 0.
        startTime = System.currentTimeMillis()
        eventTimes.putIfAbsent("on_create", startTime)
        reportEvent("launch")
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending request is taken and cleared and the dialog dismissed before it is denied,
        // so no field still points at a request that has been answered.
        permissionHolder.value.also { permissionManager ->
            permissionManager.permissionRequest?.deny()
            permissionManager.permissionRequest = null
            val pendingRequest = permissionManager.pendingRequest
            permissionManager.pendingRequest = null
            permissionManager.confirmDialog?.dismiss()
            permissionManager.confirmDialog = null
            pendingRequest?.deny()
        }
        loadingView?.visibility = View.GONE
        loadingAnimator?.cancel()
        // Runs after the spinner is stopped, so the loader does not keep animating on a destroyed
        // page.
        webView?.payWebView?.let { webView ->
            // 1. 从父布局移除 WebView
            (webView.parent as ViewGroup?)?.removeView(webView)

            // 2. 停止网络加载
            webView.stopLoading()

            // 3. 关闭 JS
            webView.settings.apply {
                javaScriptEnabled = false
            }

            // 4. 清除历史栈
            webView.clearHistory()
            webView.clearView()

            // 5. 释放 WebView
            webView.removeAllViews()
            webView.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the page's extra processing while the activity is in the background; onResume
        // resumes it.
        webView?.payWebView?.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val permissionManager = permissionHolder.value
        // Only request 1001 is handled; the request is cleared before it is answered, so it gets
        // one answer, and only the first grant result is checked (0 is PERMISSION_GRANTED).
        if (requestCode == 1001) {
            val request = permissionManager.permissionRequest
            permissionManager.permissionRequest = null
            if (grantResults.isEmpty() || grantResults[0] != 0) {
                request?.deny()
            } else if (request != null) {
                permissionManager.handleRequest(request, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.payWebView?.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Reported on every stop, not just the first.
        reportEvent("on_stop")
    }

    /** The pay page finished loading: the loading view goes and the page counts as loaded. */
    fun onPageLoaded() {
        loadingAnimator?.cancel()
        loadingView?.visibility = View.GONE
        if (!loadedFlag) {
            loadedFlag = true
            recordEventTime("load_finish")
            reportEvent("load_finish")
        }
    }

    /** The pay page could not be loaded: the loading view goes and the failure is reported. */
    fun onPageFailed(errorCode: Int, description: String?) {
        loadingAnimator?.cancel()
        loadingView?.visibility = View.GONE
        // The data joins code and text, e.g. -6 with a null description gives "-6 null".
        reportEvent("load_fail", "$errorCode $description")
    }

    /**
     * Hands a bridge response to the page as a web message (the page hears it on window's message
     * event); nothing is sent when the WebView has no web message support.
     */
    fun postToPage(message: String) {
        // Without a WebView there is nothing to post to.
        val page = webView?.payWebView ?: return
        if (WebViewFeature.isFeatureSupported(WebViewFeature.POST_WEB_MESSAGE)) {
            WebViewCompat.postWebMessage(page, WebMessageCompat(message), Uri.parse("*"))
        }
    }

    /** The page's camera permission helper: MelreVanChromeClient hands it the page's video capture requests. */
    val videoCapturePermission: VideoCapturePermission
        get() = permissionHolder.value

    /** The retain dialog's cancel (aiagent.TaskCallback's a()): the page closes and "close" is reported. */
    fun leavePage() {
        super.finish()
        reportEvent("close")
    }

    /** Reports one page event with its time since launch (the retain dialog's confirm: TaskCallback's b()). */
    fun reportPageEvent(event: String, data: String?) = reportEvent(event, data)

    private fun recordEventTime(eventName: String) {
        eventTimes.putIfAbsent(eventName, System.currentTimeMillis())
    }

    /**
     * The duration is the time since onCreate in ms, e.g. startTime 10000 and now 12500 give 2500;
     * a failed put is ignored so the event is still sent.
     */
    private fun reportEvent(event: String, data: String?="", isRecordTime: Boolean = true) {

        val extJson = JSONObject().apply {
            if (isRecordTime) {
                try {
                    put("duration", System.currentTimeMillis() - startTime)
                } catch (e: Exception) {
                    // 忽略写入失败
                }
            }
        }
        MelreVanEventReporter.reportProcessDesc("h5", event, data, extJson)
    }
}
