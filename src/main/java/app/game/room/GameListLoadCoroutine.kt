/*
 * Fetches the game list once, rebuilds rows for the games that have local info, and reports empty
 * or failed loads in the state text. It runs as the launch block built by GameEntryViews and
 * shares that code's loading flag, spinner and refresh layout. It resets all three in finally, so
 * the next tap or pull can load again.
 */
package app.game.room

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util3.CommonUtils
import coil.load
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GameApi
import ui.home.DesignPageFragment
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class GameListLoadCoroutine(
    private val api: GameApi,
    private val listContainer: LinearLayout,
    private val stateText: TextView,
    private val loadingFlag: BooleanRef,
    private val loadingBar: ProgressBar,
    private val refreshLayout: SwipeRefreshLayout,
    private val rootView: View,
    private val fragment: DesignPageFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
                try {
                    val r = api.games()
                    // A nonzero code becomes an exception, and the catch below shows its msg, or
                    // the fallback text when msg is null.
                    if (r.code != 0) {
                        throw IllegalStateException(r.msg)
                    }
                    val items = r.data?.items.orEmpty()
                    // 只展示本地能找到对应游戏信息的条目
                    val openGames = items.filter { CommonUtils.findMgInfo(it.mgId) != null }
                    // Cleared only after a good response, so a failed load leaves the previous
                    // rows on screen.
                    listContainer.removeAllViews()
                    for (item in openGames) {
                        val row = LayoutInflater.from(rootView.context)
                            .inflate(R.layout.item_sud_game, listContainer, false)
                        row.findViewById<TextView>(R.id.tv_game_name).text = item.name
                        row.findViewById<TextView>(R.id.tv_game_players).text =
                            "${item.minPlayers}～${item.maxPlayers}人"
                        row.findViewById<TextView>(R.id.tv_game_desc).text =
                            "进入个人语音房，由房主或主持开启游戏"
                        val iconView = row.findViewById<ImageView>(R.id.iv_game_icon)
                        iconView.load(item.thumbnailUrl)
                        // Every row leads to the same switchGame path, whatever game it shows.
                        row.setOnClickListener {
                            GameEntryViews.switchGame(fragment)
                        }
                        listContainer.addView(row)
                    }
                    // The caller hid the state text before loading, so it is shown here with the
                    // empty message.
                    if (openGames.isEmpty()) {
                        stateText.text = "暂无已开放游戏"
                        stateText.visibility = View.VISIBLE
                    }
                } catch (e: CancellationException) {
                    // Cancellation skips the error text but still runs finally.
                    throw e
                } catch (e: Exception) {
                    stateText.text = e.message ?: "游戏列表加载失败，点击重试"
                    stateText.visibility = View.VISIBLE
                } finally {
                    loadingFlag.element = false
                    loadingBar.visibility = View.GONE
                    refreshLayout.isRefreshing = false
                }
    }
}
