/*
 * Loads one of two data-center views into rootView through the guild view model: tab type "rooms"
 * fetches a room ranking, and any other value fetches the guild data center. Each branch fills the
 * name, total gift and count views, attaches a GuildListAdapter with mode 1 or 0, and shows either
 * the ranking list or the empty view. Failures other than cancellation rewrite only the empty text
 * and put a dash in the gift and count views.
 */
package app.guild

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brinobex.voice.R
import com.brinobex.voice.core.network.GuildDataCenterDto
import com.brinobex.voice.core.network.GuildRoomDataCenterDto
import java.util.concurrent.CancellationException

/**
 * 加载公会 / 房间数据中心：ViewModel.loadDataCenter / loadRoomRanking + UI 绑定。
 */
internal class LoadGuildInfoAction(
    private val tabType: String,
    private val fragment: Fragment,
    private val guildId: String,
    private val roomId: String,
    private val rootView: View,
    private val rankingList: RecyclerView?,
    private val emptyView: TextView?,
) {

    suspend fun invoke() {
        try {
            // Returns early, so the data-center branch below runs only for other tab types.
            if (tabType == "rooms") {
                val info: GuildRoomDataCenterDto =
                    GuildPageRenderer.resolveViewModel(fragment).loadRoomRanking(guildId, roomId)
                rootView.findViewById<TextView>(R.id.tv_guild_name)?.text = info.name
                rootView.findViewById<TextView>(R.id.tv_total_gift)?.text = info.totalGift.toString()
                rootView.findViewById<TextView>(R.id.tv_member_count)?.text =
                    fragment.getString(R.string.guild_dc_room_count, info.roomCount)
                rankingList?.adapter = GuildListAdapter(info.ranking, 1)
                val hasRanking = info.ranking.isNotEmpty()
                rankingList?.visibility = if (hasRanking) View.VISIBLE else View.GONE
                // Exactly one of the list and the empty view is visible: an empty ranking hides
                // the list and shows the empty view.
                emptyView?.visibility = if (!hasRanking) View.VISIBLE else View.GONE
                // The text is set even when the empty view is hidden.
                emptyView?.setText(R.string.guild_dc_rooms_empty)
                return
            }

            val info: GuildDataCenterDto =
                GuildPageRenderer.resolveViewModel(fragment).loadDataCenter(guildId, roomId)
            rootView.findViewById<TextView>(R.id.tv_guild_name)?.text = info.name
            rootView.findViewById<TextView>(R.id.tv_total_gift)?.text = info.totalGift.toString()
            rootView.findViewById<TextView>(R.id.tv_member_count)?.text =
                "\u6210\u5458\u6570 ${info.memberCount}"
            rankingList?.adapter = GuildListAdapter(info.ranking, 0)
            val hasRanking = info.ranking.isNotEmpty()
            rankingList?.visibility = if (hasRanking) View.VISIBLE else View.GONE
            emptyView?.visibility = if (!hasRanking) View.VISIBLE else View.GONE
            emptyView?.setText(R.string.ui_room_empty)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Visibility and the name view keep their earlier state here.
            emptyView?.text = "\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5"
            rootView.findViewById<TextView>(R.id.tv_total_gift)?.text = "\u2014"
            rootView.findViewById<TextView>(R.id.tv_member_count)?.text = "\u2014"
        }
    }
}
