/*
 * Backs five different RecyclerView lists with one adapter: the constructor used fixes
 * mAdapterType, and every override branches on it. The fields data, selectedGiftIds, action and
 * myId hold different objects for each kind and are cast back where they are used, so a cast only
 * succeeds for the kind that stored that object. onCreateViewHolder inflates the layout for the
 * kind, and onBindViewHolder fills it from the item at the position and attaches click listeners.
 * For kind 4, getItemViewType picks the view type and a binder must be registered for that type
 * before rows are created.
 */
package ui.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickListener
import app.charge.ViewClickListener
import app.feature.AnchorPrepareManager
import app.live.barrage.BarrageHeightMeasurer
import app.live.barrage.BarrageItemBinder
import app.media.OssUrlUtils
import app.order.ActionClickListener
import app.profile.LongClickListener
import ui.home.BackpackFragment
import app.template.ItemViewHolder
import app.template.TemplatePickItem
import app.template.TemplateListHolder as TemplateSelectListener
import app.template.TemplateViewHolder
import app.voice.ui.ClickListener as BarrageClickListener
import app.lantaren.ui.ActionFunction
import app.lantaren.ui.InboxRowViewHolder
import app.lantaren.ui.RoomInboxPeer
import coil.load
import com.bumptech.glide.Glide
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.TUIConversationUtils
import com.brinobex.voice.R
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import org.json.JSONObject
import java.util.Date
import kotlin.math.max
import com.callanex.uikit.livekit.R as LiveKitR

