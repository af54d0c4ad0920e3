/*
 * Hosts the treasure-dig web page inside a vertical layout, either as a compact overlay or full
 * screen under a title bar, and passes JSON messages between the page and native code. The
 * constructor builds the header, then loadPage decides whether a WebView can be shown and
 * registers the TreasureNative message listener for the checker's allowed host. Page requests run
 * as TreasureRequestTask coroutines in a scope owned by this view, each tagged with the generation
 * current when it started. Queued responses in pendingMessages go out through flushPending, and
 * setShown and destroy control visibility and teardown.
 */
package app.game.room

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.gift.video.ViewSetupCallback
import app.media2.MediaUtils
import app.room.RoomManager
import app.session2.AppContainer
import app.state.RoomSessionState
import app.ui.dispatch.createSecureWebView
import app.ui.util.ViewUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.VoiceHttp
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import org.json.JSONObject
import java.util.UUID
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature

/**
 * 挖宝页面的 WebView 容器与消息桥接，支持小窗（isCompact）与全屏两种布局。
 */
internal class TreasureWebView(
    context: Context,
    parentScope: CoroutineScope,
    isCompact: Boolean = false,
    private val closeListener: () -> Unit,
) : LinearLayout(context) {
    /**
     * Once true, destroy has run, and onPageMessage, notifyClosed, setShown and destroy all return
     * at once.
     */
    var destroyed = false
    var visible = false
    /**
     * dispatchToPage and flushPending send nothing until both this flag and visible are true.
     */
    @JvmField
    var pageReady = false
    /**
     * May be null; then the constructor shows only the not-open message, and dispatchToPage never
     * sends because its URL check cannot pass.
     */
    private val session = MediaUtils.createApiClient()
    private val container: AppContainer get() = (context.applicationContext as VoiceApplication).appContainer
    @JvmField
    internal var webView: WebView? = null
    var lastUserId: String? = null
    /**
     * destroy increments this, so a task's sequence no longer matches the view's generation after
     * teardown.
     */
    @JvmField
    var generation = 0
    @JvmField
    val pendingMessages = linkedMapOf<String, JSONObject?>()
    /**
     * The new Job is a child of the parent's Job, so cancelling this scope in destroy stops only
     * this view's tasks, while cancelling the parent also cancels them.
     */
    private val scope = CoroutineScope(parentScope.coroutineContext + Job(parentScope.coroutineContext[Job]))
    val moshi = VoiceHttp.moshi()
    init {
        // Stays in liveViews until destroy removes it.
        liveViews += this
        orientation = VERTICAL
        setBackgroundColor(Color.rgb(0x10, 0x1b, 0x2a))
        // Header row, child 0; in compact mode loadPage moves this same view onto the WebView as
        // its close button.
        addView(TextView(context).apply {
            val density = resources.displayMetrics.density
            text = if (isCompact) "关闭挖宝" else "‹ 返回    声海挖宝"
            setTextColor(Color.WHITE)
            textSize = if (isCompact) 14f else 18f
            gravity = (if (isCompact) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            layoutParams = LayoutParams(
                MATCH_PARENT,
                ((if (isCompact) 44.0 else 56.0) * density).toInt(),
            )
            setOnClickListener { closeListener() }
        })
        // Either failure path keeps the header and adds one message line, so the user can still
        // close the view.
        if (session == null) {
            addView(TextView(context).apply { text = "挖宝未开放"; setTextColor(Color.WHITE) })
        } else if (!loadPage(session, isCompact)) {
            addView(TextView(context).apply {
                text = "挖宝未开放或当前系统不支持，请稍后再试"
                setTextColor(Color.WHITE)
            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun loadPage(checker: UrlWhitelistChecker, isCompact: Boolean): Boolean {
        // Stored here so setShown can later close the page if a different user is logged in.
        lastUserId = container.sessionStore.session?.userId
        val currentRoomId = RoomManager.currentRoomId
        val roomSession = RoomSessionState.current?.takeIf { it.roomId == currentRoomId }
        // 当前房间仍有未释放的会话时不加载页面
        if (roomSession != null && !roomSession.released && roomSession.game != null) return false
        // Also refuses when no user is logged in, leaving the constructor to show the unsupported
        // message.
        if (lastUserId == null || !androidx.webkit.WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) return false
        val loadingView = TextView(context).apply {
            text = "正在加载挖宝…"
            setTextColor(Color.WHITE)
        }
        addView(loadingView)
        val webView = createSecureWebView(context)
        this.webView = webView
        // Compact mode stacks the WebView and a top-end close button of 88 by 44 dp in a
        // FrameLayout, and hides the loading text.
        if (isCompact) {
            val closeButton = getChildAt(0)
            removeView(closeButton)
            loadingView.visibility = GONE
            val overlay = FrameLayout(context)
            overlay.addView(webView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            overlay.addView(closeButton, FrameLayout.LayoutParams(
                (88 * resources.displayMetrics.density).toInt(),
                (resources.displayMetrics.density * 44.0).toInt(),
                Gravity.TOP or Gravity.END,
            ))
            closeButton.contentDescription = "收起挖宝并返回公屏"
            // Weight 1 with height 0 lets the WebView fill the space left under any header.
            addView(overlay, LayoutParams(MATCH_PARENT, 0, 1f))
        } else addView(webView, LayoutParams(MATCH_PARENT, 0, 1f))
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = false
            setSupportMultipleWindows(true)
            setGeolocationEnabled(false)
        }
        // Third-party cookies are turned off for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, false)
        // Downloads started by the page are ignored.
        webView.setDownloadListener { _, _, _, _, _ -> }
        webView.webChromeClient = PermissionChromeClient()
        val allowedOrigins = setOf(checker.allowedHost)
        val messageListener = ViewSetupCallback(this, checker, webView)
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
            throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
        }
        // Only pages from the checker's single allowed host can post to TreasureNative.
        WebViewCompat.addWebMessageListener(webView, "TreasureNative", allowedOrigins, messageListener)
        webView.webViewClient = WhitelistWebViewClient(checker, this, loadingView)
        webView.loadUrl(if (isCompact) "https://api.voiceapp.example/treasure/#room" else "https://api.voiceapp.example/treasure/")
        return true
    }

    fun <T> requireData(envelope: Envelope<T>): T {
        // Any code other than 0 becomes ErrorCodeException, and code 0 with null data fails
        // requireNotNull.
        if (envelope.code != 0) throw ErrorCodeException(envelope.code)
        return requireNotNull(envelope.data)
    }

    fun requireRequestId(json: JSONObject): String {
        val requestId = json.getString("requestId")
        // Requires the 8-4-4-4-12 hex form, for example 123e4567-e89b-12d3-a456-426614174000;
        // UUID.fromString then parses it as well.
        require(Regex("[0-9a-fA-F]{8}(-[0-9a-fA-F]{4}){3}-[0-9a-fA-F]{12}").matches(requestId))
        UUID.fromString(requestId)
        return requestId
    }

    /** A request from the page, answered by a [TreasureRequestTask] for the page load it came from. */
    fun onPageMessage(json: JSONObject) {
        if (destroyed) return
        // A message without a well-formed request id can't be answered, so it is dropped.
        val requestId = runCatching { requireRequestId(json) }.getOrNull() ?: return
        // The generation is read before launching, so a task that starts after destroy still
        // carries the old value.
        val sequence = generation
        scope.launch { TreasureRequestTask(requestId, this@TreasureWebView, json, sequence).run() }
    }

    /** Answers a request whose id the web message bridge has already checked and reserved. */
    fun launchRequest(requestId: String, json: JSONObject, sequence: Int) {
        scope.launch { TreasureRequestTask(requestId, this@TreasureWebView, json, sequence).run() }
    }

    fun notifyClosed() {
        if (destroyed) return
        // destroy runs first and sets destroyed, so a second call returns without calling
        // closeListener again.
        destroy(); closeListener()
    }

    fun dispatchToPage(message: JSONObject) {
        if (!pageReady || !visible) return
        val currentUrl = webView?.url
        // A null URL is checked as an empty string; the message is sent only if the page still on
        // screen passes the checker.
        if (session?.isAllowedUrl(currentUrl ?: "") != true) return
        // quote turns the JSON text into a JavaScript string literal, which the page parses back
        // with JSON.parse.
        val json = JSONObject.quote(message.toString())
        webView?.evaluateJavascript("if(window.TreasureHost && typeof window.TreasureHost.receive === 'function'){window.TreasureHost.receive(JSON.parse($json));}", null)
    }

    fun destroy() {
        if (destroyed) return
        // The flags are reset before the WebView is torn down, so dispatchToPage and flushPending
        // do nothing from here on.
        destroyed = true; visible = false; pageReady = false; generation += 1; pendingMessages.clear(); scope.cancel()
        val webView = this.webView
        if (webView != null) {
            if (!WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_LISTENER)) {
                throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
            }
            WebViewCompat.removeWebMessageListener(webView, "TreasureNative")
            // The WebView is removed from its parent before destroy is called on it.
            webView.stopLoading(); (webView.parent as? ViewGroup)?.removeView(webView); webView.destroy()
        }
        this.webView = null
        liveViews -= this
    }

    fun flushPending() {
        if (!pageReady || !visible) return
        // filterValues copies the map, so removing entries while iterating does not touch the map
        // being looped over.
        pendingMessages.filterValues { it != null }.forEach { (messageId, response) ->
            response?.let(::dispatchToPage); pendingMessages.remove(messageId)
        }
    }

    fun setShown(shown: Boolean) {
        if (destroyed) return
        visible = shown; webView?.visibility = if (shown) VISIBLE else INVISIBLE
        // The let is inline, so its return leaves setShown, and a user change closes the page
        // without flushing.
        if (shown) { webView?.onResume(); lastUserId?.let {
            if (container.sessionStore.session?.userId != it) { notifyClosed(); return }
        }; flushPending() } else { if (pageReady) webView?.evaluateJavascript("document.querySelectorAll('audio,video').forEach(function(media){media.pause();});", null); webView?.onPause() }
    }

    companion object {
        @JvmField
        val liveViews = LinkedHashSet<TreasureWebView>()

        // The page request task's names for the view's container and its message readers.
        @JvmStatic
        fun containerOf(view: TreasureWebView): AppContainer = view.container

        /**
         * Thin static wrappers so TreasureRequestTask can reach the view's readers and checks.
         */
        @JvmStatic
        fun optIntInRange(json: JSONObject, key: String, min: Int, max: Int, defaultValue: Int?): Int =
            readInt(json, key, min, max, defaultValue)

        @JvmStatic
        fun getLongInRange(json: JSONObject, key: String, min: Long, max: Long): Long = readLong(json, key, min, max)

        @JvmStatic
        fun parseRequestId(view: TreasureWebView, json: JSONObject): String = view.requireRequestId(json)

        @JvmStatic
        fun <T> unwrapEnvelope(view: TreasureWebView, envelope: Envelope<T>): T = view.requireData(envelope)

        /** 读取整数字段并校验范围；字段缺失且给出默认值时使用默认值。 */
        @JvmStatic
        fun readInt(json: JSONObject, key: String, min: Int, max: Int, defaultValue: Int?): Int {
            // A missing key with a default uses the default, but the default must still lie in
            // min..max; for example, min 1, max 10 and default 5 give 5.
            val value = if (!json.has(key) && defaultValue != null) defaultValue else readLong(json, key, min.toLong(), max.toLong()).toInt()
            require(value in min..max)
            return value
        }

        /** 读取必须为整数值的数字字段并校验范围。 */
        @JvmStatic
        fun readLong(json: JSONObject, key: String, min: Long, max: Long): Long {
            // A missing key throws from get, and a string such as "7" is not a Number, so it is
            // rejected too.
            val number = json.get(key) as? Number ?: throw IllegalArgumentException()
            val doubleValue = number.toDouble()
            // Whole-valued doubles pass, so 3.0 reads as 3, while 3.5, NaN, infinity and values
            // outside min..max all throw IllegalArgumentException.
            require(!doubleValue.isInfinite() && !doubleValue.isNaN() && number.toDouble() == number.toLong().toDouble() && number.toLong() in min..max)
            return number.toLong()
        }
    }
}
