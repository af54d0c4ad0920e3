/*
 * Serves six different RecyclerView lists from one adapter class: the constructor's kind picks a
 * branch, and source is cast to the matching owner (GuildPeopleActivity, OrderListPanel,
 * OrderListView, AlbumFragment or CommentsController for kinds 0 to 4, and ServicePriceWheel for
 * any other kind). getItemCount reads the size of the owner's list. onCreateViewHolder builds that
 * branch's row view and holder, and onBindViewHolder reads the item at the position from the same
 * list and fills the holder. The three methods must agree on kind because each one casts source
 * and holder without checks, so a source that does not match kind throws ClassCastException.
 * viewType is never read, so each adapter instance has a single row layout.
 */
package app.guild

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickListener
import app.inbox.AdapterViewHolder
import app.inbox.OrderClickListener
import app.inbox.OrderListPanel
import app.inbox.RoutedClickListener
import app.inbox.ViewScaleUtils
import app.liveroom.actions.CallbackDispatcher
import app.media.OssUrlUtils
import app.moment.CommentsController
import app.moment.NewbieClickListener
import app.moment.UserViewHolder
import app.music.MultiActionClickListener
import app.order.OrderCallbackStub
import app.order.OrderItemView
import app.order.OrderListView
import app.order.OrderViewHolder
import app.profile.AlbumFragment
import app.profile.BadgeType
import app.profile.ImageViewHolder
import app.profile.LongClickListener
import app.profile.RoundedImageView
import app.talent.ServicePriceWheel
import app.talent.TextViewHolder
import app.util.StringFormatter
import app.lantaren.ui.ClickDispatcher
import com.brinobex.voice.R
import com.brinobex.voice.core.network.OrderRow
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import gift.playback.SizedFrameLayout
import image.lifecycle.ImageRequestBuilder
import image.loader.ImageLoaderProvider
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import image.util.ListUtils

