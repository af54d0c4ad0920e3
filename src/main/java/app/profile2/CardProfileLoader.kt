package app.profile2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import app.media.OssUrlUtils
import coil.load
import coil.transform.CircleCropTransformation
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The user card's profile load, as a block to launch in the card's scope: the shown user's
 * nickname, ids, bio, region and avatar fill the card; a failed request leaves it as it is.
 */
class CardProfileLoader(
    private val app: VoiceApplication,
    private val userId: String,
    private val root: View,
    private val card: n1_2,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profile = try {
            app.appContainer.userApi.otherProfile(userId).takeIf { it.code == 0 }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return
        // The card may have been closed, or moved on to another user, while loading.
        if (card.d != userId || !root.isAttachedToWindow) return
        root.findViewById<TextView>(R.id.tv_nickname)?.text = profile.nickname.orEmpty()
        root.findViewById<TextView>(R.id.tv_user_id)?.text = "ID:${profile.showId ?: profile.userId}"
        root.findViewById<TextView>(R.id.tv_room_user_bio)?.text = profile.bio.orEmpty()
        root.findViewById<TextView>(R.id.tv_region)?.text = profile.ipRegion ?: profile.region.orEmpty()
        val avatarUrl = profile.avatarUrl
        if (!avatarUrl.isNullOrBlank()) {
            root.findViewById<ImageView>(R.id.iv_avatar)?.load(OssUrlUtils.resolve(avatarUrl)) {
                transformations(CircleCropTransformation())
            }
        }
    }
}
