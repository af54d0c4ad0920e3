package app.lantaren.ui2

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomBackgroundItem
import kotlin.jvm.internal.Ref

/**
 * 加载背景列表：
 * - roomId 空：走公开背景列表。
 * - roomId 非空：走房间背景目录；若后端 canUpload=true，额外展示上传入口。
 */
internal suspend fun RoomContentActivity.loadRoomBackgrounds(
    roomId: String?,
    rawItems: ArrayList<RoomBackgroundItem>,
    emptyHintView: TextView,
    adapter: ui.home.LedgerAndBackgroundAdapter,
    pager: ViewPager2,
    tabTitle: TextView,
    selectedTabIndex: Ref.BooleanRef,
    indicator: TextView,
    indicatorHint: TextView
) {
    val app = application as VoiceApplication
    if (roomId.isNullOrBlank()) {
        // A failed request is swallowed and treated as no items, so the list still refreshes and
        // shows whatever it already held.
        val items = runCatching { app.container.roomApi.publicBackgrounds().data }.getOrNull()
        // Appends without clearing, so any entries already in rawItems stay ahead of the fetched
        // ones.
        rawItems += items.orEmpty()
    } else {
        val catalog = runCatching { app.container.roomApi.roomBackgrounds(roomId).data }.getOrNull()
        rawItems += catalog?.items.orEmpty()
        // The upload hint is only ever made visible here, never hidden.
        if (catalog?.canUpload == true) {
            emptyHintView.visibility = View.VISIBLE
        }
    }
    adapter.notifyDataSetChanged()
    updateBackgroundControls(
        rawItems,
        pager,
        tabTitle,
        roomId,
        selectedTabIndex,
        indicator,
        indicatorHint
    )
}
