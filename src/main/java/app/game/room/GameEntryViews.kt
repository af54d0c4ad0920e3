/*
 * Binds a design page's game entry area. Serial 9 turns it into a pull-to-refresh game list, and
 * any other serial swaps in one button for entering the personal room. List loads run
 * GameListLoadCoroutine on the view lifecycle scope, guarded by one BooleanRef that the coroutine
 * clears when it ends. The entry button and every list row both lead to switchGame, which reopens
 * the current room, refuses with a toast, or launches EnterRoomTask.
 */
package app.game.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.report.StatUtils
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.GameApi
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment

/**
 * 游戏入口：游戏列表与进入个人房
 */
object GameEntryViews {

    val gameSerials: Set<Int> = setOf(
        9,
        10,
        166,
        168,
    )

    /** serial 为 9 时加载游戏列表，否则显示「进入个人房」入口 */
    fun bindGameEntry(
        fragment: DesignPageFragment,
        gameEntry: View,
        page: DesignPage,
    ) {
        if (page.serial == 9) {
                val app = fragment.requireActivity().application as VoiceApplication
                val container = app.container
                val refresh = gameEntry.findViewById<SwipeRefreshLayout>(R.id.sud_game_refresh)
                val loading = gameEntry.findViewById<ProgressBar>(R.id.sud_game_loading)
                val state = gameEntry.findViewById<TextView>(R.id.sud_game_state)
                val list = gameEntry.findViewById<LinearLayout>(R.id.sud_game_list)
                // Shared with GameListLoadCoroutine, which resets it in finally. It blocks overlapping
                // loads from the text tap, the pull and the initial call.
                val loadingFlag = BooleanRef()
                val api = container.gameApi
                // Local loader shared by the tap, the pull and the first call, closing over the
                // views and the api found above.
                fun loadGames() {
                    if (loadingFlag.element) {
                        return
                    }
                loadingFlag.element = true
                loading.visibility = View.VISIBLE
                state.visibility = View.GONE
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = GameListLoadCoroutine(api, list, state, loadingFlag, loading, refresh, gameEntry, fragment),
                )
                }
            state.setOnClickListener { loadGames() }
            refresh.setOnRefreshListener { loadGames() }
            // The first load starts at bind time, and a tap on the state text retries, for example
            // after a failure message.
            loadGames()
            // Without this return, the list views would be removed and replaced by the
            // personal-room button below.
            return
        }

        // A gameEntry that is not a ViewGroup gets no button at all.
        val root = gameEntry as? ViewGroup ?: return
        // Cleared first, so binding the same view again leaves one button instead of a stack of
        // them.
        root.removeAllViews()
        val v = LayoutInflater.from(gameEntry.context).inflate(
            R.layout.view_room_game_entry,
            root,
            false,
        )
        root.addView(v)
        v.findViewById<View>(R.id.enter_personal_game_room).setOnClickListener {
            switchGame(fragment)
        }
    }

    /**
     * One load of the game list, as the state text's tap starts it (RoomActionClickListener mode
     * 0): skipped while one runs, else the spinner shows and GameListLoadCoroutine runs on the view's
     * lifecycle.
     */
    @JvmStatic
    fun loadGameList(
        loadingFlag: BooleanRef,
        loading: ProgressBar,
        state: TextView,
        fragment: DesignPageFragment,
        api: GameApi,
        list: LinearLayout,
        refresh: SwipeRefreshLayout,
        gameEntry: View,
    ) {
        // Same guard as the local loader: a second tap while a load runs is dropped until the
        // coroutine's finally clears the flag.
        if (loadingFlag.element) {
            return
        }
        loadingFlag.element = true
        loading.visibility = View.VISIBLE
        state.visibility = View.GONE
        fragment.viewLifecycleOwner.lifecycleScope.launch(
            block = GameListLoadCoroutine(api, list, state, loadingFlag, loading, refresh, gameEntry, fragment),
        )
    }

    /** 已在房间内时只能回到允许切换的房间，否则进入个人语音房 */
    fun switchGame(fragment: DesignPageFragment) {
        val currentRoomId = RoomManager.currentRoomId
        // Inside a room, StatUtils.onJoinCallback decides whether that room may be reopened, and a
        // null callback or a false result leads to the toast.
        if (currentRoomId != null) {
                if (StatUtils.onJoinCallback?.invoke(currentRoomId) == true) {
                    RoomManager.startRoomActivity(fragment.requireContext())
                    return
                }
            AppToast.show("公会厅不能切换游戏，请先进入个人房")
                return
            }
            // Outside any room, entering runs on the view lifecycle, so leaving the page cancels
            // it.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = EnterRoomTask(fragment))
    }
}
