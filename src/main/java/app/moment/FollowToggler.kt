/*
 * Sends a follow request for userId when following is true, or an unfollow request otherwise. A
 * zero response code ends the call with nothing else done. A non-zero code or a thrown exception
 * rebinds all the held views from outState, persists outState and shows a toast. Cancellation is
 * rethrown without touching the views.
 */
package app.moment

import android.widget.ImageView
import android.widget.TextView
import app.callbacks.ApplicationSupplier
import app.lantaren.video.ShortVideoItem
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import app.lantaren.pk.EffectController

internal class FollowToggler(
    private val following: Boolean,
    private val application: VoiceApplication,
    private val userId: String,
    private val outState: ShortVideoItem,
    private val pageState: DesignPageFragment,
    private val panel: Ref.ObjectRef<ShortVideoItem>,
    private val titleView: TextView?,
    private val avatarView: ImageView?,
    private val nameView: TextView?,
    private val descView: TextView?,
    private val likeCountView: TextView?,
    private val commentCountView: TextView?,
    private val shareView: ImageView,
    private val moreView: ImageView?,
    private val detailHolder: ApplicationSupplier,
    private val durationView: TextView?,
) {
    /**
     * Makes one request per call; a rejected response and a thrown error get the same recovery,
     * and only the toast text differs.
     */
    suspend fun toggle() {
        try {
            val envelope = if (following) {
                application.getContainer().getUserApi().follow(userId)
            } else {
                application.getContainer().getUserApi().unfollow(userId)
            }
            if (envelope.code == 0) return
            // Restore the previous state when the server rejects the change.
            PageBinder.bindVideoViews(
                panel, titleView, avatarView, nameView, descView,
                likeCountView, commentCountView, shareView, pageState, moreView, detailHolder,
                durationView, outState,
            )
            PageBinder.persistVideoState(outState)
            // A blank server message falls back to a fixed text.
            PageBinder.showToast(if (envelope.msg.isBlank()) "操作失败" else envelope.msg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Rebinding comes before persisting, in the same order as the rejected-response path.
            PageBinder.bindVideoViews(
                panel, titleView, avatarView, nameView, descView,
                likeCountView, commentCountView, shareView, pageState, moreView, detailHolder,
                durationView, outState,
            )
            PageBinder.persistVideoState(outState)
            // Shows the exception's message, or a fixed text when it has none.
            PageBinder.showToast(e.message ?: "关注失败")
        }
    }
}
