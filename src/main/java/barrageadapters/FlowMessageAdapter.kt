/*
 * Builds the emoji rows and fills them from each barrage: createViewHolder makes an EmojiHolder
 * with a name label and a 48 dp image, and bindViewHolder casts the holder back to it, so both
 * must come from this binder. The row shows the sender's name, or the user ID when the name is
 * empty, followed by a full-width colon, then the GIF whose URL follows PREFIX in the message
 * text.
 */
package barrageadapters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.live.barrage.BarrageItemBinder
import com.bumptech.glide.Glide
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

/**
 * Rows of the barrage list's emoji messages (type 1001, text "\u0001yd_emoji|<gif url>" as
 * EmojiSendAction sends them): the sender's name and the emoji's animated image.
 */
class FlowMessageAdapter(private val context: Context) : BarrageItemBinder {

    class EmojiHolder(row: LinearLayout, val name: TextView, val image: ImageView) : RecyclerView.ViewHolder(row)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
        val name = TextView(context)
        name.setTextColor(Color.WHITE)
        name.textSize = 12f
        val image = ImageView(context)
        val size = (48 * density).toInt()
        row.addView(name)
        row.addView(image, LinearLayout.LayoutParams(size, size).apply { marginStart = (6 * density).toInt() })
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return EmojiHolder(row, name, image)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, barrage: Barrage) {
        val row = holder as EmojiHolder
        val sender = barrage.sender
        row.name.text = "${sender.userName.ifEmpty { sender.userID }}："
        // With no PREFIX in the text the result is empty, so "hello" gives "" and PREFIX + "a.gif"
        // gives "a.gif".
        val url = barrage.textContent.orEmpty().substringAfter(PREFIX, "")
        // Rows are recycled, so clearing the image stops a blank-URL message from showing the
        // previous row's GIF.
        if (url.isBlank()) {
            Glide.with(row.image).clear(row.image)
        } else {
            Glide.with(row.image).asGif().load(url).into(row.image)
        }
    }

    companion object {
        const val PREFIX = "\u0001yd_emoji|"
    }
}
