/*
 * Shows the user's rooms for one tab in a swipe-to-refresh list, with an empty-state hint when
 * there are none. onCreate reads the tab from the arguments, and onViewCreated binds the views and
 * the adapter. A first resume, a later resume after the room session changes, or a swipe each call
 * reloadRooms, which launches a RoomListLoader. renderRooms copies the rooms map into the adapter
 * and switches between the list and the empty text.
 */
package app.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.MultiTypeListAdapter
import app.room.RoomManager
import app.inbox.RoutedClickListener
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch

class MyRoomsFragment : Fragment(R.layout.fragment_my_room_tab) {

    internal lateinit var rv: RecyclerView
    internal lateinit var empty: TextView
    internal var refreshLayout: SwipeRefreshLayout? = null
    internal var adapter: MultiTypeListAdapter? = null
    /**
     * Its values are rendered in insertion order, which a LinkedHashMap keeps stable from one
     * render to the next.
     */
    internal val rooms = LinkedHashMap<String, Any>()
    internal var tab: String = "all"
    /**
     * While this is true, reloadRooms starts no further load.
     */
    internal var loading: Boolean = false
    internal var resumed: Boolean = false
    /**
     * The RoomManager.roomSession value seen at the last load. A different value on a later resume
     * triggers a reload.
     */
    internal var lastUpdateTime: Long = 0L
    @JvmField
    internal var loadFailed: Boolean = false

    companion object {
        // Pushes the rooms into the adapter and shows the empty hint when there are none
        fun renderRooms(fragment: MyRoomsFragment) {
            val adapter = fragment.adapter
            val rooms = fragment.rooms
            // With no adapter yet, the item list is left alone, but visibility and the empty text
            // still update.
            if (adapter != null) {
                val list = rooms.values.toList()
                // Treats the adapter's param3 as a mutable ArrayList and refills it in place
                // before notifyDataSetChanged.
                @Suppress("UNCHECKED_CAST") val items = adapter.param3 as ArrayList<Any?>
                items.clear()
                items.addAll(list)
                adapter.notifyDataSetChanged()
            }
            val isEmpty = rooms.isEmpty()
            fragment.rv.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            fragment.empty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            if (isEmpty) {
                fragment.empty.text = if (fragment.loadFailed) {
                    fragment.getString(R.string.ui_home_load_failed_retry)
                } else {
                    // For example, an empty "managed" tab shows ui_my_room_empty_managed. Any tab
                    // not listed, including "all", shows ui_room_empty.
                    fragment.getString(
                        when (fragment.tab) {
                            "recent" -> R.string.ui_my_room_empty_recent
                            "following" -> R.string.ui_my_room_empty_following
                            "managed" -> R.string.ui_my_room_empty_managed
                            "created" -> R.string.ui_my_room_empty_created
                            "favorite" -> R.string.ui_my_room_empty_favorite
                            else -> R.string.ui_room_empty
                        }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tab = arguments?.getString("tab").orEmpty()
        // A missing or blank argument such as "  " becomes "all".
        this.tab = if (tab.isBlank()) "all" else tab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rv = view.findViewById(R.id.rv_my_rooms)
        empty = view.findViewById(R.id.tv_empty_my_rooms)
        refreshLayout = view.findViewById(R.id.swipe_my_rooms)
        adapter = MultiTypeListAdapter(
            RoomClickHandler(this, 0),
            RoomClickHandler(this, 1),
        )
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter
        empty.setOnClickListener(RoutedClickListener(11, this))
        refreshLayout?.setOnRefreshListener { reloadRooms() }
    }

    override fun onResume() {
        super.onResume()
        val updateTime = RoomManager.roomSession
        // The first resume always loads. After that, a session value of 5 followed by 5 does
        // nothing, while 5 followed by 6 reloads.
        if (!resumed) {
            resumed = true
            lastUpdateTime = updateTime
            reloadRooms()
        } else if (updateTime != lastUpdateTime) {
            lastUpdateTime = updateTime
            reloadRooms()
        }
    }

    fun reloadRooms() {
        if (loading) {
            // A swipe during a running load only stops the spinner.
            refreshLayout?.isRefreshing = false
            return
        }
        loading = true
        // Reset before each attempt so a new load does not show the previous failure text.
        loadFailed = false
        val application = requireActivity().application as VoiceApplication
        // The load is tied to the view lifecycle, so destroying the view cancels it.
        viewLifecycleOwner.lifecycleScope.launch {
            RoomListLoader(application, this@MyRoomsFragment).load()
        }
    }

}
