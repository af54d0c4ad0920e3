package com.brinobex.voice.ui.youth

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.TextChangeListener
import app.youth.CustomerServiceLoader
import app.youth.YouthModeSyncJob
import app.youth.YouthModeToggle
import com.tencent.qcloud.tuicore.util.ViewportActivity
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.YouthModeState
import kotlinx.coroutines.launch

/**
 * Youth mode on or off with a four-digit guardian password. Turning it on asks for the password
 * twice; turning it off asks for it once. The state comes from the server when the screen opens,
 * and any answer that arrives after the signed-in user changed is dropped ([isSavedUser]).
 */
class YouthModeActivity : ViewportActivity() {

    @get:JvmName("voiceApp")
    val voiceApplication: VoiceApplication
        get() = application as VoiceApplication

    fun getVoiceApplication(): VoiceApplication = voiceApplication

    /** The user the screen was opened for. */
    var userId: String? = null
    /** Null until the first sync answers. */
    var youthState: YouthModeState? = null
    /** The first entry while a new password is being confirmed. */
    var firstPin: String? = null
    /** True while a toggle request runs. */
    var busy = false

    @JvmField
    val digitViews = ArrayList<TextView>()
    lateinit var error: TextView
    private lateinit var status: TextView
    private lateinit var hint: TextView
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = voiceApplication.container.sessionStore.session?.userId
        // Without a signed-in user there is no account to protect.
        if (userId == null) {
            finish()
            return
        }
        val density = resources.displayMetrics.density
        fun dp(value: Int) = (value * density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding(dp(24), dp(48), dp(24), dp(24))
        }
        root.addView(TextView(this).apply {
            text = "‹ 返回"
            textSize = 15f
            setTextColor(0xFF333333.toInt())
            setOnClickListener { finish() }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        status = TextView(this).apply {
            textSize = 20f
            setTextColor(0xFF333333.toInt())
            setPadding(0, dp(24), 0, dp(8))
        }
        root.addView(status)
        hint = TextView(this).apply {
            textSize = 14f
            setTextColor(0xFF666666.toInt())
            setPadding(0, 0, 0, dp(20))
        }
        root.addView(hint)
        val digits = LinearLayout(this).apply { gravity = Gravity.CENTER }
        repeat(PIN_LENGTH) {
            val digit = TextView(this).apply {
                gravity = Gravity.CENTER
                textSize = 20f
                setTextColor(0xFF333333.toInt())
                background = GradientDrawable().apply {
                    cornerRadius = dp(8).toFloat()
                    setStroke(dp(1), 0xFF766BFF.toInt())
                }
                // Tapping a box brings up the keyboard of the hidden input.
                setOnClickListener { input.requestFocus() }
            }
            digitViews.add(digit)
            digits.addView(digit, LinearLayout.LayoutParams(dp(48), dp(48)).apply { marginStart = dp(6); marginEnd = dp(6) })
        }
        root.addView(digits)
        input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            filters = arrayOf(InputFilter.LengthFilter(PIN_LENGTH))
            alpha = 0f
            addTextChangedListener(TextChangeListener(this@YouthModeActivity, 6))
        }
        root.addView(input, LinearLayout.LayoutParams(1, 1))
        error = TextView(this).apply {
            textSize = 13f
            setTextColor(0xFFFF4D4F.toInt())
            setPadding(0, dp(16), 0, 0)
            // After a failed sync the message offers a retry.
            setOnClickListener { if (youthState == null) sync() }
        }
        root.addView(error)
        root.addView(TextView(this).apply {
            text = "忘记密码？"
            textSize = 14f
            setTextColor(0xFF766BFF.toInt())
            setPadding(0, dp(24), 0, 0)
            setOnClickListener { lifecycleScope.launch { CustomerServiceLoader(this@YouthModeActivity).load() } }
        })
        setContentView(root)
        refreshUi()
        sync()
    }

    fun sync() {
        error.text = ""
        lifecycleScope.launch { YouthModeSyncJob(this@YouthModeActivity).run() }
    }

    /** False once another user (or nobody) is signed in than the one this screen was opened for. */
    fun isSavedUser(): Boolean = userId != null && voiceApplication.container.sessionStore.session?.userId == userId

    /** Called after each edit of the password: a complete entry is confirmed or submitted. */
    fun onCodeChanged() {
        val code = input.text?.toString().orEmpty()
        val state = youthState
        if (code.length < PIN_LENGTH || busy || state == null) return
        if (!state.enabled && firstPin == null) {
            // First entry of a new password: ask for it again.
            firstPin = code
            input.setText("")
            refreshUi()
            return
        }
        busy = true
        refreshUi()
        lifecycleScope.launch { YouthModeToggle(this@YouthModeActivity, code).toggle() }
    }

    fun refreshUi() {
        val state = youthState
        status.text = when {
            state == null -> "青少年模式"
            state.enabled -> "青少年模式已开启"
            else -> "青少年模式未开启"
        }
        hint.text = when {
            state == null -> "正在确认状态…"
            busy -> "请稍候…"
            state.enabled -> "输入监护密码以关闭青少年模式"
            firstPin != null -> "请再次输入监护密码"
            else -> "设置4位监护密码以开启青少年模式"
        }
        val waiting = state != null && state.retryAfterSeconds > 0
        input.isEnabled = state != null && !busy && !waiting
        // A finished request clears the entry so the next one starts empty.
        if (!busy && (input.text?.length ?: 0) >= PIN_LENGTH) input.setText("")
        input.visibility = if (state == null) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        const val PIN_LENGTH = 4
    }
}
