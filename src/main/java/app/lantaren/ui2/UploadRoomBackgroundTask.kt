/*
 * Uploads one local image and registers it as a room background. It then appends the returned item
 * to the shared list, scrolls the pager to it and resyncs the picker controls. Every failing step
 * shows a toast and returns without touching the list. UploadRoomBackgroundTask wraps this as a
 * launchable block, with its deleteButton, saving, caption and useButton fields passed by position
 * as tabTitle, selectedTabIndex, indicator and indicatorHint.
 */
package app.lantaren.ui2

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.report.AppUtils
import app.media.MediaUploader
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomBackgroundItem
import com.brinobex.voice.core.network.UploadRoomBackgroundRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * 本地图片上传流程：
 * 1. 走 [MediaUploader] 上传图片拿到地址；
 * 2. 调用 uploadRoomBackground 提交到后端；
 * 3. 成功后刷新 adapter 并把新项选中。
 */
internal suspend fun FragmentActivity.uploadRoomBackground(
    filePath: String,
    roomId: String?,
    rawItems: ArrayList<RoomBackgroundItem>,
    adapter: ui.home.LedgerAndBackgroundAdapter,
    pager: ViewPager2,
    tabTitle: TextView,
    selectedTabIndex: Ref.BooleanRef,
    indicator: TextView,
    indicatorHint: TextView
) {
    val app = application as VoiceApplication
    val uploaded = MediaUploader.sharedInstance.uploadImages(
        context = this,
        api = app.container.stsApi,
        filePaths = listOf(filePath)
    ).getOrElse {
        // The exception's message is preferred, and the generic upload-failed string is used only
        // when it is null.
        AppToast.show(it.message ?: getString(R.string.media_upload_failed))
        return
    }.firstOrNull()
    // The room id is checked only after the upload, so a blank roomId still uploads the image
    // before failing. An empty result list gives null here.
    if (uploaded.isNullOrBlank() || roomId.isNullOrBlank()) {
        AppToast.show(R.string.media_upload_failed)
        return
    }
    // A thrown request becomes a null response and ends in the fixed failure toast.
    val response = runCatching {
        app.container.roomApi.uploadRoomBackground(roomId, UploadRoomBackgroundRequest(uploaded))
    }.getOrNull()
    val item = response?.data
    // Both conditions are required; a code of 0 with null data takes the else branch and shows the
    // server message.
    if (response?.code == 0 && item != null) {
        rawItems += item
        // The item is appended at the end; with 3 existing items it lands at index 3, which is
        // notified and then smoothly scrolled to.
        adapter.notifyItemInserted(rawItems.lastIndex)
        pager.setCurrentItem(rawItems.lastIndex, true)
        // The selectable flag on the returned item picks which of the two toasts is shown.
        AppToast.show(
            if (item.selectable) "上传成功，可直接选用"
            else "已提交审核，通过后仅本房间可用"
        )
        AppUtils.updateBackgroundControls(
            rawItems,
            pager,
            tabTitle,
            roomId,
            selectedTabIndex,
            indicator,
            indicatorHint
        )
    } else {
        AppToast.show(response?.msg ?: "提交失败")
    }
}

/**
 * [uploadRoomBackground] as the launch block the background picker's upload starts with the picked
 * image, with the picker's delete, caption and use views in that order; the last argument is the
 * continuation slot its callers pass as null.
 */
class UploadRoomBackgroundTask(
    private val activity: FragmentActivity,
    private val filePath: String,
    private val roomId: String?,
    private val rawItems: ArrayList<RoomBackgroundItem>,
    private val adapter: ui.home.LedgerAndBackgroundAdapter,
    private val pager: ViewPager2,
    private val deleteButton: TextView,
    private val saving: Ref.BooleanRef,
    private val caption: TextView,
    private val useButton: TextView,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.uploadRoomBackground(
        filePath, roomId, rawItems, adapter, pager, deleteButton, saving, caption, useButton
    )
}
