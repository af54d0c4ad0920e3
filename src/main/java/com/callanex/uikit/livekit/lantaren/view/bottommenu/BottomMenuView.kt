/*
 * A bottom toolbar for a voice live room, with a styled barrage input, mic, speaker, gift,
 * chat-panel and more buttons. It drives its own lifecycle: the registry starts at INITIALIZED,
 * onStart launches a sync coroutine and moves it to STARTED, and onDestroy cancels that work and
 * moves it to DESTROYED. Attach and detach register and remove the global-layout and
 * shared-preference listeners and start or stop the gift animation. The mic button is derived from
 * the local user's entry in the seat list. The speaker button mirrors the "block_sound"
 * preference. updatePaddingForKeyboard grows the bottom padding so the bar stays above an open
 * keyboard.
 */
package com.callanex.uikit.livekit.lantaren.view.bottommenu

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.http.cache.CacheEntry
import app.liveroom.BottomMenuClickListener
import app.liveroom.BottomMenuSyncCoroutine
import app.liveroom.CallbackAdapter
import app.liveroom.actions.CallbackDispatcher
import app.tornerix.LantaRenSeatController
import app.ui.GlobalLayoutDispatcher
import app.lantaren.ui.RoomInboxFragment
import app.barrage.ui2.EditPresenter
import com.airbnb.lottie.LottieAnimationView
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.qcloud.tuicore.YouthModeGuard
import com.tencent.qcloud.tuicore.util.AppViewport
import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.BarrageInputView
import gift.playback.LayoutChangeDispatcher
import gift.playback.PreferenceChangeDispatcher
import insets.InsetsListeners
import insets.InsetsRequests
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import room.session.RoomSession
import roomview.LiveRoomModel
import shapes.ShapeDrawables
import textutil.TextChecks

