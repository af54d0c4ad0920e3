/*
 * Builds a scrolling page where the user writes a greeting draft, saves it, and picks from their
 * own or recommended greetings. The page state lives in the fields near the end (catalog, ready,
 * errorMessage, saving, draftText, selectedId), and rebuild recreates every child view from that
 * state. Because of this, the typed text must be copied into draftText through syncDraft before
 * the views are dropped. applyCatalog marks the page ready once data arrives. The saving setter
 * and updateSaveState keep the save button enabled only while the page is ready, not saving, and
 * the editor holds non-blank text.
 */
package app.talent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.ui.FontApplier
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GreetingCatalog
import com.brinobex.voice.core.network.GreetingItem

class GreetingEditorView(context: Context) : ScrollablePageFrame(context) {

    /** As page 147's layout inflates it. */
    constructor(context: Context, attrs: android.util.AttributeSet?) : this(context)

    /**
     * This is lateinit, so reading it before the host assigns it throws; it takes the greeting
     * text and a nullable id.
     */
    lateinit var onSave: (String, Long?) -> Unit

    /**
     * Installs freshly loaded greetings and clears any error. When pendingSelect is set, the first
     * own greeting becomes both the selection and the draft; an empty mine list leaves the
     * selection and draft unchanged.
     */
    fun applyCatalog(value: GreetingCatalog) {
        // Keeps what the user typed before the editor is replaced.
        syncDraft()
        catalog = value
        ready = true
        errorMessage = null
        if (pendingSelect) {
            pendingSelect = false
            value.mine.firstOrNull()?.let { item ->
                selectedId = item.id
                draftText = item.content
            }
        }
        // Without this, rebuild's syncDraft would copy the old editor's text over the draftText
        // that was just set.
        editor = null
        refresh()
    }

    /**
     * Does nothing while no editor exists, so draftText keeps its value.
     */
    fun syncDraft() {
        editor?.let { draftText = it.text.toString() }
    }

    // Selects the item and moves it to the front of the user's own greetings.
    fun deleteGreeting(item: GreetingItem) {
        selectedId = item.id
        draftText = item.content
        // For example, mine [a, b, c] with item c becomes [c, a, b]; an item that is not in mine
        // is simply added at the front.
        catalog = catalog.copy(mine = listOf(item) + catalog.mine.filter { greeting -> greeting.id != item.id })
        // This serves the same purpose as in applyCatalog: it stops rebuild from overwriting
        // item.content with the previous editor's text.
        editor = null
        refresh()
    }

