/*
 * Loads the PK contribution board into a dialog's card and repeats the request while the loading
 * flag gets set during a fetch. Results are dropped if the dialog, room or round changed in the
 * meantime. A successful board is stored, fills eight slots and fires onLoaded. A failure shows
 * the retry footer only when no earlier board exists.
 */
package app.lantaren.pk

import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.media.OssUrlUtils
import coil.load
import coil.transform.CircleCropTransformation
import com.brinobex.voice.R
import com.brinobex.voice.core.network.PkBoardView
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException

internal suspend fun PkBoardLoader(
    loadingFlag: Ref.BooleanRef,
    roomId: String,
    dialog: Dialog,
    roundId: String?,
    boardHolder: Ref.ObjectRef<PkBoardView?>,
    viewHolder: PkContributionCardView,
    footerView: TextView,
    redBlueLayout: Boolean,
    onLoaded: Ref.ObjectRef<(() -> Unit)?>,
) {
    do {
        // The flag is cleared before each request, and if it is set again while the request runs,
        // the loop fetches once more, so a refresh asked for mid-request is not lost.
        loadingFlag.element = false
        // A null api, a non-zero code or an exception all yield null.
        val board = try {
            PkManager.getRoomApi()?.pkBoard(roomId)
                ?.takeIf { it.code == 0 }
                ?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (PkManager.boardDialog !== dialog || PkManager.roomId != roomId) return
        // Round ended/changed while the request was in flight: drop the stale board.
        if (PkManager.snapshot?.roundId != roundId) return
        if (board != null) {
            boardHolder.element = board
            // Fill the eight contribution slots, four per team.
            val view = viewHolder
            val mine = board.mine
            val other = board.other
            repeat(8) { i ->
                val items = if (i < 4) mine else other
                // Slots 0–3 show the own team and 4–7 the other team. Slot 5 shows the other
                // team's second entry, and a missing entry gets a placeholder name and a dash.
                val rank = i % 4
                val entry = items.getOrNull(rank)
                view.nameViews[i].text = entry?.nickname?.takeIf { it.isNotBlank() } ?: if (entry == null) "暂无贡献" else "用户"
                view.valueViews[i].text = entry?.let { "贡献值：${it.amount}" } ?: "—"
                view.avatarViews[i].load(entry?.avatarUrl?.takeIf { it.isNotBlank() }?.let { OssUrlUtils.normalizeUrl(it) }) { transformations(CircleCropTransformation()); placeholder(R.drawable.ic_default_avatar_male); error(R.drawable.ic_default_avatar_male) }
                view.nameViews[i].contentDescription = "${if (i < 4) (if (redBlueLayout) "红队" else "我方") else (if (redBlueLayout) "蓝队" else "对方")}第${rank + 1}名，${view.nameViews[i].text}，${view.valueViews[i].text}"
                view.valueViews[i].importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            footerView.text = if (redBlueLayout) "红队 / 蓝队 · 查看全部贡献" else "我方 / 对方 · 查看全部贡献"
            onLoaded.element?.invoke()
        } else if (boardHolder.element == null) {
            footerView.text = "贡献榜加载失败，点击重试"
        }
    } while (loadingFlag.element)
}
