/*
 * Shows a compact online-members chip of up to four overlapping avatars plus a formatted head
 * count, sized to fit a width budget. bindLive ties the chip to one live room: it resets the
 * shared LiveMemberStore when the room changes, creates the audience and seat stores, registers
 * listeners and starts a main-thread coroutine that calls syncAudienceState whenever the audience
 * list, audience count, live info or seat list emits. syncAudienceState rewrites the shared member
 * list while holding the lock on LiveMemberStore.instance and then notifies listeners. The chip's
 * own listener passes the list to refreshUsers, which sets the avatars and count text and calls
 * updateLayout to decide how many avatars fit. bindLive calls unbindLive itself before binding a
 * new room, and unbindLive removes every hook bindLive added.
 */
package com.callanex.uikit.livekit.lantaren.view.topview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.liveroom2.AudienceFetchAction
import app.liveroom2.LiveMemberStore
import app.liveroom2.OnlineAudienceListener
import app.liveroom2.LantaRenOnlineMember
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import java.util.LinkedList
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class LantaRenOnlineChipView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Holds the overlapping avatars; updateLayout sizes it to the visible avatars and hides it
     * when none fit.
     */
    private val faceStack: FrameLayout
    private val faceViews: List<ShapeableImageView>
    private val countView: TextView

    /**
     * Empty while unbound; isCurrentLive compares it with an incoming live id to drop updates from
     * a stale binding.
     */
    @JvmField
    internal var currentLiveId = ""
    private var audienceStore: LiveAudienceStore? = null
    private var liveBinding: AudienceFetchAction? = null
    private var audienceListener: OnlineAudienceListener? = null
    private var onlineJob: Job? = null
    /**
     * Null until a store is bound; refreshUsers takes the larger of this count and the listed
     * members.
     */
    private var audienceCount: Int? = null
    /**
     * Null means unknown, which refreshUsers shows as a dash.
     */
    var onlineCount: Int? = null
        private set
    /**
     * Holds the first displayed user id from the previous refresh, so the pulse animation runs
     * only when that user changes.
     */
    private var lastOwnerId: String? = null

    private var displayUsers: List<LantaRenOnlineMember> = emptyList()
    /**
     * scale and maxWidth keep the last values passed to updateLayout, so refreshUsers can lay out
     * again with the same budget; maxWidth starts unbounded.
     */
    private var scale = AppViewport.unit(resources)
    private var maxWidth = Int.MAX_VALUE
    /**
     * Set by updateLayout: how many avatars fit, never more than displayUsers.size.
     */
    var visibleCount = ZERO
        private set

    var onCountChanged: (() -> Unit)? = null

    /**
     * Kept in a field so unbindLive can remove the exact instance that bindLive registered; the
     * Boolean argument is ignored and every notification animates.
     */
    private val updateListener: (List<LantaRenOnlineMember>, Boolean) -> Unit = { users, _ ->
        refreshUsers(users, animateEnd = true)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL or Gravity.END
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_online_chip, this, true)
        faceStack = findViewById(R.id.online_face_stack)
        faceViews = listOf(
            R.id.iv_online_0,
            R.id.iv_online_1,
            R.id.iv_online_2,
            R.id.iv_online_3
        ).map { findViewById<ShapeableImageView>(it) }
        countView = findViewById(R.id.tv_online_count)
        // The font is looked up by name at runtime; an id of zero means it is not packaged, so the
        // default typeface stays.
        val fontId = resources.getIdentifier("pingfang_sc", "font", context.packageName)
        if (fontId != ZERO) {
            countView.setTypeface(ResourcesCompat.getFont(context, fontId), Typeface.BOLD)
        }
        // Starts with an empty list: the count shows a dash, and visibleCount becomes min(0, …) =
        // 0, which hides the avatar stack.
        refreshUsers(displayUsers, animateEnd = false)
        isClickable = true
        isFocusable = true
        setOnClickListener {
            // The chip's click (ScheduleInfoClickListener case 25): the online list of this live.
            com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(25, this).onClick(it)
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun syncAudienceState(
            chipView: LantaRenOnlineChipView,
            liveInfoFlow: StateFlow<LiveInfo>,
            store: LiveAudienceStore,
            liveId: String,
            seatListFlow: StateFlow<List<SeatInfo>>
        ) {
            // Emissions from a binding that has since been replaced stop here.
            if (!isCurrentLive(chipView, liveId, store)) {
                return
            }
            val selfUserId = TUIRoomEngine.getSelfInfo().userId.orEmpty()
            val liveInfo = liveInfoFlow.value
            val owner = liveInfo.liveOwner
            // The owner only counts while it is the local user or sits on a seat
            val liveOwner: LiveUserInfo? = if (liveInfo.liveID == liveId) {
                val ownerId = owner.userID
                val seatUserIds = seatListFlow.value.map { it.userInfo.userID }
                // && binds tighter than ||, so the owner is dropped when its id is blank, or when
                // it is neither the local user nor on any seat.
                if (ownerId.isBlank() || ownerId != selfUserId && !seatUserIds.contains(ownerId)) {
                    null
                } else {
                    owner
                }
            } else {
                null
            }
            val audienceList = store.liveAudienceState.audienceList.value
            if (LiveMemberStore.instance.snapshotMembers().isEmpty()) {
                // First snapshot: self first, then the audience, then the owner
                synchronized(LiveMemberStore.instance) {
                    val rebuilt = LinkedList<LantaRenOnlineMember>()
                    val seenIds = LinkedHashSet<String>()
                    val self = audienceList.firstOrNull { it.userID == selfUserId }
                    if (self != null) {
                        LiveMemberStore.addMemberIfNew(seenIds, rebuilt, self)
                    }
                    for (info in audienceList) {
                        LiveMemberStore.addMemberIfNew(seenIds, rebuilt, info)
                    }
                    LiveMemberStore.addMemberIfNew(seenIds, rebuilt, liveOwner)
                    // Clearing and refilling happen under the same lock, so other code that takes
                    // the lock never sees a half-built list.
                    val members = LiveMemberStore.members
                    members.clear()
                    members.addAll(rebuilt)
                }
                LiveMemberStore.instance.notifyListeners(false)
            } else {
                // Later updates keep the existing order, refresh known users and append new ones
                synchronized(LiveMemberStore.instance) {
                    // A LinkedHashMap keeps audience order and lets a later entry with the same id
                    // replace an earlier one; re-putting the owner updates its value but keeps its
                    // first position.
                    val latestById = LinkedHashMap<String, LiveUserInfo>()
                    for (info in audienceList) {
                        if (!info.userID.isBlank()) {
                            latestById[info.userID] = info
                        }
                    }
                    if (liveOwner != null) {
                        liveOwner.userID?.takeIf { !it.isBlank() }?.let { latestById[it] = liveOwner }
                    }
                    val members = LiveMemberStore.members
                    // Members absent from the latest data are dropped, and the rest are updated in
                    // place, so the existing order survives. Example: members [A, B] with latest
                    // {B, C} becomes [B′, C].
                    members.removeAll { !latestById.containsKey(it.userId) }
                    for (index in members.indices) {
                        val info = latestById[members[index].userId]
                        if (info != null) {
                            members[index] = LiveMemberStore.toMember(info)
                        }
                    }
                    val existingIds = members.map { it.userId }.toSet()
                    for (info in latestById.values) {
                        if (!existingIds.contains(info.userID)) {
                            members.add(LiveMemberStore.toMember(info))
                        }
                    }
                }
                LiveMemberStore.instance.notifyListeners(false)
            }
        }

        @JvmStatic
        fun isCurrentLive(
            chipView: LantaRenOnlineChipView,
            liveId: String,
            store: LiveAudienceStore
        ): Boolean {
            // The store is compared by identity, so a new store created for the same live id still
            // counts as a different binding.
            return chipView.currentLiveId == liveId && chipView.audienceStore === store &&
                LiveMemberStore.currentRoom == liveId
        }
    }

    /**
     * A blank id is ignored, and rebinding the same live while a store exists does nothing.
     */
    fun bindLive(liveId: String) {
        if (liveId.isBlank()) {
            return
        }
        if (currentLiveId == liveId && audienceStore != null) {
            return
        }
        // The shared room is cleared only when switching away from a different, non-blank live.
        unbindLive(clearCurrentRoom = !currentLiveId.isBlank() && currentLiveId != liveId)
        currentLiveId = liveId
        // Resets the shared members when the room changes, so entries from the previous room are
        // not shown.
        if (LiveMemberStore.currentRoom != liveId) {
            synchronized(LiveMemberStore.instance) {
                LiveMemberStore.currentRoom = liveId
                LiveMemberStore.members.clear()
            }
            LiveMemberStore.instance.notifyListeners(false)
        }

        val store = LiveAudienceStore.create(liveId)
        audienceStore = store
        audienceCount = store.liveAudienceState.audienceCount.value
        val seatStore = SelsaRaStore.create(liveId)
        val seatListFlow = seatStore.selsaRaState.seatList
        val liveInfoFlow = LiveListStore.shared().liveState.currentLive
        audienceListener = OnlineAudienceListener(this, liveId, store).also {
            store.addLiveAudienceListener(it)
        }
        LiveMemberStore.instance.addListener(updateListener)

        val binding = AudienceFetchAction(store, this, liveInfoFlow, liveId, seatListFlow)
        liveBinding = binding
        // Recorded as a pair with the binding, so unbindLive clears it only if this binding still
        // owns it.
        LiveMemberStore.pendingRoomAction = liveId to binding
        binding.invoke()
        // Any change in the audience list, the audience count, the live info or the seats
        // triggers a full resync on the main thread.
        onlineJob = CoroutineScope(Dispatchers.Main).launch {
            // combine emits only once each flow has a value; StateFlows always have one, so the
            // first sync runs right away. The collector reads the count from the store, not from
            // the combined values, and the job is cancelled only through unbindLive.
            combine(
                store.liveAudienceState.audienceList,
                liveInfoFlow,
                seatListFlow,
                store.liveAudienceState.audienceCount
            ) { _, _, _, _ -> }
                .collect {
                    audienceCount = store.liveAudienceState.audienceCount.value
                    syncAudienceState(this@LantaRenOnlineChipView, liveInfoFlow, store, liveId, seatListFlow)
                }
        }
    }

    fun refreshUsers(users: List<LantaRenOnlineMember>, animateEnd: Boolean) {
        // Blank ids are dropped, and for duplicate ids the first entry wins; only the first four
        // are displayed.
        val keepUsers = users.filter { !it.userId.isBlank() }.distinctBy { it.userId }
        displayUsers = keepUsers.take(4)
        // Example: audienceCount 3 with 5 listed users gives 5; a null audienceCount with no users
        // gives null.
        onlineCount = audienceCount?.let { max(it, keepUsers.size).coerceAtLeast(ZERO) }
            ?: keepUsers.takeIf { it.isNotEmpty() }?.size
        countView.text = onlineCount?.let {
            when {
                // Example: 123456 is 12.3456 ten-thousands and shows as "12.3万".
                it >= 100_000_000 -> String.format(Locale.CHINA, "%.1f亿", it / 100_000_000.0)
                it >= 10_000 -> String.format(Locale.CHINA, "%.1f万", it / 10_000.0)
                else -> it.toString()
            }
        } ?: "—"
        contentDescription = onlineCount?.let { "在线${it}人，查看在线名单" }
            ?: "在线人数加载中，查看在线名单"
        faceViews.forEachIndexed { index, imageView ->
            val user = displayUsers.getOrNull(index)
            // Tags are compared with the member's equals, so only slots whose user changed are
            // reset and reloaded; a slot that becomes empty keeps its old image, and updateLayout
            // then hides it.
            if (imageView.tag != user) {
                imageView.animate().cancel()
                imageView.scaleX = 1f
                imageView.scaleY = 1f
                imageView.alpha = 1f
                imageView.tag = user
                if (user != null) {
                    ImageLoader.load(context, imageView, user.avatarUrl, R.drawable.livekit_ic_avatar)
                }
            }
        }
        // The count text may have changed width, so the layout is computed again with the
        // remembered scale and width.
        updateLayout(scale, maxWidth)
        val firstUserId = displayUsers.firstOrNull()?.userId
        // The pulse runs only when the first user changed and system animations are on; if reading
        // the setting throws, animation is assumed to be on.
        if (animateEnd && firstUserId != null && firstUserId != lastOwnerId &&
            runCatching {
                Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
            }.getOrDefault(true)
        ) {
            // Skipped when no avatar fits, since the first view is then hidden.
            if (visibleCount != ZERO) {
                faceViews.first().let { imageView ->
                    imageView.animate().cancel()
                    imageView.scaleX = 0.85f
                    imageView.scaleY = 0.85f
                    imageView.alpha = 0.5f
                    imageView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(180).start()
                }
            }
        }
        lastOwnerId = firstUserId
        onCountChanged?.invoke()
    }

    /**
     * Returns the content width. Example: scale 1, maxWidth 100 and a count width of 24 give
     * 100−24−5 = 71 for the stack, then (71−28)/16 + 1 = 3 avatars, a stack width of 2·16+28 = 60,
     * and a return value of 60+24+5 = 89.
     */
    fun updateLayout(scale: Float, maxWidth: Int): Int {
        this.scale = scale
        this.maxWidth = maxWidth
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12f * scale)
        val countWidth = ceil(countView.paint.measureText(countView.text.toString())).toInt() + (4f * scale).toInt()
        val avatarSize = (28f * scale).toInt().coerceAtLeast(1)
        val overlap = (16f * scale).toInt().coerceAtLeast(1)
        val stackGap = (5f * scale).toInt()
        // Computed as a Long, so a very large or negative width budget cannot wrap.
        val availableStackWidth = maxWidth.toLong() - countWidth - stackGap
        visibleCount = if (availableStackWidth < avatarSize) {
            ZERO
        } else {
            min(displayUsers.size, ((availableStackWidth - avatarSize) / overlap).toInt() + 1)
        }

        faceViews.forEachIndexed { index, imageView ->
            imageView.visibility = if (index < visibleCount) VISIBLE else GONE
            imageView.layoutParams = FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER_VERTICAL or Gravity.START).apply {
                marginStart = index * overlap
            }
            imageView.strokeWidth = 1.5f * scale
            imageView.strokeColor = ColorStateList.valueOf(Color.WHITE)
            // Elevation falls with the index, so the first avatar draws on top of the ones it
            // overlaps.
            imageView.elevation = (faceViews.size - index) * scale
        }
        val stackWidth = if (visibleCount == ZERO) ZERO else (visibleCount - 1) * overlap + avatarSize
        faceStack.visibility = if (visibleCount == ZERO) GONE else VISIBLE
        faceStack.layoutParams = LayoutParams(stackWidth, avatarSize)
        countView.layoutParams = LayoutParams(countWidth, (32f * scale).toInt()).apply {
            marginStart = if (visibleCount == ZERO) ZERO else stackGap
        }
        val contentWidth = stackWidth + countWidth + if (visibleCount == ZERO) ZERO else stackGap
        // Never returns less than 40 scaled units, even when no avatar fits.
        return contentWidth.coerceAtLeast((40f * scale).toInt())
    }

    /**
     * Undoes bindLive: the pending action, the coroutine, the audience listener, the store and the
     * member listener. It runs as the first step of every rebind.
     */
    fun unbindLive(clearCurrentRoom: Boolean) {
        liveBinding?.let { binding ->
            if (LiveMemberStore.pendingRoomAction?.second === binding) {
                LiveMemberStore.pendingRoomAction = null
            }
        }
        liveBinding = null
        onlineJob?.cancel()
        onlineJob = null
        audienceListener?.let { audienceStore?.removeLiveAudienceListener(it) }
        audienceListener = null
        audienceStore = null
        (LiveMemberStore.listeners as MutableList<Any?>).remove(updateListener)
        if (clearCurrentRoom && !currentLiveId.isBlank()) {
            LiveMemberStore.instance.clearRoom(currentLiveId)
        }
        currentLiveId = ""
        audienceCount = null
        lastOwnerId = null
    }
}
