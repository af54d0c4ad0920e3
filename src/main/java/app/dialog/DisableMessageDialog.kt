/*
 * Builds an audience member's card in code and keeps its follow and message controls in step with
 * the live. onCreate lays out the views and reads whether the member is already in the live's
 * banned list. onStart registers audienceListener with the live's audience store and starts
 * collecting the anchor's followed users into EventCollector; onStop undoes both and closes any
 * open confirmation, so each start is matched by one stop. Tapping the follow text sends a follow
 * request through the IM SDK. Tapping the message row opens a confirmation whose positive button
 * sends the disable or enable request for the member's userID.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicks.RoomAudienceListener
import app.lantaren.content.EventCollector
import app.live2.FollowManager
import app.live2.LiveStreamManager
import com.brinobex.voice.R
import com.tencent.imsdk.v2.V2TIMFollowOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The anchor's card of one audience member ([userInfo]) in a live: name and id, a follow button
 * ([textUnfollow], replaced by [imageFollowIcon] once followed) and the row that disables or
 * enables the member's messages ([ivDisableMessage], [tvDisableMessage]) after a confirmation
 * ([alertDialog]). The card closes when the member leaves the live (RoomAudienceListener kind 2).
 */
class DisableMessageDialog(
    context: Context,
    private val manager: LiveStreamManager,
    @JvmField val userInfo: LiveUserInfo,
) : Dialog(context) {

    /** The member this card is about (the name RoomAudienceListener reads). */
    val targetUser: LiveUserInfo get() = userInfo

    /**
     * Set in onCreate; reading them before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textUnfollow: View
    lateinit var imageFollowIcon: ImageView
    lateinit var ivDisableMessage: ImageView
    lateinit var tvDisableMessage: TextView

    /** The confirmation shown before the member's messages are disabled or enabled. */
    var alertDialog: AlertDialog? = null

    /** Whether the member's messages are disabled: the live's banned list when the card opens, then the last change made here. */
    private var messageDisabled = false
    /**
     * Created in onStart, then cancelled and cleared in onStop, so the followed-users collection
     * runs only while the card is started.
     */
    private var scope: CoroutineScope? = null
    private val audienceListener = RoomAudienceListener(this, 2)
    /**
     * Read from the seat store on every access, so each audience store lookup uses the live's
     * current ID.
     */
    private val liveId: String get() = manager.seatStore.liveInfo.value.liveID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp in pixels: at density 2.75, 16 × 2.75 = 44 px, used on every side of the root and
        // on the follow text's sides, with half of it (22 px) above and below.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(pad, pad, pad, pad)
            // In Kotlin the literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps the
            // same 32 bits as the ARGB int the view expects.
            setBackgroundColor(0xFF22222A.toInt())
        }
        // An empty name falls back to the user ID for the title line.
        root.addView(label(userInfo.userName.ifEmpty { userInfo.userID }, 17f))
        root.addView(label("ID: ${userInfo.userID}", 13f))
        val followRow = LinearLayout(context).apply { gravity = Gravity.CENTER }
        textUnfollow = label(context.getString(R.string.common_follow_anchor), 15f).apply {
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener { follow() }
        }
        imageFollowIcon = ImageView(context).apply {
            setImageResource(R.drawable.livekit_followed_button_check)
            visibility = View.GONE
        }
        followRow.addView(textUnfollow)
        followRow.addView(imageFollowIcon)
        root.addView(followRow)
        val messageRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            setPadding(0, pad, 0, 0)
            setOnClickListener { confirmMessageChange() }
        }
        ivDisableMessage = ImageView(context).apply { setImageResource(R.drawable.livekit_ic_enable_message) }
        tvDisableMessage = label(context.getString(R.string.common_disable_message), 15f)
        messageRow.addView(ivDisableMessage)
        messageRow.addView(tvDisableMessage)
        // Matched by userID against the banned list's value at this moment; after this,
        // messageDisabled changes only in changeMessage.
        messageDisabled = LiveAudienceStore.create(liveId).liveAudienceState.messageBannedUserList.value.any { it.userID == userInfo.userID }
        // Only a disabled state is passed on; an enabled member keeps the row as built above, with
        // the enable icon and the disable text.
        if (messageDisabled) audienceListener.onAudienceMessageDisabled(userInfo, true)
        root.addView(messageRow)
        setContentView(root)
    }

    override fun onStart() {
        super.onStart()
        LiveAudienceStore.create(liveId).addLiveAudienceListener(audienceListener)
        // A fresh Job for each start: the scope cancelled in onStop can't launch again, so reusing
        // it would leave the follow button unsynced after a restart.
        val s = CoroutineScope(Job() + Dispatchers.Main)
        scope = s
        // The follow button follows the anchor's followed users (EventCollector kind 2).
        s.launch { manager.userState.followingUsers.map { LinkedHashSet(it) }.collect(EventCollector(2, this@DisableMessageDialog)) }
    }

    override fun onStop() {
        LiveAudienceStore.create(liveId).removeLiveAudienceListener(audienceListener)
        scope?.cancel()
        scope = null
        // Closes a confirmation that is still open, so its positive button can't send a change
        // after the card stops.
        alertDialog?.dismiss()
        super.onStop()
    }

    private fun label(text: String, size: Float) = TextView(context).apply {
        this.text = text
        textSize = size
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        setTextColor(-1)
        gravity = Gravity.CENTER
    }

    /**
     * Follows a one-element list holding the member. Only a success changes state, through
     * FollowManager; a failure is logged and the card stays as it was.
     */
    private fun follow() {
        val userId = userInfo.userID
        V2TIMManager.getFriendshipManager().followUser(listOf(userId),
            object : V2TIMValueCallback<List<V2TIMFollowOperationResult>> {
                override fun onSuccess(result: List<V2TIMFollowOperationResult>?) {
                    FollowManager.updateFollowState(manager.userManager, userId, true)
                }

                override fun onError(code: Int, desc: String?) {
                    manager.logger.error("followUser failed: $code $desc")
                }
            })
    }

    private fun confirmMessageChange() {
        // The confirmation offers the opposite of the last known state: with messageDisabled false
        // it asks to disable. The same string serves as the message and the positive button's
        // label.
        val disable = !messageDisabled
        val text = if (disable) R.string.common_disable_message else R.string.common_enable_message
        alertDialog = AlertDialog.Builder(context)
            .setMessage(text)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(text) { _, _ -> changeMessage(disable) }
            .show()
    }

    /**
     * messageDisabled changes only on success, so after a failure the next tap offers the same
     * change again.
     */
    private fun changeMessage(disable: Boolean) {
        LiveAudienceStore.create(liveId).disableSendMessage(userInfo.userID, disable, object : CompletionHandler {
            override fun onSuccess() {
                messageDisabled = disable
            }

            override fun onFailure(code: Int, desc: String) {
                manager.logger.error("disableSendMessage failed: $code $desc")
            }
        })
    }
}
