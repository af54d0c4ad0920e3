/*
 * Shows a bottom sheet of quick phrases for a chat, loads the greeting catalogue in the activity's
 * lifecycle scope and fills the list once the load returns. Official greetings come first, then a
 * "mine" section whose header row holds an entry that opens the greeting editor. Every item tap
 * goes to GreetingSheetLoader.sendSelectedGreeting. Dismissing the sheet cancels a pending load.
 * The editor's save is handled by GreetingSaveListener.
 */
package app.inbox

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.YouthModeGate
import com.brinobex.voice.core.network.GreetingItem
import android.view.ContextThemeWrapper
import app.ui.DialogHelper
import kotlinx.coroutines.launch

internal object QuickPhraseSheets {

    /** Sends [phrase] through the chat's [sender] as it is (no greeting to record once sent). */
    fun send(context: Context, phrase: String, sender: LantaRenStatusProvider.ChatActions.QuickPhraseSender) {
        // Chat stays closed in youth mode, as for the phrase picker.
        if (!YouthModeGate.chatAllowed()) {
            AppToast.show(context, "青少年模式下暂不可私聊")
            return
        }
        // The empty lambda is the completion callback, so nothing runs after the send, unlike the
        // picker, which passes a DispatchRunnable.
        sender.send(phrase) {}
    }

    @JvmStatic
    fun showQuickPhrasePicker(context: Context, chatId: String, sender: LantaRenStatusProvider.ChatActions.QuickPhraseSender) {
        // Walk the ContextWrapper chain to find the hosting activity.
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().firstOrNull() ?: return
        // A blank chat id or a finishing or destroyed activity returns without a sheet.
        if (chatId.isBlank() || activity.isFinishing || activity.isDestroyed) return
        if (!YouthModeGate.chatAllowed()) {
            AppToast.show("青少年模式下暂不可私聊")
            return
        }
        val app = activity.application as VoiceApplication
        val sheet = BottomSheetDialog(ContextThemeWrapper(activity, R.style.Theme_VoiceHall), R.style.ThemeOverlay_Voice_BottomSheetDialog)
        val root = LayoutInflater.from(sheet.context).inflate(R.layout.dialog_list_pick_sheet, null)
        root.findViewById<TextView>(R.id.tv_sheet_title).text = "快捷用语"
        root.findViewById<View>(R.id.btn_sheet_close).setOnClickListener { sheet.dismiss() }
        val list = root.findViewById<LinearLayout>(R.id.list_sheet_items)
        // This single view serves as the loading text, then the retry prompt on failure, or the
        // empty placeholder for "mine".
        val status = TextView(sheet.context)
        status.text = "正在加载…"
        status.gravity = Gravity.CENTER
        status.minHeight = dpToPx(48, context)
        list.addView(status)
        sheet.setContentView(root)
        // The sheet is capped at 65% of screen height, so a 2400 px screen allows 1560 px.
        sheet.behavior.maxHeight = (activity.resources.displayMetrics.heightPixels * 0.65f).toInt()
        sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheet.show()
        val job = activity.lifecycleScope.launch {
            // Any failure in the request becomes null, and the retry prompt is shown instead of
            // the list.
            val catalog = runCatching { app.container.messageApi.greetings().data }.getOrNull()
            // The request suspends, so the sheet or activity may be gone by now; views are left
            // untouched then.
            if (!sheet.isShowing || activity.isFinishing || activity.isDestroyed) return@launch
            if (catalog == null) {
                status.text = "快捷用语加载失败，点此重试"
                // Retry closes this sheet and opens a new one, which checks the activity and youth
                // mode again.
                status.setOnClickListener { sheet.dismiss(); showQuickPhrasePicker(context, chatId, sender) }
                return@launch
            }
            // This removes the loading text before the sections are added.
            list.removeAllViews()
            // Official greetings get a section only when there are any, but the "mine" section is
            // always added so the manage entry stays reachable.
            if (catalog.official.isNotEmpty()) {
                addSection(list, "常用")
                catalog.official.forEach { item ->
                    addGreetingItem(list, item) {
                        GreetingSheetLoader.sendSelectedGreeting(sheet, sender, activity, app, chatId, it)
                    }
                }
            }
            // The returned header row receives the manage entry, placed right of the title, which
            // takes the remaining width.
            val my = addSection(list, "我的")
            TextView(sheet.context).apply {
                text = "管理我的"
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(context.getColor(R.color.voice_primary))
                minHeight = dpToPx(44, context)
                // A null id and empty text open the editor in create mode.
                setOnClickListener { sheet.dismiss(); showGreetingEditDialog(activity, app, null, "") }
                my.addView(this)
            }
            // Custom greetings go into the list below the header, not into the header row.
            catalog.mine.forEach { item ->
                addGreetingItem(list, item) {
                    GreetingSheetLoader.sendSelectedGreeting(sheet, sender, activity, app, chatId, it)
                }
            }
            // The status view was detached by removeAllViews, so adding it again is allowed.
            if (catalog.mine.isEmpty()) {
                status.text = "还没有自定义用语"
                list.addView(status)
            }
        }
        // The listener is attached after the job starts, so closing the sheet at any point stops a
        // pending load.
        sheet.setOnDismissListener { job.cancel() }
    }

