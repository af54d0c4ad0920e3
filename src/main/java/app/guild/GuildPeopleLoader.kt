/*
 * Fetches one page of guild people and merges it into the activity's list. It drops results of
 * superseded requests, falls back to tab 0 when a tab is not viewable, and restores a saved tab
 * once.
 */
package app.guild

import com.brinobex.voice.core.network.GuildPeoplePage
import com.brinobex.voice.ui.guild.GuildPeopleActivity
import app.error.ApiException
import android.view.View
import java.util.concurrent.CancellationException

class GuildPeopleLoader(private val activity: GuildPeopleActivity, private val tabIndex: Int, private val keyword: String, private val page: Int, private val requestToken: Int, private val filter: String, private val isRefresh: Boolean) {
    suspend fun run() {
        try {
            val result = activity.getUserStateValue().loadPeople(activity.getGuildId(), activity.tabTitles[tabIndex], keyword, page)
            // The response is stale if requestSeq has moved on or the user has changed. The
            // finally block still runs.
            if (requestToken != activity.requestSeq || filter != activity.getCurrentUserId()) return
            
            activity.page = result
            activity.infoLoaded = true
            activity.loadedUserId = filter
            activity.updateTabs()

            // Tab rights are known only after updateTabs, so an unviewable tab is reset to 0 and
            // reloaded.
            if (!activity.canViewTab(tabIndex)) {
                activity.currentTab = 0
                activity.loadPeople(true)
                return
            }

            val saved = activity.savedTab
            activity.savedTab = null
            // The saved tab is consumed once. Switching to it replaces this result, so nothing is
            // appended.
            if (saved != null && saved > 0 && activity.canViewTab(saved)) {
                activity.selectTab(saved)
                return
            }

            activity.people.addAll(result.items)
            activity.adapter.notifyDataSetChanged()

            if (activity.people.isEmpty()) {
                activity.statusView.text = when {
                    keyword.isNotEmpty() -> "没有找到匹配的人员"
                    activity.currentTab == 1 -> "暂无入会申请"
                    activity.currentTab == 2 -> "暂无退出申请"
                    else -> "暂无成员"
                }
                activity.statusView.visibility = View.VISIBLE
            }

            // Long math avoids overflow. With page 0, size 20 and total 45, 20 < 45, so the more
            // button shows; page 2 gives 60, so it hides.
            val hasMore = (result.page + 1L) * result.size < result.total
            activity.moreView.visibility = if (hasMore) View.VISIBLE else View.GONE
            activity.moreView.text = "加载更多"
            activity.moreView.isEnabled = true
        } catch (exception: CancellationException) {
            throw exception
        } catch (error: Exception) {
            if (requestToken != activity.requestSeq || filter != activity.getCurrentUserId()) return
            // Error code 60041 on any tab but 0 resets to tab 0 with a fresh load.
            if (tabIndex != 0 && (error as? ApiException)?.code == 60041) {
                activity.infoLoaded = false
                activity.page = GuildPeoplePage()
                activity.currentTab = 0
                activity.updateTabs()
                activity.loadPeople(refresh = true)
            } else {
                // A failed refresh shows the error with a retry prompt, while a failed next page
                // keeps the list.
                if (isRefresh) {
                    activity.statusView.text = ((error as? ApiException)?.message ?: "人员列表加载失败，请检查网络") + "\n点击重试"
                    activity.statusView.visibility = View.VISIBLE
                } else {
                    activity.moreView.text = "加载失败，点击重试"
                    activity.moreView.isEnabled = true
                }
            }
        } finally {
            // Only the latest request clears the loading state, so a superseded call cannot hide a
            // newer request's spinner.
            if (requestToken == activity.requestSeq) {
                activity.loading = false
                activity.progressView.visibility = View.GONE
            }
        }
    }
}
