/*
 * Fetches a user's moments and videos at the same time and fills the container with views from
 * ProfileViewBinder, but only if the bottom-sheet dialog is still open. It shows placeholder text
 * when nothing is added, or an error message in statusText.
 */
package app.profile2

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

internal class MomentsLoader(private val dialog: BottomSheetDialog, private val container: LinearLayout, private val context: Context, private val statusText: TextView, private val app: VoiceApplication, private val userId: String, private val renderContext: DesignPageFragment) {
    /**
     * Both requests run inside coroutineScope, so if one fails the other is cancelled. Moments are
     * kept only when their author's userId matches; all videos are added. CancellationException is
     * rethrown; a nonzero code or any other exception only sets statusText, and only while the
     * dialog shows.
     */
    suspend fun load() { try { coroutineScope { val moments = async { FetchMoments(app, userId)() }; val videos = async { FetchVideos(app, userId)() }; val mp = moments.await(); val vp = videos.await(); if (!dialog.isShowing) return@coroutineScope; if (mp.code != 0 || vp.code != 0) throw IllegalStateException(); container.removeAllViews(); (mp.data?.items ?: emptyList()).filter { it.author?.userId == userId }.forEach { container.addView(ProfileViewBinder.createMomentItem(renderContext, container, it)) }; (vp.data?.items ?: emptyList()).forEach { container.addView(ProfileViewBinder.createVideoItem(renderContext, container, it)) }; if (container.childCount == 0) container.addView(TextView(context).apply { text = "暂无动态"; setPadding(0, 24, 0, 24) }) } } catch (e: CancellationException) { throw e } catch (e: Exception) { if (dialog.isShowing) statusText.text = "动态加载失败，请关闭后重试" } }
}
