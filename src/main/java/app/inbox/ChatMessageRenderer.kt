/*
 * Turns IM messages into rows for a chat page's list and sends text and custom messages to a
 * single peer, whose id comes from the page's target id. buildMessageView parses a custom
 * message's JSON when there is one. It then chooses a layout by the JSON's businessID or by the
 * element type. Card layouts go through inflateCard, and every row except the centred recharge
 * notice goes through alignBubble, which places the avatar on the sender's side. Two plain flags
 * hold the history-loading state and are exposed again under alias properties. As a lifecycle
 * observer, it removes its message listener when the owner is destroyed.
 */
package app.inbox

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.controller.ControllerTask
import app.face.state.RelationState
import app.game.room.RoomMessageListener
import app.guide.BoolCallback
import app.image.decode.BranchingInvoker
import coil.imageLoader
import com.bumptech.glide.c_2
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager
import com.brinobex.voice.R
import coil.request.ImageRequest
import java.util.Locale
import org.json.JSONObject
import ui.home.DesignPageFragment
import kotlin.collections.firstOrNull

class ChatMessageRenderer(
    @JvmField
    val session: DesignPageFragment,
    @JvmField
    val rootView: View
) : DefaultLifecycleObserver {

    @JvmField
    var isReady = false
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    val inflater = LayoutInflater.from(rootView.context)

    /**
     * Null unless list_chat's direct parent is a ScrollView; in that case scrollToBottom does
     * nothing.
     */
    val scrollView: ScrollView? = rootView.findViewById<View>(R.id.list_chat) ?.parent as? ScrollView
    /**
     * Declared non-null, so rootView must contain list_chat or construction fails.
     */
    val chatList: LinearLayout = rootView.findViewById(R.id.list_chat)
    @JvmField
    val inputField: EditText? = rootView.findViewById(R.id.et_input)
    @JvmField
    val plusPanel: View? = rootView.findViewById(R.id.panel_plus)

    @JvmField
    var isBusy = false
    /**
     * Read once at construction; a blank value makes alignBubble pass null instead of a URL.
     */
    val selfAvatarUrl: String = TUILogin.getFaceUrl() ?: ""
    var peerAvatarUrl: String = ""

    /**
     * onDestroy removes this same instance, so it has to be the object that was registered as the
     * listener.
     */
    val messageListener = RoomMessageListener(1, this)

    // Target id without hyphens, lower-cased
    @JvmField
    val conversationId: String = run {
        // A null target id gives an empty conversationId, and sendTextMessage then returns without
        // sending anything.
        val raw = session.targetId ?: ""
        val safe = raw.replace("-", "")
        safe.lowercase(Locale.ROOT)
        // For example, "AB-12-cd" becomes "ab12cd".
        val s = raw.replace("-", "")
        s.lowercase(Locale.ROOT)
    }

    var draftText: String = ""

    /* The chat page's state under the names its page binder and callbacks use. */
    val peerId: String get() = conversationId
    val messageContainer: LinearLayout get() = chatList
    var peerAvatar: String
        get() = peerAvatarUrl
        set(value) { peerAvatarUrl = value }
    /** The peer's nickname, once the IM profile has given it. */
    var peerName: String = ""
    /** A history page is being fetched (the history callback clears [isReady] when it arrives). */
    var isLoadingHistory: Boolean
        get() = isReady
        set(value) { isReady = value }
    /** The history is all loaded (an empty page sets [isBusy]). */
    var hasLoadedAll: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    /**
     * Only one of the two avatar views is shown: the right one for the user's own messages, the
     * left one for the peer's. Gravity changes only when the row is a LinearLayout.
     */
    fun alignBubble(itemView: View, isSelf: Boolean) {
        val imgLeft = itemView.findViewById<ShapeableImageView>(R.id.img_avatar_left)
        val imgRight = itemView.findViewById<ShapeableImageView>(R.id.img_avatar_right)
        if (isSelf) {
            imgLeft?.visibility = View.GONE
            imgRight?.visibility = View.VISIBLE
            imgRight?.let {
                c_2.v(it, if (selfAvatarUrl.isBlank()) null else selfAvatarUrl, false, 0.0f, 6)
            }
            (itemView as? LinearLayout)?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        } else {
            imgLeft?.visibility = View.VISIBLE
            imgRight?.visibility = View.GONE
            imgLeft?.let {
                c_2.v(it, if (peerAvatarUrl.isBlank()) null else peerAvatarUrl, false, 0.0f, 6)
            }
            (itemView as? LinearLayout)?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    fun inflateCard(msg: V2TIMMessage, layoutRes: Int, bind: (View) -> Any?): View {
        // Inflated with chatList as the parent for layout params but not attached; the caller adds
        // the returned row.
        val itemView = inflater.inflate(R.layout.item_w4_chat_card, chatList, false)
        val cardHost = itemView.findViewById<ViewGroup>(R.id.card_host)
        val child = inflater.inflate(layoutRes, cardHost, false)
        cardHost.addView(child)
        // The binder fills the card before alignBubble sets the avatar and gravity on the outer
        // row.
        bind.invoke(child)
        alignBubble(itemView, msg.isSelf)
        return itemView
    }

    fun buildMessageView(msg: V2TIMMessage): View {
        var customInfo: JSONObject? = null
        // The payload is parsed only when its trimmed UTF-8 text starts with "{". Malformed JSON
        // leaves customInfo null, and the message then falls through to the text branch.
        if (msg.elemType == 2) { // ELEM_TYPE_CUSTOM
            val data = msg.customElem ?.data
            val str = if (data != null) String(data, Charsets.UTF_8) else ""
            val trimmed = str.trim()
            if (trimmed.startsWith("{")) {
                customInfo = runCatching { JSONObject(str) }.getOrNull()
            }
        }

        var businessID: String? = null
        if (customInfo != null) {
            // optString returns "" for a missing key, so a JSON payload without businessID yields
            // "" rather than null.
            val value = customInfo.optString("businessID")
            businessID = value
        }

        val state = RelationState.fromBusinessId(businessID)

        val checkBusiness = customInfo?.optString("businessID") == "voice_recharge_sent"
        // Branch order decides ties. The three named businessIDs are checked before the relation
        // state, and voice_bestie_card is checked only after it, so a payload matching two
        // branches takes the earlier one.
        val view: View = when {
            checkBusiness -> {
                val text = customInfo!!.optString("text")
                // A blank or missing text falls back to the fixed waiting notice.
                val safeText = if (text.isBlank()) "充值邀请已经发送，等待对方进行充值" else text
                (inflater.inflate(R.layout.item_w4_recharge_sent, chatList, false) as TextView).apply {
                    this.text = safeText
                    val params = layoutParams
                    (params as? LinearLayout.LayoutParams).also { it?.gravity = android.view.Gravity.CENTER_HORIZONTAL }
                }
            }
            customInfo?.optString("businessID") == "voice_room_card" -> {
                inflateCard(msg, R.layout.item_w4_room_card, InviteRowBinder(this, customInfo!!, 0))
            }
            customInfo?.optString("businessID") == "voice_recharge_card" -> {
                inflateCard(msg, R.layout.item_w4_recharge_card, InviteRowBinder(this, customInfo!!, 1))
            }
            state != null && customInfo != null -> {
                val vv = inflateCard(msg, R.layout.item_relation_invite, BoolCallback(state, customInfo!!, msg, 6))
                // Only the ESTABLISH relation card is aligned to the top of its row.
                if (state == RelationState.ESTABLISH) {
                    (vv as? LinearLayout)?.setVerticalGravity(android.view.Gravity.TOP)
                }
                vv
            }
            customInfo?.optString("businessID") == "voice_bestie_card" -> {
                inflateCard(msg, R.layout.item_w4_bestie_card, InviteRowBinder(this, customInfo!!, 2))
            }
            msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> { // ELEM_TYPE_IMAGE
                val v = inflater.inflate(R.layout.item_w4_chat_image, chatList, false)
                val img = v.findViewById<ImageView>(R.id.img_photo)
                // Uses the URL of the first image with type 1, or else the first image in the
                // list. It is null when the message has no image element or list.
                val url = msg.imageElem ?.let { elem ->
                    elem.imageList ?.firstOrNull { it.type == 1 } ?.url
                    ?: elem.imageList ?.let { it.firstOrNull() as V2TIMImageElem.V2TIMImage? } ?.url
                }
                // Coil loads the image asynchronously, so the row is returned before the picture
                // appears.
                img.context.imageLoader.enqueue(
                    ImageRequest.Builder(img.context).apply {
                        data(url)
                        target(img)
                    }.build()
                )
                alignBubble(v, msg.isSelf)
                v
            }
            else -> {
                // A non-blank text element wins. Otherwise a bracketed placeholder is chosen by
                // element type, and a custom message with no matching card shows its raw
                // businessID, or the generic placeholder when that is blank.
                val text = msg.textElem ?.text ?.takeIf { !it.isBlank() }
                    ?: when (msg.elemType) {
                        V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> "[语音]"
                        V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> "[视频]"
                        V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> "[文件]"
                        V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> customInfo?.optString("businessID")?.takeIf { !it.isBlank() } ?: "[消息]"
                        else -> "[消息]"
                    }
                val v = inflater.inflate(R.layout.item_w4_chat_text, chatList, false)
                val bubble = v.findViewById<TextView>(R.id.tv_bubble)
                FaceManager.handlerEmojiText(bubble, text, false)
                alignBubble(v, msg.isSelf)
                if (msg.isSelf) {
                    // Only the user's own bubbles change background; peer bubbles keep the
                    // layout's default.
                    bubble.setBackgroundResource(R.drawable.bg_w2_bubble_right)
                }
                v
            }
        }
        return view
    }

    /** Hides the keyboard while the plus panel takes its place. */
    fun hideKeyboardForPanel() {
        // Does nothing when the layout has no input field.
        val input = inputField ?: return
        input.clearFocus()
        (rootView.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun scrollToBottom() {
        // Posting defers the scroll until rows added in the same pass have been laid out;
        // otherwise it would stop short of them.
        scrollView?.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    fun sendCustomMessage(uiHint: String, payload: JSONObject) {
        // The JSON goes in as UTF-8 bytes, with uiHint passed alongside it.
        val msg = V2TIMManager.getMessageManager().createCustomMessage(
            payload.toString().toByteArray(Charsets.UTF_8),
            uiHint,
            null
        )
        // Sent one-to-one to conversationId with no group id. Unlike sendTextMessage, there is no
        // check for a blank id.
        V2TIMManager.getMessageManager().sendMessage(
            msg,
            conversationId,
            null,
            2, // message priority
            false,
            null,
            ControllerTask(17, this, UnitAction.INSTANCE)
        )
    }

    fun sendTextMessage() {
        // Input is trimmed, so whitespace-only text counts as empty and nothing is sent.
        val text = (inputField ?.text ?.toString() ?: "").trim()
        if (text.isEmpty() || conversationId.isBlank()) return

        val msg = V2TIMManager.getMessageManager().createTextMessage(text)
        val inviteHelper = BranchingInvoker(13, this)

        V2TIMManager.getMessageManager().sendMessage(
            msg,
            conversationId,
            null,
            2, // message priority
            false,
            null,
            ControllerTask(17, this, inviteHelper)
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // This only stops incoming-message callbacks; a send already in flight still reports
        // through its callback.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener)
    }
}
