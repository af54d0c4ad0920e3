/*
 * Loads room summaries from one of three room API calls picked by the kind argument, keeps them in
 * an insertion-ordered map keyed by room id, and copies that map into RoomListAdapter through
 * renderRooms. onResume and pull-to-refresh call refresh, whose loadRoomList replaces the map on a
 * forced load, while the scroll listeners call loadPage to merge more results into it. The
 * refreshing and loadingMore flags let only one load of each sort run at a time. The loaded and
 * loadFailed flags decide whether a failure clears the list and which empty text appears. On the
 * kind 0 page, shortcut buttons also switch MainActivity tabs.
 */
package ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.ui.main.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 首页房间列表：kind 为 1 时展示关注的房间，为 2 时展示我的房间，其余展示玩法房间。
 */
class HomeRoomListFragment : Fragment() {

    /**
     * Chooses the layout, the API call and the list style; 1 and 2 are the named cases, and every
     * other value takes the play-room path.
     */
    private var kind = 0
    private lateinit var roomList: RecyclerView
    private lateinit var emptyView: View
    internal var swipeRefresh: SwipeRefreshLayout? = null
    private var scrollContainer: NestedScrollView? = null
    private var adapter: RoomListAdapter? = null
    @JvmField
    internal val rooms = LinkedHashMap<String, RoomBrief>()
    @JvmField
    internal var refreshing = false
    /**
     * Guards loadPage the same way, so the scroll listeners, which fire repeatedly near the end,
     * start only one page load at a time.
     */
    internal var loadingMore = false
    @JvmField
    internal var loaded = false
    /**
     * Whether onResume has already triggered its first load; a cancelled load resets it to false.
     */
    private var resumed = false
    /**
     * RoomManager.roomSession value at the last resume-triggered load, compared on each later
     * resume.
     */
    private var lastVersion = 0L
    @JvmField
    internal var loadFailed = false
    /**
     * Empty-view text captured from the inflated layout, so it can be restored after a failure
     * message replaced it.
     */
    private var emptyText: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key gives 0, the
        // play-room path.
        kind = requireArguments().getInt("kind", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layoutRes = when (kind) {
            1 -> R.layout.fragment_home_follow
            2 -> R.layout.fragment_home_personal
            else -> R.layout.fragment_home_play
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(layoutRes, container, false)
        
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 各个 fragment_home_* 布局里的控件 id 不同，依次查找
        roomList = view.findViewById<RecyclerView>(R.id.rv_rooms_play)
            ?: view.findViewById<RecyclerView>(R.id.rv_rooms_follow)
            ?: view.findViewById<RecyclerView>(R.id.rv_rooms_personal)
        emptyView = view.findViewById<View>(R.id.tv_empty_play)
            ?: view.findViewById<View>(R.id.tv_empty_follow)
            ?: view.findViewById<View>(R.id.tv_empty_personal)
        emptyText = (emptyView as? TextView)?.text
        emptyView.setOnClickListener {
            // 点击空状态重新加载
            refresh(true)
        }
        // Stays null when none of the three swipe ids is in the layout, which is why every use
        // goes through a safe call.
        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_play)
            ?: view.findViewById<SwipeRefreshLayout>(R.id.swipe_follow)
            ?: view.findViewById<SwipeRefreshLayout>(R.id.swipe_personal)
        // Looked up only by the play id; in layouts without it the value stays null and no
        // scroll-change listener is set.
        scrollContainer = view.findViewById<NestedScrollView>(R.id.scroll_play)
        if (kind == 2) {
            // 我的页面使用单列列表
            roomList.layoutManager = LinearLayoutManager(requireContext())
        } else {
            // 首页与关注采用双列网格布局
            roomList.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        // The first argument is false only for kind 2, the same case that gets the linear layout
        // above.
        adapter = RoomListAdapter(kind != 2) { room: RoomBrief ->
            UpstreamRoomBridge.syncToRoom(requireContext(), room.id, room.name, 0, room.isClosed)
        }
        roomList.adapter = adapter
        // A recreated view starts with an empty adapter; show rooms already held by the fragment.
        if (rooms.isNotEmpty()) renderRooms()
        roomList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls, where dy is positive, can start a page load.
                if (dy <= 0) return
                // The personal page uses LinearLayoutManager, so this cast fails there and the
                // listener returns.
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                val total = layoutManager.itemCount
                val visible = layoutManager.findLastVisibleItemPosition() + 1
                // Loads when four or fewer items remain past the last visible one; with 20 items
                // and position 15 last visible, 20 - 16 = 4 triggers a load.
                if (!loadingMore && total > 0 && total - visible <= 4) {
                    loadPage(rooms.size, rooms.keys.lastOrNull() ?: "")
                }
            }
        })
        scrollContainer?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            // 嵌套滚动布局滚动到底部附近时加载更多
            val child = v.getChildAt(0)
            if (child != null) {
                // The scroll distance available inside the container; a 3000 px child in a 1000 px
                // container gives 2000, so loading starts once scrollY reaches 1800.
                val innerScrollRange = child.measuredHeight - v.measuredHeight
                if (scrollY >= innerScrollRange - 200 && !loadingMore) {
                    loadPage(rooms.size, rooms.keys.lastOrNull() ?: "")
                }
            }
        })
        // A pull always forces a full reload that replaces the map.
        swipeRefresh?.setOnRefreshListener {
            refresh(force = true)
        }

        if (kind == 0) {
            // The cast throws unless the host is MainActivity, so the kind 0 page requires that
            // host.
            val activity = requireActivity() as MainActivity
            view.findViewById<View>(R.id.btn_play_dispatch)?.setOnClickListener {
                AppToast.show("派单模式开发中")
            }
            view.findViewById<View>(R.id.btn_play_auction)?.setOnClickListener {
                AppToast.show("拍卖厅开发中")
            }
            view.findViewById<View>(R.id.btn_play_heartbeat)?.setOnClickListener {
                AppToast.show("心动电台开发中")
            }
            // 为您推荐等入口直接连接 MainActivity
            view.findViewById<View>(R.id.btn_match)?.setOnClickListener {
                activity.selectTab(MainActivity.TAB_DATE)
            }
            view.findViewById<View>(R.id.btn_recommend)?.setOnClickListener {
                activity.selectTab(MainActivity.TAB_HALL)
            }
            view.findViewById<View>(R.id.btn_companion)?.setOnClickListener {
                activity.selectTab(MainActivity.TAB_FORGET)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume, and the first after a cancelled load, always loads. Later resumes
        // reload only when the session version differs from the one seen at the last load.
        val version = RoomManager.roomSession
        if (!resumed) {
            resumed = true
            // Recording the version before loading means a session change made during the load
            // causes another reload on the next resume.
            lastVersion = version
            refresh(force = true)
        } else if (version != lastVersion) {
            lastVersion = version
            refresh(force = true)
        }
    }

    fun refresh(force: Boolean) {
        // A refresh already in flight wins; the spinner started by a new pull is stopped and no
        // second request is made.
        if (refreshing) {
            swipeRefresh?.isRefreshing = false
            return
        }
        refreshing = true
        // Cleared so that a successful load shows the normal empty text again.
        loadFailed = false
        // A forced load drops the loaded mark, so if it fails the old rooms are cleared as well.
        if (force) loaded = false
        loadRoomList(force)
    }

    private fun loadRoomList(force: Boolean) {
        // Captured before launching, because requireActivity throws once the fragment is detached.
        val app = requireActivity().application as VoiceApplication
        // Scoped to the view lifecycle, so destroying the view cancels the request and the
        // cancellation branch runs.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val roomList = fetchRooms(app)
                if (!isAdded) return@launch
                // Clearing only after a successful fetch keeps the old rooms visible while the
                // request is pending.
                if (force) rooms.clear()
                roomList.forEach { rooms[it.id] = it }
                renderRooms()
                loaded = true
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // A load cancelled with the view is run again on the next resume.
                    resumed = false
                    throw e
                }
                VoiceLog.e("房间列表加载失败", "VoiceHome", e)
                loadFailed = true
                // Only a list that was never loaded is cleared on failure, so a failed non-forced
                // refresh keeps what was shown.
                if (!loaded) {
                    rooms.clear()
                }
                renderRooms()
            } finally {
                // Runs on success, failure, cancellation and the early return, so neither flag
                // stays set.
                refreshing = false
                swipeRefresh?.isRefreshing = false
            }
        }
    }

    fun loadPage(offset: Int, cursor: String) {
        if (loadingMore) return
        loadingMore = true
        val app = requireActivity().application as VoiceApplication
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val roomList = fetchRooms(app)
                if (!isAdded) return@launch
                // Results are merged instead of replacing the map, so rooms already shown keep
                // their places.
                roomList.forEach { rooms[it.id] = it }
                renderRooms()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                VoiceLog.e("房间分页加载失败", "VoiceHome", e)
                // Only the flag changes here; the list is not re-rendered, so the retry text
                // appears on the next renderRooms call that finds no rooms.
                loadFailed = true
            } finally {
                loadingMore = false
            }
        }
    }

    /**
     * Picks the endpoint by kind and turns a null data field into an empty list; exceptions from
     * the call reach the callers' catch blocks.
     */
    internal suspend fun fetchRooms(app: VoiceApplication): List<RoomBrief> {
        val roomApi = app.container.roomApi
        val response = when (kind) {
            1 -> roomApi.favoriteRooms()
            2 -> roomApi.myRooms()
            else -> roomApi.rooms(null)
        }
        return response.data ?: emptyList()
    }

    internal fun renderRooms() {
        // Copies the map's values into the adapter's own list in insertion order and redraws every
        // row; with no adapter yet, only visibility changes.
        adapter?.let {
            it.rooms.clear()
            it.rooms.addAll(rooms.values)
            it.notifyDataSetChanged()
        }
        // Exactly one of the list and the empty view is visible afterwards.
        val hasRooms = rooms.isNotEmpty()
        roomList.visibility = if (hasRooms) View.VISIBLE else View.GONE
        emptyView.visibility = if (hasRooms) View.GONE else View.VISIBLE
        if (!hasRooms) {
            (emptyView as? TextView)?.let {
                // The failure text takes precedence; otherwise the layout's original text is put
                // back.
                it.text = if (loadFailed) getString(R.string.ui_home_load_failed_retry) else emptyText
            }
        }
    }

    companion object {
        /** The static form SuspendStateContinuation resumes. */
        @JvmStatic
        suspend fun fetchRooms(fragment: HomeRoomListFragment, app: VoiceApplication): List<RoomBrief> = fragment.fetchRooms(app)
    }
}
