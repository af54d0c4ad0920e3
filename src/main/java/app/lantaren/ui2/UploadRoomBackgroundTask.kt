package app.lantaren.ui2

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.media.MediaUploader
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomBackgroundItem
import com.brinobex.voice.core.network.UploadRoomBackgroundRequest
import kotlin.jvm.internal.Ref

/**
 * 本地图片上传流程：
 * 1. 走 [MediaUploader] 上传图片拿到地址；
 * 2. 调用 uploadRoomBackground 提交到后端；
 * 3. 成功后刷新 adapter 并把新项选中。
 */
internal suspend fun RoomContentActivity.uploadRoomBackground(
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
    // Only one path is uploaded, so the first result is the image's address.
    val uploaded = MediaUploader.sharedInstance.uploadImages(
        context = this,
        stsApi = app.container.stsApi,
        localPaths = listOf(filePath)
    ).getOrElse {
        AppToast.show(it.message ?: getString(R.string.media_upload_failed))
        return
    }.firstOrNull()
    // A missing address or room id aborts before anything is submitted.
    if (uploaded.isNullOrBlank() || roomId.isNullOrBlank()) {
        AppToast.show(R.string.media_upload_failed)
        return
    }
    // Network exceptions become a null response, which lands in the failure toast.
    val response = runCatching {
        app.container.roomApi.uploadRoomBackground(roomId, UploadRoomBackgroundRequest(uploaded))
    }.getOrNull()
    val item = response?.data
    // Success needs both code 0 and a returned item.
    if (response?.code == 0 && item != null) {
        rawItems += item
        // The insertion is announced before paging so the pager already has the new last page to
        // move to.
        adapter.notifyItemInserted(rawItems.lastIndex)
        pager.setCurrentItem(rawItems.lastIndex, true)
        // selectable decides whether the item is usable now or awaiting review.
        AppToast.show(
            if (item.selectable) "上传成功，可直接选用"
            else "已提交审核，通过后仅本房间可用"
        )
        updateBackgroundControls(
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