    private fun addSection(parent: LinearLayout, title: String): LinearLayout {
        // The row uses the default horizontal orientation; its title has weight 1 and zero width,
        // so it fills the space left by other children.
        val row = LinearLayout(parent.context).apply { gravity = Gravity.CENTER_VERTICAL }
        TextView(parent.context).apply {
            text = title
            textSize = 15f
            setTextColor(context.getColor(R.color.voice_text_primary))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.CENTER_VERTICAL
            minHeight = dpToPx(40, context)
            row.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        parent.addView(row)
        return row
    }

    private fun addGreetingItem(parent: LinearLayout, item: GreetingItem, onSelect: (GreetingItem) -> Unit) {
        val text = TextView(parent.context)
        text.text = item.content
        text.textSize = 15f
        text.gravity = Gravity.CENTER_VERTICAL
        text.setTextColor(parent.context.getColor(R.color.voice_text_primary))
        val padX = dpToPx(14, parent.context)
        val padY = dpToPx(8, parent.context)
        text.setPadding(padX, padY, padX, padY)
        text.minHeight = dpToPx(48, parent.context)
        text.background = GradientDrawable().apply {
            cornerRadius = dpToPx(14, parent.context).toFloat()
            setColor(0xFFF5F1FF.toInt())
        }
        text.setOnClickListener {
            onSelect(item)
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = dpToPx(6, parent.context)
        parent.addView(text, params)
    }

    private fun dpToPx(value: Int, context: Context): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel: 14 dp at density 2.625 gives
        // 36.75 + 0.5 = 37.25, which becomes 37 px.
        return (value * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun showGreetingEditDialog(activity: FragmentActivity, app: VoiceApplication, editingId: Long?, initialContent: String) {
        val builder = DialogHelper.createDialogContext(activity, false)
        val input = DialogHelper.createInputField(builder.context, false)
        input.inputType = InputType.TYPE_CLASS_TEXT
        input.setText(initialContent)
        // This places the cursor at the end of any existing text.
        input.setSelection(input.length())
        input.hint = "输入快捷消息"
        // A null id means a new greeting; any other id edits that greeting.
        builder.setTitle(if (editingId == null) "新增快捷消息" else "修改快捷消息")
        builder.setView(DialogHelper.createInputContainer(input, null))
        // Saving is handled by GreetingSaveListener, which receives the field, activity, id and
        // app; cancel only closes the dialog.
        builder.setPositiveButton("保存", GreetingSaveListener(input, activity, editingId, app))
        builder.setNegativeButton("取消", null)
        builder.show()
    }

}
