package app.face.state

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.follow.FollowListListener
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.brinobex.voice.core.network.AuctionQueueDto
import com.brinobex.voice.core.network.AuctionQueueEntry
import com.mobile.auth.gatewayauth.TokenResultListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger2
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * A holder that does several small jobs; the constructor a caller uses, and for the shared ones the
 * [kind] it passes, picks the job:
 * - kind 1: the one-tap login's token listener (failure action, switch flag, auth helper, token
 *   consumer, SMS fallback);
 * - kind 2: a Coil listener that reports a cover load to a result callback while the request is
 *   still current;
 * - kind 8: a room's follow state (the IM friendship manager, its listener and the followed IDs);
 * - kind 13: the withdraw draft (channel in [owner], accounts in [cache] and [holder], bank name in
 *   [buffer], plan id in [state]);
 * - a host activity: the auction guest queue dialog;
 * - a lifecycle and a player: the moment video's play listener;
 * - authority, package, query and certificates: a downloadable font request.
 */
class LantaRenHelper private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
) : TokenResultListener, ImageRequest.Listener, ITXVodPlayListener {

    @JvmField var owner: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var buffer: Any? = null
    @JvmField var holder: Any? = null
    @JvmField var state: Any? = null
    @JvmField var mV2TIMFriendshipManager: Any? = null
    @JvmField var logger: Any? = null
    @JvmField var lazyDefaults: Any? = null
    @JvmField var components: Any? = null
    @JvmField var typeQualifiers: Any? = null

    private var host: Activity? = null
    private var queueDialog: AlertDialog? = null

    constructor(kind: Int) : this(kind, null, null, null, null, null, null) {
        when (kind) {
            8 -> {
                val manager = V2TIMManager.getFriendshipManager()
                mV2TIMFriendshipManager = manager
                state = manager
                holder = MutableStateFlow<Set<String>>(LinkedHashSet())
                logger = Logger2("LantaRen", "RoomFriendship")
                val listener = FollowListListener(1, this)
                buffer = listener
                manager.addFriendListener(listener)
            }
            13 -> owner = "alipay"
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) :
        this(kind, first, second, third, fourth, fifth, null)

    constructor(host: Activity) : this(-1, null, null, null, null, null, null) {
        this.host = host
    }

    constructor(lifecycle: Lifecycle, isPlaying: Ref.BooleanRef, player: TXVodPlayer, coverView: View?, videoId: String, fragment: Fragment) :
        this(-2, lifecycle, isPlaying, player, coverView, videoId, fragment)

    constructor(providerAuthority: String, providerPackage: String, query: String, certificates: List<List<ByteArray?>?>) :
        this(-3, providerAuthority, providerPackage, query, certificates, null, null) {
        owner = providerAuthority
        cache = providerPackage
        buffer = query
        holder = certificates
    }

    // Kind 1: the SDK answers with JSON holding a code, a message and, on success, the token.
    override fun onTokenSuccess(result: String) {
        if (kind != 1) return
        val json = runCatching { JSONObject(result) }.getOrNull() ?: return
        val code = json.optString("code")
        // 600001 only says the authorization page is up; 600000 carries the token.
        if (code != "600000") return
        val token = json.optString("token")
        if (token.isBlank()) {
            onTokenFailed(result)
            return
        }
        @Suppress("UNCHECKED_CAST")
        (fourth as (Any?) -> Unit).invoke(token)
    }

    override fun onTokenFailed(result: String) {
        if (kind != 1) return
        // Once the user switched to another login way the SDK's answer is no longer wanted.
        if ((second as AtomicBoolean).getAndSet(true)) return
        val json = runCatching { JSONObject(result) }.getOrNull()
        val code = json?.optString("code").orEmpty()
        val msg = json?.optString("msg").orEmpty()
        // Codes 700000 and 700001, or a cancel message, mean the user left the page: fall back to
        // the SMS login. Anything else is an error shown to the user.
        if (code == "700000" || code == "700001" || msg.contains("取消")) {
            (fifth as () -> Any?).invoke()
        } else {
            @Suppress("UNCHECKED_CAST")
            (first as (Any?) -> Any?).invoke(if (msg.isBlank()) "一键登录失败，请改用验证码登录" else msg)
        }
    }

    // Kind 2: the first and fourth objects tell whether the request is still the view's current
    // one; the third and fifth take the result.
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        if (kind != 2) return
        if ((fourth as () -> Any?).invoke() != true) return
        @Suppress("UNCHECKED_CAST")
        (fifth as ((Any?) -> Any?)?)?.invoke(true)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        if (kind != 2) return
        if ((first as () -> Any?).invoke() != true) return
        val target = second as ImageView
        target.setImageDrawable(null)
        target.visibility = View.GONE
        @Suppress("UNCHECKED_CAST")
        (third as ((Any?) -> Any?)?)?.invoke(false)
    }

    // The moment video: the cover shows until the first frame, and playback is held while the
    // page is not resumed.
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle?) {
        if (kind != -2) return
        val isPlaying = second as Ref.BooleanRef
        val coverView = fourth as View?
        when {
            event == PLAY_EVT_RCV_FIRST_I_FRAME -> coverView?.visibility = View.GONE
            event == PLAY_EVT_PLAY_BEGIN -> {
                if (!(first as Lifecycle).currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    player.pause()
                    isPlaying.element = false
                } else {
                    isPlaying.element = true
                }
            }
            event == PLAY_EVT_PLAY_END || event < 0 -> {
                isPlaying.element = false
                coverView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onNetStatus(player: TXVodPlayer, status: Bundle?) = Unit

    /** Shows the auction guest queue; a null action hides its button. */
    fun renderQueue(
        queue: AuctionQueueDto,
        onToggle: (() -> Any?)?,
        onInvite: ((AuctionQueueEntry) -> Any?)?,
        onReject: ((AuctionQueueEntry) -> Any?)?,
    ) {
        val activity = host ?: return
        if (activity.isFinishing) return
        queueDialog?.dismiss()
        val names = queue.items.map { "${it.position}. ${it.nickname ?: it.userId}" }.toTypedArray()
        val title = if (queue.queued) "排麦队列（我在第${queue.position ?: 0}位）" else "排麦队列"
        val builder = AlertDialog.Builder(activity).setTitle(title)
        if (names.isEmpty()) {
            builder.setMessage("暂无排队")
        } else {
            builder.setItems(names) { _, which ->
                val entry = queue.items[which]
                val actions = listOfNotNull(
                    onInvite?.let { "邀请上麦" to { it(entry) } },
                    onReject?.let { "拒绝" to { it(entry) } },
                )
                if (actions.isNotEmpty()) {
                    AlertDialog.Builder(activity)
                        .setItems(actions.map { it.first }.toTypedArray()) { _, i -> actions[i].second() }
                        .show()
                }
            }
        }
        if (onToggle != null) {
            builder.setPositiveButton(if (queue.queued) "取消排队" else "申请排队") { _, _ -> onToggle() }
        }
        builder.setNegativeButton("关闭", null)
        queueDialog = builder.show()
    }

    /**
     * The auction queue's sheet, as the queue presenters attach it (RoomTaskLambda kind 5,
     * EffectController kind 0): a dim layer under this helper's queue dialog. A tap on the layer
     * asks [onRefresh] for the queue again, which shows the dialog anew; back closes the sheet
     * and, with it, the presenter and its listeners.
     */
    fun wrap(onRefresh: () -> Any?): View = android.widget.FrameLayout(requireNotNull(host)).apply {
        setBackgroundColor(0x66000000)
        setOnClickListener { onRefresh() }
    }

    fun showLoadFailed(onRetry: () -> Any?) {
        val activity = host ?: return
        if (activity.isFinishing) return
        queueDialog?.dismiss()
        queueDialog = AlertDialog.Builder(activity)
            .setTitle("排麦队列")
            .setMessage("加载失败")
            .setPositiveButton("重试") { _, _ -> onRetry() }
            .setNegativeButton("关闭", null)
            .show()
    }

    /** The private-chat gift cards waiting to reach their peer, in the order they were queued. */
    @JvmField val pendingGifts = java.util.concurrent.ConcurrentLinkedQueue<PendingGiftCard>()

    /**
     * One round of the pending gift loop. Each card that is due is delivered once through
     * MultiTypeCallback.searchGiftMessages (it looks for an earlier send in the chat history, resends
     * a failed copy instead of duplicating it, and answers whether the card reached the peer) for the
     * signed-in IM user. A delivered card leaves the queue; one that is not stays with one more
     * failure and waits 2^failures seconds, at most five minutes, before the next try.
     */
    suspend fun flushPendingGifts() {
        val sender = app.dispatch5.MultiTypeCallback(-1, { AppSession.getLoginUserId(AppSession.instance) })
        for (card in pendingGifts.toList()) {
            val now = System.currentTimeMillis()
            if (card.retryAt > now) continue
            val delivered = sender.searchGiftMessages(card)
            pendingGifts.remove(card)
            if (!delivered) {
                val failures = card.failures + 1
                val waitMs = minOf(1000L shl minOf(failures, 9), 300_000L)
                pendingGifts.add(PendingGiftCard(card.accountId, card.eventId, card.peer, card.payload, card.description,
                    if (card.firstAttemptAt > 0L) card.firstAttemptAt else now, failures, now + waitMs))
            }
        }
    }

    companion object {
        private const val PLAY_EVT_PLAY_BEGIN = 2004
        private const val PLAY_EVT_RCV_FIRST_I_FRAME = 2003
        private const val PLAY_EVT_PLAY_END = 2006

        /** Kind 8: marks [userId] followed or not in the room's followed set. */
        @JvmStatic
        fun toggleSetEntry(helper: LantaRenHelper, userId: String, followed: Boolean) {
            @Suppress("UNCHECKED_CAST")
            val flow = helper.holder as MutableStateFlow<Set<String>>
            flow.value = if (followed) flow.value + userId else flow.value - userId
        }
    }
}
