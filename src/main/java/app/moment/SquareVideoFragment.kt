package app.moment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lantaren.video.ShortVideoController
import app.lantaren.video.ShortVideoItem
import app.lantaren.video.VideoPageResult
import app.lantaren.video.VideoResultBinder
import gift.playback.GiftCallback
import app.ui.util.ViewUtils
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CurrentRoomView
import com.brinobex.voice.ui.main.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 全屏视频流。
 */
class SquareVideoFragment : Fragment(R.layout.fragment_square_video) {

    private var adapter: ShortVideoController? = null

    /** True while an author tap's room-status query runs (FeedItemCallback kind 1); further taps are ignored until it ends. */
    @JvmField
    var actionInProgress: Boolean = false

    /**
     * Whether the page still shows (not hidden behind another tab); CheckRoomStatusCoroutine drops
     * a room-status result that arrives after the page went away.
     */
    val isAutoRefresh: Boolean
        get() = autoRefresh && !isHidden

    /** Whether the square's pager shows this page; SquareHeaderHolder sets it as the tabs switch. */
    @JvmField
    var autoRefresh: Boolean = true

    /** The feed's controller while the view exists, for SquareHeaderHolder's play/pause. */
    val helper: ShortVideoController?
        get() = adapter

    val voiceApp: VoiceApplication
        get() = requireActivity().application as VoiceApplication

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Declared before assignment so the refresh callback below can call the controller once it
        // exists.
        lateinit var controller: ShortVideoController
        val recycler = view.findViewById<RecyclerView>(R.id.list_videos)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val emptyView = view.findViewById<View>(R.id.view_empty)
        // The item actions reach the controller through this ref once it is built.
        val controllerRef = Ref.ObjectRef<Any?>()
        controller = ShortVideoController(
                viewLifecycleOwner,
                recycler,
                refresh,
                emptyView,
                // feed 分页加载（cursor 续拉）
                ResolveTitleCoroutine(this),
                FeedItemMenuAction(this, controllerRef, 0),
                FeedItemMenuAction(this, controllerRef, 1),
                FeedItemCallback(this, 3),
                FeedItemCallback(this, 2),
                FeedItemCallback(this, 4),
                FeedItemCallback(this, 1),
                // 上麦状态查询
                MicStatusLoader(this)
            )
        controllerRef.element = controller
        // Kept in a field only so onDestroyView can drop it. The controller holds this view's
        // recycler, refresh layout and empty view.
        adapter = controller

        // 视频发布成功后刷新视频流
        requireActivity().supportFragmentManager.setFragmentResultListener("video_published", viewLifecycleOwner) { _, _ ->
            controller.refresh(null)
        }
        VideoResultBinder.observe(this, GiftCallback(controllerRef, 3))
    }

    fun openRoomFromItem(item: ShortVideoItem) {
        // The author id serves as the room id. A null or blank id opens nothing.
        val roomId = item.authorId
        if (!roomId.isNullOrBlank()) {
            (requireActivity() as MainActivity).openDesignPage(
                98,
                roomId,
                true
            )
        }
    }

    /** 视频列表加载（cursor 分页） */
    internal suspend fun loadRecommendVideos(cursor: String?): VideoPageResult {
        val apiResponse = voiceApp.container.videoApi.list(tab = "recommend", cursor = cursor, limit = 20)
        val data = apiResponse.data
        // A non-zero code or missing data both throw, leaving failure handling to the controller's
        // page loader. A blank message falls back to a default text.
        if (apiResponse.code != 0 || data == null) {
            throw IllegalStateException(apiResponse.msg.ifBlank { "视频列表加载失败" })
        }
        return VideoPageResult(data.nextCursor, data.items.map { with(ViewUtils) { it.toVideoItem() } })
    }

    /** 上麦状态查询：返回麦位数据本身。 */
    internal suspend fun queryMicStatus(roomId: String): CurrentRoomView? {
        val apiResponse = voiceApp.container.roomApi.micRoom(roomId)
        // Only a non-zero code throws. Code 0 with no data returns null.
        if (apiResponse.code != 0) {
            throw IllegalStateException(apiResponse.msg.ifBlank { "上麦状态查询失败" })
        }
        return apiResponse.data
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

}
