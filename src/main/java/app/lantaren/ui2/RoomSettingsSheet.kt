/*
 * Presents the room settings sheet: refresh fetches settings through fetchRoomSettings,
 * refreshSettingsViews copies them into the rows and switches, and edits are saved through
 * saveRoomSettings or uploadRoomAvatar. The busy flag serializes these network calls; each entry
 * point returns while it is set, and otherwise sets it and disables the rows before launching on
 * scope. Rows are enabled only when asked to and the current user has a room role. onDismiss
 * closes the three child dialogs.
 */
package app.lantaren.ui2

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomSettingsDto
import com.brinobex.voice.core.network.RoomSettingsPatch
import com.brinobex.voice.lantaren.sheet.RoomSettingsSwitch
import kotlinx.coroutines.launch

class RoomSettingsSheet(
    val host: Activity,
    internal val roomId: String?,
) : BaseAuctionPresenter(host) {

    internal lateinit var root: View
    @JvmField
    internal var settings: RoomSettingsDto? = null

    internal var hostDialog: AlertDialog? = null
    internal var memberDialog: AlertDialog? = null
    internal var banDialog: AlertDialog? = null
    @JvmField
    internal var busy = false
    @JvmField
    var updating = false

    /**
     * Dismissing and clearing each child dialog keeps none of them open after the sheet goes away.
     */
    override fun onDismiss() {
        hostDialog?.dismiss()
        hostDialog = null
        memberDialog?.dismiss()
        memberDialog = null
        banDialog?.dismiss()
        banDialog = null
    }

    internal val roomApi: RoomApi
        get() = (activity.application as VoiceApplication).container.roomApi

    /**
     * Unlike updateSettings, a call made while busy is dropped and success is never invoked.
     */
    fun applyPatch(patch: RoomSettingsPatch, success: (Boolean) -> Unit) {
        if (busy) return
        busy = true
        setRowsEnabled(false)
        scope.launch { saveRoomSettings(this@RoomSettingsSheet, patch, success) }
    }

    /**
     * Saves [patch] (an edit dialog's field, such as the room name) and hands [onResult] whether it
     * was saved; the rows stay disabled meanwhile.
     */
    internal fun updateSettings(patch: RoomSettingsPatch, onResult: (Boolean) -> Unit) {
        if (busy) {
            onResult(false)
            return
        }
        busy = true
        setRowsEnabled(false)
        scope.launch { saveRoomSettings(this@RoomSettingsSheet, patch, onResult) }
    }

    @JvmName("setRowsEnabled")
    internal fun setRowsEnabled(enabled: Boolean) {
        // Passing true still leaves the rows disabled when RoomManager.hasRoomRole() is false.
        val permitted = enabled && RoomManager.hasRoomRole()
        for (id in rowIds) {
            // Needs root to be assigned first.
            root.findViewById<View>(id).isEnabled = permitted
        }
    }

    private val rowIds = intArrayOf(
        R.id.room_setting_avatar_row,
        R.id.room_setting_password_row,
        R.id.room_setting_welcome_row,
        R.id.room_setting_name_row,
        R.id.room_setting_background_row,
        R.id.room_settings_chat,
        R.id.room_settings_images,
        R.id.room_settings_recommend,
    )

    internal fun refreshSettingsViews() {
        val s = settings ?: return
        // updating is true only while these writes run, including the switch states set below.
        updating = true
        root.findViewById<TextView>(R.id.room_settings_password).text =
            if (s.passwordSet) "已开启" else "未开启"
        root.findViewById<View>(R.id.room_setting_password_row).contentDescription =
            if (s.passwordSet) "房间密码已开启，点击修改或关闭" else "房间密码未开启，点击设置"
        root.findViewById<TextView>(R.id.room_settings_welcome).text =
            s.welcomeText?.takeIf { it.isBlank().not() } ?: "默认"
        // The chat and images switches show the disabled flags, so checked means chat or images
        // are off.
        findSwitch(R.id.room_settings_chat).isChecked = s.chatDisabled
        findSwitch(R.id.room_settings_images).isChecked = s.chatImagesDisabled
        findSwitch(R.id.room_settings_recommend).isChecked = s.homepageRecommended
        // The recommend switch's parent row shows only for rooms whose roomScope is guild.
        findSwitch(R.id.room_settings_recommend).parent.let { it as View }.visibility =
            if (RoomManager.currentEnterDto?.roomScope == "guild") View.VISIBLE else View.GONE
        updating = false
    }

    internal fun findSwitch(id: Int): RoomSettingsSwitch = root.findViewById(id)

    /** Enables the rows and switches, or holds them disabled while the settings are not loaded. */
    internal fun renderSwitches(enabled: Boolean) = setRowsEnabled(enabled)

    /** Fetches the room's settings into the sheet. */
    internal fun loadSettings() = refresh()

    internal fun refresh() {
        // A refresh requested while another operation is busy is skipped, not queued.
        if (busy) return
        busy = true
        setRowsEnabled(false)
        root.findViewById<View>(R.id.room_settings_status).visibility = View.GONE
        scope.launch { fetchRoomSettings(this@RoomSettingsSheet) }
    }

    /**
     * What a picker hands back to the sheet: kind 0 the picked avatar image's path, uploaded and
     * saved as the room cover (skipped while busy); kind 1 the applied background's key, after which
     * the background row reads as set.
     */
    inner class SettingsCallback(private val kind: Int) : kotlin.jvm.internal.Lambda<Unit>(1), (Any?) -> Unit {
        override fun invoke(value: Any?) {
            if (kind == 0) {
                // Non-string values are ignored, and a path arriving while busy is dropped rather
                // than uploaded later.
                val path = value as? String ?: return
                if (busy) return
                busy = true
                setRowsEnabled(false)
                scope.launch { uploadRoomAvatar(this@RoomSettingsSheet, path) }
            } else {
                // Any kind other than 0 takes this branch and only relabels the background row.
                root.findViewById<TextView>(R.id.room_settings_background).text = "已设置"
            }
        }
    }
}
