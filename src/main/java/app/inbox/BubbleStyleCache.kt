/*
 * Restyles chat bubble views with a per-user decoration bitmap, and restores their original look
 * when the signed-in user changes. applyStyle takes a snapshot of a view's background, padding and
 * text colours, keeps it in a weak map, then has scheduleRecolor fetch a SkinInfo through
 * loadDecoration. loadDecoration lets callers share one in-flight load per key and keeps a bounded
 * cache whose entries expire. refreshStyles bumps a generation counter, so recolour coroutines
 * started before it throw their results away.
 */
package app.inbox

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal object BubbleStyleCache {
    lateinit var app: VoiceApplication
    /**
     * SupervisorJob stops one failed recolour from cancelling the scope and the other jobs;
     * Main.immediate runs a launch at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val viewStyles = WeakHashMap<View, CampaignBackgroundDrawable>()
    /**
     * Insertion-ordered, so keys.first() is the oldest key inserted and is the one evicted.
     */
    private val resultCache = LinkedHashMap<String, SkinInfo>()
    /**
     * In-flight loads by key, so callers asking for the same key at the same time await one fetch.
     */
    private val pendingJobs = LinkedHashMap<String, Deferred<SkinInfo>>()
    private var themeKey: String? = null
    /**
     * Captured by each recolour coroutine and compared after its load finishes.
     */
    private var generation = 0

    suspend fun loadDecoration(key: String): SkinInfo {
        val createdAt = System.currentTimeMillis()
        // A cached entry is used only while its until time is still ahead; for example, an entry
        // built at 1000 with until 31000 is served up to that moment.
        resultCache[key]?.takeIf { it.until > createdAt }?.let { return it }
        pendingJobs[key]?.let { return it.await() }
        val job = scope.async { WearingIconFetcher.loadSkinInfo(key, createdAt) }
        pendingJobs[key] = job
        return try {
            job.await().also { result ->
                resultCache[key] = result
                // At 201 entries the oldest inserted key is dropped, which keeps the cache at 200.
                if (resultCache.size > 200) resultCache.remove(resultCache.keys.first())
            }
        } finally {
            // Identity check, so this call does not remove a newer job that was stored after
            // refreshStyles cleared the map.
            if (pendingJobs[key] === job) pendingJobs.remove(key)
        }
    }

    @JvmStatic
    fun applyStyle(view: View, key: String, allowChangeBg: Boolean) {
        val userId = app.container.sessionStore.session?.userId
        // Any change of user, including signing out to null, puts every tracked view back to its
        // snapshot and schedules a new recolour.
        if (themeKey != userId) {
            themeKey = userId
            refreshStyles()
        }
        // A view styled again first gets its earlier snapshot back, so the new snapshot does not
        // record the decoration as its original look; padding is put back only when allowChangeBg
        // is false.
        viewStyles[view]?.let { style ->
            if (view.background is ArtCanvas) view.background = style.background
            if (!allowChangeBg) view.setPadding(style.padding[0], style.padding[1], style.padding[2], style.padding[3])
            style.texts.forEach { text -> text.ref.get()?.setTextColor(text.color) }
        }
        val style = CampaignBackgroundDrawable(
            key,
            view.background,
            intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom),
            collectTextViews(view)
        )
        // Replacing the entry makes any recolour still pending for the old snapshot fail its
        // identity check and do nothing.
        viewStyles[view] = style
        scheduleRecolor(WeakReference(view), style)
    }

    @JvmStatic fun refreshStyles() {
        generation++
        resultCache.clear()
        pendingJobs.values.forEach { it.cancel() }
        pendingJobs.clear()
        viewStyles.entries.toList().forEach { (view, style) ->
            restoreStyle(view, style)
            scheduleRecolor(WeakReference(view), style)
        }
    }

    private fun scheduleRecolor(ref: WeakReference<View>, style: CampaignBackgroundDrawable) {
        // With a blank key or no signed-in user, the view keeps its restored look.
        if (style.key.isBlank() || themeKey.isNullOrBlank()) return
        val current = generation
        scope.launch {
            val decoration = loadDecoration(style.key)
            // Drops the result if styles were refreshed, the view was collected, or the view was
            // restyled while the load ran.
            if (generation != current) return@launch
            val view = ref.get() ?: return@launch
            if (viewStyles[view] !== style) return@launch
            val background = decoration.background ?: return@launch
            val dynamicColor = pickTextColor(background)
            view.background = ArtCanvas(background)
            style.texts.forEach { text ->
                text.ref.get()?.setTextColor(dynamicColor)
            }
        }
    }

    private fun restoreStyle(view: View, style: CampaignBackgroundDrawable) {
        view.background = style.background
        view.setPadding(style.padding[0], style.padding[1], style.padding[2], style.padding[3])
        style.texts.forEach { text ->
            text.ref.get()?.let {
                it.setTextColor(text.color)
                it.text = text.text
            }
        }
    }

    // Averages the luma of a 3x3 grid around the centre and picks light or dark text.
    fun pickTextColor(bitmap: Bitmap): Int {
        var sum = 0.0
        for (y in 2 until 5) {
            for (x in 2 until 5) {
                val pixel = bitmap.getPixel(x * bitmap.width / 6, y * bitmap.height / 6)
                sum += Color.red(pixel) * 0.299 + Color.green(pixel) * 0.587 + Color.blue(pixel) * 0.114
            }
        }
        // Average luma below 145 gives white text. For example, uniform grey (100,100,100) has
        // luma 100 and gets white; (200,200,200) gets the dark colour.
        return if (sum / 9 < 145.0) Color.WHITE else 0xFF302A38.toInt()
    }

    /**
     * Walks the tree depth-first and records every TextView with its original colours and text,
     * held weakly.
     */
    private fun collectTextViews(view: View): List<TextState> {
        return when (view) {
            is TextView -> listOf(TextState(WeakReference(view), view.textColors, view.text))
            is ViewGroup -> (0 until view.childCount).flatMap { collectTextViews(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