// One adapter shared by several lists; `kind` picks the list and `source` is its owner.
class MultiTypeAdapter(val kind: Int, val source: Any) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count comes straight from the owner's live list, so the owner has to notify the adapter
     * after changing that list. Any kind outside 0–4 falls through to the price wheel.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> (source as GuildPeopleActivity).people.size
            1 -> (source as OrderListPanel).items.size
            2 -> (source as OrderListView).items.size
            3 -> (source as AlbumFragment).items.size
            4 -> (source as CommentsController).items.size
            else -> (source as ServicePriceWheel).items.size
        }
    }

    /**
     * Kinds 0, 2, 3 and the wheel build their rows in code. Kinds 1 and 4 inflate a layout and
     * rescale it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val activity = source as GuildPeopleActivity
                // The guild card is a horizontal row with 14 dp side padding, 16 dp vertical
                // padding and a 10 dp gap below. It has no children yet because binding clears and
                // rebuilds them every time.
                val container = LinearLayout(activity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    background = ContextCompat.getDrawable(context, R.drawable.bg_w3_card)
                    setPadding(
                        GuildPeopleActivity.dpToPx(activity, 14),
                        GuildPeopleActivity.dpToPx(activity, 16),
                        GuildPeopleActivity.dpToPx(activity, 14),
                        GuildPeopleActivity.dpToPx(activity, 16)
                    )
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = GuildPeopleActivity.dpToPx(activity, 10)
                    }
                }
                // The holder keeps the activity and the container so the bind step can create
                // child views and read tab state.
                return GuildActionViewHolder(activity, container)
            }
            1 -> {
                // attachToRoot is false because RecyclerView attaches the row itself.
                // scaleToScreen runs only here, at creation, so a recycled row is never scaled a
                // second time.
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_message_order, parent, false)
                ViewScaleUtils.scaleToScreen(view)
                return AdapterViewHolder(source as OrderListPanel, view)
            }
            2 -> {
                val context = parent.getContext()
                val view = OrderItemView(context)
                // The empty OrderRow and the default callback only fill the view until binding,
                // which replaces order and onOrder for every position.
                view.order = OrderRow()
                view.isSeller = true
                // scale is the screen density, for example 3.0 on a device where one dp equals
                // three pixels.
                view.scale = view.resources.displayMetrics.density
                view.onOrder = OrderCallbackStub.ROW_CHECK
                view.orientation = LinearLayout.HORIZONTAL
                view.gravity = Gravity.CENTER_VERTICAL
                // This click listener is attached once per created view, not once per bind.
                view.setOnClickListener(RoutedClickListener(5, view))
                view.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return OrderViewHolder(view)
            }
            3 -> {
                val context = parent.getContext()
                val frame = SizedFrameLayout(context, 3)
                frame.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val adapter = source as AlbumFragment
                // All four sides get the same 4 dp padding from the fragment's dp helper, and the
                // image fills the rest of the frame.
                frame.setPadding(adapter.dp(4), adapter.dp(4), adapter.dp(4), adapter.dp(4))
                val image = RoundedImageView(parent.getContext())
                frame.addView(image, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ))
                return ImageViewHolder(frame, image)
            }
            4 -> {
                // Inflated and scaled the same way as kind 1, so scaling happens once per created
                // row.
                val view = StringFormatter.inflaterFor(parent, "parent").inflate(R.layout.item_newbie_row, parent, false)
                ViewScaleUtils.scaleToScreen(view)
                return UserViewHolder(view)
            }
            else -> {
                val wheel = source as ServicePriceWheel
                // The label starts with empty text. Binding sets the amount. Its height is fixed
                // to wheel.itemHeight, so every wheel row has the same height.
                val label = wheel.createLabel("", 17, Color.BLACK, false)
                label.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    wheel.itemHeight
                )
                return TextViewHolder(label)
            }
        }
    }

    /**
     * Each branch casts holder to the type its creation branch returned, then reads the item at
     * position from the owner's list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val actionHolder = holder as GuildActionViewHolder
                val person = (source as GuildPeopleActivity).people[position]
                val container = actionHolder.container
                val activity = actionHolder.activity
                // A recycled container still holds the previous member's children. Without
                // clearing it, views from several members would pile up in one card.
                container.removeAllViews()
                val member = person.member

                // The avatar is a 46 dp square with a 12 dp gap before the text column.
                val avatar = ImageView(activity)
                com.bumptech.glide.c_2.v(avatar, member.avatarUrl, true, 0.0f, 4)
                container.addView(avatar, LinearLayout.LayoutParams(
                    GuildPeopleActivity.dpToPx(activity, 46),
                    GuildPeopleActivity.dpToPx(activity, 46)
                ).apply {
                    marginEnd = GuildPeopleActivity.dpToPx(activity, 12)
                })

                val textColumn = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val rawNick = member.nickname
                // A nickname that is empty or only whitespace shows the same label used for
                // unknown roles.
                val nickname = if (rawNick.isBlank()) "成员" else rawNick
                textColumn.addView(activity.createTabView(
                    nickname,
                    15f,
                    R.color.voice_text_primary
                ).apply {
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                })
                // A null or blank showId shows as a dash, so the line reads "ID — · " followed by
                // the role label.
                val showId = member.showId?.let { if (it.isBlank()) null else it } ?: "—"
                // Only leader, vice, admin and executive get their own labels. Any other role,
                // including null, gets the generic member label.
                val roleLabel = when (member.role) {
                    "leader" -> "会长"
                    "vice" -> "副会长"
                    "admin" -> "管理员"
                    "executive" -> "执行会长"
                    else -> "成员"
                }
                textColumn.addView(activity.createTabView(
                    "ID ${showId} · $roleLabel",
                    12f,
                    R.color.voice_text_secondary
                ).apply {
                    setPadding(0, GuildPeopleActivity.dpToPx(activity, 7), 0, 0)
                })
                // Tab 0 shows the member's gift value. Other tabs show the submission time only
                // when submittedAt is non-null; otherwise the column has just two lines.
                if (activity.currentTab == 0) {
                    textColumn.addView(activity.createTabView(
                        "礼物值 ${member.giftValue}",
                        11f,
                        R.color.voice_text_hint
                    ).apply {
                        setPadding(0, GuildPeopleActivity.dpToPx(activity, 5), 0, 0)
                    })
                } else {
                    // The 'T' separator becomes a space and the result is cut to 16 characters. So
                    // YYYY-MM-DDTHH:MM:SS becomes YYYY-MM-DD HH:MM.
                    person.submittedAt?.let { submittedAt ->
                        textColumn.addView(activity.createTabView(
                            submittedAt.replace('T', ' ').take(16),
                            11f,
                            R.color.voice_text_hint
                        ).apply {
                            setPadding(0, GuildPeopleActivity.dpToPx(activity, 5), 0, 0)
                        })
                    }
                }

                // A width of 0 with weight 1 makes the text column take all the space between the
                // avatar and the actions, which pushes the actions to the end.
                container.addView(textColumn, LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ))

                // The whole card is clickable. The listener captures this member and activity
                // afresh on every bind.
                container.setOnClickListener(ClickListener(9, member, activity))

                // The branches below exclude each other. A row gets the manage button, or the
                // approve and reject pair, or a status label, or nothing.
                val actions = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.END
                }
                // Manage appears only on tab 0, when the activity allows managing, and only for
                // members who are neither the leader nor the current user.
                if (activity.currentTab == 0 &&
                    activity.canManage() &&
                    member.role != "leader" &&
                    member.userId != activity.getCurrentUserId()
                ) {
                    actions.addView(actionHolder.createActionButton(
                        "管理",
                        GuildMemberMenuAction(activity, person, 0)
                    ))
                } else if (activity.canViewTab(activity.currentTab) &&
                    person.state == "pending" &&
                    (
                        (activity.currentTab == 1 && activity.page.canApproveJoin) ||
                            (activity.currentTab == 2 && activity.page.canApproveExit && member.userId != activity.getCurrentUserId())
                    )
                ) {
                    // The approve and reject pair needs a pending state, a viewable tab and the
                    // tab's own permission. On tab 2, the current user's own exit request is
                    // excluded. Each button gets its own GuildMemberMenuAction for the same
                    // person.
                    actions.addView(actionHolder.createActionButton(
                        "同意",
                        GuildMemberMenuAction(activity, person, 1)
                    ))
                    actions.addView(actionHolder.createActionButton(
                        "拒绝",
                        GuildMemberMenuAction(activity, person, 2)
                    ))
                } else if (activity.currentTab == 2) {
                    // Tab 2 rows without actions show their state instead. A pending row that
                    // fails the permission checks lands here too. An unknown state shows the same
                    // label as pending.
                    val status = when (person.state) {
                        "pending" -> "待审批"
                        "approved" -> "已同意"
                        "rejected" -> "已拒绝"
                        "cancelled" -> "已失效"
                        else -> "待审批"
                    }
                    actions.addView(activity.createTabView(
                        status,
                        12f,
                        R.color.voice_text_secondary
                    ))
                }
                // The actions column is added with an 8 dp start margin even when it holds no
                // children.
                container.addView(actions, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = GuildPeopleActivity.dpToPx(activity, 8)
                })
            }
            1 -> {
                val holderActivity = holder as AdapterViewHolder
                // Despite its name, avatarUrl holds the whole list item, and its avatar, order and
                // text fields are read from it below.
                val avatarUrl = (source as OrderListPanel).items[position]
                holderActivity.itemView.findViewById<TextView>(R.id.tv_name).setText(avatarUrl.name)
                val ivAvatar = holderActivity.itemView.findViewById<ImageView>(R.id.iv_avatar)
                // The avatar URL is normalized, then loaded through the shared image loader with
                // the default avatar as placeholder and error image, cropped to a circle.
                val avatarData = OssUrlUtils.normalizeUrl(avatarUrl.avatar)
                val avatarLoader = ImageLoaderProvider.imageLoader(ivAvatar.context)
                val avatarRequest = ImageRequestBuilder(ivAvatar.context)
                avatarRequest.data = avatarData
                avatarRequest.target(ivAvatar)
                avatarRequest.placeholder(R.drawable.ic_default_avatar_male)
                avatarRequest.error(R.drawable.ic_default_avatar_male)
                avatarRequest.transformations = ListUtils.toImmutableList(
                    arrayOf<Transformation>(CircleCropTransformation()).toList()
                )
                avatarLoader.enqueue(avatarRequest.build())
                val wealthView = holderActivity.itemView.findViewById<MineLevelBadgeView>(R.id.order_wealth_badge)
                val orderPayload = avatarUrl.order
                val publicPayload = avatarUrl.publicOrder
                // The public order's wealth level wins. The order's counterpart level is used only
                // when publicOrder or its level is null.
                val wealthLevel = publicPayload?.wealthLevel ?: orderPayload?.counterpartWealthLevel
                // Visibility is set on every bind because a recycled row may still show the
                // previous item's badge.
                wealthView.visibility = if (wealthLevel != null) View.VISIBLE else View.GONE
                if (wealthLevel != null) {
                    wealthView.setBadge(BadgeType.WEALTH, wealthLevel.toInt())
                }
                val ivGender = holderActivity.itemView.findViewById<ImageView>(R.id.iv_gender)
                // Matching ignores case, so "M" and "male" give the same icon. 0 stands for no
                // icon and hides the view.
                val genderRes = when (avatarUrl.gender?.lowercase()) {
                    "male", "m" -> R.drawable.mine_male
                    "female", "f" -> R.drawable.mine_female
                    else -> 0
                }
                ivGender.visibility = if (genderRes != 0) View.VISIBLE else View.GONE
                if (genderRes != 0) {
                    ivGender.setImageResource(genderRes)
                }
                val tvTags = holderActivity.itemView.findViewById<TextView>(R.id.tv_order_tags)
                tvTags.text = avatarUrl.tags
                // The visibility check reads the TextView's text after assignment, so both null
                // and empty tags hide the view. The price below works the same way.
                tvTags.visibility = if (tvTags.text.isEmpty()) View.GONE else View.VISIBLE
                holderActivity.itemView.findViewById<TextView>(R.id.tv_order_description).text = avatarUrl.description
                val tvPrice = holderActivity.itemView.findViewById<TextView>(R.id.tv_order_price)
                tvPrice.text = avatarUrl.price
                tvPrice.visibility = if (tvPrice.text.isEmpty()) View.GONE else View.VISIBLE
                val btnAction = holderActivity.itemView.findViewById<TextView>(R.id.btn_order_action)
                // A key found in the panel's seenIds gives the in-progress label and disables the
                // button. Otherwise the label depends on whether an order payload exists.
                val seenIds = holderActivity.panel.seenIds
                btnAction.text = if (avatarUrl.key in seenIds) {
                    "处理中"
                } else if (orderPayload != null) {
                    "接单"
                } else {
                    "抢"
                }
                btnAction.isEnabled = avatarUrl.key !in seenIds
                // The background depends only on whether an order payload exists, not on seenIds.
                btnAction.setBackgroundResource(
                    if (orderPayload == null) R.drawable.bg_message_grab else R.drawable.bg_message_pill
                )
                // The button and the whole row each get their own OrderClickListener, built with
                // the panel and item in opposite order.
                btnAction.setOnClickListener(OrderClickListener(holderActivity.panel, avatarUrl))
                holder.itemView.setOnClickListener(OrderClickListener(avatarUrl, holderActivity.panel))
            }
            2 -> {
                val itemViewHolder = holder as OrderViewHolder
                val activity = itemViewHolder.itemView as OrderItemView
                val adapter = source as OrderListView
                // The callback is replaced on every bind so it is tied to this list view rather
                // than the placeholder set at creation.
                activity.onOrder = CallbackDispatcher(7, adapter)
                // The list item is cast to OrderRow, so an item of any other type throws here.
                val order = adapter.items[position] as OrderRow
                activity.order = order
                activity.isSeller = adapter.showFilters
                activity.isCustomer = adapter.isCustomer
                // bindOrder runs right away only after the view has recorded a width.
                // requestLayout is always called so the row is measured again with the new order.
                if (activity.lastWidth > 0) {
                    activity.bindOrder()
                }
                activity.requestLayout()
            }
            3 -> {
                val imageHolder = holder as ImageViewHolder
                val activity = source as AlbumFragment
                val photo = activity.items[position]
                // If normalizeUrl returns null, the raw imageUrl is loaded instead.
                val imageUrl = OssUrlUtils.normalizeUrl(photo.imageUrl) ?: photo.imageUrl
                val imageView = imageHolder.image
                val photoLoader = ImageLoaderProvider.imageLoader(imageView.context)
                val photoRequest = ImageRequestBuilder(imageView.context)
                photoRequest.data = imageUrl
                photoRequest.target(imageView)
                photoRequest.placeholder(R.drawable.ic_launcher)
                photoRequest.error(R.drawable.ic_launcher)
                photoLoader.enqueue(photoRequest.build())
                // While activity.loading is true, the description also mentions long-press
                // deletion.
                holder.itemView.contentDescription = if (activity.loading) {
                    "相册照片，点击查看，长按删除"
                } else {
                    "相册照片，点击查看"
                }
                // Click and long-click listeners are replaced on every bind so they point at this
                // position's photo, not a recycled one.
                holder.itemView.setOnClickListener(MultiActionClickListener(activity, imageHolder, photo, 12))
                holder.itemView.setOnLongClickListener(LongClickListener(0, activity, photo))
            }
            4 -> {
                val userHolder = holder as UserViewHolder
                val adapter = source as CommentsController
                val user = adapter.items[position]
                // A null or blank nickname falls back to userId.
                val displayName = user.nickname?.let { if (it.isBlank()) null else it } ?: user.userId
                userHolder.nameView.text = displayName
                val showId = user.showId?.let { if (it.isBlank()) null else it } ?: "—"
                userHolder.subView.text = "ID：$showId"
                val ivGender = holder.itemView.findViewById<ImageView>(R.id.iv_gender)
                // Gender is upper-cased before matching. null means no icon and hides the view.
                val genderRes = when (user.gender?.uppercase()) {
                    "MALE", "M" -> R.drawable.mine_male
                    "FEMALE", "F" -> R.drawable.mine_female
                    else -> null
                }
                ivGender.visibility = if (genderRes != null) View.VISIBLE else View.GONE
                if (genderRes != null) {
                    ivGender.setImageResource(genderRes)
                }
                val wealthView = holder.itemView.findViewById<MineLevelBadgeView>(R.id.newbie_wealth_badge)
                // The badge's visibility is reset on every bind, and its level is set only when
                // wealthLevel is non-null.
                wealthView.visibility = if (user.wealthLevel != null) View.VISIBLE else View.GONE
                user.wealthLevel?.let { wealthView.setBadge(BadgeType.WEALTH, it.toInt()) }
                // The greet button and the whole row each get their own NewbieClickListener for
                // the same user.
                holder.itemView.findViewById<View>(R.id.btn_newbie_greet)
                    .setOnClickListener(NewbieClickListener(adapter, user, 0))
                com.bumptech.glide.c_2.v(userHolder.avatar, user.avatarUrl, true, 0.0f, 4)
                holder.itemView.setOnClickListener(NewbieClickListener(adapter, user, 1))
            }
            else -> {
                val labelHolder = holder as TextViewHolder
                val wheel = source as ServicePriceWheel
                // An item of 50 becomes the text "50 金币/局".
                val amount = "${wheel.items[position]} 金币/局"
                labelHolder.label.text = amount
                // Selection styling changes only when a row is bound. After selectedIndex changes,
                // both the old and the new selected rows must be rebound to update their look.
                wheel.applyItemStyle(
                    labelHolder.label,
                    position == wheel.selectedIndex
                )
                labelHolder.label.setOnClickListener(ClickDispatcher(12, labelHolder, wheel))
            }
        }
    }
}
