/*
 * Applies a user's chat bubble decoration to a view once it has loaded: a nine-patch background, a
 * padding floor and recoloured text, plus an optional nameplate badge placed before the first
 * text. It first checks that the view is still bound to the same style and scope generation, so a
 * recycled view is left alone. Each run schedules a recheck timed against the decoration's expiry.
 */
package app.inbox

import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.gift.effect.CallbackTask2
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

class TextSpanBitmapApplier(
    private val style: BubbleStyleKey,
    private val viewRef: WeakReference<View>,
    private val scopeGeneration: Int,
) {

    /**
     * A cancelled load returns without touching the view or scheduling a recheck.
     */
    suspend fun execute() {
        val decoration = try {
            BubbleStyleCache.loadDecoration(style.userId)
        } catch (e: CancellationException) {
            return
        }
        val view = viewRef.get() ?: return
        val bound = BubbleStyleCache.viewKeys[view] ?: return
        // Uses identity, not equality. If the view now holds another style, or the scope
        // generation has moved on, this result is dropped.
        if (bound !== style || BubbleStyleCache.scopeGeneration != scopeGeneration) return

        BubbleStyleCache.clearStyle(view, style)
        val bitmap = decoration.bitmap
        val textRefs = style.textRefs
        // The bubble applies only while bubbleUntil is still in the future.
        if (bitmap != null && decoration.bubbleUntil > System.currentTimeMillis()) {
            val density = view.resources.displayMetrics.density
            val drawable = NinePatchBitmapDrawable(density, bitmap)
            view.background = drawable
            // Each side keeps at least 12dp, so at density 2 a 10px inset becomes 24px.
            val paddingDp = (12f * density).toInt()
            val pad = style.contentPadding
            view.setPadding(
                maxOf(pad[0], paddingDp),
                maxOf(pad[1], paddingDp),
                maxOf(pad[2], paddingDp),
                maxOf(pad[3], paddingDp),
            )
            textRefs.forEach { ref ->
                val tv = ref.ref.get() ?: return@forEach
                tv.setTextColor(BubbleStyleCache.pickTextColor(bitmap))
                val spannable = SpannableStringBuilder(ref.originalText)
                spannable.setSpan(
                    ForegroundColorSpan(BubbleStyleCache.pickTextColor(bitmap)),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                tv.text = spannable
            }
        }

        val badge = decoration.nameplateBadge
        if (badge != null && decoration.bubbleUntil > System.currentTimeMillis()) {
            val textView = textRefs.firstOrNull()?.ref?.get()
            if (textView != null) {
                val drawable = BitmapDrawable(textView.resources, badge)
                val density = textView.resources.displayMetrics.density
                val h = (18f * density).toInt()
                // The badge is 18dp tall with width scaled by aspect ratio and capped at five
                // heights. At density 2, h is 36, a 300×40 badge gives 270, capped to 180.
                val w = (h.toFloat() * badge.width / badge.height).toInt().coerceAtMost(h * 5)
                drawable.setBounds(0, 0, w, h)
                // The span takes the first character, with a space after it and the existing text
                // appended.
                val spannable = SpannableStringBuilder("\uFFFC ")
                spannable.setSpan(
                    BadgeImageSpan(drawable),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                spannable.append(textView.text)
                textView.text = spannable
            }
        }

        // The recheck waits 1 to 30 seconds. An expired bubble gives a negative gap, which is
        // clamped to 1000 ms.
        val refreshDelay = (decoration.bubbleUntil - System.currentTimeMillis())
            .coerceIn(1000L, 30000L)
        view.postDelayed(
            CallbackTask2(viewRef, style, scopeGeneration, 4),
            refreshDelay,
        )
    }
}
