package panel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lantaren.ui2.ActionCell
import app.lantaren.ui2.MoreAction
import app.lantaren.ui2.MoreMenuAdapter
import app.report.StatUtils
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.room.SeatManager
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.sheet.LantaRenDressActivity
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import com.brinobex.voice.lantaren.sheet.LantaRenReportActivity
import com.brinobex.voice.lantaren.share.LantaRenShareActivity
import live.LiveService

/**
 * The room's more sheet (layout lanhu_051, as LantaRenMoreActivity shows it on its own screen):
 * a grid of room settings and one of more features; management entries only for users with a
 * room role. The grids are rebuilt when the role changes.
 */
class RoomMoreSheet(activity: Activity, @JvmField val roomId: String?) : BaseAuctionPresenter(activity) {

    lateinit var root: View
    lateinit var settingsAdapter: MoreMenuAdapter
    lateinit var moreAdapter: MoreMenuAdapter

    private val prefs get() = activity.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)

    /** Shows [adapter] in the four-column grid [listId], which never scrolls on its own. */
    fun bindList(listId: Int, adapter: MoreMenuAdapter) {
        val list = root.findViewById<RecyclerView>(listId)
        list.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun canScrollVertically() = false
        }
        list.adapter = adapter
        list.isNestedScrollingEnabled = false
        list.itemAnimator = null
    }

    fun refreshItems() {
        val hasRole = RoomManager.hasRoomRole()
        settingsAdapter.setItems(settingsItems(hasRole))
        moreAdapter.setItems(featureItems(hasRole))
    }

    private fun settingsItems(hasRole: Boolean): List<ActionCell> = buildList {
        if (hasRole) add(ActionCell(MoreAction.EDIT_PROFILE, R.drawable.ic_w2_051_g2, "编辑资料", false))
        val room = roomId
        if (room != null && RoomManager.currentRoomId == room && hasRole &&
            StatUtils.onJoinCallback?.invoke(room) == true
        ) {
            add(ActionCell(MoreAction.ROOM_MODE, R.drawable.ic_w2_051_g2, "游戏模式", false))
        }
        add(ActionCell(MoreAction.INCOME, R.drawable.ic_w2_051_g3, "我的收益", false))
        add(ActionCell(MoreAction.DRESS, R.drawable.ic_w2_051_g4, "个性装扮", false))
        if (hasRole) add(ActionCell(MoreAction.SEAT_APPLY, R.drawable.ic_w2_051_g10, "上麦申请", false))
    }

    private fun featureItems(hasRole: Boolean): List<ActionCell> = buildList {
        if (hasRole) add(ActionCell(MoreAction.BLACKLIST, R.drawable.ic_w2_051_g7, "房间黑名单", false))
        if (hasRole) add(ActionCell(MoreAction.MUTES, R.drawable.ic_w2_051_g6, "禁言名单", false))
        add(ActionCell(MoreAction.SHARE, R.drawable.ic_w2_051_g8, "分享房间", false))
        add(ActionCell(MoreAction.REPORT, R.drawable.ic_w2_051_g7, "举报", false))
        add(ActionCell(MoreAction.EFFECT, R.drawable.ic_w2_051_g6, "屏蔽特效", prefs.getBoolean("block_effect", false)))
        val soundBlocked = prefs.getBoolean("block_sound", false)
        add(ActionCell(MoreAction.SOUND, R.drawable.ic_w2_051_g6, if (soundBlocked) "开启声音" else "屏蔽声音", soundBlocked))
    }

    fun onSettingClick(item: Any) = onItemClick(item)

    fun onFeatureClick(item: Any) = onItemClick(item)

    private fun onItemClick(item: Any) {
        val action = (item as? ActionCell)?.action ?: return
        val room = roomId
        when (action) {
            MoreAction.EDIT_PROFILE -> open(Intent(activity, LantaRenEditProfileActivity::class.java).putExtra("roomId", room))
            MoreAction.ROOM_MODE -> {
                dismiss()
                StatUtils.switchRoomMode(room)
            }
            MoreAction.INCOME -> open(manageList(room, "ledger"))
            MoreAction.DRESS -> open(Intent(activity, LantaRenDressActivity::class.java))
            MoreAction.SEAT_APPLY -> open(manageList(room, "apply"))
            MoreAction.BLACKLIST -> open(manageList(room, "black"))
            MoreAction.MUTES -> open(manageList(room, "mute"))
            MoreAction.SHARE -> open(Intent(activity, LantaRenShareActivity::class.java).putExtra("roomId", room))
            MoreAction.REPORT -> open(
                Intent(activity, LantaRenReportActivity::class.java).putExtra("target_id", "room|$room").putExtra("design_serial", 141)
            )
            MoreAction.EFFECT -> {
                val blocked = prefs.getBoolean("block_effect", false)
                prefs.edit().putBoolean("block_effect", !blocked).apply()
                AppToast.show(if (!blocked) R.string.ui_room_effect_on else R.string.ui_room_effect_off)
                refreshItems()
            }
            MoreAction.SOUND -> {
                val muted = !prefs.getBoolean("block_sound", false)
                prefs.edit().putBoolean("block_sound", muted).apply()
                runCatching { LiveService.muteRemoteAudioByLiveId(SeatManager.getLiveId(), muted) }
                AppToast.show(if (muted) R.string.ui_room_sound_on else R.string.ui_room_sound_off)
                refreshItems()
            }
            MoreAction.CLOSE -> dismiss()
            else -> Unit
        }
    }

    private fun manageList(room: String?, mode: String): Intent =
        Intent(activity, LantaRenManageListActivity::class.java).putExtra("roomId", room).putExtra("mode", mode)

    private fun open(intent: Intent) {
        activity.startActivity(intent)
        dismiss()
    }

    /** Loads the self user's room flags again; the grids follow the role they give. */
    suspend fun loadSettings() {
        val room = roomId ?: return
        runCatching { RoomManager.loadFlags(activity.applicationContext, room, true) }
        refreshItems()
    }

    /** Rebuilds the grids each time the self user's role changes in this room, while the sheet shows. */
    suspend fun loadFeatures() {
        RoomManager.roomEventsCopy.collect { changedRoomId ->
            if (changedRoomId == roomId) refreshItems()
        }
    }
}
