/*
 * Drives one RecyclerView with a mode fixed at construction, reading all data from three untyped
 * slots that each branch casts to its own type. RecyclerView first asks getItemCount for the row
 * count, then onCreateViewHolder builds a holder for the mode, then onBindViewHolder fills it from
 * the slots. Binding also attaches click listeners that receive this adapter and the bound item.
 * In mode 6, each bound holder is recorded by position so that getHolderAt and releaseHolders can
 * reach it, and attach and detach events are passed on to it. The slots are public and mutable,
 * and only submitList notifies the view after changing them.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.album.AlbumFolderViewHolder
import app.charge.ChargeEntryView
import app.charge.RewardViewHolder
import app.charge.ToggleClickListener
import com.luck.picture.lib.config.SelectorConfig
import app.dispatch5.MultiTypeCallback
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import app.guild.GuildMemberActionFunction
import app.guild.GuildMemberClickListener
import app.guild.ItemViewHolder
import app.guild.MultiActionClickListener
import app.inbox.NotificationClickListener
import app.inbox.VisitorViewHolder
import app.text.StringFormatter
import app.media.OssUrlUtils
import com.luck.picture.lib.adapter.holder.BasePreviewHolder
import app.profile.RoomClickHandler
import app.profile.RoomClickListener
import app.profile.ViewHolderWrapper
import app.report.AppUtils2
import app.task.CommonUtils
import app.tasks.ClickHandler
import app.ui.FontApplier
import app.ui.common.DispatchingLambda
import app.util5.StringUtils
import app.util5.StringUtils2
import app.lantaren.pk.TextViewHolder
import kotlin.jvm.internal.Ref.ObjectRef
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GuildMemberDto
import com.brinobex.voice.core.network.NotificationDto
import com.brinobex.voice.core.network.PkDurationOpt
import com.brinobex.voice.core.network.RoomView
import ui.home.RoomCardBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One adapter serves several unrelated lists, and viewType picks which one for the adapter's whole
 * life. param1..param3 change meaning with it: 0 beauty items (param1 selected BeautyType, param3
 * items), 1 charge entries (param1 ChargeEntryView, param2 Context, param3 DispatchingLambda), 2
 * guild members, 3 notifications, 4 rooms, 5 album folders (param1 folders, param2 SelectorConfig), 6
 * media preview (param1 the preview event listener, param2 holder map, param3 groups), any other value PK
 * durations (param1 options, param2 ObjectRef, param3 Dialog).
 */
class MultiTypeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed for the adapter's life; every override branches on it, so the slot casts below only
     * hold for the mode given here.
     */
    val viewType: Int
    /**
     * Untyped slots whose type depends on viewType. A wrong type for the mode fails with a
     * ClassCastException at the first count, create or bind call.
     */
    var param1: Any? = null
    var param2: Any? = null
    var param3: Any? = null

    /** Mode 0: the selected BeautyType, kept in param1. */
    var selectedType: BeautyType
        get() = param1 as BeautyType
        set(value) { param1 = value }

    /** Mode 0: the beauty panel's listener, kept in param2 (otherwise unused in that mode). */
    var listener: Any?
        get() = param2
        set(value) { param2 = value }

    /**
     * Generic constructor for modes with no dedicated one, such as 1, 5 or the PK duration list;
     * the caller must supply slot values of the types the chosen mode casts to.
     */
    constructor(param1: Any?, param2: Any?, param3: Any?, viewType: Int) {
        this.viewType = viewType
        this.param1 = param1
        this.param2 = param2
        this.param3 = param3
    }

    /**
     * Mode 0 setup: four fixed BeautyItems built from string and drawable resources of the livekit
     * UI kit.
     */
    constructor(context: Context) {
        this.viewType = 0
        // NONE matches none of the four item types (CLOSE, SMOOTH, WHITENESS, RUDDY), so no item
        // starts with the selected background.
        this.param1 = BeautyType.NONE
        this.param3 = listOf(
            BeautyItem(
                context.getString(com.callanex.uikit.livekit.R.string.common_beauty_item_close),
                com.callanex.uikit.livekit.R.drawable.beauty_item_close,
                BeautyType.CLOSE
            ),
            BeautyItem(
                context.getString(com.callanex.uikit.livekit.R.string.common_beauty_item_smooth),
                com.callanex.uikit.livekit.R.drawable.beauty_item_smooth,
                BeautyType.SMOOTH
            ),
            BeautyItem(
                context.getString(com.callanex.uikit.livekit.R.string.common_beauty_item_whiteness),
                com.callanex.uikit.livekit.R.drawable.beauty_item_whiteness,
                BeautyType.WHITENESS
            ),
            BeautyItem(
                context.getString(com.callanex.uikit.livekit.R.string.common_beauty_item_ruddy),
                com.callanex.uikit.livekit.R.drawable.beauty_item_ruddy,
                BeautyType.RUDDY
            )
        )
    }

    /**
     * In mode 6, param2 becomes the position-to-holder map and config is dropped. In every other
     * mode config goes to param2, and mode 5 reads it back as SelectorConfig.
     */
    constructor(config: SelectorConfig?, viewType: Int) {
        this.viewType = viewType
        when (viewType) {
            6 -> this.param2 = LinkedHashMap<Int, BasePreviewHolder>()
            else -> this.param2 = config
        }
    }

    /**
     * Notification mode: listener in param1 drives row clicks, action in param2 drives avatar
     * clicks, and an empty mutable list in param3 is later filled by submitList.
     */
    constructor(listener: Function1<Any?, Any?>?, action: Function1<Any?, Any?>?) {
        this.viewType = 3
        this.param1 = listener
        this.param2 = action
        this.param3 = ArrayList<NotificationDto>()
    }

    /**
     * Room mode: both handlers are stored as given, and param3 starts as an empty mutable list
     * that submitList can refill.
     */
    constructor(block: RoomClickHandler?, roomUtils: RoomClickHandler?) {
        this.viewType = 4
        this.param1 = block
        this.param2 = roomUtils
        this.param3 = ArrayList<RoomView>()
    }

    /**
     * Guild member mode keeps the caller's list as param3 itself, so the rows reflect that list's
     * contents.
     */
    constructor(items: List<GuildMemberDto>, participant: GuildMemberActionFunction?, viewCallback: GuildMemberActionFunction?) {
        this.viewType = 2
        this.param3 = items
        this.param1 = participant
        this.param2 = viewCallback
    }

    /**
     * Mode 6 only: calls release on every holder recorded during binding. The map keeps its
     * entries afterwards.
     */
    fun releaseHolders() {
        val map = param2 as LinkedHashMap<Int, BasePreviewHolder>
        for (k in map.keys) {
            val vh = map[k]
            vh?.release()
        }
    }

    /**
     * Returns the mode 5 folder list, or a fresh empty list when param1 is null; adding to that
     * fresh list does not reach the adapter.
     */
    val itemList: ArrayList<LocalMediaFolder>
        get() = param1 as ArrayList<LocalMediaFolder>? ?: ArrayList<LocalMediaFolder>()

    /**
     * Mode 6 only: the holder most recently bound at this position, or null if none has been bound
     * there.
     */
    fun getHolderAt(position: Int): BasePreviewHolder? {
        return (param2 as LinkedHashMap<Int, BasePreviewHolder>)[position]
    }

    /**
     * Each mode counts the collection its bind branch indexes, so positions always stay inside
     * that collection's range.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> (param3 as List<BeautyItem>).size
        // Mode 1 shows one row collapsed and two rows expanded; the second row is the position 1
        // entry in onBindViewHolder.
        1 -> if ((param1 as ChargeEntryView).expanded) 2 else 1
        2 -> (param3 as List<GuildMemberDto>).size
        3 -> (param3 as ArrayList<NotificationDto>).size
        4 -> (param3 as ArrayList<RoomView>).size
        5 -> (param1 as ArrayList<LocalMediaFolder>).size
        // The config constructor leaves param3 null, so mode 6 counts zero rows until a media list
        // is assigned.
        6 -> (param3 as List<LocalMedia>?)?.size ?: 0
        else -> (param1 as ArrayList<PkDurationOpt>).size
    }

    /**
     * Mode 6 picks a per-item type: 2 for a video mime type, 3 for audio, 1 for anything else.
     * onCreateViewHolder uses that type to choose the preview layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (viewType == 6) {
            val item = (param3 as List<LocalMedia>).get(position)
            return if (AppUtils2.isVideoMime(item.mimeType)) 2
            else if (AppUtils2.isAudioMime(item.mimeType)) 3
            else 1
        }
        // Other modes use the default type, so all their rows share one holder kind.
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val wrapper = holder as BeautyItemViewHolder
                val beautyItem = (param3 as List<BeautyItem>)[position]
                var label = beautyItem.label
                // Single-character labels need no break points. For "abc" the loop yields a, ZWSP,
                // b, ZWSP, c: index is incremented before the test, so no separator comes before
                // the first character.
                if (label.length > 1) {
                    // Zero-width spaces between the characters let the label wrap anywhere
                    val sb = StringBuilder()
                    var index = 0
                    for (c in label.toCharArray()) {
                        if (++index > 1) {
                            sb.append("\u200b")
                        }
                        sb.append(c)
                    }
                    label = sb.toString()
                }
                wrapper.textView.setText(label)
                val imageView = wrapper.imageView
                imageView.setImageResource(beautyItem.iconRes)
                val sel = beautyItem.type
                // Highlighting is computed from param1 on every bind. After changing selectedType,
                // the caller must rebind the rows so the old and new items swap backgrounds.
                val bgRes = if (sel == param1 as BeautyType) com.callanex.uikit.livekit.R.drawable.beauty_item_select_background
                else com.callanex.uikit.livekit.R.drawable.beauty_item_not_select_background
                imageView.setBackgroundResource(bgRes)
                // The view is tagged with the item's BeautyType, and the click listener receives
                // the adapter and the item.
                wrapper.view.setTag(sel)
                wrapper.view.setOnClickListener(ClickListener(0, this, beautyItem))
            }
            1 -> {
                val wrapper = holder as RewardViewHolder
                // Position 1 exists only when the entry is expanded; it gets the
                // first_charge_entry icon and the first label, and position 0 gets the check-in
                // icon and the other label.
                val hasOpt = (position == 1)
                val label = if (hasOpt) "\u9996\u5145\u793c\u5305" else "\u6bcf\u65e5\u7b7e\u5230"
                val iconRes = if (hasOpt) R.drawable.first_charge_entry else R.drawable.checkin_activity_entry
                wrapper.imageView.setImageResource(iconRes)
                wrapper.textView.setText(label)
                wrapper.itemView.setContentDescription(label)
                // The label also serves as the content description for accessibility. The listener
                // gets the DispatchingLambda from param3 and which of the two rows was tapped.
                wrapper.itemView.setOnClickListener(ToggleClickListener(param3 as DispatchingLambda, hasOpt, 0))
            }
            2 -> {
                val wrapper = holder as ItemViewHolder
                val dto = (param3 as List<GuildMemberDto>)[position]
                val view = wrapper.itemView
                view.findViewById<View>(R.id.iv_avatar)?.let {
                    val avatarUrl = dto.avatarUrl
                    // A null avatar URL is passed on as null instead of being normalized.
                    val url = if (avatarUrl != null) OssUrlUtils.normalizeUrl(avatarUrl) else null
                    com.bumptech.glide.c_2.v(it as ImageView, url, false, 0.0f, 6)
                }
                view.findViewById<View>(R.id.tv_name)?.let {
                    (it as TextView).text = dto.nickname
                }
                view.findViewById<View>(R.id.tv_id)?.let {
                    val showId = dto.showId
                    // A missing or blank showId is replaced by a dash, so the row still reads "ID
                    // " followed by a value.
                    val text = if (showId == null || StringUtils2.isBlank(showId)) "\u2014" else showId
                    (it as TextView).text = "ID $text"
                }
                // Both buttons share one listener class: 0 marks approve and 1 marks reject for
                // the same member.
                view.findViewById<View>(R.id.btn_approve)?.let {
                    it.setOnClickListener(GuildMemberClickListener(this, dto, 0))
                }
                view.findViewById<View>(R.id.btn_reject)?.let {
                    it.setOnClickListener(GuildMemberClickListener(this, dto, 1))
                }
            }
            3 -> {
                val wrapper = holder as VisitorViewHolder
                val item = (param3 as ArrayList<NotificationDto>)[position]
                val actor = item.actorNickname
                val actorName = if (actor != null) StringUtils.trim(actor).toString() else ""
                val title = item.title
                val titleText = if (title != null) StringUtils.trim(title).toString() else ""
                // Text choice, with both sides trimmed: actor and title both present go to concat3
                // with a space between; only a title shows the title; otherwise the raw, untrimmed
                // content is shown, or an empty string.
                val displayText = if (actorName.length > 0 && titleText.length > 0) {
                    CommonUtils.concat3(actorName, " ", titleText)
                } else if (titleText.length > 0) {
                    titleText
                } else {
                    item.content ?: ""
                }
                wrapper.name.setText(displayText)
                val content = item.content
                val contentText = if (content != null) StringUtils.trim(content).toString() else ""
                // The content line appears only when the trimmed content is non-empty and either
                // refType is one of the four listed values or, for any other refType, type is
                // "recruit". A hidden line is also cleared so recycled rows show no stale text.
                val isContent = contentText.length > 0 && when (item.refType) {
                    "moment_comment", "video_comment", "room_recruit", "greeting" -> true
                    else -> item.type == "recruit"
                }
                wrapper.content.let { tv ->
                    if (isContent) {
                        tv.visibility = View.VISIBLE
                        tv.text = contentText
                    } else {
                        tv.visibility = View.GONE
                        tv.text = ""
                    }
                }
                val createdAt = item.createdAt
                // A null or blank timestamp shows a dash. Otherwise the raw string is shown
                // whenever none of the three ISO-like patterns parses it.
                val timeText = if (createdAt != null && !StringUtils2.isBlank(createdAt)) {
                    val formats = arrayOf(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS",
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"
                    )
                    var parsed: Date? = null
                    // Patterns are tried in order, and the first that returns a Date wins. Parse
                    // failures are swallowed so the next pattern can run.
                    for (fmt in formats) {
                        try {
                            val sdf = SimpleDateFormat(fmt, Locale.US)
                            parsed = sdf.parse(createdAt)
                            if (parsed != null) break
                        } catch (_: Exception) {}
                    }
                    // Both formats use the device's default time zone, since none is set; the
                    // result is reduced to month, day, hour and minute.
                    if (parsed != null) {
                        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(parsed)
                    } else {
                        createdAt
                    }
                } else {
                    "\u2014"
                }
                wrapper.time.setText(timeText)
                val avatarUrl = OssUrlUtils.normalizeUrl(item.actorAvatarUrl) ?: item.actorAvatarUrl
                com.bumptech.glide.c_2.v(wrapper.avatar, avatarUrl, false, 0.0f, 6)
                // Without an avatar action, the avatar's listener is removed and it is made
                // non-clickable, so a recycled holder does not keep an old listener.
                if ((param2 as Function1<Any?, Any?>?) != null) {
                    wrapper.avatar.setOnClickListener(NotificationClickListener(this, item, 0))
                } else {
                    wrapper.avatar.setOnClickListener(null)
                    wrapper.avatar.setClickable(false)
                }
                // Row clicks carry kind 1 and avatar clicks kind 0, both through
                // NotificationClickListener with the same item.
                if ((param1 as Function1<Any?, Any?>?) != null) {
                    wrapper.itemView.setOnClickListener(NotificationClickListener(this, item, 1))
                } else {
                    wrapper.itemView.setClickable(false)
                }
            }
            4 -> {
                val wrapper = holder as ViewHolderWrapper
                val item = (param3 as ArrayList<RoomView>)[position]
                // The whole row reports kind 0, and the resubmit button reports kind 1 for the
                // same room.
                wrapper.view.setOnClickListener(RoomClickListener(this, item, 0))
                RoomCardBinder.bindRoomCard(wrapper.view, item, RoomCardBinder.placeholderRes, false, 8)
                wrapper.view.findViewById<View>(R.id.btn_room_resubmit)?.let {
                    // The resubmit button shows only for status "rejected", but its listener is
                    // attached whatever the status.
                    val visibility = if (item.status == "rejected") View.VISIBLE else View.GONE
                    it.visibility = visibility
                    it.setOnClickListener(RoomClickListener(this, item, 1))
                }
            }
            5 -> {
                val wrapper = holder as AlbumFolderViewHolder
                val folder = (param1 as ArrayList<LocalMediaFolder>)[position]
                val name = folder.folderName
                val count = folder.folderTotalNum
                val coverPath = folder.firstImagePath
                // INVISIBLE rather than GONE keeps the tag's space, so folder names line up
                // whether or not a tag is shown.
                wrapper.selectTag.setVisibility(if (folder.isSelectTag) View.VISIBLE else View.INVISIBLE)
                val config = param2 as SelectorConfig
                val selected = config.currentLocalMediaFolder
                // With no selected item in SelectorConfig, no folder row is marked selected.
                val isSelected = if (selected != null) folder.bucketId == selected.bucketId else false
                wrapper.itemView.setSelected(isSelected)
                // Audio folders always get the static placeholder. Other folders load their first
                // image through the configured image engine, when one is set.
                val isAudio = AppUtils2.isAudioMime(folder.firstMimeType)
                val imageView = wrapper.firstImage
                if (isAudio) {
                    imageView.setImageResource(com.luck.picture.lib.R.drawable.ps_audio_placeholder)
                } else if (config.imageEngine != null) {
                    config.imageEngine.loadAlbumCover(wrapper.itemView.getContext(), coverPath, imageView)
                }
                val context = wrapper.itemView.getContext()
                val folderText = context.getString(com.luck.picture.lib.R.string.ps_camera_roll_num, name, count)
                wrapper.folderName.setText(folderText)
                // The click handler receives the row position and the folder, with 1 as its last
                // argument.
                wrapper.itemView.setOnClickListener(ClickHandler(this, position, folder, 1))
            }
            6 -> {
                val wrapper = holder as BasePreviewHolder
                // The listener is set again on every bind, because holders are recycled between
                // positions.
                wrapper.setOnPreviewEventListener(param1 as BasePreviewHolder.OnPreviewEventListener)
                val group = if (position <= (param3 as List<LocalMedia>).size) (param3 as List<LocalMedia>).get(position) else null
                (param2 as LinkedHashMap<Int, BasePreviewHolder>).put(position, wrapper)
                wrapper.bindData(group, position)
            }
            else -> {
                val wrapper = holder as TextViewHolder
                val opt = (param1 as ArrayList<PkDurationOpt>)[position]
                val label = opt.label
                // A blank label falls back to a text built from the option's seconds value.
                val text = if (StringUtils2.isBlank(label)) androidx.security.crypto.a_2.h(opt.sec, "\u79d2") else label
                val textView = wrapper.textView
                textView.setText(text)
                val ref = param2 as ObjectRef<*>
                // An option is drawn as the on chip when its id equals the value held in the
                // shared ObjectRef. The listener gets that ref, the option, this adapter and the
                // dialog from param3.
                textView.setBackgroundResource(if (ref.element == opt.id) R.drawable.bg_w6_chip_on else R.drawable.bg_w6_chip)
                textView.setOnClickListener(MultiActionClickListener(ref, opt, this, param3 as Dialog, 16))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on the adapter mode, not on the viewType argument. Only mode 6 reads the
        // argument, which comes from getItemViewType.
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.getContext()).inflate(com.callanex.uikit.livekit.R.layout.beauty_panel_item, parent, false)
                BeautyItemViewHolder(view)
            }
            1 -> {
                // Mode 1 builds its views in code, using the Context held in param2 and the
                // ChargeEntryView in param1 for dp conversion.
                val context = param2 as Context
                val layout = FrameLayout(context)
                layout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                val imageView = ImageView(context)
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                val imageParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val entry = param1 as ChargeEntryView
                // The 12dp bottom margin lifts the image off the bottom edge, where the label pill
                // sits.
                imageParams.bottomMargin = entry.dpToPx(12)
                layout.addView(imageView, imageParams)
                val textView = TextView(context)
                textView.setGravity(Gravity.CENTER)
                textView.setTextSize(11.0f)
                textView.setTypeface(FontApplier.typefaceFor(800, false))
                textView.setTextColor(Color.WHITE)
                textView.setIncludeFontPadding(false)
                val background = GradientDrawable()
                background.setColor(-7846454)
                background.setCornerRadius(entry.dpToPx(10).toFloat())
                textView.setBackground(background)
                // The label is a fixed 62 by 18 dp pill with 10dp corners, pinned bottom-centre
                // over the image.
                val labelWidth = entry.dpToPx(62)
                val labelHeight = entry.dpToPx(18)
                layout.addView(textView, FrameLayout.LayoutParams(labelWidth, labelHeight, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
                RewardViewHolder(layout, imageView, textView)
            }
            2 -> {
                // These row layouts are inflated without attaching to the parent; RecyclerView
                // attaches them itself.
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_guild_application, parent, false)
                ItemViewHolder(view)
            }
            3 -> {
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_w3_visitor, parent, false)
                VisitorViewHolder(view)
            }
            4 -> {
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_room_row, parent, false)
                ViewHolderWrapper(view)
            }
            5 -> {
                val context = parent.getContext()
                val view = LayoutInflater.from(context).inflate(com.luck.picture.lib.R.layout.ps_album_folder_item, parent, false)
                val wrapper = AlbumFolderViewHolder(view)
                wrapper.firstImage = view.findViewById<View>(com.luck.picture.lib.R.id.first_image) as ImageView
                wrapper.folderName = view.findViewById<View>(com.luck.picture.lib.R.id.tv_folder_name) as TextView
                wrapper.selectTag = view.findViewById<View>(com.luck.picture.lib.R.id.tv_select_tag) as TextView
                wrapper
            }
            6 -> {
                // Type 2 gets the video layout, type 3 the audio layout, and any other type the
                // image layout, matching getItemViewType.
                val wrapper = when (viewType) {
                    2 -> BasePreviewHolder.generate(parent, viewType, com.luck.picture.lib.R.layout.ps_preview_video)
                    3 -> BasePreviewHolder.generate(parent, viewType, com.luck.picture.lib.R.layout.ps_preview_audio)
                    else -> BasePreviewHolder.generate(parent, viewType, com.luck.picture.lib.R.layout.ps_preview_image)
                }
                wrapper
            }
            else -> {
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_pk_duration, parent, false)
                TextViewHolder(view as TextView)
            }
        }
    }

    /**
     * In mode 6 the base call runs first, then the preview holder's own attach hook, so the holder
     * can start work tied to being on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            6 -> {
                val wrapper = holder as BasePreviewHolder
                super.onViewAttachedToWindow(wrapper)
                wrapper.onViewAttachedToWindow()
            }
            else -> super.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Mirrors attach: in mode 6 the preview holder's detach hook runs after the base call.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            6 -> {
                val wrapper = holder as BasePreviewHolder
                super.onViewDetachedFromWindow(wrapper)
                wrapper.onViewDetachedFromWindow()
            }
            else -> super.onViewDetachedFromWindow(holder)
        }
    }

    /**
     * Replaces the contents of param3 in place. This requires param3 to be a mutable ArrayList, as
     * the notification and room constructors create.
     */
    fun submitList(list: List<*>) {
        val items = param3 as ArrayList<Any?>
        items.clear()
        items.addAll(list)
        // A full refresh: every visible row is rebound, and no item-level animations run.
        notifyDataSetChanged()
    }
}
