/*
 * Builds and handles a room's overflow menu. refreshMenus fills two five-column grids, chosen by
 * room role, room scope and type, the current game session, and two flags stored on the device. It
 * then sizes the outer scroll view from the item counts. Taps go through onItemClick, which
 * rechecks the room role for management actions before opening a sheet or panel, posting an event,
 * showing a confirm dialog or flipping a stored flag. root and both adapters are lateinit, so they
 * must be assigned, and setupRecycler run for each grid, before the first refreshMenus.
 */
package app.lantaren.ui2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.lantaren.sheet.RoomMenuScrollView
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout
import com.brinobex.voice.lantaren.sheet.LantaRenDressActivity
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import app.room.RoomSettingsManager
import app.room.SelsaRaController
import app.game.room.RoomManagePanel
import app.game.room.TreasureManager
import app.report.StatUtils
import app.tornerix.RoomStateStore
import app.tornerix.LantaRenSeatController
import app.redpacket.RedPacketNavigator
import app.redpacket.ViewActionCallback
import app.norrelor.ShareDialog as KickRecordsSheet
import app.norrelor.ShareClickListener
import app.norrelor.ShareOptionClickListener
import app.norrelor.ShareDialog as ShareSheet
import app.media.OssUrlUtils
import app.ui.DialogHelper
import app.profile.ItemDecorations
import app.voice.ui.ClickListener
import app.config.RoomDefaults
import app.layout.ViewScaling
import app.widget.FocusClickListener
import app.anchor.menu.MenuClickListener
import app.login.ProfileClickListener as ModeConfirmClickListener
import app.home.DeferredAction as ToggleConfirmAction
import app.lantaren.ui2.HeartbeatClickListener as ModeOptionClickListener
import app.lantaren.ui2.NoticeBanner as RoomModeSheet
import app.lantaren.ui2.RoomDialogClickListener as RoomSettingsClickListener
import app.lantaren.ui2.RoomSheetClickListener as RoomInfoClickListener
import app.lantaren.ui2.RoomSwitchListener as RoomSettingsCheckedListener
import app.intent.IntentFactory
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import kotlin.math.round

/**
 * 房间更多菜单。
 * Room overflow menu
 *
 * 菜单项在这里按房间权限、房间类型和游戏态等条件动态补齐。
 * Build menu visibility here.
 */
class RoomMenuSheet(val host: Activity, @JvmField val roomId: String?) : BaseAuctionPresenter(host) {
    /**
     * Upper grid's adapter; refreshMenus clears it and refills it with the preset cells on every
     * call, so items added elsewhere do not survive a refresh.
     */
    lateinit var settingsAdapter: MoreMenuAdapter
    /**
     * Lower grid's adapter, rebuilt from the control cells on every refreshMenus call in the same
     * clear-then-addAll way as settingsAdapter.
     */
    lateinit var moreAdapter: MoreMenuAdapter
    /**
     * Adds the TREASURE cell at the head of the lower grid; it is read only inside refreshMenus,
     * so a change shows after the next refresh.
     */
    var treasureEnabled = false
    @JvmField
    var confirming = false
    /**
     * Inflated sheet view; refreshMenus and setupRecycler look up the scroll view and grids
     * through it, so it must be assigned before either runs.
     */
    lateinit var root: View

