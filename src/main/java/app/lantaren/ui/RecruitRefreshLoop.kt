/*
 * While the scope is active, passes index and view in a RecruitRefreshEvent to
 * RecruitHooks.onRefresh every RECRUIT_REFRESH_INTERVAL_MS. If no callback is set, a round only
 * waits.
 */
package app.lantaren.ui

import app.events.RecruitRefreshEvent
import app.recruit.RecruitHooks
import com.callanex.uikit.livekit.lantaren.view.LantaRenRecruitView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 每 30 秒把招募视图交给已注册的刷新回调，直到协程结束。 */
internal suspend fun CoroutineScope.recruitRefreshLoop(index: Int, view: LantaRenRecruitView) {
    while (isActive) {
        RecruitHooks.onRefresh?.invoke(RecruitRefreshEvent(index, view))
        delay(RECRUIT_REFRESH_INTERVAL_MS)
    }
}

private const val RECRUIT_REFRESH_INTERVAL_MS = 30000L
