/*
 * Loads one page of up to 20 talents for the screen's selected skill and gender at talentCursor.
 * The results are merged into screen.companions by userId, then talentHasMore and the cursor are
 * updated and the list is rendered. Each step that changes state first checks that requestId still
 * equals talentRound, so a response to a superseded request leaves the screen alone.
 */
package app.home

import com.brinobex.voice.core.network.TalentListPage
import kotlinx.coroutines.CancellationException

internal class TalentListLoader(
	private val screen: SocialLandingFragment,
	private val requestId: Int,
	private val refresh: Boolean,
) {
	suspend fun load() {
		try {
			val envelope = screen.appContainer.talentApi
				.talents(screen.selectedSkillId, screen.gender, page = screen.talentCursor, size = 20)
			if(envelope.code != 0) error(envelope.msg)
			// An error response comes before this check and goes to the catch block, which checks
			// the round again itself.
			if(requestId != screen.talentRound) return
			val page: TalentListPage = checkNotNull(envelope.data)
			// The list is cleared only once the new page has arrived, so the old list stays
			// visible while it loads.
			if(refresh) screen.companions.clear()
			// Items without a userId are skipped, and a repeated userId replaces the earlier
			// entry.
			page.items.forEach { item -> item.userId?.let { screen.companions[it] = item } }
			// For example, 20 items with 40 companions of 45 total leave more to load, while 15
			// items end paging.
			screen.talentHasMore =
				page.items.size == 20 &&
					screen.companions.size < page.total
			screen.talentCursor += 1
			screen.renderTalents()
		} catch(e: CancellationException) {
			throw e
		} catch(e: Exception) {
			if(requestId == screen.talentRound) {
				screen.talentLoadFailed = true
				if(refresh) screen.companions.clear()
				screen.renderTalents()
			}
		} finally {
			// Only the current request clears the loading flag and the pull-to-refresh spinner.
			if(requestId == screen.talentRound) {
				screen.talentLoading = false
				screen.gamesRefresh.isRefreshing = false
			}
		}
	}
}