// One adapter for several lists, chosen by mAdapterType:
// 0 dress cards, 1 inbox conversations, 2/3 template picks, 4 barrage messages
class MultiTypeRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set once by the constructor; any value other than 0 to 3 goes through the barrage branches.
     */
    val mAdapterType: Int
    /**
     * Card list for 0, thread opener for 1, Context for 2 and 3, barrage list for 4.
     */
    val data: Any
    /**
     * Selected-id supplier for 0, long-press callback for 1, AnchorPrepareManager for 2 and 3,
     * view-type-to-binder map for 4.
     */
    val selectedGiftIds: Any
    /**
     * Row list for kinds 1 to 3 and IdFlagPredicate for kind 0; for kind 4 it is read as an
     * optional BarrageHeightMeasurer and starts null.
     */
    var action: Any? = null
    /**
     * Click callback for 0, template listener for 2 and 3, and for 1 the set of peer ids that get
     * the online marker.
     */
    var myId: Any? = null

    /** The inbox rows' thread opener (kind 1), as its click reads it. */
    val source: Any get() = data

    /** The inbox rows' long-press action (kind 1), as its listener reads it. */
    val itemAdapters: Any get() = selectedGiftIds

    /** The barrage rows' sender callback (kind 4), as the barrage click reads it. */
    var extra: Any? = null

    /**
     * The binder map starts empty, so registerItemAdapter must cover every view type before rows
     * are created, or onCreateViewHolder throws.
     */
    constructor(barrages: ArrayList<Barrage>) : super() {
        this.mAdapterType = 4
        this.data = barrages
        this.selectedGiftIds = LinkedHashMap<Int, BarrageItemBinder?>()
    }

    /**
     * Secondary template list: rows are highlighted by comparing with secondaryTemplateId.
     */
    constructor(context: Context, store: AnchorPrepareManager, items: List<TemplatePickItem>, listener: TemplateSelectListener) : super() {
        this.mAdapterType = 3
        this.data = context
        this.selectedGiftIds = store
        this.action = items
        this.myId = listener
    }

    // The byte parameter only tells this constructor apart from the one above
    constructor(context: Context, store: AnchorPrepareManager, items: List<TemplatePickItem>, listener: TemplateSelectListener, marker: Byte) : super() {
        this.mAdapterType = 2
        this.data = context
        this.selectedGiftIds = store
        this.action = items
        this.myId = listener
    }

    /**
     * Starts with no rows and no online ids; action and myId must be replaced with the peer list
     * and the id set before anything shows.
     */
    constructor(openThread: (RoomInboxPeer) -> Unit, onSelectCallback: (View, RoomInboxPeer) -> Unit) : super() {
        this.mAdapterType = 1
        this.data = openThread
        this.selectedGiftIds = onSelectCallback
        this.action = emptyList<RoomInboxPeer>()
        this.myId = emptySet<String>()
    }

    /**
     * selectedId is called again on every bind, so a rebind moves the highlight to whatever id it
     * currently returns.
     */
    constructor(cards: ArrayList<DressCard>, selectedId: () -> Any?, onClick: (DressCard) -> Unit) : super() {
        this.mAdapterType = 0
        this.data = cards
        this.selectedGiftIds = selectedId
        this.action = IdFlagPredicate.INSTANCE
        this.myId = onClick
    }

    /**
     * Only valid for kind 4, since the other kinds keep something else in selectedGiftIds; a
     * second call for the same type replaces the first binder.
     */
    fun registerItemAdapter(i: Int, adapter: BarrageItemBinder?) {
        (this.selectedGiftIds as LinkedHashMap<Int, BarrageItemBinder?>).put(i, adapter)
        Log.i("BarrageMsgListAdapter", "setItemAdapter: [itemType:" + i + ", adapter:" + adapter + "]")
    }

    /**
     * Counts the list each kind keeps its rows in: data for 0 and 4, action for 1 to 3.
     */
    override fun getItemCount(): Int {
        return when (this.mAdapterType) {
            0 -> (this.data as ArrayList<*>).size
            1 -> (this.action as List<*>).size
            2 -> (this.action as List<*>).size
            3 -> (this.action as List<*>).size
            else -> (this.data as ArrayList<*>).size
        }
    } // getItemCount

    /**
     * For kind 4 the measurer in action picks the type per position, which is then the key into
     * the binder map; with no measurer, every row is type 0.
     */
    override fun getItemViewType(i: Int): Int {
        return when (this.mAdapterType) {
            4 -> {
                val resolver = this.action as BarrageHeightMeasurer?
                resolver?.measureHeight(i, (this.data as ArrayList<Barrage>)[i]) ?: 0
            }
            else -> {
                // Every other kind has a single row layout, so the default type is enough.
                super.getItemViewType(i)
            }
        }
    } // getItemViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (this.mAdapterType) {
            0 -> {
                val viewHolder: DressCardViewHolder = holder as DressCardViewHolder
                val card: DressCard = (this.data as ArrayList<DressCard>)[i]
                val name: String = card.name

                // Blank or whitespace-only names show the 未命名 placeholder instead.
                viewHolder.nameText.text = if (name.isBlank()) "未命名" else name
                viewHolder.metaText.text = card.meta

                val coverUrl: String? = card.iconUrl
                val loadable: String?
                if (coverUrl != null) {
                    loadable = OssUrlUtils.normalizeUrl(coverUrl)
                } else {
                    loadable = null
                }

                val coverImage = viewHolder.cover
                if (loadable != null) {
                    coverImage.load(loadable)
                } else {
                    // Clearing the drawable stops a recycled holder from keeping the previous
                    // card's cover.
                    coverImage.setImageDrawable(null)
                }

                // A card is highlighted only when its giftId equals the value returned right now,
                // so a null result highlights no card.
                val mSelectedId = (this.selectedGiftIds as () -> Any?).invoke()
                val id: String = card.giftId
                viewHolder.coverBox.setBackgroundResource(if (id == mSelectedId) {
                    R.drawable.bg_w6_goods_on
                } else {
                    R.drawable.bg_w2_gift_cell
                })

                // The predicate gets the id and the equipped flag, and its result, cast to
                // Boolean, decides whether the equipped label shows.
                val shown: Boolean = (this.action as IdFlagPredicate).invoke(id, card.equipped) as Boolean
                viewHolder.equippedText.visibility = if (shown) View.VISIBLE else View.GONE

                // The card is captured per bind, so a recycled holder calls back with its current
                // card.
                holder.itemView.setOnClickListener { (this.myId as (DressCard) -> Unit).invoke(card) }
            }
            1 -> {
                val viewHolder2: InboxRowViewHolder = holder as InboxRowViewHolder
                val peer: RoomInboxPeer = (this.action as List<RoomInboxPeer>)[i]
                // A peer without a conversation makes binding throw.
                val conv: V2TIMConversation = peer.conversation ?: throw IllegalArgumentException("Required value was null.")

                val faceView = viewHolder2.faceView
                val unread: Boolean = peer.unread
                (faceView.parent as View).setBackgroundResource(if (unread) {
                    LiveKitR.drawable.room_inbox_avatar_ring
                } else {
                    0
                })

                viewHolder2.nameView.text = peer.name

                // The marker shows only when the peer's id is in the set stored in myId.
                val onStage: Int = if ((this.myId as Set<*>).contains(peer.id)) {View.VISIBLE} else {View.GONE}
                viewHolder2.onlineView.visibility = onStage

                Glide.with(faceView)
                    .load(peer.photo)
                    .placeholder(LiveKitR.drawable.room_info_default_avatar)
                    .error(LiveKitR.drawable.room_info_default_avatar)
                    .circleCrop()
                    .into(faceView)

                val strDraft: String? = peer.draft
                val content: String
                // A non-blank draft takes priority over the last message. Example: the draft
                // {"content":"hi"} shows as [草稿] hi, while malformed JSON or JSON without content
                // shows the raw draft.
                if (strDraft != null && !strDraft.isBlank()) {
                    var draftText: String = strDraft
                    // A draft saved as JSON keeps its text under "content"
                    if (strDraft.trim().startsWith("{")) {
                        draftText = runCatching { JSONObject(strDraft).getString("content") }.getOrDefault(strDraft)
                    }
                    content = "[草稿] " + draftText
                } else if (TUIConversationUtils.hasRiskContent(conv.lastMessage)) {
                    content = "[消息不可显示]"
                } else {
                    val lastMsg = conv.lastMessage
                    // With no last message, or no display text for it, the preview is left empty.
                    content = (if (lastMsg != null) ChatMessageParser.getDisplayString(lastMsg) else null) ?: ""
                }
                viewHolder2.previewView.text = content

                var timeStr: String = ""
                val lastMessage = conv.lastMessage
                // Takes the later of message and draft time in seconds, e.g. message 1000 and
                // draft 1200 give 1200, and multiplies by 1000 for Date; if both are 0, the time
                // stays blank.
                val ts = max(lastMessage?.timestamp ?: 0L, conv.draftTimestamp)
                if (ts > 0L) {
                    timeStr = DateTimeUtil.getTimeFormatText(Date(ts * 1000))
                }
                viewHolder2.timeView.text = timeStr

                val unreadView = viewHolder2.unreadView
                unreadView.visibility = if (unread) {View.VISIBLE} else {View.GONE}
                // Counts above 99 show 99+, 1 to 99 show the number, and an unread peer with a
                // zero count shows the word 未读.
                unreadView.text = if (conv.unreadCount > 99) {
                    "99+"
                } else if (conv.unreadCount > 0) {
                    conv.unreadCount.toString()
                } else {
                    "未读"
                }

                // A new drawable is built on each bind; its large corner radius rounds the badge
                // ends at typical badge heights.
                val gradientDrawable: GradientDrawable = GradientDrawable()
                gradientDrawable.setCornerRadius(100.0f)
                gradientDrawable.setColor(-0x8ab43b)
                unreadView.background = gradientDrawable

                // Both listeners receive this adapter and the peer, and reach the callbacks
                // through source and itemAdapters.
                viewHolder2.itemView.setOnClickListener(ActionClickListener(27, this, peer))
                viewHolder2.itemView.setOnLongClickListener(LongClickListener(1, this, peer))
            }
            2 -> {
                val template: TemplateViewHolder = holder as TemplateViewHolder
                val pickItem: TemplatePickItem = (this.action as List<TemplatePickItem>)[i]

                template.icon.setImageResource(pickItem.iconResourceId)

                template.name.text = TemplatePickItem.getLabelRes(this.data as Context, pickItem.labelId)

                // The row is highlighted when the manager's current primaryTemplateId equals the
                // item's labelId; a later change only shows up when the row is bound again.
                template.container.setBackgroundResource(if ((this.selectedGiftIds as AnchorPrepareManager).userState.primaryTemplateId.value == pickItem.labelId) {
                    LiveKitR.drawable.anchor_prepare_template_icon_background_selected
                } else {
                    LiveKitR.drawable.anchor_prepare_template_icon_background
                })

                // Passes the adapter, the position bound here and 0x8; the kind 3 list passes 0x9
                // instead.
                template.container.setOnClickListener(ViewClickListener(this, i, 0x8))
            }
            3 -> {
                val itemViewHolder: ItemViewHolder = holder as ItemViewHolder
                val pickItem2: TemplatePickItem = (this.action as List<TemplatePickItem>)[i]

                itemViewHolder.icon.setImageResource(pickItem2.iconResourceId)

                itemViewHolder.name.text = TemplatePickItem.getLabelRes(this.data as Context, pickItem2.labelId)

                // Same check as kind 2, but against secondaryTemplateId.
                itemViewHolder.container.setBackgroundResource(if ((this.selectedGiftIds as AnchorPrepareManager).userState.secondaryTemplateId.value == pickItem2.labelId) {
                    LiveKitR.drawable.anchor_prepare_template_icon_background_selected
                } else {
                    LiveKitR.drawable.anchor_prepare_template_icon_background
                })

                itemViewHolder.container.setOnClickListener(ViewClickListener(this, i, 0x9))
            }
            else -> {
                val barrage: Barrage = (this.data as ArrayList<Barrage>)[i]
                // The view type is computed again to find the binder that created this holder;
                // with no binder, the row stays unbound and gets no click listener.
                val itemViewType: Int = getItemViewType(i)
                val adapter = (this.selectedGiftIds as LinkedHashMap<Int, BarrageItemBinder?>)[itemViewType]
                if (adapter != null) {
                    adapter.bindViewHolder(holder, i, barrage)
                    // The click listener gets the adapter and the barrage, which the sender
                    // callback in extra can then use.
                    holder.itemView.setOnClickListener(BarrageClickListener(0xc, this, barrage))
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate: View
        when (this.mAdapterType) {
            0 -> {
                inflate = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dress_card, viewGroup, false)
                return DressCardViewHolder(inflate)
            }
            1 -> {
                inflate = LayoutInflater.from(viewGroup.context).inflate(LiveKitR.layout.room_inbox_conversation_row, viewGroup, false)
                return InboxRowViewHolder(inflate)
            }
            2 -> {
                inflate = LayoutInflater.from(viewGroup.context).inflate(LiveKitR.layout.anchor_prepare_layout_template_pick_item, viewGroup, false)
                return TemplateViewHolder(inflate)
            }
            3 -> {
                // Kinds 2 and 3 inflate the same template layout and differ only in the holder
                // class.
                inflate = LayoutInflater.from(viewGroup.context).inflate(LiveKitR.layout.anchor_prepare_layout_template_pick_item, viewGroup, false)
                return ItemViewHolder(inflate)
            }
            else -> {
                // Here i is the view type from getItemViewType; a type with no binder, or a null
                // binder, throws instead of creating a holder.
                val adapter = (this.selectedGiftIds as LinkedHashMap<Int, BarrageItemBinder?>)[i]
                    ?: throw IllegalArgumentException("No adapter found for viewType: " + i)
                return adapter.createViewHolder(viewGroup)
            }
        }
    }

} // MultiTypeRecyclerAdapter
