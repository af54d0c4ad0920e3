package com.callanex.uikit.livekit.lantaren.view

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.ui.PhraseMenuClickListener
import app.login.ProfileClickListener
import app.order.ActionClickListener
import app.ui.DialogDismissClickListener
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.AppViewport
import kotlin.jvm.internal.Ref
import org.json.JSONArray

/**
 * The room's quick phrases: a row of phrase chips over the chat; tapping one sends it through
 * [onSend]. The row shows the system's recommended phrases (unless the user turned them off) and
 * the user's own, which the manage dialog adds, edits, reorders and deletes. Whether the row is
 * shown, the recommendation switch and the user's phrases are kept per user in preferences.
 */
class RoomQuickPhrasesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    /** Sends a tapped phrase; the room view sets it. While null, taps send nothing. */
    var onSend: ((String) -> Any?)? = null

    /** The send callback under the name the chip's click listener reads. */
    val a: ((String) -> Any?)?
        get() = onSend

    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("room_quick_phrases", Context.MODE_PRIVATE)

    /** The same preferences, under the name the switch listener reads. */
    @JvmField
    val c: SharedPreferences = prefs

    private val row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
        refreshPhrases()
    }

    /** The user's own phrases, in their saved order. */
    fun loadCustomPhrases(): List<String> {
        val stored = prefs.getString("custom_" + getUserKey(), null) ?: return emptyList()
        return try {
            val array = JSONArray(stored)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Rebuilds the row from the stored settings and phrases. */
    fun refreshPhrases() {
        row.removeAllViews()
        val unit = AppViewport.unit(resources)
        val key = getUserKey()
        if (!prefs.getBoolean("visible_$key", true)) {
            // Hidden: only the button that shows the phrases again.
            addChip(createTextView(this, unit, "快捷消息", 12, false), unit, PhraseMenuClickListener(this, 0))
            return
        }
        val phrases = LinkedHashSet<String>()
        if (prefs.getBoolean("system_$key", true)) phrases.addAll(SYSTEM_PHRASES)
        phrases.addAll(loadCustomPhrases())
        for (phrase in phrases) {
            val chip = createTextView(this, unit, phrase, 12, false)
            chip.maxLines = 1
            chip.ellipsize = TextUtils.TruncateAt.END
            addChip(chip, unit, ActionClickListener(28, this, phrase))
        }
        addChip(createTextView(this, unit, "管理", 12, false), unit, PhraseMenuClickListener(this, 1))
        addChip(createTextView(this, unit, "收起", 12, false), unit, PhraseMenuClickListener(this, 2))
    }

    /** [refreshPhrases], under the name the switch and lambda callers use. */
    fun h() = refreshPhrases()

    private fun addChip(chip: TextView, unit: Float, listener: View.OnClickListener) {
        chip.gravity = Gravity.CENTER
        val padding = (10 * unit).toInt()
        chip.setPadding(padding, 0, padding, 0)
        chip.background = roundedBackground(0x66000000, unit, 14)
        chip.setOnClickListener(listener)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (28 * unit).toInt())
        params.marginEnd = (6 * unit).toInt()
        row.addView(chip, params)
    }

    companion object {
        const val NO_FLAGS = 0

        /** [NO_FLAGS], under the name the Java callers read. */
        const val e = NO_FLAGS

        /** The recommended phrases shown while the user keeps the system switch on. */
        @JvmField
        val SYSTEM_PHRASES = listOf("大家好呀", "欢迎新朋友", "来上麦聊聊吧", "主播好棒", "谢谢礼物")

        /** The logged-in user, whose settings and phrases are read; empty before login. */
        @JvmStatic
        fun getUserKey(): String = TUILogin.getUserId() ?: ""

        @JvmStatic
        fun g(): String = getUserKey()

        /** Stores [phrases] as the user's own, in this order, and redraws the row. */
        @JvmStatic
        fun saveCustomPhrases(view: RoomQuickPhrasesView, phrases: List<String>) {
            view.prefs.edit().putString("custom_" + getUserKey(), JSONArray(phrases).toString()).apply()
            view.refreshPhrases()
        }

        @JvmStatic
        fun d(view: RoomQuickPhrasesView, phrases: List<String>) = saveCustomPhrases(view, phrases)

        /**
         * Opens the dialog that adds a phrase ([editing] null) or edits [editing]; saving updates
         * [phrases], stores them and repaints the manage list through [paintRowsRef].
         */
        @JvmStatic
        fun showEditDialog(view: RoomQuickPhrasesView, unit: Float, phrases: ArrayList<String>, paintRowsRef: Ref.ObjectRef<*>, editing: String?) {
            val dialog = Dialog(view.context)
            val content = LinearLayout(view.context)
            content.orientation = LinearLayout.VERTICAL
            val padding = (20 * unit).toInt()
            content.setPadding(padding, padding, padding, padding)
            content.background = roundedBackground(-15264214, unit, 12)
            val title = createTextView(view, unit, if (editing == null) "添加快捷语句" else "编辑快捷语句", 18, true)
            title.gravity = Gravity.CENTER
            content.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (28 * unit).toInt()))
            val input = EditText(view.context)
            input.setText(editing ?: "")
            input.setTextColor(-1)
            input.setHintTextColor(-7829368)
            input.hint = "请输入快捷语句"
            input.setSingleLine()
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * unit)
            val inputParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            inputParams.topMargin = (16 * unit).toInt()
            content.addView(input, inputParams)
            val buttons = LinearLayout(view.context)
            buttons.gravity = Gravity.END
            val cancel = createTextView(view, unit, "取消", 16, false)
            cancel.setOnClickListener(DialogDismissClickListener(dialog, 7))
            val save = createTextView(view, unit, "保存", 16, true)
            save.setOnClickListener(ProfileClickListener(input, editing, phrases, paintRowsRef, dialog, view, 2))
            val buttonParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (40 * unit).toInt())
            buttonParams.marginStart = (24 * unit).toInt()
            buttons.addView(cancel, buttonParams)
            buttons.addView(save, LinearLayout.LayoutParams(buttonParams))
            val buttonsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            buttonsParams.topMargin = (16 * unit).toInt()
            content.addView(buttons, buttonsParams)
            dialog.setContentView(content)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
        }

        /** A white label of [size] units (bold or regular) for the phrase views. */
        @JvmStatic
        fun createTextView(view: View, unit: Float, text: String, size: Int, bold: Boolean): TextView {
            val label = TextView(view.context)
            label.text = text
            label.setTextColor(-1)
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * unit)
            label.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            label.gravity = Gravity.CENTER_VERTICAL
            return label
        }

        /** A square icon button showing [drawableRes], described by [description]. */
        @JvmStatic
        fun createIconView(view: View, unit: Float, drawableRes: Int, description: String): View {
            val icon = ImageView(view.context)
            icon.setImageResource(drawableRes)
            icon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            val padding = (8 * unit).toInt()
            icon.setPadding(padding, padding, padding, padding)
            icon.contentDescription = description
            return icon
        }

        /** A rectangle filled with [color] and corners of [radius] units. */
        @JvmStatic
        fun roundedBackground(color: Int, unit: Float, radius: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadius = radius * unit
            return drawable
        }
    }
}
