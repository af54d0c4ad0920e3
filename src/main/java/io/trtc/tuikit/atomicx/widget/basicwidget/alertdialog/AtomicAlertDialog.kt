package io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A centred alert: an optional avatar, a title and content, then either a cancel and a confirm
 * button side by side or a list of items. The dialog is filled by [init], which hands a
 * [DialogConfig] to the caller's block. With a countdown the cancel button counts the seconds down
 * and runs by itself when they run out.
 */
class AtomicAlertDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    constructor(context: Context) : this(context, 0)

    /** For Java callers, which pass the mask of the arguments left at their default last. */
    constructor(context: Context, themeResId: Int?, mask: Int, marker: DefaultConstructorMarker?) :
        this(context, if (mask and 2 != 0 || themeResId == null) 0 else themeResId)

    enum class TextColorPreset(val color: Int) {
        PRIMARY(0xFF1F2024.toInt()),
        GREY(0xFF8A8F99.toInt()),
        BLUE(0xFF1C66E5.toInt()),
        RED(0xFFE5323C.toInt())
    }

    enum class ButtonType {
        CANCEL,
        CONFIRM,
        ITEM
    }

    class ButtonConfig(
        val text: String,
        val colorPreset: TextColorPreset,
        val isBold: Boolean,
        val dismissOnClick: Boolean,
        val type: ButtonType,
        val onClick: ((Dialog) -> Unit)?
    )

    class DialogConfig {
        @set:JvmName("updateTitle")
        var title: String = ""
        var content: String? = null
        var avatar: AtomicAvatar? = null
        /** Seconds the cancel button counts down before it runs by itself; 0 for none. */
        @set:JvmName("updateCountdownDuration")
        var countdownDuration: Long = 0L
        var autoDismiss: Boolean = true
            private set
        var showCloseButton: Boolean = false
        var cancelButton: ButtonConfig? = null
        var confirmButton: ButtonConfig? = null
        val items: MutableList<ButtonConfig> = ArrayList()

        fun setTitle(title: String) {
            this.title = title
        }

        fun setCountdownDuration(seconds: Long) {
            countdownDuration = seconds
        }

        /** With false no button closes the dialog by itself; the click actions do. */
        fun setAutoDismiss(autoDismiss: Boolean) {
            this.autoDismiss = autoDismiss
        }
    }

    private var config = DialogConfig()
    private var countDownTimer: CountDownTimer? = null
    private var cancelView: TextView? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
    }

    /** Fills the dialog anew from [block]. */
    fun init(block: (DialogConfig) -> Unit) {
        config = DialogConfig()
        block(config)
        setContentView(buildView())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        startCountdown()
    }

    override fun dismiss() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.dismiss()
    }

    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    private fun buildView(): View {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(20), dp(20), dp(20), dp(12))
            minimumWidth = dp(280)
            background = GradientDrawable().apply {
                cornerRadius = dp(12).toFloat()
                setColor(Color.WHITE)
            }
        }
        if (config.showCloseButton) {
            val close = TextView(context).apply {
                text = "\u00d7"
                textSize = 20f
                setTextColor(TextColorPreset.GREY.color)
                setOnClickListener(CloseClickListener(this@AtomicAlertDialog))
            }
            root.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            })
        }
        config.avatar?.let { avatar ->
            (avatar.parent as? ViewGroup)?.removeView(avatar)
            root.addView(avatar, LinearLayout.LayoutParams(dp(56), dp(56)).apply { bottomMargin = dp(12) })
        }
        if (config.title.isNotEmpty()) {
            root.addView(TextView(context).apply {
                text = config.title
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(TextColorPreset.PRIMARY.color)
            })
        }
        config.content?.takeIf { it.isNotEmpty() }?.let { content ->
            root.addView(TextView(context).apply {
                text = content
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(TextColorPreset.GREY.color)
                setPadding(0, dp(8), 0, 0)
            })
        }
        if (config.items.isNotEmpty()) {
            config.items.forEach { item ->
                root.addView(createButton(item), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)))
            }
        } else {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dp(16), 0, 0)
            }
            cancelView = config.cancelButton?.let { createButton(it) }
            cancelView?.let { row.addView(it, LinearLayout.LayoutParams(0, dp(44), 1f)) }
            config.confirmButton?.let { row.addView(createButton(it), LinearLayout.LayoutParams(0, dp(44), 1f)) }
            if (row.childCount > 0) root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return FrameLayout(context).apply {
            addView(root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    private fun createButton(button: ButtonConfig): TextView = TextView(context).apply {
        text = button.text
        textSize = 16f
        gravity = Gravity.CENTER
        setTextColor(button.colorPreset.color)
        if (button.isBold) setTypeface(typeface, Typeface.BOLD)
        tag = button
        val actionId = when (button.type) {
            ButtonType.CANCEL -> 0
            ButtonType.CONFIRM -> 1
            ButtonType.ITEM -> 2
        }
        setOnClickListener(AlertDialogButtonClickListener(button, this@AtomicAlertDialog, actionId))
    }

    private fun startCountdown() {
        countDownTimer?.cancel()
        val seconds = config.countdownDuration
        val cancel = config.cancelButton ?: return
        val view = cancelView ?: return
        if (seconds <= 0) return
        view.text = "${cancel.text}(${seconds}s)"
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                view.text = "${cancel.text}(${(millisUntilFinished + 999) / 1000}s)"
            }

            override fun onFinish() {
                countDownTimer = null
                if (isShowing) view.performClick()
            }
        }.start()
    }

    private fun runButton(button: ButtonConfig) {
        button.onClick?.invoke(this)
        if (button.dismissOnClick && config.autoDismiss && isShowing) dismiss()
    }

    private class CloseClickListener(private val dialog: AtomicAlertDialog) : View.OnClickListener {
        override fun onClick(view: View) = a(dialog, view)
    }

    companion object {
        /** The close button: closes the dialog with no action. */
        @JvmStatic
        fun a(dialog: AtomicAlertDialog, view: View) {
            dialog.dismiss()
        }

        /** The cancel button. */
        @JvmStatic
        fun `m5146createButton$lambda5`(button: ButtonConfig, dialog: Dialog, view: View) {
            (dialog as AtomicAlertDialog).runButton(button)
        }

        /** The confirm button. */
        @JvmStatic
        fun `m5143createButton$lambda0`(button: ButtonConfig, dialog: Dialog, view: View) {
            (dialog as AtomicAlertDialog).runButton(button)
        }

        /** A list item. */
        @JvmStatic
        fun `m5145createButton$lambda3`(button: ButtonConfig, dialog: Dialog, view: View) {
            (dialog as AtomicAlertDialog).runButton(button)
        }
    }
}

