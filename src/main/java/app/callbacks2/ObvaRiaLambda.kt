/*
 * Handles one of two results, picked by which secondary constructor built the object. In the first
 * path it checks that the seat still wants this animation. It then renders and caches a 256x256
 * first-frame bitmap under the pending id, queues that bitmap on a background executor and plays
 * the animation on the seat's frame view. In the second path it turns a picked index into a gift
 * id for the seat and rebinds the bid views. The fields are untyped and cast inside invoke, so the
 * mode and argument types must match.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import app.callbacks.DispatchRunnable
import app.ranges.VoiceUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.brinobex.voice.core.network.AuctionBidGiftView
import java.io.Serializable

// Mode 0 applies a loaded SVGA frame to a seat, mode 1 stores a picked bid gift
class ObvaRiaLambda private constructor(
    val mode: Int,
    val seatIndex: Int,
    val target: Any,
    val data: Serializable,
    val extra: Any
) : (Any?) -> Unit {
    /**
     * For mode 0, target is the seat view and url is the user ID expected on that seat. pendingId
     * is used both to detect stale results and as the cache key.
     */
    constructor(
        seatIndex: Int,
        gridItem: SeatGridItemView,
        url: String,
        pendingId: String
    ) : this(0, seatIndex, gridItem, url, pendingId)

    /**
     * For mode 1, target is the mutable per-seat list of chosen gift ids, data holds the
     * selectable gifts and extra holds the views to rebind.
     */
    constructor(
        guids: ArrayList<String>,
        seatIndex: Int,
        nums: ArrayList<AuctionBidGiftView>,
        views: List<*>
    ) : this(1, seatIndex, guids, nums, views)

    /**
     * In mode 0, value is an SVGAVideoEntity or null; in mode 1 it is a Number index. Any mode
     * other than 0 takes the second branch.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val movie = value as SVGAVideoEntity?
                val grid = target as SeatGridItemView
                val url = data as String
                val pid = extra as String
                // Drop results that no longer belong to the seat's current request
                if (seatIndex != grid.seatIndex || grid.seatInfo?.userInfo?.userID != url || grid.pendingId != pid) {
                    // The stale entity is cleared before returning, since no view will take it.
                    movie?.clear()
                    return
                }
                // Only a matching request resets animating, so a stale result cannot end a newer
                // load; a null movie still resets it.
                grid.animating = false
                if (movie == null) return
                grid.frameInfo = parseSvgaFrameInfo(movie)

                val context = grid.context
                val frameInfo = grid.frameInfo
                val cache = FileCache.cache
                // Render the first frame into a bitmap once per key
                if (cache.get(pid) == null) {
                    // A 256x256 ARGB_8888 bitmap takes 256*256*4 = 262144 bytes.
                    val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
                    val view = SVGAImageView(context)
                    val dynamicEntity = if (frameInfo != null) {
                        // When frame info was parsed, the layer keyed "inner" is hidden in the
                        // snapshot.
                        SVGADynamicEntity().also { it.dynamicHidden["inner"] = true }
                    } else {
                        null
                    }
                    view.setVideoItem(movie, dynamicEntity)
                    // Stopping without clearing leaves the first frame on the drawable, so the
                    // draw below captures it.
                    view.stopAnimation(false)
                    val drawable = view.drawable as SVGADrawable
                    drawable.scaleType = ImageView.ScaleType.FIT_CENTER
                    drawable.draw(Canvas(bitmap))
                    view.setVideoItem(null)
                    cache.put(pid, CachedFrame(bitmap, frameInfo))
                    val applicationContext = context.applicationContext
                    // The same bitmap and frame info go to a DispatchRunnable on the shared
                    // executor, with the application context rather than the view's.
                    FileCache.executor.execute(DispatchRunnable(applicationContext, pid, frameInfo, bitmap, 27))
                }
                // This runs whether or not the cache was filled just now.
                grid.refreshFrame()

                val svga = grid.svgaFrame
                svga.setVideoItem(movie, AvatarFrames.applyFrame(svga, movie, grid.seatInfo?.userInfo?.avatarURL))
                // A loop count of 0 plays the animation endlessly, and the two clear flags keep
                // the last frame shown after a stop or detach.
                svga.loops = 0
                svga.clearsAfterStop = false
                svga.clearsAfterDetached = false
                svga.scaleType = ImageView.ScaleType.FIT_CENTER
                val d = svga.drawable
                val dg = d as? SVGADrawable
                // If the drawable does not hold this movie after the first call, the movie is set
                // again without a dynamic entity.
                if (dg?.videoItem !== movie) {
                    svga.setVideoItem(movie)
                }
                svga.visibility = View.VISIBLE
                grid.showFrame(svga, false)
            }
            else -> {
                val num = (value as Number).toInt()
                val nums = data as ArrayList<AuctionBidGiftView>
                val guids = target as ArrayList<String>
                // For example, seatIndex 2 and num 1 give guids[2] = nums[1].giftId. guids must
                // already hold an entry at seatIndex, and num must be a valid index into nums.
                guids[seatIndex] = nums[num].giftId
                VoiceUtils.bindAuctionBidViews(extra as List<View>, nums, guids)
            }
        }
    }
}
