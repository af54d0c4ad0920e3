/*
 * Builds one overlay panel whose behaviour is chosen by kind, reusing the roomId, extra and root
 * fields to hold different things depending on which constructor ran. Kind 1 inflates a red-packet
 * list and loads it through RedPacketLoadTask. Kind 3 inflates a room-management sheet and fills
 * one list by launching a suspend loader on the overlay scope; the loaders build their rows with
 * addEntry or createUserRow. Kinds 0 and 2 only expose accessors and actions (games, root(item),
 * confirm, leave) for other code to call on the panel. open() must run before any list is loaded,
 * because it sets root to the view the loaders draw into, and onDismissed clears the state of each
 * kind.
 */
package app.game.room

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.permission.ActionLambda as MemberAction
import app.net.C2JavaCompiler
import app.newbie.createUserRow
import app.overlay.BaseOverlay
import app.overlay.RoomIdAction
import app.redpacket.RedPacketLoadTask
import app.room.RoomManager
import app.redpacket.SnapshotToken
import app.ui.FontApplier
import app.util.PanelAction
import app.util.StringFormatter
import app.voice.ui.ClickListener
import app.lantaren.ui2.RoomLoadBlock
import app.lantaren.ui2.RoomManageSheet
import app.lantaren.ui2.SeatApplyAction
import com.bumptech.glide.c_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.ActiveRedPacketItem
import kotlinx.coroutines.launch
import java.util.ArrayList
import com.brinobex.voice.core.network.GameItemDto
import java.util.concurrent.CancellationException

/**
 * 房间管理面板：底部 Sheet + 列表行。
 *
 * 同一个类按 [kind] 承载几种浮层：
 *   · kind 1：红包列表
 *   · kind 2：当前实例登记在 [current]
 *   · kind 3：房间管理 Sheet（由 [extra] 指定子列表）
 */
class RoomManagePanel : BaseOverlay {

    /**
     * Shared by all instances; onDismissed clears it only while it still points at the instance
     * being closed.
     */
    companion object {
        // 当前显示中的实例（kind 2）
        var current: RoomManagePanel? = null
    }

    /** kind 1：为 true 时关闭不再回调 onClose */
    @JvmField
    var dismissed: Boolean = false
    /**
     * Fixed by the constructor: 0 from the list constructor, 3 from the sheet constructor, and
     * whatever the caller passes to the callback constructor; onDismissed and open both switch on
     * it.
     */
    val kind: Int

    /** 房间 ID（kind 2 为加载任务） */
    val roomId: Any?

    /** kind 0：列表；kind 1/2：onClose；kind 3：子列表类型 */
    val extra: Any?

    /** kind 1：红包列表容器；kind 3：Sheet 根视图 */
    var root: Any? = null

    /**
     * Kind 0 constructor: the items list goes to extra, roomId is kept as the id that selectedMgId
     * returns, and the listener is parked in root, where root(item) invokes it.
     */
    constructor(
        activity: Activity,
        items: ArrayList<*>?,
        roomId: String?,
        listener: PanelListener?
    ) : super(activity) {
        this.kind = 0
        this.extra = items
        this.roomId = roomId
        this.root = listener
    }

    constructor(
        activity: Activity,
        roomId: String?,
        closed: () -> Unit,
        kind: Int
    ) : super(activity) {
        this.kind = kind
        // Kind 2 does not keep the raw id: roomId becomes a RoomLoadBlock and root a RoomIdAction,
        // both built from it and used by confirm. Every other kind keeps the id and leaves root
        // null until open sets it.
        when (kind) {
            2 -> {
                this.extra = closed
                this.roomId = RoomLoadBlock(roomId, null)
                this.root = RoomIdAction(roomId, 8)
            }
            else -> {
                this.roomId = roomId
                this.extra = closed
            }
        }
    }

