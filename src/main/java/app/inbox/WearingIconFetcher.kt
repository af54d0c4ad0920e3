/*
 * Loads the decoration bitmaps a user wears for chat bubbles and nameplates, and works out how
 * long that result stays valid. loadSkinInfo asks the finance API for the user's wearing entry. It
 * loads each piece's icon through Coil unless the piece has expired, and sets the SkinInfo's until
 * time to the earlier of 30 seconds ahead and the nearest future expiry.
 */
package app.inbox

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.media.OssUrlUtils
import coil.imageLoader
import coil.request.ImageRequest
import com.brinobex.voice.core.network.WearingPiece
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CancellationException

internal object WearingIconFetcher {

    suspend fun loadPieceBitmap(piece: WearingPiece?, width: Int, height: Int): Bitmap? {
        // A null piece, or one with a missing or unparsable expireAt, counts as expired and yields
        // null.
        if (expireMillis(piece) <= System.currentTimeMillis()) return null
        val iconUrl = piece?.iconUrl ?: return null
        val loader = BubbleStyleCache.app.imageLoader
        val request = ImageRequest.Builder(BubbleStyleCache.app)
            .data(OssUrlUtils.normalizeUrl(iconUrl))
            .size(width, height)
            .allowHardware(false)
            .build()
        return (loader.execute(request).drawable as? BitmapDrawable)?.bitmap
    }

    private fun expireMillis(piece: WearingPiece?): Long = try {
        piece?.expireAt?.let {
            // expireAt is parsed as an ISO local date-time in the Asia/Shanghai zone.
            LocalDateTime.parse(it).atZone(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli()
        } ?: 0L
    } catch (_: Exception) {
        0L
    }

    suspend fun loadSkinInfo(userId: String, createdAt: Long): SkinInfo {
        return try {
            val wearing = BubbleStyleCache.app.container.financeApi.wearing(userId).takeIf { it.code == 0 }?.data
                ?.firstOrNull { it.userId == userId }?.wearing
            val background = loadPieceBitmap(wearing?.chatBubble, 512, 512)?.let {
                withContext(Dispatchers.Default) {
                    // Makes an immutable ARGB_8888 copy on the Default dispatcher.
                    it.copy(Bitmap.Config.ARGB_8888, false)
                }
            }
            val nameBitmap = loadPieceBitmap(wearing?.nameplate, 320, 100)
            // For example, with createdAt 1000, a bubble expiring at 20000 and a nameplate without
            // an expiry, expire is 20000 and until is min(31000, 20000), which is 20000.
            val expire = listOf(wearing?.chatBubble, wearing?.nameplate)
                .map { expireMillis(it) }
                .mapNotNull { it.takeIf { expire -> expire > createdAt } }
                .minOrNull()
            SkinInfo(
                background,
                minOf(createdAt + 30_000L, expire ?: Long.MAX_VALUE),
                nameBitmap
            )
        } catch (cause: CancellationException) {
            // Rethrown, so a cancelled load ends the coroutine and does not return a fallback.
            throw cause
        } catch (_: Exception) {
            // Other failures give a result without bitmaps that stays valid for 10 seconds.
            SkinInfo(null, createdAt + 10_000L, null)
        }
    }
}