    fun refreshMenus() {
        // Role is read once here for most checks; the ROOM_MODE and GAME_MODE conditions call
        // hasRoomRole again, so both agree only if the role does not change mid-build.
        val canManage = RoomManager.hasRoomRole()
        val presetItems = buildList {
            // Mode switching needs both a room role and a guild-recommend room; either missing
            // leaves the cell out.
            if (RoomManager.hasRoomRole() && RoomManager.isGuildRecommendRoom()) {
                // 本房间游戏进行中时隐藏该入口
                val gameState = StatUtils.roomSession?.takeIf { it.roomId == roomId }
                // The cell shows when there is no session for this room, when that session is
                // released, or when it holds no game; for example, a session for another room
                // becomes null and the cell is added.
                if (gameState == null || gameState.released || gameState.game == null) {
                    add(DetailedActionCell(MenuAction.ROOM_MODE, R.drawable.room_menu_mode, "切换模式", showCheck = true))
                }
            }
            // Income, dress-up and red packet cells are added for every user, with no role check
            // here or in onItemClick.
            add(DetailedActionCell(MenuAction.INCOME, R.drawable.room_menu_income, "我的收益", showCheck = true))
            add(DetailedActionCell(MenuAction.DRESS, R.drawable.room_menu_dress, "个性装扮", showCheck = true))
            add(DetailedActionCell(MenuAction.RED_PACKET, R.drawable.room_menu_packet, "红包", showCheck = true))
            // PK is offered only to managers of a guild-scope room whose type, falling back to the
            // default type when unset, is "recommend", and only when no game is running in this
            // room.
            if (canManage && RoomManager.currentEnterDto?.roomScope == "guild") {
                val roomType = RoomManager.roomType ?: RoomDefaults.defaultRoomType
                if (roomType == "recommend") {
                    val gameState = StatUtils.roomSession?.takeIf { it.roomId == roomId }
                    if (gameState == null || gameState.released || gameState.game == null) {
                        add(DetailedActionCell(MenuAction.PK, R.drawable.room_menu_pk, "团战PK", showCheck = true))
                    }
                }
            }
            if (canManage) {
                add(DetailedActionCell(MenuAction.EDIT_PROFILE, R.drawable.room_menu_edit, "编辑资料", showCheck = true))
            }
            val id = roomId
            // Game mode needs a non-null roomId equal to the room currently entered, plus a room
            // role.
            if (id != null && RoomManager.currentRoomId == id && RoomManager.hasRoomRole()) {
                // The callback is optional; when it is unset, or returns anything other than true,
                // the cell is left out.
                val canOpenGameMode = StatUtils.onJoinCallback
                if (canOpenGameMode != null && canOpenGameMode(id) == true) {
                    add(DetailedActionCell(MenuAction.GAME_MODE, R.drawable.room_menu_mode, "游戏模式", showCheck = true))
                }
            }
        }

        val controlItems = buildList {
            // Control cells keep a fixed order: treasure, management entries, share, report, the
            // two blocking toggles, blacklist, and headlines last.
            if (treasureEnabled) {
                add(DetailedActionCell(MenuAction.TREASURE, R.drawable.ic_w3_092_02, "挖宝"))
            }
            if (canManage) {
                val roomType = RoomManager.roomType ?: RoomDefaults.defaultRoomType
                if (roomType == "recommend") {
                    val gameState = StatUtils.roomSession?.takeIf { it.roomId == roomId }
                    if (gameState == null || gameState.released || gameState.game == null) {
                        // Auto-lock appears under the same recommend-type and no-running-game
                        // rules as PK, but without the guild-scope check; its active state mirrors
                        // the current setting.
                        add(
                            DetailedActionCell(
                                MenuAction.AUTO_LOCK,
                                R.drawable.room_menu_auto_lock,
                                "自动锁麦",
                                active = RoomSettingsManager.isAutoLockOnLeave(),
                            ),
                        )
                    }
                }
            }
            if (canManage) {
                add(
                    DetailedActionCell(
                        MenuAction.DISABLE_CHAT,
                        R.drawable.room_menu_disable_chat,
                        "禁用公屏",
                        active = RoomStateStore.currentState?.chatDisabled ?: false,
                    ),
                )
            }
            if (canManage) {
                add(
                    DetailedActionCell(
                        MenuAction.CLEAR_BARRAGE,
                        com.callanex.uikit.livekit.R.drawable.room_phrase_delete,
                        "清空公屏",
                        showCheck = true,
                        showDot = true,
                    ),
                )
            }
            // The seat applies, for those who may manage them, before the counter reset as the room's more screen
            // (LantaRenMoreActivity) lists them; the sheet's handler opens them (APPLICATIONS).
            if (canManage) {
                add(DetailedActionCell(MenuAction.APPLICATIONS, R.drawable.room_menu_people, "上麦申请"))
            }
            if (canManage) {
                add(DetailedActionCell(MenuAction.CLEAR_SEAT_GIFT, R.drawable.room_menu_reset, "计数器清零"))
            }
            if (canManage) {
                add(DetailedActionCell(MenuAction.MUTES, R.drawable.room_menu_mutes, "禁言列表"))
            }
            if (canManage) {
                add(DetailedActionCell(MenuAction.KICK_RECORDS, R.drawable.room_menu_kick_record, "踢人记录"))
            }
            if (canManage) {
                add(DetailedActionCell(MenuAction.ROOM_SETTINGS, R.drawable.room_menu_settings, "房间设置"))
            }
            // Share and report are added for everyone.
            add(DetailedActionCell(MenuAction.SHARE, R.drawable.room_menu_share, "分享"))
            add(DetailedActionCell(MenuAction.REPORT, R.drawable.room_menu_report, "举报"))
            // The effect and sound flags live in the private "voice_room_local" preferences and
            // default to false; onItemClick writes the same keys, so the cells show the stored
            // value.
            val effectBlocked = host.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
                .getBoolean("block_effect", false)
            add(
                DetailedActionCell(
                    MenuAction.EFFECT,
                    R.drawable.room_menu_effect,
                    "屏蔽特效",
                    selected = effectBlocked,
                ),
            )
            val soundBlocked = host.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
                .getBoolean("block_sound", false)
            add(
                DetailedActionCell(
                    MenuAction.SOUND,
                    com.callanex.uikit.livekit.R.drawable.room_toolbar_speaker,
                    if (soundBlocked) "开启声音" else "屏蔽声音",
                    selected = soundBlocked,
                ),
            )
            if (canManage) {
                add(DetailedActionCell(MenuAction.BLACKLIST, R.drawable.room_menu_people, "房间黑名单"))
            }
            // The headlines cell uses the same game-session test as above, so any live game in
            // this room hides it for every user.
            val gameState = StatUtils.roomSession?.takeIf { it.roomId == roomId }
            if (gameState == null || gameState.released || gameState.game == null) {
                add(
                    DetailedActionCell(
                        MenuAction.HEADLINES,
                        com.callanex.uikit.livekit.R.drawable.room_notice_icon,
                        "全服头条",
                        showCheck = true,
                    ),
                )
            }
        }
        // Each adapter is cleared and refilled in place, then fully rebound; with itemAnimator
        // null in setupRecycler, the rebind shows no change animation.
        settingsAdapter.items.clear()
        settingsAdapter.items.addAll(presetItems)
        settingsAdapter.notifyDataSetChanged()
        moreAdapter.items.clear()
        moreAdapter.items.addAll(controlItems)
        moreAdapter.notifyDataSetChanged()

        // 设计稿高度：每行 5 格，行距 103，末行 83
        val presetHeight = if (presetItems.isEmpty()) 0 else ((presetItems.size + 4) / 5 - 1) * 103 + 83
        // For example, 6 preset cells give 140 + 186 = 326 and 13 control cells give 3 rows, so 2
        // × 103 + 83 = 289. The total is 326 + 289 + 34 = 649 design units.
        val contentHeight = 140 + presetHeight
        val moreHeight = if (controlItems.isEmpty()) 0 else ((controlItems.size + 4) / 5 - 1) * 103 + 83
        val designHeight = contentHeight + moreHeight + 34
        // The design height is multiplied by the viewport unit for these resources and rounded to
        // whole pixels; the scroll view gets this fixed height because the grids themselves do not
        // scroll.
        val contentHeightPx = round(AppViewport.unit(host.resources) * designHeight).toInt()
        root.findViewById<RoomMenuScrollView>(R.id.room_more_scroll).setDesignViewportHeightPx(contentHeightPx)
    }