    constructor(
        host: Activity,
        roomId: String?,
        sheetKind: String
    ) : super(host) {
        // Always kind 3; sheetKind picks the title in open and the loader in loadList.
        this.kind = 3
        this.roomId = roomId
        this.extra = sheetKind
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismissed() {
        when (kind) {
            1 -> {
                // Clearing root makes showStatus return early and listContainer report null, so
                // results that arrive after closing are not drawn.
                root = null
                // While dismissed is still false, the close callback given to the constructor runs
                // once on each dismissal.
                if (!dismissed) {
                    (extra as () -> Unit).invoke()
                }
            }
            2 -> {
                // This is an identity check. A newer instance may already have taken current, and
                // that instance must stay registered.
                if (current === this) {
                    current = null
                }
            }
            else -> {}
        }
    }

    // ─── 基础视图 ───────────────────────────────────────────────────────────

    fun createActionText(label: String, action: (() -> Any?)?): TextView {
        // The label gets a 12dp start padding and 8dp above and below, with none at the end. With
        // a null action the view still takes clicks but does nothing.
        return TextView(activity).apply {
            text = label
            setTextColor(ContextCompat.getColor(activity, R.color.voice_text_primary))
            textSize = 13f
            setPadding(dp(12), dp(8), 0, dp(8))
            setOnClickListener {
                action?.invoke()
            }
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero: at
     * density 2.75, dp(12) = 33.0 → 33; at density 1.5, dp(9) = 13.5 → 13.
     */
    fun dp(value: Int): Int {
        return (value * activity.resources.displayMetrics.density).toInt()
    }

    /**
     * All six list loaders use this when the server returns an empty list, so the lone message
     * stands in for the rows.
     */
    fun createEmptyView(label: String): TextView {
        return TextView(activity).apply {
            text = label
            setTextColor(ContextCompat.getColor(activity, R.color.voice_text_secondary))
            textSize = 13f
            setPadding(0, dp(24), 0, dp(24))
        }
    }

    // ─── 红包视图 ───────────────────────────────────────────────────────────

    fun loadRedPackets() {
        // Returns without loading when roomId is null; for kind 1 this is the id that open has
        // already checked is not blank.
        val rid = roomId as String? ?: return
        val application = activity.application as VoiceApplication
        // The token captures the join time, room id and role as they are at the moment of the
        // request.
        val token = SnapshotToken(
            RoomManager.lastJoinTimeMs,
            RoomManager.currentRoomId,
            RoomManager.myRole
        )
        // The load runs in the overlay's scope and is handed this panel.
        scope.launch { RedPacketLoadTask(application, rid, token, this@RoomManagePanel).load() }
    }

    /** 显示单个状态文案 */
    fun showStatus(text: String, retry: Boolean) {
        // Works only while root holds the kind 1 list container; before open or after dismissal
        // nothing is drawn.
        val target = root as LinearLayout? ?: return
        // Rows already shown are removed, so the status text replaces the list instead of being
        // added below it.
        target.removeAllViews()
        target.addView(TextView(activity).apply {
            setText(text)
            setTextColor(-1)
            gravity = Gravity.CENTER
            setPadding(12, 36, 12, 36)
            if (retry) {
                // A retry tap starts a fresh load with a new snapshot token.
                setOnClickListener { loadRedPackets() }
            }
        })
    }

    fun loadList() {
        // root must already be the sheet view set by open. The list host is cleared before the id
        // check, so a reload through loadRoomManageList never stacks new rows under old ones.
        val sheet = root as View
        val container = sheet.findViewById<LinearLayout>(R.id.list_host)
        container.removeAllViews()
        val application = activity.application as VoiceApplication
        val rid = roomId as String? ?: return
        scope.launch {
            // Any other extra, such as "ledger" (which open hands to RoomManageSheet), matches no
            // branch and leaves the list empty.
            when (extra) {
                "apply" -> loadSeatApplies(container, application)
                "black" -> loadBlacklist(container, application, rid)
                "hosts" -> loadHosts(container, application, rid)
                "mute" -> loadMutes(container, application, rid)
                "newbie" -> loadNewbies(container, application)
                "rooms" -> loadRooms(container, application)
            }
        }
    }

    // ─── 通用列表行 ─────────────────────────────────────────────────────────

    fun addEntry(
        avatarUrl: String?,
        name: String?,
        detail: String?,
        primary: String?,
        secondary: String? = null,
        onPrimary: (() -> Any?)? = null,
        onSecondary: (() -> Any?)? = null,
        rounded: Boolean = false
    ): LinearLayout {
        // "更多房间" 列表用更大的卡片样式
        val roomsStyle = (extra as String?) == "rooms"
        // Only the "rooms" sheet gets the large card style; every other list uses the compact
        // sizes and theme colours.
        val host = activity
        val row = LinearLayout(host)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding(0, dp(12), 0, dp(12))
        if (roomsStyle) {
            // Room cards are at least 80dp tall even when the name fits on one line.
            row.minimumHeight = dp(80)
        }

        val avatar = ImageView(host)
        avatar.layoutParams = LinearLayout.LayoutParams(
            dp(if (roomsStyle) 48 else 36),
            dp(if (roomsStyle) 48 else 36)
        )
        // The last argument is 0f for a rounded avatar and 10f otherwise.
        c_2.u(avatar, avatarUrl, rounded, if (rounded) 0f else 10f)
        row.addView(avatar)

        val texts = LinearLayout(host)
        texts.orientation = LinearLayout.VERTICAL
        // A width of 0 with weight 1 lets the text column take all the space left over, which
        // pushes the action labels to the end of the row.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        params.marginStart = dp(if (roomsStyle) 12 else 10)
        texts.layoutParams = params

        val nameView = TextView(host)
        nameView.text = name
        nameView.setTextColor(if (roomsStyle) -1 else ContextCompat.getColor(host, R.color.voice_text_primary))
        nameView.textSize = if (roomsStyle) 16f else 14f
        if (roomsStyle) {
            nameView.typeface = FontApplier.typefaceFor(600, false)
            nameView.includeFontPadding = false
            // Room names may wrap to two lines before ending in an ellipsis, while the detail
            // below stays on one line.
            nameView.maxLines = 2
            nameView.ellipsize = TextUtils.TruncateAt.END
        }
        texts.addView(nameView)

        val detailView = TextView(host)
        detailView.text = detail
        detailView.setTextColor(if (roomsStyle) -0x364123 else ContextCompat.getColor(host, R.color.voice_text_secondary))
        detailView.textSize = if (roomsStyle) 13f else 12f
        if (roomsStyle) {
            detailView.includeFontPadding = false
            detailView.maxLines = 1
            detailView.ellipsize = TextUtils.TruncateAt.END
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = dp(4)
            detailView.layoutParams = lp
        }
        texts.addView(detailView)
        row.addView(texts)

        // A null or blank label adds no action view, so a row has zero, one or two actions, with
        // primary always before secondary.
        if (primary != null && !primary.isBlank()) {
            row.addView(createActionText(primary, onPrimary))
        }
        if (secondary != null && !secondary.isBlank()) {
            row.addView(createActionText(secondary, onSecondary))
        }
        return row
    }

    // ─── open ───────────────────────────────────────────────────────────────

    fun open() {
        when (kind) {
            1 -> {
                // ── 红包列表 ─────────────────────────────────────────────
                val rid = roomId as String?
                if (rid != null && !rid.isBlank()) {
                    // Reached only with a non-blank room id; otherwise open shows nothing at all.
                    val v: View = inflater().inflate(R.layout.dialog_room_red_packets, null)
                    // Both a backdrop tap and the close button dismiss the list.
                    v.findViewById<View>(R.id.overlay_root).setOnClickListener {
                        dismiss()
                    }
                    v.findViewById<View>(R.id.btn_close)?.setOnClickListener {
                        dismiss()
                    }
                    // root has to be set before loadRedPackets so that showStatus and
                    // listContainer can find the container.
                    root = v.findViewById<LinearLayout>(R.id.list_packets)
                    loadRedPackets()
                    show(v)
                }
            }
            else -> {
                // ── 房间管理 Sheet ─────────────────────────────────────────
                val rid = roomId as String?
                if (rid != null && !rid.isBlank()) {
                    // Every kind other than 1 reaches this branch, which expects extra to be the
                    // sheet-kind string.
                    val v: View = inflater().inflate(R.layout.dialog_room_manage_sheet, null)
                    // Set before loadList, which reads root as the sheet view.
                    root = v
                    v.findViewById<View>(R.id.overlay_root).setOnClickListener {
                        dismiss()
                    }
                    val title = v.findViewById<TextView>(R.id.tv_sheet_title)
                    val sheetMode = extra as String
                    // A sheet kind not listed here falls back to the title "房间".
                    title.text = when (sheetMode) {
                        "ledger" -> "我的收益"
                        "newbie" -> "新人广场"
                        "mute" -> "禁言名单"
                        "apply" -> "上麦申请"
                        "black" -> "房间黑名单"
                        "hosts" -> "主持人列表"
                        "rooms" -> "更多房间"
                        else -> "房间"
                    }
                    // The ledger sheet is driven by RoomManageSheet using the room API; every
                    // other mode is a plain list filled by loadList.
                    if (sheetMode == "ledger") {
                        val repo = (activity.application as VoiceApplication).container.roomApi
                        RoomManageSheet(v, scope, repo, rid).setUp()
                    } else {
                        loadList()
                    }
                    // The inner panel view is passed separately from v, the full-screen view that
                    // also holds the backdrop.
                    show(v, panel = v.findViewById<View>(R.id.room_manage_panel))
                }
            }
        }
    }

    // ─── 红包列表渲染 ──────────────────────────────────────────────────────

    fun fillRedPackets(
        listHost: LinearLayout,
        items: List<ActiveRedPacketItem>
    ) {
        // Clearing first lets a new result redraw the list without duplicate rows.
        listHost.removeAllViews()
        val host = activity
        val inflater = android.view.LayoutInflater.from(host)
        items.forEach { packet ->
            val row = inflater.inflate(R.layout.item_room_red_packet, listHost, false)
            c_2.u(row.findViewById<ImageView>(R.id.iv_avatar), packet.senderAvatar)
            // A null or blank sender nickname shows the generic string resource instead.
            row.findViewById<TextView>(R.id.tv_name).text = packet.senderNickname?.takeIf {
                !it.isBlank()
            } ?: host.getString(R.string.ui_red_packet_someone)
            // The remaining time is worked out from the packet's expiry and server-time fields.
            val remainingMs = StringFormatter.remainingMillis(packet.expireAt, packet.serverTime)
            // For example, with 3 of 10 packets left the line reads "剩 3/10 · " followed by the
            // formatted remaining time.
            row.findViewById<TextView>(R.id.tv_remain).text =
                "剩 ${packet.remainingCount}/${packet.totalCount} · ${StringFormatter.formatDuration(remainingMs)}"
            row.findViewById<TextView>(R.id.tv_seal).text =
                packet.remainingCount.toString()
            // The click handler is given this panel and the packet of that row.
            row.setOnClickListener(ClickListener(11, this, packet))
            listHost.addView(row)
        }
    }

    // ─── 上麦申请 ───────────────────────────────────────────────────────────

    suspend fun loadSeatApplies(
        container: LinearLayout,
        application: VoiceApplication
    ) {
        val rid = roomId as String? ?: return
        val res = application.container.roomApi.seatApplies(rid)
        // A null unwrap result returns without adding anything, which leaves the cleared list
        // blank; an empty list shows 暂无申请 instead.
        val rows = C2JavaCompiler.unwrapEnvelope(res) ?: return
        if (rows.isEmpty()) {
            container.addView(createEmptyView("暂无申请"))
            return
        }
        // The name falls back to the user id only when the nickname is null. 同意 and 拒绝 build a
        // SeatApplyAction for the same row, with 0 and 1 respectively.
        rows.forEach { row ->
            container.addView(addEntry(
                row.avatarUrl,
                row.nickname ?: row.userId,
                "申请 ${row.seatNo} 号麦",
                "同意",
                "拒绝",
                SeatApplyAction(this, application, rid, row, 0),
                SeatApplyAction(this, application, rid, row, 1),
                true
            ))
        }
    }

    // ─── 房间黑名单 ─────────────────────────────────────────────────────────

    suspend fun loadBlacklist(
        container: LinearLayout,
        application: VoiceApplication,
        rid: String
    ) {
        val res = application.container.roomApi.roomBlacklist(rid)
        // The same null-versus-empty split as for seat applies: null leaves the list blank, and
        // empty shows 黑名单为空.
        val rows = C2JavaCompiler.unwrapEnvelope(res) ?: return
        if (rows.isEmpty()) {
            container.addView(createEmptyView("黑名单为空"))
            return
        }
        rows.forEach { row ->
            container.addView(addEntry(
                avatarUrl = row.avatarUrl,
                name = row.nickname ?: row.userId,
                detail = "不可进房",
                primary = "移出",
                onPrimary = MemberAction(17, this, application, rid, row),
                rounded = true
            ))
        }
    }

    // ─── 主持人列表 ─────────────────────────────────────────────────────────

    suspend fun loadHosts(
        container: LinearLayout,
        application: VoiceApplication,
        rid: String
    ) {
        val res = application.container.roomApi.roomAdmins(rid)
        val admins = C2JavaCompiler.unwrapEnvelope(res) ?: return
        // isOwner is read once, so the appoint entry and the 撤职 actions on each row agree for this
        // load.
        val isOwner = RoomManager.isOwner
        if (isOwner) {
            // The appoint entry goes above the list, appears even when there are no hosts, and is
            // handed the whole admins list.
            val appoint = createActionText(
                activity.getString(R.string.ui_room_appoint_host),
                MemberAction(18, this, application, rid, admins)
            )
            // A vertical 12dp padding with zero at the start replaces the default padding from
            // createActionText.
            appoint.setPadding(0, dp(12), 0, dp(12))
            container.addView(appoint)
        }
        if (admins.isEmpty()) {
            container.addView(createEmptyView("暂无主持人"))
        } else {
            // For non-owners primary is null, so host rows show no action view.
            admins.forEach { user ->
                container.addView(addEntry(
                    avatarUrl = user.avatarUrl,
                    name = user.nickname ?: user.userId,
                    detail = "主持人",
                    primary = if (isOwner) "撤职" else null,
                    onPrimary = if (isOwner) MemberAction(19, this, application, rid, user) else null,
                    rounded = true
                ))
            }
        }
    }

    // ─── 禁言名单 ───────────────────────────────────────────────────────────

    suspend fun loadMutes(
        container: LinearLayout,
        application: VoiceApplication,
        rid: String
    ) {
        val res = application.container.roomApi.roomMutes(rid)
        val rows = C2JavaCompiler.unwrapEnvelope(res) ?: return
        if (rows.isEmpty()) {
            container.addView(createEmptyView("禁言名单为空"))
            return
        }
        // A null untilAt shows 永久禁言; any other value is shown exactly as the server sent it.
        rows.forEach { row ->
            container.addView(addEntry(
                avatarUrl = row.avatarUrl,
                name = row.nickname ?: row.userId,
                detail = row.untilAt ?: "永久禁言",
                primary = "解禁",
                onPrimary = MemberAction(20, this, application, rid, row),
                rounded = true
            ))
        }
    }

    // ─── 新人广场 ───────────────────────────────────────────────────────────

    suspend fun loadNewbies(
        container: LinearLayout,
        application: VoiceApplication
    ) {
        // Called with the arguments 0 and 30, and only data.items of the unwrapped result is used.
        val res = application.container.roomApi.roomNewbies(0, 30)
        val data = C2JavaCompiler.unwrapEnvelope(res) ?: return
        if (data.items.isEmpty()) {
            container.addView(createEmptyView("暂无新人"))
            return
        }
        // These rows come from createUserRow rather than addEntry, so the rooms card style and the
        // action labels do not apply.
        data.items.forEach { user ->
            container.addView(createUserRow(activity, user, PanelAction(23, this, user)))
        }
    }

    // ─── 更多房间 ───────────────────────────────────────────────────────────

    suspend fun loadRooms(
        container: LinearLayout,
        application: VoiceApplication
    ) {
        val res = application.container.roomApi.rooms(null)
        val rows = C2JavaCompiler.unwrapEnvelope(res) ?: return
        if (rows.isEmpty()) {
            container.addView(createEmptyView("暂无房间"))
            return
        }
        rows.forEach { row ->
            val owner = row.ownerNickname?.takeIf { !it.isBlank() }.orEmpty().ifBlank { "—" }
            // primary is null, so the card has no action label; instead the whole row takes the
            // click, handled with the row's data.
            val entry = addEntry(row.coverUrl, row.name, "房主：$owner", null)
            entry.setOnClickListener(ClickListener(26, this, row))
            container.addView(entry)
        }
    }

    // ─── 红包列表：RedPacketLoadTask 读写的名字 ─────────────────────────────

    /** Kind 1: the packet list's status line; [retry] makes it rerun the load on a tap. */
    fun showMessage(text: String, retry: Boolean) = showStatus(text, retry)

    /** Kind 1: set when a packet was opened directly, so closing the list skips onClose. */
    var redPacketOpened: Boolean
        get() = dismissed
        set(value) {
            // Writes the same flag that onDismissed checks before running the close callback.
            dismissed = value
        }

    val currentActivity: Activity get() = activity

    /** Kind 1: the close callback, handed on to the packet opened in place of the list. */
    @Suppress("UNCHECKED_CAST")
    val builderTooltip: () -> Unit get() = extra as () -> Unit

    /** Kind 1: the list container, null before open() or once dismissed. */
    val listContainer: LinearLayout? get() = root as LinearLayout?

    // ─── 游戏选择（kind 0）────────────────────────────────────────────────

    @Suppress("UNCHECKED_CAST")
    val games: List<GameItemDto> get() = (extra as List<GameItemDto>?).orEmpty()

    /** Closes the panel (the game lifecycle's earlier picker). */
    fun closeNative() = dismiss()

    /** Hides the panel (the picker's backdrop tap). */
    fun hide() = dismiss()

    /** Kind 0: the game running now, whose row the picker marks. */
    val selectedMgId: String? get() = roomId as String?

    /** Kind 0: switches to [item] through the panel's listener. */
    suspend fun root(item: GameItemDto?) {
        (root as PanelListener?)?.invoke(item)
    }

    /** Kind 0: a finished switch closes the picker. */
    fun onSwitchCompleted() {
        // Has the same effect as closeNative and hide, because all three only dismiss the panel.
        dismiss()
    }

    // ─── 离开提示（kind 2）────────────────────────────────────────────────

    /** Kind 2: "残忍离开" closes the prompt and leaves. */
    @Suppress("UNCHECKED_CAST")
    fun leave() {
        // The panel is dismissed before the callback runs, so the prompt is gone before leaving
        // starts.
        dismiss()
        (extra as () -> Unit).invoke()
    }

    /**
     * Kind 2: "确认" follows the owner (the RoomLoadBlock in roomId) and then leaves. While the
     * follow runs both buttons are off; a failure is shown by the RoomIdAction in root and gives
     * the buttons back, and the user stays in the room.
     */
    fun confirm(confirmButton: View, leaveButton: View) {
        // Both buttons are turned off before the coroutine starts, so a second tap cannot launch a
        // second follow.
        confirmButton.isEnabled = false
        leaveButton.isEnabled = false
        scope.launch {
            try {
                (roomId as RoomLoadBlock).invoke()
            } catch (error: CancellationException) {
                // Cancellation is rethrown so that a cancelled scope is not reported as a failure;
                // the buttons then stay off.
                throw error
            } catch (error: Exception) {
                (root as RoomIdAction).invoke(error)
                // The buttons come back on only after a failure, and the panel stays open.
                confirmButton.isEnabled = true
                leaveButton.isEnabled = true
                return@launch
            }
            // Reached only when the follow returned normally.
            leave()
        }
    }

    // ─── 管理列表的行动作 ───────────────────────────────────────────────────

    /** Reloads the list the sheet shows (after a row action changed it). */
    fun loadRoomManageList() = loadList()

}
