package app.format

import com.brinobex.voice.core.network.RoomView
import java.util.Locale

/** Short texts for room cards: the online count and the heat, with 万/亿 past ten thousand. */
object RoomFormatter {
    fun onlineText(room: RoomView): String = heatText(room.onlineCount.toLong()) + "人"

    /** 123_456 becomes "12.3万" and 250_000_000 becomes "2.5亿"; negative values show as 0. */
    fun heatText(heat: Long): String = when {
        heat >= 100_000_000L -> String.format(Locale.CHINA, "%.1f亿", heat / 100_000_000.0)
        heat >= 10_000L -> String.format(Locale.CHINA, "%.1f万", heat / 10_000.0)
        else -> heat.coerceAtLeast(0L).toString()
    }
}
