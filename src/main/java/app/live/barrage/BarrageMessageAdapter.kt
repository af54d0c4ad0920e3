/*
 * Renders room barrages that carry an image or voice payload as one row: a single-line text, an
 * image box with a badge layered over it, and a voice player. createViewHolder builds these views
 * once and pairs them with a holder from DefaultBarrageItemBinder. bindViewHolder first has that
 * default binder render a copy of the barrage with empty text, then copies the styled text and its
 * size into its own TextView. The parsed message's kind picks whether the image box or the voice
 * view is shown, and voice playback is coordinated through VoicePlaybackManager with a key built
 * from room, sender and message id.
 */
package app.live.barrage

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.barrage.ui2.VoicePlayView
import app.ranges.AppUtils
import app.barrage.ui2.VoicePlaybackManager
import app.talent.ClickHandler
import app.voice.ui.ClickListener
import com.bumptech.glide.Glide
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.AppViewport
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

class BarrageMessageAdapter(
    private val context: Context,
    ownerId: String,
    roomId: String
) : BarrageItemBinder {

    /**
     * The inner binder's holder view is never added to this item's layout; it is bound only so its
     * tv_msg_content text can be read back.
     */
    private val messageAdapter = DefaultBarrageItemBinder(
        context,
        ownerId,
        true,
        roomId
    )

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layout = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The cast throws if the default binder returns any holder other than a BarrageTextHolder.
        val defaultHolder = messageAdapter.createViewHolder(parent) as BarrageTextHolder
        val textView = TextView(context).apply {
            this.includeFontPadding = false
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END
            // LinkMovementMethod keeps clickable spans in the copied text tappable.
            this.movementMethod = LinkMovementMethod.getInstance()
        }
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(0x1AFFFFFF)
            contentDescription = "聊天图片，点击查看大图"
        }
        val imageBadge = TextView(context).apply {
            setTextColor(0xFFE4D5FF.toInt())
            textSize = 12f
            gravity = Gravity.CENTER
            setPadding(8, 8, 8, 8)
        }
        // The badge has the same size as the image and is added after it, so FrameLayout draws it
        // on top.
        val imageContainer = FrameLayout(context).apply {
            addView(imageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(imageBadge, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val voiceView = VoicePlayView(context)
        // This child order (text, then image, then voice) holds for both orientations chosen in
        // bind.
        layout.addView(textView)
        layout.addView(imageContainer)
        layout.addView(voiceView)
        return BarrageViewHolder(
            layout = layout,
            textView = textView,
            imageView = imageView,
            imageContainer = imageContainer,
            imageBadge = imageBadge,
            voiceView = voiceView,
            messageHolder = defaultHolder
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, barrage: Barrage) {
        val viewHolder = holder as BarrageViewHolder
        // A barrage that cannot be parsed as room media binds nothing, so a recycled holder keeps
        // its previous content.
        val roomMessage = AppUtils.parseRoomMedia(barrage) ?: return
        // The default binder renders the sender line; its text is copied into this item
        val textOnlyData = barrage.copy(textContent = "")
        val messageHolder = viewHolder.messageHolder
        messageAdapter.bindViewHolder(messageHolder, position, textOnlyData)
        val messageTextView = messageHolder.itemView.findViewById<TextView>(R.id.tv_msg_content)
        val textContent = messageTextView.text
        // unit is a scale factor applied to every dimension below; for example, the padding is 3 *
        // unit.
        val unit = AppViewport.unit(context.resources)
        viewHolder.textView.run {
            setText(textContent)
            // COMPLEX_UNIT_PX is used because textSize is already in pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextView.textSize)
            viewHolder.layout.setPadding(0, (3 * unit).toInt(), 0, (3 * unit).toInt())
            // Voice sits beside the text, and any other kind stacks below it.
            viewHolder.layout.orientation = when (roomMessage.kind) {
                "voice" -> LinearLayout.HORIZONTAL
                else -> LinearLayout.VERTICAL
            }
            // This caps the text at 42% of the screen width, for example 453 px on a 1080 px
            // screen, and the END ellipsis cuts off the rest.
            maxWidth = (context.resources.displayMetrics.widthPixels * 0.42f).toInt()
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        viewHolder.imageContainer.visibility = if (roomMessage.kind == "image") View.VISIBLE else View.GONE
        viewHolder.voiceView.visibility = if (roomMessage.kind == "voice") View.VISIBLE else View.GONE
        if (roomMessage.kind == "voice") {
            // The player is a fixed 110x24 units, floored at 1 px so that a very small unit never
            // gives a zero size.
            viewHolder.voiceView.layoutParams = LinearLayout.LayoutParams(
                (110 * unit).toInt().coerceAtLeast(1),
                (24 * unit).toInt().coerceAtLeast(1)
            )
            val senderId = barrage.sender.userID
            val fromOther = barrage.sender.userID != TUILogin.getUserId()
            // This key is what VoicePlaybackManager uses for both the stop check and the listened
            // state.
            val key = "${roomMessage.roomId}:$senderId:${roomMessage.id}"
            // A recycled view showing another voice message stops its playback
            if (viewHolder.voiceView.label != key) {
                VoicePlaybackManager.stop(viewHolder.voiceView)
            }
            viewHolder.voiceView.label = key
            viewHolder.voiceView.voiceMessage = roomMessage
            // Only messages from other users can show as unread, and only until their key is
            // marked listened.
            viewHolder.voiceView.unread = fromOther && !VoicePlaybackManager.isListened(key)
            viewHolder.voiceView.contentDescription = "${roomMessage.durationSec}秒语音，点击播放"
            // Forces a redraw so the new label, message and unread flag appear.
            viewHolder.voiceView.invalidate()
            viewHolder.voiceView.setOnClickListener(ClickListener(10, viewHolder.voiceView, roomMessage))
            // Cancels any image request left over from an earlier image bind of this recycled
            // holder.
            Glide.with(viewHolder.imageView).clear(viewHolder.imageView)
        } else {
            // A recycled view that was showing a voice message stops its playback
            VoicePlaybackManager.stop(viewHolder.voiceView)
            // Fit the image into 180x140 units, keeping its aspect ratio
            val scale = minOf(
                180f / roomMessage.width,
                140f / roomMessage.height
            ) * unit
            // For example, an 800x400 image with unit 2 gives scale min(0.225, 0.35) * 2 = 0.45,
            // which yields 360x180 px; each side is raised to at least 48 px.
            viewHolder.imageContainer.layoutParams = LinearLayout.LayoutParams(
                (roomMessage.width * scale).toInt().coerceAtLeast(48),
                (roomMessage.height * scale).toInt().coerceAtLeast(48)
            ).apply { topMargin = (4 * unit).toInt() }
            loadImage(viewHolder, roomMessage.url)
            viewHolder.imageContainer.setOnClickListener(ClickHandler(holder, this, roomMessage, 18))
        }
    }

    companion object {
        /** Also the image row's retry tap (talent ClickHandler kind 18) while no image is shown. */
        @JvmStatic
        fun loadImage(viewHolder: BarrageViewHolder, url: String) {
            // override(720, 720) limits the decoded size, and the target receives the whole
            // holder, not just the ImageView.
            Glide.with(viewHolder.imageView)
                .load(url)
                .override(720, 720)
                .into(BarrageImageTarget(viewHolder, viewHolder.imageView))
        }
    }
}
