/*
 * Fills the background picker's list by appending fetched items to the shared rawItems list, which
 * is never cleared here. It then refreshes the adapter and syncs the picker controls through
 * AppUtils.updateBackgroundControls. RoomBackgroundLoader wraps this as a launchable block and
 * passes its fields by position.
 */
package app.lantaren.ui2

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.report.AppUtils
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomBackgroundItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 加载背景列表：
 * - roomId 空：走公开背景列表。
 * - roomId 非空：走房间背景目录；若后端 canUpload=true，额外展示上传入口。
 */
internal suspend fun FragmentActivity.loadRoomBackgrounds(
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
        // Any request failure is swallowed and adds no items, so the picker still refreshes with
        // whatever rawItems already held.
        val items = runCatching { app.container.roomApi.publicBackgrounds().data }.getOrNull()
        rawItems += items.orEmpty()
    } else {
        val catalog = runCatching { app.container.roomApi.roomBackgrounds(roomId).data }.getOrNull()
        rawItems += catalog?.items.orEmpty()
        // This only ever shows the view; nothing here hides it, so a view shown by an earlier load
        // stays visible.
        if (catalog?.canUpload == true) {
            emptyHintView.visibility = View.VISIBLE
        }
    }
    // A full refresh is used because an unknown number of items may have been appended.
    adapter.notifyDataSetChanged()
    AppUtils.updateBackgroundControls(
        rawItems,
        pager,
        tabTitle,
        roomId,
        selectedTabIndex,
        indicator,
        indicatorHint
    )
}

/**
 * [loadRoomBackgrounds] as the launch block the background picker (AppUtils.showBackgroundPicker)
 * starts, with the picker's upload, delete, caption and use views in that order; the last argument
 * is the continuation slot its callers pass as null.
 */
class RoomBackgroundLoader(
    private val activity: FragmentActivity,
    private val roomId: String?,
    private val rawItems: ArrayList<RoomBackgroundItem>,
    private val uploadButton: TextView,
    private val adapter: ui.home.LedgerAndBackgroundAdapter,
    private val pager: ViewPager2,
    private val deleteButton: TextView,
    private val saving: Ref.BooleanRef,
    private val caption: TextView,
    private val useButton: TextView,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * By position, uploadButton becomes emptyHintView, deleteButton becomes tabTitle, saving
     * becomes selectedTabIndex, caption becomes indicator and useButton becomes indicatorHint.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.loadRoomBackgrounds(
        roomId, rawItems, uploadButton, adapter, pager, deleteButton, saving, caption, useButton
    )
}