    override fun rebuild() {
        // An error takes priority even when ready is true, then loading, then ready.
        ContentMotion.present(column, when {
            errorMessage != null -> "error"
            !ready -> "loading"
            else -> "ready"
        })
        // Reads the old editor before the removal below, so typed text survives the rebuild.
        syncDraft()
        // Every child is recreated here, so the editor and save button from earlier passes are
        // discarded and reassigned below.
        column.removeAllViews()
        column.setPadding(0, 0, 0, dp(28f))
        background = context.getDrawable(R.drawable.talent_center_backdrop)
        addHeader("打招呼文案")

        addWithMargins(createTitle("让老板更快认识你", 22f, 800), 20f, 24f)
        addWithMargins(createTitle("编辑常用招呼语，聊天时可引用发送", 14f, textColor = 0xFFB9B4D4.toInt()), 8f, 24f)

        // Loading / error state
        val stateText = errorMessage ?: if (!ready) "正在加载文案…" else ""
        val stateCard = createTitle(stateText, 14f).apply {
            tag = "greeting_state"
            // The card is visible while loading or after an error, and hidden only once the page
            // is ready with no error.
            visibility = if (ready && errorMessage == null) View.GONE else View.VISIBLE
            setOnClickListener(GreetingInputClickListener(this@GreetingEditorView, 0))
        }
        addCard(stateCard, 16f)

        // Editor card
        val editorCard = createColumn().apply {
            this.background = createRoundedBackground(0xFF263D72.toInt(), 16f)
            setPadding(dp(18f), dp(18f), dp(18f), dp(14f))
        }
        addColumnItem(editorCard, createTitle(if (selectedId == null) "新增文案" else "编辑文案", 16f, 800))
        // The counter starts at the draft length, so a 12-character draft shows 12/128; the text
        // watcher below receives this view.
        val counter = createTitle("${draftText.length}/128", 12f, textColor = 0xFFB9B4D4.toInt()).apply {
            tag = "greeting_count"
            gravity = Gravity.END
        }
        val input = EditText(context).apply {
            tag = "talent_greeting_editor"
            setText(draftText)
            textSize = unit * 16f / resources.displayMetrics.density
            typeface = FontApplier.typefaceFor(500, false)
            setTextColor(Color.WHITE)
            setHintTextColor(0xFFAAA4C5.toInt())
            hint = "写一句友好的自我介绍吧"
            gravity = Gravity.TOP
            background = null
            setPadding(0, dp(14f), 0, dp(14f))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 4
            maxLines = 8
            // Caps the draft at 128 characters, which matches the counter's denominator.
            filters = arrayOf(InputFilter.LengthFilter(128))
            addTextChangedListener(CounterTextWatcher(counter, this@GreetingEditorView))
        }
        // Stored so that syncDraft, updateSaveState and hideKeyboard act on the current input
        // rather than a discarded one.
        editor = input
        addColumnItem(editorCard, input)
        addColumnItem(editorCard, counter)
        addCard(editorCard, 14f)

        // Save button
        val save = createTitle(if (saving) "保存中…" else "保存", 16f, 800).apply {
            tag = "talent_greeting_save"
            gravity = Gravity.CENTER
            setPadding(dp(20f), dp(14f), dp(20f), dp(14f))
            // A 48dp minimum touch height converted to pixels, for example 144 at density 3.
            minimumHeight = (resources.displayMetrics.density * 48).toInt()
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0xFF7659F7.toInt(), 0xFF9253F8.toInt()),
            ).apply { cornerRadius = dp(28f).toFloat() }
            setOnClickListener(GreetingInputClickListener(this@GreetingEditorView, 1))
        }
        // Must be set before the updateSaveState call at the end, which enables or dims this
        // button.
        saveButton = save
        addWithMargins(save, 24f, 40f)

        // My greetings
        if (catalog.mine.isNotEmpty()) {
            val header = createRow()
            addColumnItem(header, createTitle("我的文案", 16f, 800), 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight = 1f)
            val newChip = createTitle("＋ 新增", 14f).apply {
                tag = "greeting_new"
                minimumHeight = (resources.displayMetrics.density * 48).toInt()
                gravity = Gravity.CENTER
                setOnClickListener(GreetingInputClickListener(this@GreetingEditorView, 2))
            }
            addColumnItem(header, newChip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addCard(header, 20f)
            for (item in catalog.mine) addCard(createMineRow(item), 10f)
        }

        // Official greetings (click to quote)
        if (catalog.official.isNotEmpty()) {
            addCard(createTitle("推荐文案 · 点击引用", 16f, 800), 24f)
            for (item in catalog.official) addCard(createOfficialRow(item), 10f)
        }
        // Runs last, after editor and saveButton point at the new views, so the enabled states
        // apply to them.
        updateSaveState()
    }

    private fun createMineRow(item: GreetingItem): TextView {
        // The selected own greeting is drawn with the lighter background.
        val active = item.id == selectedId
        return createTitle(item.content, 14f).apply {
            tag = "greeting_mine_${item.id}"
            setPadding(dp(16f), dp(14f), dp(16f), dp(14f))
            background = createRoundedBackground(if (active) 0xFF354C8B.toInt() else 0xFF263D72.toInt(), 16f)
            minimumHeight = (resources.displayMetrics.density * 48).toInt()
            setOnClickListener(GreetingItemClickListener(this@GreetingEditorView, item, 0))
        }
    }

    private fun createOfficialRow(item: GreetingItem): TextView {
        return createTitle(item.content, 14f, textColor = 0xFFE0D9F4.toInt()).apply {
            tag = "greeting_official_${item.id}"
            setPadding(dp(16f), dp(14f), dp(16f), dp(14f))
            background = createRoundedBackground(0xFF263D72.toInt(), 16f)
            minimumHeight = (resources.displayMetrics.density * 48).toInt()
            // Official rows pass mode 1 and own rows pass mode 0 to the same listener class.
            setOnClickListener(GreetingItemClickListener(this@GreetingEditorView, item, 1))
        }
    }

    var catalog: GreetingCatalog = GreetingCatalog()
    var ready = false
    @JvmField
    var errorMessage: String? = null
    /**
     * The setter keeps the button label consistent with rebuild's label and re-checks enablement,
     * so a save can change state without a full rebuild.
     */
    var saving: Boolean = false
        set(value) {
            field = value
            saveButton?.text = if (value) "保存中…" else "保存"
            updateSaveState()
        }
    @JvmField
    var draftText: String = ""
    @JvmField
    var selectedId: Long? = null
    /**
     * Consumed by the next applyCatalog, which clears it and selects the first own greeting.
     */
    var pendingSelect = false
    var editor: EditText? = null
    var saveButton: TextView? = null

    fun updateSaveState() {
        saveButton?.run {
            // Whitespace-only text counts as empty, so "  " keeps the button disabled; with no
            // editor, hasText is false.
            val hasText = editor?.text?.toString()?.trim()?.isNotEmpty() == true
            isEnabled = ready && !saving && hasText
        }
        // Reads the isEnabled value set just above and dims a disabled button to half opacity.
        saveButton?.alpha = if (saveButton?.isEnabled == true) 1f else 0.5f
        // Read-only while the catalog is loading or a save is in progress.
        editor?.isEnabled = ready && !saving
    }

    /** Hides the soft keyboard that the draft editor opened (the save button's first step). */
    fun hideKeyboard() {
        // Returns early before the first rebuild has created an editor.
        val input = editor ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
    }
}