class BottomMenuView(
    context: Context, attrs: AttributeSet?
) : LiveRoomModel(context, attrs, 0), LifecycleOwner {
    /**
     * The stores are lateinit and are filled only by initStores, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveListStore: LiveListStore
    lateinit var selsaRaStore: SelsaRaStore
    lateinit var coGuestStore: CoGuestStore

    val visibilityController = CacheEntry(CallbackDispatcher(21, this))
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Holds every job launched in onStart so that onDestroy can cancel each one and empty the
     * list.
     */
    val jobs = ArrayList<Job>()

    /**
     * Captured at construction, before the layout is inflated, so it keeps the padding given by
     * attrs and acts as the resting value that keyboard padding is added to.
     */
    val basePaddingBottom = paddingBottom
    @JvmField
    var keyboardHeight = 0
    /**
     * Reused buffer for getLocationInWindow, so no array is allocated on each layout pass.
     */
    val locationInWindow = IntArray(2)
    val globalLayoutListener = GlobalLayoutDispatcher(4, this)
    @JvmField
    val preferences = context.getSharedPreferences("voice_room_local", Context.MODE_PRIVATE)
    val preferenceListener = PreferenceChangeDispatcher(2, this)
    val barrageInputView: BarrageInputView
    val micButton: ImageView
    val speakerButton: ImageView
    val giftButton: LottieAnimationView
    val unreadBadge: TextView?

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_layout_bottom_menu, this, true)
        barrageInputView = findViewById(R.id.rl_barrage_button)
        // Switch the barrage input to its custom style once and rebuild its input dialog
        if (!barrageInputView.customStyle) {
            barrageInputView.customStyle = true
            // The bar's input sends, as its own dialog does: bindRoom, which comes later, builds the dialog with this.
            barrageInputView.sendEnabled = true
            // Any dialog already built is dismissed before it is replaced; a new one is made only
            // when a room id is already known.
            barrageInputView.inputDialog?.dismiss()
            if (!TextChecks.isBlank(barrageInputView.roomId)) {
                val inputContext = barrageInputView.context
                val roomId = barrageInputView.roomId
                barrageInputView.inputDialog = EditPresenter(inputContext, roomId, true)
            }
        }
        barrageInputView.setBackgroundColor(0)
        val unit = AppViewport.unit(barrageInputView.resources)
        val barrageRoot = barrageInputView.findViewById<View>(R.id.root_barrage_view)
        val rootBackground: GradientDrawable = ShapeDrawables.solidColor(452984831)
        // All sizes here are multiples of the same unit from AppViewport, so they scale together.
        rootBackground.cornerRadius = 35 * unit
        barrageRoot.background = rootBackground
        val emoticonsView = barrageInputView.findViewById<View>(R.id.rl_emoticons)
        emoticonsView.setBackgroundResource(R.drawable.room_input_pin)
        val params = emoticonsView.layoutParams as RelativeLayout.LayoutParams
        val iconSize = (22 * unit).toInt()
        params.width = iconSize
        params.height = iconSize
        params.marginEnd = (12 * unit).toInt()
        emoticonsView.layoutParams = params
        // Restyle the hint text inside the barrage input
        val group = barrageRoot as ViewGroup
        val childCount = group.childCount
        // Only direct children of the barrage root that are TextViews are restyled; each gets one
        // line, ellipsized at the end when it is too long.
        for (index in 0 until childCount) {
            val label = group.getChildAt(index) as? TextView
            if (label != null) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16 * unit)
                label.setTextColor(-2565928)
                label.maxLines = 1
                label.ellipsize = TextUtils.TruncateAt.END
            }
        }
        micButton = findViewById(R.id.btn_mic)
        speakerButton = findViewById(R.id.btn_speaker)
        giftButton = findViewById(R.id.btn_gift)
        // Each button gets the same listener type with its own index, 0 to 4.
        micButton.setOnClickListener(BottomMenuClickListener(this, 0))
        speakerButton.setOnClickListener(BottomMenuClickListener(this, 1))
        // Lets children draw beyond the bar's bounds and into its padding.
        setClipChildren(false)
        setClipToPadding(false)
        giftButton.setOnClickListener(BottomMenuClickListener(this, 2))
        unreadBadge = findViewById(R.id.badge_chat_unread)
        // One listener instance, index 3, serves both the wrapper and the button, so a tap on
        // either acts the same.
        val chatPanelClick = BottomMenuClickListener(this, 3)
        findViewById<View>(R.id.wrap_chat_panel).setOnClickListener(chatPanelClick)
        findViewById<View>(R.id.btn_chat_panel).setOnClickListener(chatPanelClick)
        findViewById<View>(R.id.btn_more_bar).setOnClickListener(BottomMenuClickListener(this, 4))
        InsetsListeners.setListener(this, CallbackAdapter(0, this))
        addOnLayoutChangeListener(LayoutChangeDispatcher(8, this))
    }

    override fun bind(liveID: String, lantaRenManager: RoomSession) {
        super.bind(liveID, lantaRenManager)
        // The live id is forwarded to the barrage input after the base bind has run.
        barrageInputView.setLiveId(liveID)
    }

    /** The room's seat panel, handed over when the room view binds the bar. */
    var seatGrid: app.norbetra.LanriTorPresenter? = null

    /** Binds the bar to the live, its session and the room's seat panel (the room view's form of [bind]). */
    fun bind(liveID: String, lantaRenManager: RoomSession, seatGrid: app.norbetra.LanriTorPresenter) {
        // Stored before the two-argument bind runs, so the panel is already set while that bind
        // chain runs.
        this.seatGrid = seatGrid
        bind(liveID, lantaRenManager)
    }

    override fun initStores() {
        // The list store comes from a shared instance; the other two are created for the current
        // liveID.
        liveListStore = LiveListStore.shared()
        selsaRaStore = SelsaRaStore.create(liveID)
        coGuestStore = CoGuestStore.create(liveID)
    }

    override fun onStart() {
        // lifecycleScope follows lifecycleRegistry through the lifecycle property, so this
        // coroutine is also cancelled when the state reaches DESTROYED.
        jobs.add(lifecycleScope.launch(block = BottomMenuSyncCoroutine(this, null) as suspend CoroutineScope.() -> Unit))
        visibilityController.startListening(true)
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onDestroy() {
        // Listening stops and jobs are cancelled before the state moves to DESTROYED.
        visibilityController.stopListening()
        for (job in jobs) {
            job.cancel(null)
        }
        jobs.clear()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    fun updatePaddingForKeyboard() {
        // Before the first layout, or while the root has no height, positions mean nothing, so the
        // padding is left as it is.
        if (getHeight() == 0 || getRootView().getHeight() == 0) {
            return
        }

        var extraBottomSpace = 0
        if (keyboardHeight > 0) {
            getLocationInWindow(locationInWindow)
            // For example, with a root height of 2000, a keyboard of 800, the bar at y=1700 and
            // 150 tall, basePaddingBottom 20 and child padding 10: the bar's bottom is 1850, the
            // space above the keyboard is 1200, and the extra space is 1850-30-1200=620.
            val menuBottomPosition = locationInWindow[1] + getHeight()
            val rootBottomPosition = getRootView().getHeight()

            val availableSpace = rootBottomPosition - keyboardHeight
            val childView = getChildAt(0)
            val baseRequiredSpace = basePaddingBottom + childView.getPaddingBottom()
            val actualRequiredSpace = baseRequiredSpace
            extraBottomSpace = menuBottomPosition - actualRequiredSpace - availableSpace
            // A bar already above the keyboard needs no extra space, so negative results are
            // clamped to 0.
            if (extraBottomSpace < 0) extraBottomSpace = 0
        }

        val targetPadding = basePaddingBottom + extraBottomSpace
        // Padding is set only when it changes, so an unchanged value requests no new layout.
        if (getPaddingBottom() != targetPadding) {
            setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                targetPadding
            )
        }
    }

    override val lifecycle: Lifecycle get() {
        // Exposing the registry makes lifecycleScope and other lifecycle observers follow the
        // states set in onStart and onDestroy.
        return lifecycleRegistry
    }

    /** The signed-in user's id, as the seat list names its users. */
    val selfId: String get() = TUIRoomEngine.getSelfInfo().userId ?: ""

    /**
     * Shows the mic button for the local user's seat (its microphone status, and whether the host
     * lets it open); disabled while the user holds no seat. The seat list and co-guest collectors
     * call it on each change.
     */
    fun updateMicIcon() {
        // Takes the first seat whose user id matches selfId. When no seat matches, the status is
        // null and permission is false, which shows the disabled button.
        val seat = selsaRaStore.selsaRaState.seatList.value.firstOrNull { it.userInfo.userID == selfId }
        updateMicButton(seat?.userInfo?.microphoneStatus, seat?.userInfo?.allowOpenMicrophone ?: false)
    }

    fun updateMicButton(deviceStatus: DeviceStatus?, isMicMuted: Boolean) {
        val mic = micButton
        mic.setVisibility(VISIBLE)
        // A null status (no seat) disables the button and dims it to 0.55. Any non-null status
        // enables it and sets full opacity again below.
        mic.setEnabled(deviceStatus != null)
        mic.setAlpha(if (deviceStatus != null) 1f else 0.55f)
        mic.setContentDescription(
            if (deviceStatus == null) {
                "麦克风，上麦后可用"
            } else if (!isMicMuted) {
                "麦克风，主持已闭麦，需主持解除"
            } else if (deviceStatus == DeviceStatus.OFF) {
                "麦克风，已关闭"
            } else {
                "麦克风，已开启"
            })

        if (deviceStatus != null) {
            var isActive = true
            // The active icon needs both isMicMuted true and a status other than OFF. For example,
            // true with ON gives room_toolbar_mic, while false with ON gives ic_w2_047_18.
            if (!isMicMuted || deviceStatus == DeviceStatus.OFF) {
                isActive = false
            }

            mic.setAlpha(1.0f)
            mic.setImageResource(if (isActive) R.drawable.room_toolbar_mic else R.drawable.ic_w2_047_18)
        }
    }

    fun canOpenMicrophone(roomId: String?): Boolean {
        // The request goes ahead only while the view is attached and the current live matches
        // roomId.
        if (!isAttachedToWindow() ||
            (SharedSteps.currentLive(LiveListStore) as LiveInfo).liveID != roomId
        ) {
            return false
        }
        // Youth mode blocks opening the mic outright.
        if (YouthModeGuard.isProtected()) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        val seatList = SharedSteps.seatList(selsaRaStore) as Iterable<SeatInfo>
        for (seatInfo in seatList) {
            // The user must hold a seat with allowOpenMicrophone set. Then the seat controller
            // must also accept the request, or a toast shows its block reason and false is
            // returned.
            if (seatInfo.userInfo.userID == TUIRoomEngine.getSelfInfo().userId && seatInfo.userInfo
                    .allowOpenMicrophone
            ) {
                if (!LantaRenSeatController.requestMicEnabled(roomId, true)) {
                    Toast.makeText(
                        getContext(),
                        LantaRenSeatController.getSeatBlockReason(liveID),
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }

                return true
            }
        }

        // No matching seat, or a seat without permission, gives false.
        return false
    }

    fun updateSpeakerButton() {
        // Defaults to false, so a missing preference shows sound as on.
        val muted = preferences.getBoolean("block_sound", false)
        val icon = if (muted) R.drawable.room_toolbar_speaker_muted else R.drawable.room_toolbar_speaker
        speakerButton.setImageResource(icon)
        speakerButton.setAlpha(1f)
        // Selected means sound is playing. The content description names the action a tap
        // performs, so while muted it offers to enable sound.
        speakerButton.setSelected(!muted)
        speakerButton.setContentDescription(
            getContext().getString(
                if (muted) {
                    R.string.voice_room_action_enable_sound
                } else {
                    R.string.voice_room_action_mute_sound
                }
            )
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The global-layout and preference listeners added here are removed in
        // onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener)
        InsetsRequests.request(this)
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        // Refreshed on each attach because preference changes made while detached were not
        // observed.
        updateSpeakerButton()
        // A missing setting is read as 1.0, the normal speed.
        val animationScale = Settings.Global.getFloat(
            getContext().getContentResolver(),
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        )
        // Keep the gift animation still when system animations are turned off
        if (animationScale <= 0) {
            // Reset to the first frame, so the icon shows a fixed image.
            giftButton.cancelAnimation()
            giftButton.setProgress(0f)
        } else if (!giftButton.isAnimating) {
            giftButton.playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener)
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        giftButton.cancelAnimation()
        // Close the chat panel if it is still showing
        val activity = getContext() as? FragmentActivity
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("voice_room_im_conversation")
        (fragment as? RoomInboxFragment)?.dismissAllowingStateLoss()
        super.onDetachedFromWindow()
    }
}
