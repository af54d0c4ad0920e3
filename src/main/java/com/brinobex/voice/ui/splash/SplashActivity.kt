/*
 * Shows an edge-to-edge splash screen with the system bars hidden. If the application's remote
 * config reports ready, startup continues at once; otherwise a non-cancelable agreement dialog is
 * shown first. continueStartup sets up the SDKs and reads the stored session to pick a route: no
 * session goes to login, an incomplete profile goes to profile_init, and otherwise a login-check
 * coroutine runs. navigateTo launches the scheduler at most once per activity instance, guarded by
 * isNavigating. The dialog is kept in agreementDialog so onDestroy can dismiss it.
 */
package com.brinobex.voice.ui.splash

import agreement.AgreementLinkListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlin.math.roundToInt
import com.ss.android.melrevan.miniapplog.a_2
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import app.common.DispatchLambda
import app.ui.FontApplier
import kotlinx.coroutines.launch
import splash.SplashDrawListener
import app.splash.splashLaunchScheduler
import app.splash.splashLoginCheck

/**
 * Suppresses the lint check for custom splash activities, since this activity draws its own splash
 * layout.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : ViewportActivity() {

    var startTime = 0L
    /**
     * Set on the first navigateTo call and not cleared anywhere in this class, so later calls on
     * the same instance return without doing anything.
     */
    var isNavigating = false
    /**
     * Holds the agreement dialog while it exists so onDestroy can dismiss it; stays null when
     * startup went straight on.
     */
    var agreementDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash theme is set before super.onCreate so it applies to the window the activity
        // creates.
        setTheme(R.style.Theme_VoiceHall_Splash)
        super.onCreate(savedInstanceState)
        // Lets content draw under the system bars; together with the transparent status bar and
        // the hidden bars, the splash layout fills the whole screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContentView(R.layout.activity_splash)
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())

        val content = findViewById<View>(android.R.id.content)
        // The draw listener is given this activity and is called on every draw of the content view
        // tree.
        content.viewTreeObserver.addOnDrawListener(SplashDrawListener(this))

        val app = application as VoiceApplication

        // Otherwise the agreement dialog has to be accepted first.
        if (app.remoteConfig.isReady()) {
            // Remote config is ready, so no dialog is shown and SDK setup and routing run
            // immediately.
            continueStartup()
        } else {
            showLoginAgreementDialog(app)
        }
    }

    fun continueStartup() {
        val app = application as VoiceApplication
        // SDK setup runs before the session lookup, so it is done even when the user is routed to
        // login.
        app.initializeSdks()
        val sessionFilter = app.container.sessionStore
        val session = sessionFilter.getSession()

        if (session == null) {
            navigateTo("login")
            return
        }

        // A session exists but its profile is incomplete; the early returns make sure each case
        // triggers only one route.
        if (!session.profileCompleted) {
            navigateTo("profile_init")
            return
        }

        // 已登录且资料完整
        lifecycleScope.launch { splashLoginCheck() }
    }

    fun navigateTo(destination: String) {
        if (isNavigating) return
        isNavigating = true

        // The transition runs in a coroutine tied to the activity lifecycle, so it is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launch { splashLaunchScheduler(destination) }
    }

    private fun showLoginAgreementDialog(app: VoiceApplication) {
        // Built once with the application and this activity, then attached to the accept button
        // below.
        val onAgree = DispatchLambda(29, app, this)
        val density = applicationContext.resources.displayMetrics.density
        // Link and action buttons share this height, 48 scaled by display density, for example 144
        // px at density 3.0.
        val buttonHeight = (48 * density).roundToInt()

        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps do not close the dialog, so the user has to choose one
            // of its buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                a_2.h0(this@SplashActivity, 20),
                a_2.h0(this@SplashActivity, 20),
                a_2.h0(this@SplashActivity, 20),
                a_2.h0(this@SplashActivity, 8)
            )
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = a_2.h0(this@SplashActivity, 14).toFloat()
            }
        }

        val title = a_2.i0(this, "温馨提示", 22f, 0xFF333333.toInt()).apply {
            gravity = Gravity.CENTER
            typeface = FontApplier.typefaceFor(600, false)
        }
        content.addView(
            title,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = a_2.h0(this@SplashActivity, 14)
            }
        )

        val body = a_2.i0(
            this,
            "欢迎您使用音动派对！我们非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》和《隐私政策》，了解个人信息的收集、使用、存储、共享、保护方式及您享有的权利。\n\n" +
                "1、为提供注册登录、语音互动、内容发布等服务，我们会按隐私政策处理您主动提供的账号、资料、互动内容及必要的设备和网络信息。\n\n" +
                "2、麦克风、相机、相册等权限仅在您使用相关功能时另行申请。您可以拒绝或在系统设置中关闭权限，拒绝非必要权限不影响其他功能。\n\n" +
                "3、第三方 SDK 的用途和信息处理情况详见隐私政策。未经您同意，我们不会启动相关业务 SDK。您可在 App 设置中查阅协议、管理个人信息或申请注销账号。",
            16f,
            0xFF333333.toInt()
        )

        val scrollView = ScrollView(this).apply {
            isFillViewport = false
            addView(body, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // Height 0 with weight 1 lets the scrolling notice take the leftover space, keeping the
        // title, links and buttons visible however long the body is.
        content.addView(
            scrollView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f)
        )

        val readTip = a_2.i0(this, "请您阅读以下完整协议", 14f, 0xFF666666.toInt()).apply {
            setPadding(0, a_2.h0(this@SplashActivity, 10), 0, 0)
        }
        content.addView(readTip)

        val linkRow = LinearLayout(this).apply {
            gravity = Gravity.CENTER
        }
        // Zero width with weight 1 splits the row equally between the two links; each listener
        // gets this activity and its own index (0 and 1, while 2 is used by the decline button).
        linkRow.addView(
            a_2.g0(this, buttonHeight, "《用户协议》", 0xFF008CF5.toInt(), AgreementLinkListener(this, 0)),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        linkRow.addView(
            a_2.g0(this, buttonHeight, "《隐私政策》", 0xFF008CF5.toInt(), AgreementLinkListener(this, 1)),
            LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        )
        content.addView(linkRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val agree = a_2.g0(this, buttonHeight, "同意并进入", Color.WHITE, onAgree).apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(0xFF37BAF6.toInt(), 0xFF008CF5.toInt())
            ).apply {
                cornerRadius = a_2.h0(this@SplashActivity, 28).toFloat()
            }
        }
        // The accept button takes whichever is larger: buttonHeight or the a_2.h0 value for 50.
        content.addView(
            agree,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                maxOf(a_2.h0(this, 50), buttonHeight)
            ).apply {
                topMargin = a_2.h0(this@SplashActivity, 4)
                bottomMargin = a_2.h0(this@SplashActivity, 6)
            }
        )

        content.addView(
            a_2.g0(this, buttonHeight, "不同意并退出", 0xFF666666.toInt(), AgreementLinkListener(this, 2)),
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )

        dialog.setContentView(content)
        dialog.show()
        // Window styling comes after show(); the transparent window background lets the rounded
        // white drawable of content show its corners, and the screen behind is dimmed to 50%.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
            val metrics = resources.displayMetrics
            // Each side is the smaller of the screen size minus a margin and a fixed cap, so the
            // margin limits the size on small screens and the cap limits it on large ones.
            setLayout(
                minOf(metrics.widthPixels - a_2.h0(this@SplashActivity, 48), a_2.h0(this@SplashActivity, 360)),
                minOf(metrics.heightPixels - a_2.h0(this@SplashActivity, 64), a_2.h0(this@SplashActivity, 580))
            )
            setGravity(Gravity.CENTER)
        }
        this.agreementDialog = dialog
    }

    override fun onDestroy() {
        // Dismisses a dialog that is still showing when the activity is destroyed, so its window
        // is not leaked.
        agreementDialog?.dismiss()
        agreementDialog = null
        super.onDestroy()
    }
}
