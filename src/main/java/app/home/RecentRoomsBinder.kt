/*
 * Loads recent rooms through runSafely and rebuilds recentHost from the result: a placeholder when
 * the list is empty, 112dp room cards with an 8dp end margin otherwise, or a retry text on
 * failure.
 */
package app.home

import android.widget.LinearLayout
import com.tencent.qcloud.tuicore.util.ContentMotion

/**
 * 填充"最近访问"一行：为空时显示提示文字，否则显示房间卡片；加载失败时显示可点击重试的提示。
 * 结束后停止下拉刷新动画。
 */
internal suspend fun RecentRoomsBinder(presenter: SocialLandingFragment) {
    try {
        presenter.runSafely { RecentRoomsLoader(presenter) }
            .onSuccess { rooms ->
                ContentMotion.present(presenter.recentHost, rooms.isEmpty())
                // Both outcomes clear recentHost first, so repeated refreshes never stack views.
                presenter.recentHost.removeAllViews()
                if (rooms.isEmpty()) {
                    presenter.recentHost.addView(presenter.createStyledText("暂无最近访问", 13, "#999999"), LinearLayout.LayoutParams(presenter.dp(400), LinearLayout.LayoutParams.MATCH_PARENT))
                    return@onSuccess
                }
                rooms.forEach { room ->
                    presenter.recentHost.addView(presenter.createRoomItem(room), LinearLayout.LayoutParams(presenter.dp(112), presenter.dp(112)).apply { marginEnd = presenter.dp(8) })
                }
            }
            .onFailure {
                presenter.recentHost.removeAllViews()
                // The retry text gets FilterClickListener with kind 5 as its click handler.
                val retry = presenter.createStyledText("最近访问加载失败，点击重试", 13, "#999999").apply { setOnClickListener(FilterClickListener(presenter, 5)) }
                presenter.recentHost.addView(retry, LinearLayout.LayoutParams(presenter.dp(400), LinearLayout.LayoutParams.MATCH_PARENT))
            }
    } finally {
        // This sits in finally, so the refresh spinner stops even if binding throws.
        presenter.social.isRefreshing = false
    }
}