    /** RoomManager's OPEN_ROOM_MORE builds this sheet under the name panel.RoomMoreSheet and calls these forms. */
    fun bindList(recyclerId: Int, adapter: MoreMenuAdapter) = setupRecycler(recyclerId, adapter)

    /**
     * Alias of refreshMenus, kept with the other short forms below.
     */
    fun refreshItems() = refreshMenus()

    /**
     * The item is cast to MenuAction, so passing any other type throws ClassCastException before
     * any handling.
     */
    fun onSettingClick(item: Any) = onItemClick(item as MenuAction)

    /**
     * Same cast and routing as onSettingClick; both grids share one click handler.
     */
    fun onFeatureClick(item: Any) = onItemClick(item as MenuAction)

    /**
     * Suspends on the inherited loadRoomFlag and returns its result unchanged.
     */
    suspend fun loadSettings() = loadRoomFlag()

    /**
     * Suspends on the inherited refreshRoomHost and returns its result unchanged.
     */
    suspend fun loadFeatures() = refreshRoomHost()

    /**
     * Call once for each grid after root is set; the recycler id must exist in root, or
     * findViewById returns null and the apply block throws.
     */
    fun setupRecycler(recyclerId: Int, adapter: MoreMenuAdapter) {
        root.findViewById<RecyclerView>(recyclerId).apply {
            // Five columns match the five-per-row arithmetic in refreshMenus; vertical scrolling
            // is turned off so the outer scroll view alone scrolls.
            layoutManager = object : GridLayoutManager(context, 5) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(ItemDecorations(this, 2))
            this.adapter = adapter
            // Nested scrolling is off so the grid does not take scroll gestures from the outer
            // menu scroll view.
            isNestedScrollingEnabled = false
            itemAnimator = null
        }
    }

