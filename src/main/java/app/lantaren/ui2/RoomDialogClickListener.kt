/*
 * Handles taps on the room settings sheet and picks the action from the index given at
 * construction. It can dismiss or refresh the sheet, copy the room's show ID, or start a
 * permission request or a background picker with a sheet callback. It can also open one of three
 * edit dialogs, for the room name, the password and the welcome text. Each dialog is built through
 * DialogHelper and stored on the sheet in its own field, and it is not reopened while that stored
 * dialog is still showing. Saving is handed to the show listeners together with a
 * RoomFieldUpdateAction or the sheet.
 */
package app.lantaren.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import com.brinobex.voice.core.common.AppToast
import app.report.AppUtils
import app.room.RoomManager
import app.ui.DialogHelper
import app.ui.SheetShowListener
import app.util3.CommonUtils
import app.ui.clear.DismissClearListener
import kotlin.jvm.internal.Ref

/**
 * 房间设置面板点击监听，按钮索引决定功能。
 *
 * @property sheet 房间设置面板
 * @property type 按钮索引
 */
class RoomDialogClickListener(private val sheet: RoomSettingsSheet, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> sheet.dismiss()
            1 -> sheet.refresh()
            // 复制房间 ID
            2 -> sheet.run {
                // A null or blank show ID returns from onClick with no copy and no toast, because
                // run is inline and the return leaves the whole method.
                val showId = RoomManager.showId
                    ?.takeIf { it.isNotBlank() }
                    ?: return
                (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("房间ID", showId))
                AppToast.show("房间ID已复制")
            }
            // Only a FragmentActivity host can request permissions, so any other host makes the
            // tap do nothing. This callback is built with index 0, while the background picker
            // uses index 1.
            3 -> (sheet.host as? FragmentActivity)?.let { activity ->
                CommonUtils.requestPermissionsFromActivity(activity, sheet.SettingsCallback(0))
            }
            // 修改房间名称
            4 -> if (!sheet.busy && sheet.settings != null && RoomManager.hasRoomRole()) {
                val dialog = sheet.hostDialog
                // Prevents stacking a second rename dialog while the stored one is visible.
                if (dialog == null || !dialog.isShowing) {
                    val host = sheet.host
                    val currentName = RoomManager.roomName ?: ""
                    val onSave = app.lantaren.ui2.RoomFieldUpdateAction(sheet, 0)
                    val builder = DialogHelper.createDialogContext(host, true)
                    val text = DialogHelper.createInputField(builder.context, true)
                    text.setSingleLine(true)
                    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    text.imeOptions = EditorInfo.IME_ACTION_DONE
                    // Caps input at 32 characters, which matches the hint, and the same 32 is
                    // passed to the input container.
                    text.filters = arrayOf(InputFilter.LengthFilter(32))
                    text.hint = "请输入1—32字房间名称"
                    text.setText(currentName)
                    text.contentDescription = "房间名称"
                    builder.setTitle("修改房间名称")
                    val layout = DialogHelper.createInputContainer(text, 32)
                    builder.setView(layout)
                    builder.setNegativeButton("取消", null)
                    // Both buttons are added with no listener. The show listener set below
                    // receives the dialog, the field, a fresh BooleanRef and the save action.
                    builder.setPositiveButton("保存", null)
                    val createdDialog = builder.create()
                    createdDialog.setOnShowListener(SheetShowListener(createdDialog, text, Ref.BooleanRef(), onSave, 2))
                    createdDialog.show()
                    sheet.hostDialog = createdDialog
                }
            }
            5 -> (sheet.host as? FragmentActivity)?.let { activity ->
                AppUtils.showBackgroundPicker(activity, sheet.roomId, sheet.SettingsCallback(1))
            }
            // 设置或修改加入房间密码
            6 -> if (!sheet.busy && sheet.settings != null) {
                val dialog = sheet.memberDialog
                if (dialog == null || !dialog.isShowing) {
                    // The condition above already checked that settings is non-null. passwordSet
                    // switches the hint, the description, the title and whether the close-password
                    // button exists.
                    val passwordSet = sheet.settings!!.passwordSet
                    val onSave = app.lantaren.ui2.RoomFieldUpdateAction(sheet, 1)
                    val host = sheet.host
                    val builder = DialogHelper.createDialogContext(host, true)
                    val text = DialogHelper.createInputField(builder.context, true)
                    text.tag = "room_password_editor"
                    // Turning off state saving keeps the typed password out of the view's saved
                    // instance state, for example across a configuration change.
                    text.isSaveEnabled = false
                    text.setSingleLine(true)
                    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    text.imeOptions = EditorInfo.IME_ACTION_DONE
                    text.filters = arrayOf(InputFilter.LengthFilter(32))
                    text.hint = if (passwordSet) "请输入新密码" else "请输入房间密码"
                    text.contentDescription = if (passwordSet) "新房间密码" else "房间密码"
                    builder.setTitle(if (passwordSet) "修改房间密码" else "设置房间密码")
                    builder.setView(DialogHelper.createInputContainer(text, null))
                    builder.setNegativeButton("返回", null)
                    builder.setPositiveButton("保存", null)
                    // The neutral button exists only when a password is already set, which gives a
                    // way to turn the password off.
                    if (passwordSet) {
                        builder.setNeutralButton("关闭密码", null)
                    }
                    val createdDialog = builder.create()
                    createdDialog.setOnShowListener(
                        EditDialogShowListener(Ref.BooleanRef(), text, createdDialog, onSave, passwordSet)
                    )
                    createdDialog.setOnDismissListener(DismissClearListener(text))
                    createdDialog.show()
                    sheet.memberDialog = createdDialog
                }
            }
            // 修改房间欢迎语
            else -> if (!sheet.busy && sheet.settings != null) {
                val dialog = sheet.banDialog
                if (dialog == null || !dialog.isShowing) {
                    val builder = DialogHelper.createDialogContext(sheet.host, true)
                    val text = DialogHelper.createInputField(builder.context, true)
                    // Multi-line input showing 2 to 5 lines, capped at 512 characters and
                    // prefilled from the current welcome text or left empty.
                    text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    text.maxLines = 5
                    text.filters = arrayOf(InputFilter.LengthFilter(512))
                    text.setText(sheet.settings?.welcomeText ?: "")
                    text.hint = "留空使用默认欢迎语"
                    text.contentDescription = "房间欢迎语"
                    text.minLines = 2
                    text.gravity = Gravity.START or Gravity.TOP
                    builder.setTitle("房间欢迎语")
                    builder.setView(DialogHelper.createInputContainer(text, 512))
                    builder.setNegativeButton("取消", null)
                    builder.setPositiveButton("保存", null)
                    val createdDialog = builder.create()
                    // Unlike the other two dialogs, this one is stored on the sheet before it is
                    // shown.
                    sheet.banDialog = createdDialog
                    createdDialog.setOnShowListener(InputDialogShowListener(createdDialog, text, sheet))
                    createdDialog.show()
                }
            }
        }
    }
}
