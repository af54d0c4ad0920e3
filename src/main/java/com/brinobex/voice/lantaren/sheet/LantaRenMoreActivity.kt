/*
 * Shows a full-screen sheet with two four-column grids of room actions, one for settings and one
 * for more features, and sends each tapped cell to handleItemClick. The room id comes from the
 * intent or the current room, and without one the sheet closes at once. buildSettingsItems and
 * buildMoreItems build the cells from RoomManager's role check and from the block_effect and
 * block_sound flags in the voice_room_local preferences. handleItemClick flips those flags and
 * then calls refreshAdapters, so the toggled cells show the new state.
 */
package com.brinobex.voice.lantaren.sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.lantaren.share.LantaRenShareActivity
import kotlinx.coroutines.launch
import live.LiveService
import app.report.StatUtils
import app.room.BaseFullscreenActivity
import app.room.RoomManager
import room.SeatManager
import app.lantaren.ui2.ActionCell
import app.lantaren.ui2.MoreAction
import app.lantaren.ui2.MoreMenuAdapter
import app.ui.DialogHelper

class LantaRenMoreActivity : BaseFullscreenActivity() {

    /**
     * Both adapters are assigned in onCreate only after the room id check, so refreshAdapters must
     * not run before that point or on the early-finish path.
     */
    lateinit var settingsAdapter: MoreMenuAdapter
    lateinit var moreAdapter: MoreMenuAdapter

    /**
     * The extra_room_id extra is used first and RoomManager.currentRoomId second. handleItemClick
     * calls this again on every tap, so a null here is put into the intents it starts.
     */
    fun getRoomId(): String? {
        return intent.getStringExtra("extra_room_id") ?: RoomManager.currentRoomId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.lanhu_051, null)
        setContentView(root)

        val roomId = getRoomId()
        // A blank id counts as missing. Returning here skips the adapter setup below, so the
        // lateinit adapters stay unset.
        if (roomId.isNullOrBlank()) {
            AppToast.show(R.string.ui_gift_no_room)
            finish()
            return
        }

        root.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        // This value is read once, for the first build only. refreshAdapters asks RoomManager
        // again, so a role change shows up on the next refresh.
        val hasRole = RoomManager.hasRoomRole()

        settingsAdapter = MoreMenuAdapter(0) { action -> handleItemClick(this, action as MoreAction) }
        moreAdapter = MoreMenuAdapter(0) { action -> handleItemClick(this, action as MoreAction) }