    /**
     * target true means the auto-lock toggle, false means the disable-chat toggle, matching the
     * call in onItemClick.
     */
    fun confirmToggle(target: Boolean) {
        if (confirming) {
            return
        }
        // The prompt describes the opposite of the current state. For example, with auto-lock on,
        // it warns that locking stops after turning it off; with chat disabled, it asks whether to
        // allow chat again.
        val key = if (target) {
            val on = RoomSettingsManager.isAutoLockOnLeave()
            if (on) "关闭后，用户下麦不再自动锁麦，已有锁麦保持不变。"
            else "开启后，有人下麦时自动锁住该麦位；现有空麦和玩法麦位保持不变。"
        } else {
            val disabled = RoomStateStore.currentState?.chatDisabled ?: false
            if (disabled) "允许房间内用户发送公屏消息？"
            else "禁用后房间内普通用户将不能发送公屏消息。"
        }
        // The confirm action gets this sheet and the same target, so confirming acts on the toggle
        // whose prompt was shown.
        val confirmAction = ToggleConfirmAction(this, target)
        DialogHelper.showConfirmDialogWithDefaults(host, key, null, "取消", "确认", 0, confirmAction, null, 0x20)
    }

    /**
     * Routes a tapped cell to its action. Only treasure, mode, game mode, PK, red packet and
     * headlines dismiss this menu first; the others open on top of it or act in place.
     */
    fun onItemClick(item: MenuAction) {
        // Role is checked again at tap time because the cell list was built earlier and the role
        // may have changed since.
        if (item == MenuAction.ROOM_MODE && !RoomManager.hasRoomRole()) {
            AppToast.show("当前无权切换模式")
            return
        }
        if (item == MenuAction.EDIT_PROFILE && !RoomManager.hasRoomRole()) {
            AppToast.show("仅本房房主、超管或管理可操作")
            return
        }
        // Management actions share one role check and one message; income, dress, share, report
        // and the two blocking toggles have no check.
        if (item in listOf(
                MenuAction.AUTO_LOCK,
                MenuAction.DISABLE_CHAT,
                MenuAction.CLEAR_BARRAGE,
                MenuAction.CLEAR_SEAT_GIFT,
                MenuAction.APPLICATIONS,
                MenuAction.MUTES,
                MenuAction.KICK_RECORDS,
                MenuAction.ROOM_SETTINGS,
                MenuAction.BLACKLIST,
                MenuAction.PK,
            ) && !RoomManager.hasRoomRole()
        ) {
            AppToast.show("仅房间管理可操作")
            return
        }
        VoiceLog.i("房间设置宫格点击: $item", "LantaRen")
        // A null roomId is passed as is to some handlers and replaced by an empty string in
        // others, such as treasure, PK, kick records and headlines.
        val id = roomId
        when (item) {
            MenuAction.TREASURE -> {
                dismiss()
                // The treasure view opens with an empty id when roomId is null.
                TreasureManager.openTreasure(id ?: "")
            }
            MenuAction.EDIT_PROFILE -> {
                // The edit sheet opens only when its roomId is non-blank; otherwise the tap does
                // nothing and the menu stays open.
                val editSheet = RoomInfoSheet(host, id)
                val editRoomId = editSheet.roomId
                if (editRoomId != null && !editRoomId.isBlank()) {
                    val view = editSheet.inflater().inflate(R.layout.dialog_room_edit_profile, null)
                    editSheet.root = view
                    val sheet = view.findViewById<View>(R.id.room_settings_sheet)
                    ViewScaling.scale(
                        sheet,
                        sheet.resources.displayMetrics.widthPixels / (sheet.resources.displayMetrics.density * 440f),
                    )
                    view.findViewById<View>(R.id.overlay_root).setOnClickListener(RoomInfoClickListener(editSheet, 0))
                    // An em dash stands in until a non-blank room number is known; the same text
                    // is handed to the id view's click listener.
                    var idText = "—"
                    val roomNumber = RoomManager.roomNumber ?: ""
                    if (!roomNumber.isBlank()) {
                        idText = roomNumber
                    }
                    val idView = view.findViewById<TextView>(R.id.tv_room_settings_id)
                    idView.text = idText
                    // The listener receives the shown id text, so it gets the dash when no number
                    // is set.
                    idView.setOnClickListener(ClickListener(21, idText, editSheet))
                    // The handler already returned without a role, so in this path the keep-open
                    // row is always visible.
                    view.findViewById<View>(R.id.row_keep_open).visibility =
                        if (RoomManager.hasRoomRole()) View.VISIBLE else View.GONE
                    view.findViewById<EditText>(R.id.et_room_name).setText(RoomManager.roomName ?: "")
                    view.findViewById<View>(R.id.room_setting_name_row).setOnClickListener(FocusClickListener(view, 2))
                    view.findViewById<EditText>(R.id.et_room_notice).setText(RoomManager.roomNotice)
                    view.findViewById<SwitchCompat>(R.id.sw_keep_open).isChecked = RoomManager.keepOpen
                    // The cover, background, image and save views share one listener class, each
                    // with its own code.
                    view.findViewById<View>(R.id.btn_pick_cover).setOnClickListener(RoomInfoClickListener(editSheet, 1))
                    view.findViewById<View>(R.id.btn_pick_bg).setOnClickListener(RoomInfoClickListener(editSheet, 2))
                    view.findViewById<View>(R.id.iv_cover).setOnClickListener(RoomInfoClickListener(editSheet, 3))
                    view.findViewById<View>(R.id.iv_bg).setOnClickListener(RoomInfoClickListener(editSheet, 4))
                    view.findViewById<View>(R.id.btn_save_profile).setOnClickListener(RoomInfoClickListener(editSheet, 5))
                    val profileRoomId = editSheet.roomId
                    if (profileRoomId != null) {
                        val app = host.application as VoiceApplication
                        // Loading starts in the edit sheet's own scope before the dialog shows, so
                        // the fields first hold the RoomManager values set above.
                        editSheet.scope.launch { editSheet.loadProfile(app, profileRoomId) }
                    }
                    // adjustForKeyboard is requested because the sheet holds the name and notice
                    // text fields.
                    editSheet.showDialog(view, adjustForKeyboard = true)
                }
            }
            MenuAction.ROOM_SETTINGS -> {
                val settingsSheet = RoomSettingsSheet(host, id)
                val settingsRoomId = settingsSheet.roomId
                // Like the edit sheet, this opens only when its roomId is non-blank; otherwise
                // nothing happens.
                if (settingsRoomId != null && !settingsRoomId.isBlank()) {
                    val view = settingsSheet.inflater().inflate(R.layout.dialog_room_settings, null)
                    settingsSheet.root = view
                    val sheet = view.findViewById<View>(R.id.room_settings_sheet)
                    ViewScaling.scale(
                        sheet,
                        sheet.resources.displayMetrics.widthPixels / (sheet.resources.displayMetrics.density * 440f),
                    )
                    settingsSheet.root.findViewById<View>(R.id.overlay_root)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 0))
                    settingsSheet.root.findViewById<View>(R.id.room_settings_status)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 1))
                    val roomNumber = RoomManager.roomNumber ?: ""
                    settingsSheet.root.findViewById<TextView>(R.id.room_settings_id).text =
                        if (roomNumber.isBlank()) "—" else roomNumber
                    val roomName = RoomManager.roomName ?: ""
                    settingsSheet.root.findViewById<TextView>(R.id.room_settings_name).text =
                        if (!roomName.isBlank()) roomName else "—"
                    val avatarView = settingsSheet.root.findViewById<ImageView>(R.id.room_settings_avatar)
                    avatarView.load(OssUrlUtils.toFullUrl(RoomManager.roomAvatar))
                    settingsSheet.root.findViewById<View>(R.id.room_setting_id_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 2))
                    // A null or blank background shows as default; any other value shows only that
                    // one is set, not which one.
                    val background = RoomManager.roomBackground
                    settingsSheet.root.findViewById<TextView>(R.id.room_settings_background).text =
                        if (background != null && !background.isBlank()) "已设置" else "默认"
                    settingsSheet.root.findViewById<View>(R.id.room_setting_avatar_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 3))
                    settingsSheet.root.findViewById<View>(R.id.room_setting_name_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 4))
                    settingsSheet.root.findViewById<View>(R.id.room_setting_background_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 5))
                    settingsSheet.root.findViewById<View>(R.id.room_setting_password_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 6))
                    settingsSheet.root.findViewById<View>(R.id.room_setting_welcome_row)
                        .setOnClickListener(RoomSettingsClickListener(settingsSheet, 7))
                    // The three switches get one checked listener class with codes 2, 0 and 1;
                    // they are wired before renderSwitches sets their first state.
                    settingsSheet.findSwitch(R.id.room_settings_chat)
                        .setOnCheckedChangeListener(RoomSettingsCheckedListener(settingsSheet, 2))
                    settingsSheet.findSwitch(R.id.room_settings_images)
                        .setOnCheckedChangeListener(RoomSettingsCheckedListener(settingsSheet, 0))
                    settingsSheet.findSwitch(R.id.room_settings_recommend)
                        .setOnCheckedChangeListener(RoomSettingsCheckedListener(settingsSheet, 1))
                    settingsSheet.renderSwitches(false)
                    settingsSheet.showDialog(
                        settingsSheet.root,
                        sheet = settingsSheet.root.findViewById(R.id.room_settings_sheet),
                    )
                    // Settings load after the dialog is shown, so it first appears with the values
                    // rendered above.
                    settingsSheet.loadSettings()
                }
            }
            MenuAction.ROOM_MODE -> {
                // The menu closes before the guild check, so a user outside a guild-recommend room
                // sees the toast with the menu already gone.
                dismiss()
                val modeCallback = RoomModeCallback(2, null)
                val modeSheet = RoomModeSheet(host)
                modeSheet.onModeSelected = modeCallback
                if (!RoomManager.isGuildRecommendRoom()) {
                    AppToast.show("仅普通公会房可切换模式")
                } else {
                    val ui = SheetUiBuilder(host)
                    // One BooleanRef, seeded with the default mode, is shared by both option
                    // listeners, the initial render and the confirm listener, so they all see the
                    // same selection.
                    val selectedMode = Ref.BooleanRef()
                    selectedMode.element = RoomDefaults.defaultRoomMode
                    val overlay = ui.overlay(ViewActionCallback(17, modeSheet))
                    val panel = ui.column()
                    panel.background = ui.roundedBackground(-15264214)
                    panel.setPadding(ui.dp(20), ui.dp(24), ui.dp(20), ui.dp(34))
                    val title = ui.text("切换模式", 18, bold = true)
                    title.gravity = Gravity.CENTER
                    panel.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(25)))
                    val helpView = ui.text("心动玩法说明  ›", 14, -1780225)
                    helpView.gravity = Gravity.CENTER
                    helpView.minimumHeight = ui.dp(44)
                    helpView.setOnClickListener(MenuClickListener(9, modeSheet))
                    panel.addView(helpView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    val optionRow = LinearLayout(host)
                    val heartbeat = modeSheet.createModeOption(ui, "心动模式", R.drawable.room_mode_heartbeat)
                    val friends = modeSheet.createModeOption(ui, "交友模式", R.drawable.room_mode_friends)
                    val heartbeatParams = LinearLayout.LayoutParams(ui.dp(122), ui.dp(48))
                    heartbeatParams.marginEnd = ui.dp(12)
                    optionRow.addView(heartbeat, heartbeatParams)
                    optionRow.addView(friends, LinearLayout.LayoutParams(ui.dp(122), ui.dp(48)))
                    heartbeat.setOnClickListener(ModeOptionClickListener(selectedMode, heartbeat, ui, friends, 0))
                    friends.setOnClickListener(ModeOptionClickListener(selectedMode, heartbeat, ui, friends, 1))
                    RoomModeSheet.updateTabColors(heartbeat, ui, selectedMode, friends)
                    val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    rowParams.topMargin = ui.dp(24)
                    panel.addView(optionRow, rowParams)
                    // The status line starts hidden and is tagged "mode_status"; the confirm
                    // listener gets it as an argument.
                    val statusView = ui.text("", 13, -1780225)
                    statusView.visibility = View.GONE
                    statusView.gravity = Gravity.CENTER
                    statusView.setPadding(0, ui.dp(8), 0, 0)
                    statusView.tag = "mode_status"
                    panel.addView(statusView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    // The confirm button is tagged "mode_confirm" and gets both options, the
                    // status line, the shared selection and the mode sheet.
                    val confirmView = ui.button("确认", false)
                    confirmView.tag = "mode_confirm"
                    val confirmParams = LinearLayout.LayoutParams(ui.dp(254), ui.dp(52))
                    confirmParams.gravity = Gravity.CENTER_HORIZONTAL
                    confirmParams.topMargin = ui.dp(24)
                    panel.addView(confirmView, confirmParams)
                    confirmView.setOnClickListener(
                        ModeConfirmClickListener(confirmView, heartbeat, friends, statusView, selectedMode, modeSheet),
                    )
                    // The panel is added to the overlay with -2, the WRAP_CONTENT constant, before
                    // the overlay is shown as the dialog.
                    UiFactory.addSheet(overlay, panel, -2)
                    modeSheet.showDialog(overlay)
                }
            }
            MenuAction.GAME_MODE -> {
                dismiss()
                // Switches the mode for this room id; the cell is offered only when the optional
                // join callback approved this id.
                StatUtils.switchRoomMode(id)
            }

            MenuAction.PK -> {
                // PK goes ahead only in a guild-scope room; otherwise it returns without
                // dismissing the menu or showing a message.
                val starting = RoomManager.currentEnterDto?.roomScope == "guild"
                if (!starting) {
                    return
                }
                dismiss()
                // The start-PK event carries the room id, or an empty string when it is null.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_START_PK", mapOf("roomId" to (id ?: "")))
            }
            // Income, applications, blacklist and mutes each open a management panel on a
            // different tab key, and all leave this menu open.
            MenuAction.INCOME -> RoomManagePanel(host, id, "ledger").open()
            MenuAction.DRESS -> host.startActivity(Intent(host, LantaRenDressActivity::class.java))
            MenuAction.RED_PACKET -> {
                dismiss()
                RedPacketNavigator.openSendRedPacket(host, id)
            }
            MenuAction.APPLICATIONS -> RoomManagePanel(host, id, "apply").open()
            // Both toggles go through confirmToggle; true selects auto-lock and false selects
            // disable chat.
            MenuAction.AUTO_LOCK,
            MenuAction.DISABLE_CHAT,
            -> confirmToggle(item == MenuAction.AUTO_LOCK)

            MenuAction.KICK_RECORDS -> {
                val kickSheet = KickRecordsSheet(host, id ?: "")
                val ui = SheetUiBuilder(host)
                val overlay = ui.overlay(ViewActionCallback(14, kickSheet))
                // The kick-records panel is a vertical column: a fixed 56 dp title above a scroll
                // view that takes the remaining height through weight 1 and height 0.
                val panel = RoomSheetLayout(host, null)
                panel.orientation = LinearLayout.VERTICAL
                panel.background = ui.roundedBackground(-15264214)
                val title = ui.text("踢人记录", 18, bold = true)
                title.gravity = Gravity.CENTER
                panel.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ui.dp(56)))
                val listLayout = ui.column()
                listLayout.setPadding(ui.dp(20), 0, ui.dp(20), ui.dp(24))
                // The loading text is the first child of the list; the loader gets it along with
                // the list so it can change it once records arrive.
                val loadingView = ui.text("正在加载…", 14)
                listLayout.addView(loadingView)
                val scrollView = ScrollView(host)
                scrollView.addView(listLayout)
                panel.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                UiFactory.addSheet(overlay, panel, -2)
                kickSheet.showDialog(overlay)
                // Records load in the kick sheet's scope after the sheet is shown, so the loading
                // text appears first.
                kickSheet.scope.launch { kickSheet.loadRecords(loadingView, listLayout, ui) }
            }
            MenuAction.HEADLINES -> {
                dismiss()
                // Like PK, the headlines event carries the room id or an empty string.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_GLOBAL_FLY", mapOf("roomId" to (id ?: "")))
            }
            MenuAction.BLACKLIST -> RoomManagePanel(host, id, "black").open()
            MenuAction.MUTES -> RoomManagePanel(host, id, "mute").open()
            // Clearing the public chat asks for confirmation first; the confirm action gets code 1
            // and several flags OR-ed together.
            MenuAction.CLEAR_BARRAGE -> DialogHelper.showConfirmDialogWithDefaults(
                host,
                "清空本房间当前的公屏消息？清空后仍可发送新消息。",
                null, null, "清空", 0, MenuConfirmAction(this, 1), null,
                0x4 or 0x8 or 0x20 or 0x100,
            )

            // Resetting seat gift counters uses string resources and a danger color; its confirm
            // action gets code 0.
            MenuAction.CLEAR_SEAT_GIFT -> DialogHelper.showConfirmDialogWithDefaults(
                host,
                host.getString(R.string.ui_seat_gift_clear_confirm),
                host.getString(R.string.ui_seat_gift_clear),
                null,
                host.getString(R.string.ui_seat_gift_clear_ok),
                R.color.voice_danger,
                MenuConfirmAction(this, 0),
                null,
                0x8 or 0x100,
            )
            MenuAction.SHARE -> {
                val shareSheet = ShareSheet(host, id)
                // The trimmed id must be 1 to 64 letters, digits, underscores or hyphens; the
                // untrimmed id must also equal the current room id. If either check fails, a
                // no-room toast is shown.
                val shareRoomId = shareSheet.roomId?.trim()
                    ?.takeIf { Regex("[A-Za-z0-9_-]{1,64}").matches(it) }
                if (shareRoomId != null && shareSheet.roomId == RoomManager.currentRoomId) {
                    val roomName = RoomManager.roomName
                    val roomAvatar = RoomManager.roomAvatar
                    val view = shareSheet.inflater().inflate(R.layout.lanhu_056, null)
                    view.findViewById<View>(R.id.overlay_root).setOnClickListener(ShareClickListener(shareSheet, 0))
                    view.findViewById<View>(R.id.btn_back).setOnClickListener(ShareClickListener(shareSheet, 1))
                    // The two share targets get the room's name and avatar as read when the sheet
                    // opened; the friend button and both close actions get none.
                    view.findViewById<View>(R.id.btn_share_wechat)
                        .setOnClickListener(ShareOptionClickListener(shareSheet, roomName, roomAvatar, 0))
                    view.findViewById<View>(R.id.btn_share_qq)
                        .setOnClickListener(ShareOptionClickListener(shareSheet, roomName, roomAvatar, 1))
                    view.findViewById<View>(R.id.btn_share_friend).setOnClickListener(ShareClickListener(shareSheet, 2))
                    shareSheet.showDialog(view)
                } else {
                    AppToast.show(R.string.ui_gift_no_room)
                }
            }
            // The report screen is opened with a "room|" prefix followed by the room id.
            MenuAction.REPORT -> host.startActivity(IntentFactory.create(host, 141, "room|$id"))
            MenuAction.EFFECT -> {
                val prefs = host.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
                val on = prefs.getBoolean("block_effect", false)
                // apply updates the stored value in memory right away, so the refreshMenus call
                // below already reads the new flag.
                prefs.edit().putBoolean("block_effect", !on).apply()
                // The toast reports the new state: when the flag was off, it is now on and the on
                // message shows.
                AppToast.show(if (!on) R.string.ui_room_effect_on else R.string.ui_room_effect_off)
                refreshMenus()
            }
            MenuAction.SOUND -> {
                val prefs = host.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
                val on = prefs.getBoolean("block_sound", false)
                val target = !on
                prefs.edit().putBoolean("block_sound", target).apply()
                // Any exception from muting remote audio is swallowed, so the stored flag, toast
                // and refresh still happen even if muting fails.
                runCatching {
                    LantaRenSeatController.applyRemoteAudioMute(SelsaRaController.getLiveId(), target)
                }
                AppToast.show(if (!on) R.string.ui_room_sound_on else R.string.ui_room_sound_off)
                // The refresh updates the sound cell's label and selected state from the flag just
                // written.
                refreshMenus()
            }
        }
    }
}