/** Sets the title, and the avatar and content shown with it. */
fun AtomicAlertDialog.DialogConfig.init(title: String, avatar: AtomicAvatar? = null, content: String? = null) {
    this.title = title
    this.avatar = avatar
    this.content = content
}

fun AtomicAlertDialog.DialogConfig.cancelButton(
    text: String,
    colorPreset: AtomicAlertDialog.TextColorPreset = AtomicAlertDialog.TextColorPreset.GREY,
    isBold: Boolean = false,
    dismissOnClick: Boolean = true,
    onClick: ((Dialog) -> Unit)? = null
) {
    cancelButton = AtomicAlertDialog.ButtonConfig(text, colorPreset, isBold, dismissOnClick, AtomicAlertDialog.ButtonType.CANCEL, onClick)
}

fun AtomicAlertDialog.DialogConfig.confirmButton(
    text: String,
    colorPreset: AtomicAlertDialog.TextColorPreset = AtomicAlertDialog.TextColorPreset.BLUE,
    isBold: Boolean = false,
    dismissOnClick: Boolean = true,
    onClick: ((Dialog) -> Unit)? = null
) {
    confirmButton = AtomicAlertDialog.ButtonConfig(text, colorPreset, isBold, dismissOnClick, AtomicAlertDialog.ButtonType.CONFIRM, onClick)
}

/** Shows a close button in the corner. */
fun AtomicAlertDialog.DialogConfig.closeButton() {
    showCloseButton = true
}

/** Adds one item to the dialog's list of items, shown in place of the two buttons. */
fun AtomicAlertDialog.DialogConfig.addItem(
    text: String,
    colorPreset: AtomicAlertDialog.TextColorPreset = AtomicAlertDialog.TextColorPreset.PRIMARY,
    dismissOnClick: Boolean = true,
    onClick: ((Dialog) -> Unit)? = null
) {
    items.add(AtomicAlertDialog.ButtonConfig(text, colorPreset, false, dismissOnClick, AtomicAlertDialog.ButtonType.ITEM, onClick))
}

/** Adds the items in order; a click hands the dialog, the item's index and its text to [onClick]. */
fun AtomicAlertDialog.DialogConfig.items(
    items: List<Pair<String, AtomicAlertDialog.TextColorPreset>>,
    dismissOnClick: Boolean,
    onClick: (Dialog, Int, String) -> Unit
) {
    items.forEachIndexed { index, (text, colorPreset) ->
        addItem(text, colorPreset, dismissOnClick) { dialog -> onClick(dialog, index, text) }
    }
}