        val settingsRv = findViewById<RecyclerView>(R.id.rv_room_settings)
        // Vertical scrolling is turned off in the layout manager and nested scrolling is turned
        // off below, so the grid does not scroll on its own.
        settingsRv.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically() = false
        }
        settingsRv.adapter = settingsAdapter
        settingsRv.isNestedScrollingEnabled = false
        (settingsRv.itemAnimator) = null

        val moreRv = findViewById<RecyclerView>(R.id.rv_more_features)
        moreRv.layoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically() = false
        }
        moreRv.adapter = moreAdapter
        moreRv.isNestedScrollingEnabled = false
        (moreRv.itemAnimator) = null

        settingsAdapter.setItems(buildSettingsItems(hasRole))
        moreAdapter.setItems(buildMoreItems(hasRole))

        // Both lists are rebuilt right away and again from a lifecycleScope coroutine, which is
        // cancelled when the activity is destroyed.
        refreshAdapters()

        lifecycleScope.launch { refreshAdapters() }
    }

    /**
     * Role holders get EDIT_PROFILE first and SEAT_APPLY and CLEAR_SEAT_GIFT last. INCOME and
     * DRESS are always present.
     */
    fun buildSettingsItems(hasRole: Boolean): List<ActionCell> = buildList {
        if (hasRole) add(ActionCell(MoreAction.EDIT_PROFILE, R.drawable.ic_w2_051_g2, "编辑资料", false))
        val roomId = getRoomId()
        // ROOM_MODE is shown only when three things hold: the sheet's room is the current room,
        // hasRoomRole is true now (checked again, not taken from hasRole), and
        // StatUtils.onJoinCallback returns true for the room. A null callback yields null, which
        // is not == true, so the cell stays hidden.
        if (roomId != null && RoomManager.currentRoomId == roomId && RoomManager.hasRoomRole()) {
            val visible = StatUtils.onJoinCallback?.invoke(roomId) == true
            if (visible) add(ActionCell(MoreAction.ROOM_MODE, R.drawable.ic_w2_051_g2, "游戏模式", false))
        }
        add(ActionCell(MoreAction.INCOME, R.drawable.ic_w2_051_g3, "我的收益", false))
        add(ActionCell(MoreAction.DRESS, R.drawable.ic_w2_051_g4, "个性装扮", false))
        if (hasRole) add(ActionCell(MoreAction.SEAT_APPLY, R.drawable.ic_w2_051_g10, "上麦申请", false))
        if (hasRole) add(ActionCell(MoreAction.CLEAR_SEAT_GIFT, R.drawable.ic_w2_051_g3, getString(R.string.ui_seat_gift_clear), false))
    }

    /**
     * Role holders see BLACKLIST and MUTES first, and SHARE, REPORT, EFFECT and SOUND always
     * follow. The toggle cells read voice_room_local on every build and use false for a key that
     * was never written.
     */
    fun buildMoreItems(hasRole: Boolean): List<ActionCell> = buildList {
        if (hasRole) add(ActionCell(MoreAction.BLACKLIST, R.drawable.ic_w2_051_g7, "房间黑名单", false))
        if (hasRole) add(ActionCell(MoreAction.MUTES, R.drawable.ic_w2_051_g6, "禁言名单", false))
        add(ActionCell(MoreAction.SHARE, R.drawable.ic_w2_051_g8, "分享房间", false))
        add(ActionCell(MoreAction.REPORT, R.drawable.ic_w2_051_g7, "举报", false))
        add(
            ActionCell(
                MoreAction.EFFECT, R.drawable.ic_w2_051_g6, "屏蔽特效",
                getSharedPreferences("voice_room_local", MODE_PRIVATE).getBoolean("block_effect", false)
            )
        )
        // The SOUND label switches between two texts based on block_sound (the first when it is
        // true), and the same flag is passed as the last argument.
        add(
            ActionCell(
                MoreAction.SOUND, R.drawable.ic_w2_051_g6,
                if (getSharedPreferences("voice_room_local", MODE_PRIVATE).getBoolean("block_sound", false)) "开启声音" else "屏蔽声音",
                getSharedPreferences("voice_room_local", MODE_PRIVATE).getBoolean("block_sound", false)
            )
        )
    }

    fun refreshAdapters() {
        settingsAdapter.setItems(buildSettingsItems(RoomManager.hasRoomRole()))
        moreAdapter.setItems(buildMoreItems(RoomManager.hasRoomRole()))
    }

    companion object {
        const val defaultValue = 0
        @JvmStatic
        fun handleItemClick(activity: LantaRenMoreActivity, type: MoreAction) {
            VoiceLog.i("房间设置宫格点击: $type", "LantaRen")
            val roomId = activity.getRoomId()
            when (type) {
                MoreAction.EDIT_PROFILE -> activity.startActivity(Intent(activity, LantaRenEditProfileActivity::class.java).putExtra("roomId", roomId))
                // Closes the sheet first, then passes the room id to StatUtils.switchRoomMode.
                MoreAction.ROOM_MODE -> {
                    activity.finish()
                    StatUtils.switchRoomMode(roomId)
                }
                // INCOME, SEAT_APPLY, BLACKLIST and MUTES all open LantaRenManageListActivity.
                // They differ only in the mode extra: ledger, apply, black and mute.
                MoreAction.INCOME -> activity.startActivity(Intent(activity, LantaRenManageListActivity::class.java).putExtra("roomId", roomId).putExtra("mode", "ledger"))
                MoreAction.DRESS -> activity.startActivity(Intent(activity, LantaRenDressActivity::class.java))
                MoreAction.CLOSE -> activity.finish()
                MoreAction.SEAT_APPLY -> activity.startActivity(Intent(activity, LantaRenManageListActivity::class.java).putExtra("roomId", roomId).putExtra("mode", "apply"))
                MoreAction.BLACKLIST -> activity.startActivity(Intent(activity, LantaRenManageListActivity::class.java).putExtra("roomId", roomId).putExtra("mode", "black"))
                MoreAction.MUTES -> activity.startActivity(Intent(activity, LantaRenManageListActivity::class.java).putExtra("roomId", roomId).putExtra("mode", "mute"))
                MoreAction.CLEAR_SEAT_GIFT -> {
                    // Mask 8 takes the default cancel text.
                    DialogHelper.showConfirmDialogWithDefaults(
                        activity,
                        activity.getString(R.string.ui_seat_gift_clear_confirm),
                        activity.getString(R.string.ui_seat_gift_clear),
                        null,
                        activity.getString(R.string.ui_seat_gift_clear_ok),
                        R.color.voice_danger,
                        { activity.finish() },
                        null,
                        8,
                    )
                }
                MoreAction.SHARE -> activity.startActivity(Intent(activity, LantaRenShareActivity::class.java).putExtra("roomId", roomId))
                // The target is sent as "room|<id>", and the serial matches the default in
                // LantaRenReportActivity.
                MoreAction.REPORT -> activity.startActivity(Intent(activity, LantaRenReportActivity::class.java).putExtra("target_id", "room|$roomId").putExtra("design_serial", 141))
                // Reads block_effect, stores its negation with apply(), picks the toast from the
                // old value, and then refreshes. For example, an unset flag reads as false, so
                // true is stored and the ui_room_effect_on toast shows.
                MoreAction.EFFECT -> {
                    val blocked = activity.getSharedPreferences("voice_room_local", MODE_PRIVATE).getBoolean("block_effect", false)
                    activity.getSharedPreferences("voice_room_local", MODE_PRIVATE).edit().putBoolean("block_effect", !blocked).apply()
                    AppToast.show(if (!blocked) R.string.ui_room_effect_on else R.string.ui_room_effect_off)
                    activity.refreshAdapters()
                }
                // Works the same way as EFFECT, but the new block_sound value is also sent to
                // LiveService for the seat's live id. runCatching swallows any exception from that
                // call, so the preference, toast and refresh still happen.
                MoreAction.SOUND -> {
                    val blocked = activity.getSharedPreferences("voice_room_local", MODE_PRIVATE).getBoolean("block_sound", false)
                    val newState = !blocked
                    activity.getSharedPreferences("voice_room_local", MODE_PRIVATE).edit().putBoolean("block_sound", newState).apply()
                    runCatching {
                        LiveService.muteRemoteAudioByLiveId(SeatManager.getLiveId(), newState)
                    }
                    AppToast.show(if (newState) R.string.ui_room_sound_on else R.string.ui_room_sound_off)
                    activity.refreshAdapters()
                }
                else -> {}
            }
        }
    }
}
