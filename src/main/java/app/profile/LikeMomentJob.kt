package app.profile

import android.graphics.Color
import android.widget.ImageView
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.LikeResultDto
import com.brinobex.voice.core.network.MomentDto
import com.brinobex.voice.ui.profile.MineTextView
import kotlin.jvm.internal.Ref

/**
 * Like one moment and apply the server's like state to the icon, the count and the moments list.
 */
class LikeMomentJob(
	private val viewModel: AppSession,
	private val likeCountView: MineTextView,
	private val likeIcon: ImageView,
	private val busyFlag: Ref.BooleanRef,
	private val moment: MomentDto,
) {
	/**
	 * Clears busyFlag in finally, so another like can start after success, failure or
	 * cancellation.
	 */
	suspend fun run() {
		try {
			val result = viewModel.fetchEnvelopeData { likeMoment(viewModel, moment) }
			// A null envelope means the call failed. The icon, the count and the list are left
			// untouched.
			if (result == null) {
				AppToast.show("操作失败，请重试")
				return
			}
			// Server confirms actual state — only update on success.
			val actualLiked = result.liked
			val actualCount = result.likeCount
			// Shows the server's count, not a local increment.
			likeCountView.text = actualCount.toString()
			if (actualLiked) {
				likeIcon.setColorFilter(Color.parseColor("#FF79B6"))
			} else {
				likeIcon.clearColorFilter()
			}
			// Update the matching entry in the moments list.
			viewModel.moments = viewModel.moments.map { m ->
				if (m.momentId == moment.momentId) m.copy(likeCount = actualCount, liked = actualLiked) else m
			}
		} finally {
			busyFlag.element = false
		}
	}
}
