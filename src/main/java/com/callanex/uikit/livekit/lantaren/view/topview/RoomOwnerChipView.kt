/*
 * Builds a horizontal owner chip in code: a round avatar, a column with the name and ID, and a
 * follow button. onSizeChanged scales padding, child sizes, text sizes and backgrounds from the
 * width, treating it as 155 design units. bindOwnerInfo applies a Snapshot to the texts, the
 * follow state and the avatar. When the owner or room changes, it clears any pending follow
 * request and increments dataVersion. Clicks on the whole chip and on the follow button go to
 * RoomOwnerChipClickListener with keys 0 and 1, and clicks on the ID go to ClickDispatcher with
 * key 11.
 */
package com.callanex.uikit.livekit.lantaren.view.topview

import app.lantaren.ui.ClickDispatcher
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.roundToInt
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.callanex.uikit.livekit.R
import app.task.CommonUtils as DrawableUtils
import io.trtc.tuikit.atomicx.common.imageloader.ImageLoader
import app.liveroom2.RoomOwnerChipClickListener
import kotlin.Pair
import app.tornerix.RoomStreams
import app.tornerix.Snapshot

class RoomOwnerChipView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @JvmField
    var ownerInfo: Snapshot? = null
    @JvmField
    var pendingFollowRequest: Pair<Any?, Any?>? = null
    @JvmField
    var dataVersion = 0L

    val avatarView = ShapeableImageView(context, null, 0).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // A relative corner size of half the side turns the square avatar into a circle.
        shapeAppearanceModel =
            shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
    }

    val nameView = TextView(context).apply {
        setTextColor(0xFFFFFFFF.toInt())
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
        includeFontPadding = false
    }

    val idView = TextView(context).apply {
        setTextColor(0xFFD8D8D8.toInt())
        maxLines = 1
        includeFontPadding = false
        // Inside apply, `this` is the TextView, so the qualified this hands the chip itself to the
        // dispatcher.
        setOnClickListener(ClickDispatcher(11, this@RoomOwnerChipView, context))
    }

    val infoLayout = LinearLayout(context).apply {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView)
        addView(idView)
    }

    @JvmField
    val followView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        includeFontPadding = false
        maxLines = 1
        setOnClickListener(RoomOwnerChipClickListener(this@RoomOwnerChipView, 1))
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(avatarView)
        addView(infoLayout)
        addView(followView)
        setOnClickListener(RoomOwnerChipClickListener(this, 0))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips sizing while the width is zero, since every dimension below scales from it.
        if (w <= 0) {
            return
        }
        // For example, w = 310 gives unit = 2: a 60px avatar, 20px name text, 18px ID text and an
        // 82×52px follow button.
        val unit = w / 155f
        background = DrawableUtils.createSolidBackground(0x26FFFFFF).apply {
            // A radius of half the height gives the chip pill-shaped ends.
            cornerRadius = h / 2f
        }
        setPadding((6f * unit).roundToInt(), 0, (5f * unit).roundToInt(), 0)
        avatarView.layoutParams = LayoutParams(
            (30f * unit).roundToInt(),
            (30f * unit).roundToInt(),
        ).apply {
            marginEnd = (5f * unit).roundToInt()
        }
        // Zero width with weight 1 lets the info column take all the space left between the avatar
        // and the follow button.
        infoLayout.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply {
            marginEnd = (5f * unit).roundToInt()
        }
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * unit)
        idView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f * unit)
        followView.layoutParams = LayoutParams((41f * unit).roundToInt(), (26f * unit).roundToInt())
        followView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10f * unit)
        followView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF9C59F7.toInt(), 0xFF8453F8.toInt()),
        ).apply {
            cornerRadius = (25f * unit).roundToInt().toFloat()
        }
    }

    fun bindOwnerInfo(snapshot: Snapshot) {
        val previous = ownerInfo
        // On the first bind previous is null, so the owner comparison is true and dataVersion goes
        // from 0 to 1. After that, a new owner ID or room ID triggers the reset.
        if (previous?.ownerId != snapshot.ownerId || previous.roomId != snapshot.roomId) {
            pendingFollowRequest = null
            dataVersion++
        }
        ownerInfo = snapshot
        nameView.text = snapshot.nickname
        idView.text = "ID：" + snapshot.showId
        followView.text = if (snapshot.followed) "已关注" else "关注"
        followView.visibility = if (snapshot.self) GONE else VISIBLE
        // Follow is clickable only when EffectListener.menuActions is set and no follow request is
        // pending.
        followView.isEnabled = app.tornerix.EffectListener.menuActions != null && pendingFollowRequest == null
        // The avatar reloads only when its URL changes or nothing has been drawn yet, so repeated
        // binds with the same snapshot keep the loaded image. A null URL is passed as "".
        if (previous?.avatar != snapshot.avatar || avatarView.drawable == null) {
            ImageLoader.load(context, avatarView, snapshot.avatar ?: "", R.drawable.livekit_ic_avatar)
        }
        contentDescription = "${snapshot.nickname}，房间ID ${snapshot.showId}"
    }
}
